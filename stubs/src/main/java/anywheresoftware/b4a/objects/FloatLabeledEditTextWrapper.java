// Stand-in for the FloatLabeledEditText wrapper type: the view with its text, hint and colours, and
// the inner EditText's <EventName>_TextChanged(Old, New), _EnterPressed and _FocusChanged(HasFocus).
package anywheresoftware.b4a.objects;

import com.wrapp.floatlabelededittext.FloatLabeledEditText;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class FloatLabeledEditTextWrapper extends ViewWrapper<FloatLabeledEditText> {
	@Override
	protected FloatLabeledEditText createView(BA ba) {
		return new FloatLabeledEditText(ba.context);
	}

	@Override
	public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
		super.innerInitialize(ba, eventName, keepOldObject);
		EditTextWrapper.hookEditEvents(ba, eventName, getObject().getEditText());
	}

	public EditTextWrapper getEditText() {
		return AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), getObject().getEditText());
	}

	public String getText() {
		return getObject().getEditText().getText().toString();
	}

	public void setText(CharSequence text) {
		getObject().getEditText().setText(text);
	}

	public String getHint() {
		return String.valueOf(getObject().getHint());
	}

	public void setHint(CharSequence text) {
		getObject().setHint(text);
	}

	public void setTextColor(int color) {
		getObject().getEditText().setTextColor(color);
	}

	public void setTextSize(float size) {
		getObject().getEditText().setTextSize(size);
	}
}
