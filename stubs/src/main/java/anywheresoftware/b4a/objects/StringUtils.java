// Stand-in for the B4A runtime's StringUtils type.
package anywheresoftware.b4a.objects;

import android.text.Layout;
import android.text.StaticLayout;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtils {
	public String EncodeUrl(String url, String charset) throws UnsupportedEncodingException {
		return URLEncoder.encode(url, charset.equalsIgnoreCase("UTF8") ? "UTF-8" : charset);
	}

	/** The height the text takes in the label's width, with the label's font. */
	public int MeasureMultilineTextHeight(TextView view, CharSequence text) {
		int width = view.getLayoutParams() != null && view.getLayoutParams().width > 0 ? view.getLayoutParams().width
				: view.getWidth();
		width = Math.max(1, width - view.getPaddingLeft() - view.getPaddingRight());
		StaticLayout sl = StaticLayout.Builder.obtain(text, 0, text.length(), view.getPaint(), width)
				.setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
		return sl.getHeight();
	}
}
