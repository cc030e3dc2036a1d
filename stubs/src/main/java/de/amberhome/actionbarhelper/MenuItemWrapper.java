// Stand-in for the action bar helper library's MenuItem type: an Android MenuItem.
package de.amberhome.actionbarhelper;

import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;

public class MenuItemWrapper extends AbsObjectWrapper<MenuItem> {
	public int getId() {
		return getObject().getItemId();
	}
}
