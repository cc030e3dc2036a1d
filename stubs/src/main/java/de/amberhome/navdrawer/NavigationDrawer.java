// Stand-in for the NavigationDrawer library: wraps an activity's panel in a content panel and adds
// a navigation panel at the left that slides over the content while open. A swipe to the right that
// starts within the edge size of the left border opens it; a tap on the dimmed content closes it.
// Raises <EventName>_DrawerOpened(Gravity) and _DrawerClosed(Gravity).
package de.amberhome.navdrawer;

import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.PanelWrapper;

public class NavigationDrawer {
	public final int GRAVITY_START = Gravity.START;
	private BA ba;
	private String eventName;
	private BALayout content;
	private BALayout navigation;
	private View scrim;
	private int edgeSize;
	private float downX = -1;

	public void Initialize(BA ba, String eventName, PanelWrapper activityPanel, int navWidth) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		edgeSize = Common.DipToCurrent(20);
		ViewGroup root = activityPanel.getObject();
		int width = root.getWidth() > 0 ? root.getWidth() : Common.PerXToCurrent(100, ba);
		int height = root.getHeight() > 0 ? root.getHeight() : Common.PerYToCurrent(100, ba);
		content = new BALayout(ba.context) {
			@Override
			public boolean onInterceptTouchEvent(MotionEvent ev) {
				return edgeSwipe(ev) || super.onInterceptTouchEvent(ev);
			}

			@Override
			public boolean onTouchEvent(MotionEvent ev) {
				return edgeSwipe(ev) || downX >= 0 || super.onTouchEvent(ev);
			}
		};
		while (root.getChildCount() > 0) {
			View v = root.getChildAt(0);
			root.removeViewAt(0);
			content.addView(v);
		}
		root.addView(content, new BALayout.LayoutParams(0, 0, width, height));
		scrim = new View(ba.context);
		scrim.setBackgroundColor(Color.argb(100, 0, 0, 0));
		scrim.setVisibility(View.GONE);
		scrim.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CloseDrawer();
			}
		});
		root.addView(scrim, new BALayout.LayoutParams(0, 0, width, height));
		navigation = new BALayout(ba.context);
		navigation.setClickable(true);
		navigation.setVisibility(View.GONE);
		root.addView(navigation, new BALayout.LayoutParams(0, 0, navWidth, height));
	}

	/** True once a touch that began at the left edge has moved right by more than the edge size. */
	private boolean edgeSwipe(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
			downX = ev.getX() <= edgeSize ? ev.getX() : -1;
		else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && downX >= 0 && ev.getX() - downX > edgeSize) {
			downX = -1;
			OpenDrawer();
			return true;
		}
		return false;
	}

	public PanelWrapper getContentPanel() {
		return AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) content);
	}

	public PanelWrapper getNavigationPanel() {
		return AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) navigation);
	}

	public void OpenDrawer() {
		if (IsDrawerOpen())
			return;
		scrim.setVisibility(View.VISIBLE);
		navigation.setVisibility(View.VISIBLE);
		scrim.bringToFront();
		navigation.bringToFront();
		ba.raiseEvent(navigation, eventName + "_draweropened", GRAVITY_START);
	}

	public void CloseDrawer() {
		if (!IsDrawerOpen())
			return;
		scrim.setVisibility(View.GONE);
		navigation.setVisibility(View.GONE);
		ba.raiseEvent(navigation, eventName + "_drawerclosed", GRAVITY_START);
	}

	public boolean IsDrawerOpen() {
		return navigation.getVisibility() == View.VISIBLE;
	}

	public int GetEdgeSize(int gravity) {
		return edgeSize;
	}

	public void SetEdgeSize(int gravity, int size) {
		edgeSize = size;
	}
}
