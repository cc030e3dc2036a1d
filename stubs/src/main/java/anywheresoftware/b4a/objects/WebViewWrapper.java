// Stand-in for the B4A runtime's WebView type: raises <EventName>_OverrideUrl(Url) (its result
// says whether the app handled the link) and <EventName>_PageFinished(Url).
package anywheresoftware.b4a.objects;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import anywheresoftware.b4a.BA;

public class WebViewWrapper extends ViewWrapper<WebView> {
	@Override
	protected WebView createView(final BA ba) {
		final WebView wv = new WebView(ba.context);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Object res = ba.raiseEvent(wv, eventName + "_overrideurl", url);
				return res != null && (Boolean) res;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				ba.raiseEvent(wv, eventName + "_pagefinished", url);
			}
		});
		return wv;
	}

	public void LoadHtml(String html) {
		getObject().loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
	}
}
