// Stand-in for the B4A runtime's ViewWrapper: the base of the view types. A view sits in its B4A
// parent at the left, top, width and height of its BALayout.LayoutParams, and raises
// <EventName>_Click and <EventName>_LongClick on the module whose BA created it.
package anywheresoftware.b4a.objects;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public abstract class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;
	protected BA ba;
	protected String eventName;

	public void Initialize(BA ba, String eventName) {
		innerInitialize(ba, eventName.toLowerCase(BA.cul), false);
	}

	/** Creates the view (unless one is kept) and hooks the events the module has subs for. */
	public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
		this.ba = ba;
		this.eventName = eventName;
		if (!keepOldObject)
			setObject(createView(ba));
		final T v = getObject();
		if (v.getId() == View.NO_ID)
			v.setId(++lastId);
		if (ba.subExists(eventName + "_click"))
			v.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					ba.raiseEvent(v, eventName + "_click");
				}
			});
		if (ba.subExists(eventName + "_longclick"))
			v.setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View view) {
					ba.raiseEvent(v, eventName + "_longclick");
					return true;
				}
			});
	}

	/** The view a new wrapper of this type creates. */
	protected abstract T createView(BA ba);

	private BALayout.LayoutParams params() {
		ViewGroup.LayoutParams p = getObject().getLayoutParams();
		return p instanceof BALayout.LayoutParams ? (BALayout.LayoutParams) p : null;
	}

	private void relayout() {
		getObject().requestLayout();
		ViewParent parent = getObject().getParent();
		if (parent != null)
			parent.requestLayout();
	}

	public int getLeft() {
		BALayout.LayoutParams p = params();
		return p == null ? getObject().getLeft() : p.left;
	}

	public void setLeft(int left) {
		BALayout.LayoutParams p = params();
		if (p != null) {
			p.left = left;
			relayout();
		}
	}

	public int getTop() {
		BALayout.LayoutParams p = params();
		return p == null ? getObject().getTop() : p.top;
	}

	public void setTop(int top) {
		BALayout.LayoutParams p = params();
		if (p != null) {
			p.top = top;
			relayout();
		}
	}

	public int getWidth() {
		ViewGroup.LayoutParams p = getObject().getLayoutParams();
		return p == null || p.width < 0 ? getObject().getWidth() : p.width;
	}

	public void setWidth(int width) {
		ViewGroup.LayoutParams p = getObject().getLayoutParams();
		if (p != null) {
			p.width = width;
			relayout();
		}
	}

	public int getHeight() {
		ViewGroup.LayoutParams p = getObject().getLayoutParams();
		return p == null || p.height < 0 ? getObject().getHeight() : p.height;
	}

	public void setHeight(int height) {
		ViewGroup.LayoutParams p = getObject().getLayoutParams();
		if (p != null) {
			p.height = height;
			relayout();
		}
	}

	public void SetLayout(int left, int top, int width, int height) {
		BALayout.LayoutParams p = params();
		if (p != null) {
			p.left = left;
			p.top = top;
			p.width = width;
			p.height = height;
			relayout();
		}
	}

	/**
	 * Ignores the duration and moves the view at once, unlike B4A, which animates the view to the
	 * new layout over that many milliseconds.
	 */
	public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
		SetLayout(left, top, width, height);
	}

	public boolean getVisible() {
		return getObject().getVisibility() == View.VISIBLE;
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Ignores the duration and shows or hides the view at once, unlike B4A, which fades it in or
	 * out over that many milliseconds.
	 */
	public void SetVisibleAnimated(int duration, boolean visible) {
		setVisible(visible);
	}

	public void setEnabled(boolean enabled) {
		getObject().setEnabled(enabled);
	}

	public void setColor(int color) {
		getObject().setBackground(new ColorDrawable(color));
	}

	public Drawable getBackground() {
		return getObject().getBackground();
	}

	public void setBackground(Drawable drawable) {
		getObject().setBackground(drawable);
	}

	public Object getTag() {
		Object t = getObject().getTag();
		return t == null ? "" : t;
	}

	public void setTag(Object tag) {
		getObject().setTag(tag);
	}

	public void setElevation(float elevation) {
		getObject().setElevation(elevation);
	}

	public int getId() {
		return getObject().getId();
	}

	public Object getParent() {
		return getObject().getParent();
	}

	public void RemoveView() {
		ViewParent parent = getObject().getParent();
		if (parent instanceof ViewGroup)
			((ViewGroup) parent).removeView(getObject());
	}

	public void BringToFront() {
		getObject().bringToFront();
	}

	public boolean RequestFocus() {
		return getObject().requestFocus();
	}
}
