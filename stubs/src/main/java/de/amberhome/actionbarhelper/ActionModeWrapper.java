// Stand-in for the action bar helper library's ActionMode type: starts an Android ActionMode on the
// activity and raises <EventName>_Created(Menu), _Prepared(Menu), _ItemClicked(Item) and _Closed.
package de.amberhome.actionbarhelper;

import android.app.Activity;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ActionModeWrapper {
	private BA ba;
	private String eventName;
	private ActionMode mode;
	private CharSequence title = "";
	private CharSequence subTitle = "";

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	public void Start() {
		Activity a = anywheresoftware.b4a.keywords.Common.currentActivity(ba);
		a.startActionMode(new ActionMode.Callback() {
			public boolean onCreateActionMode(ActionMode m, Menu menu) {
				mode = m;
				m.setTitle(title);
				m.setSubtitle(subTitle);
				ba.raiseEvent(m, eventName + "_created", AbsObjectWrapper.ConvertToWrapper(new MenuWrapper(), menu));
				return true;
			}

			public boolean onPrepareActionMode(ActionMode m, Menu menu) {
				ba.raiseEvent(m, eventName + "_prepared", AbsObjectWrapper.ConvertToWrapper(new MenuWrapper(), menu));
				return true;
			}

			public boolean onActionItemClicked(ActionMode m, MenuItem item) {
				ba.raiseEvent(m, eventName + "_itemclicked", AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper(), item));
				return true;
			}

			public void onDestroyActionMode(ActionMode m) {
				mode = null;
				ba.raiseEvent(m, eventName + "_closed");
			}
		});
	}

	public void Finish() {
		if (mode != null)
			mode.finish();
	}

	public boolean IsActive() {
		return mode != null;
	}

	public void setTitle(CharSequence title) {
		this.title = title;
		if (mode != null)
			mode.setTitle(title);
	}

	public void setSubTitle(CharSequence subTitle) {
		this.subTitle = subTitle;
		if (mode != null)
			mode.setSubtitle(subTitle);
	}
}
