// Stand-in for the MaskEditText library: keeps an EditText's text in the form of a mask while it is
// typed or set, '#' standing for a digit and every other mask character written as it is
// (e.g. "###.###.###-##"). unMask takes the mask characters out again.
package de.donmanfred;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

public class MaskEditTextWrapper {
	private String mask = "";

	public void Initialize(BA ba, String eventName, Object editText, String mask) {
		this.mask = mask;
		final EditText e = (EditText) editText;
		e.addTextChangedListener(new TextWatcher() {
			private boolean formatting;

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				if (formatting)
					return;
				String masked = format(s.toString());
				if (masked.equals(s.toString()))
					return;
				formatting = true;
				s.replace(0, s.length(), masked);
				formatting = false;
				e.setSelection(s.length());
			}
		});
	}

	/** The digits of the text placed in the mask, up to the last digit given. */
	private String format(String text) {
		StringBuilder digits = new StringBuilder();
		for (char c : text.toCharArray())
			if (Character.isDigit(c))
				digits.append(c);
		StringBuilder out = new StringBuilder();
		int d = 0;
		for (int i = 0; i < mask.length() && d < digits.length(); i++)
			out.append(mask.charAt(i) == '#' ? digits.charAt(d++) : mask.charAt(i));
		return out.toString();
	}

	/** The text without the mask's own characters. */
	public String unMask(String text) {
		StringBuilder out = new StringBuilder();
		for (char c : text.toCharArray())
			if (c == '#' || mask.indexOf(c) < 0)
				out.append(c);
		return out.toString();
	}
}
