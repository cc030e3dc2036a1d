// Stand-in for the B4A runtime's StdActionBar type: the activity's own action bar.
package anywheresoftware.b4a.objects;

import android.app.ActionBar;

import anywheresoftware.b4a.BA;

public class StdActionBar {
	public static final int NAVIGATION_MODE_STANDARD = ActionBar.NAVIGATION_MODE_STANDARD;
	private BA ba;

	/**
	 * Ignores the event name, so unlike the library no action bar events are raised.
	 */
	public void Initialize(String eventName, BA ba) {
		this.ba = ba;
	}

	private ActionBar bar() {
		return ba.activity.getActionBar();
	}

	public void setNavigationMode(int mode) {
		bar().setNavigationMode(mode);
	}

	public String getSubtitle() {
		CharSequence s = bar().getSubtitle();
		return s == null ? "" : s.toString();
	}

	public void setSubtitle(CharSequence subtitle) {
		bar().setSubtitle(subtitle);
	}
}
