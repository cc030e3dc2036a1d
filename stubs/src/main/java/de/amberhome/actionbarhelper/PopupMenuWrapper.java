// Stand-in for the action bar helper library's PopupMenu type: an Android PopupMenu anchored to a
// view. A tap on an item raises <EventName>_ItemClicked(Item).
package de.amberhome.actionbarhelper;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class PopupMenuWrapper extends AbsObjectWrapper<PopupMenu> {
	public void Initialize(final BA ba, String eventName, View anchor) {
		final String event = eventName.toLowerCase(BA.cul) + "_itemclicked";
		PopupMenu p = new PopupMenu(anchor.getContext(), anchor);
		p.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				ba.raiseEvent(item, event, AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper(), item));
				return true;
			}
		});
		setObject(p);
	}

	public void Show() {
		getObject().show();
	}
}
