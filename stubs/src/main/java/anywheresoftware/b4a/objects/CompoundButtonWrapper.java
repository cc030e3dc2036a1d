// Stand-in for the B4A runtime's CheckBox and RadioButton types: they raise
// <EventName>_CheckedChange(Checked). Radio buttons that share a parent form one group.
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import anywheresoftware.b4a.BA;

public abstract class CompoundButtonWrapper<T extends CompoundButton> extends TextViewWrapper<T> {
	@Override
	public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
		super.innerInitialize(ba, eventName, keepOldObject);
		final boolean raise = ba.subExists(eventName + "_checkedchange");
		getObject().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton b, boolean checked) {
				ViewParent p = b.getParent();
				if (checked && b instanceof RadioButton && p instanceof ViewGroup) {
					ViewGroup g = (ViewGroup) p;
					for (int i = 0; i < g.getChildCount(); i++)
						if (g.getChildAt(i) != b && g.getChildAt(i) instanceof RadioButton)
							((RadioButton) g.getChildAt(i)).setChecked(false);
				}
				if (raise)
					ba.raiseEvent(b, eventName + "_checkedchange", checked);
			}
		});
	}

	public boolean getChecked() {
		return getObject().isChecked();
	}

	public void setChecked(boolean checked) {
		getObject().setChecked(checked);
	}

	public static class CheckBoxWrapper extends CompoundButtonWrapper<CheckBox> {
		@Override
		protected CheckBox createView(BA ba) {
			return new CheckBox(ba.context);
		}
	}

	public static class RadioButtonWrapper extends CompoundButtonWrapper<RadioButton> {
		@Override
		protected RadioButton createView(BA ba) {
			return new RadioButton(ba.context);
		}
	}
}
