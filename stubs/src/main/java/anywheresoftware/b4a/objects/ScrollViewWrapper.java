// Stand-in for the B4A runtime's ScrollView type: a vertical ScrollView around one panel.
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
	private int innerHeight;

	/** The inner panel starts with the given height. */
	public void Initialize(BA ba, int height) {
		innerHeight = height;
		innerInitialize(ba, "", false);
	}

	@Override
	protected ScrollView createView(BA ba) {
		ScrollView sv = new ScrollView(ba.context);
		BALayout panel = new BALayout(ba.context);
		sv.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, innerHeight));
		return sv;
	}

	public PanelWrapper getPanel() {
		return AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) getObject().getChildAt(0));
	}

	public int getScrollPosition() {
		return getObject().getScrollY();
	}
}
