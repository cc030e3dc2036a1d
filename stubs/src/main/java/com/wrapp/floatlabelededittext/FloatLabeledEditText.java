// Stand-in for the FloatLabeledEditText view: an EditText under a small label. While the field is
// empty its hint shows inside it; once it holds text the hint floats up into the label.
package com.wrapp.floatlabelededittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FloatLabeledEditText extends LinearLayout {
	private final TextView hint;
	private final EditText editText;

	public FloatLabeledEditText(Context context) {
		super(context);
		setOrientation(VERTICAL);
		hint = new TextView(context);
		hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		hint.setVisibility(INVISIBLE);
		editText = new EditText(context);
		editText.setSingleLine(true);
		addView(hint, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		editText.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				hint.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
			}
		});
	}

	public EditText getEditText() {
		return editText;
	}

	public CharSequence getHint() {
		return hint.getText();
	}

	public void setHint(CharSequence text) {
		hint.setText(text);
		editText.setHint(text);
	}
}
