// Stand-in for the RichString library: text with coloured spans, for titles and labels.
package anywheresoftware.b4a.agraham.richstring;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import anywheresoftware.b4a.AbsObjectWrapper;

public class RichStringBuilder {
	public static class RichString extends AbsObjectWrapper<CharSequence> {
		public void Initialize(CharSequence text) {
			setObject(new SpannableString(text));
		}

		/** Colours the characters from start up to (not including) end. */
		public void Color(int color, int start, int end) {
			((Spannable) getObject()).setSpan(new ForegroundColorSpan(color), start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		public int getLength() {
			return getObject().length();
		}
	}
}
