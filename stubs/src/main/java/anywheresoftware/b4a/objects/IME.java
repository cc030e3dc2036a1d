// Stand-in for the B4A runtime's IME type: shows and hides the soft keyboard.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import anywheresoftware.b4a.BA;

public class IME {
	public void Initialize(String eventName) {
	}

	public void HideKeyboard(BA ba) {
		Activity a = ba.activity;
		View v = a == null ? null : a.getCurrentFocus();
		if (v == null && a != null)
			v = a.getWindow().getDecorView();
		if (v != null)
			((InputMethodManager) BA.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
