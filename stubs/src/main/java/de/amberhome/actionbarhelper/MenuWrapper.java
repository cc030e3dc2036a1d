// Stand-in for the action bar helper library's Menu type: an Android Menu that items are added to.
package de.amberhome.actionbarhelper;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;

public class MenuWrapper extends AbsObjectWrapper<Menu> {
	/** Adds an item with the given id and order, shown in the bar when there is room. */
	public MenuItemWrapper Add2(int id, int order, String title, Drawable icon) {
		MenuItem item = getObject().add(Menu.NONE, id, order, title);
		if (icon != null)
			item.setIcon(icon);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper(), item);
	}
}
