// Stand-in for the PDFjet library's TextBox wrapper: a com.pdfjet.TextBox drawn on a page.
package uk.co.martinpearman.b4a.pdfjet;

import anywheresoftware.b4a.AbsObjectWrapper;

import com.pdfjet.Font;
import com.pdfjet.Page;
import com.pdfjet.TextBox;

/**
 * Wraps a com.pdfjet.TextBox built from a font; each method passes its argument straight to the
 * matching TextBox method.
 */
public class TextBoxWrapper extends AbsObjectWrapper<TextBox> {
	public void Initialize(Font font) {
		setObject(new TextBox(font));
	}

	public void SetNoBorders() {
		getObject().setNoBorders();
	}

	public void SetMargin(float margin) {
		getObject().setMargin(margin);
	}

	public void SetWidth(float width) {
		getObject().setWidth(width);
	}

	public void SetHeight(float height) {
		getObject().setHeight(height);
	}

	public float GetHeight() {
		return getObject().getHeight();
	}

	public void SetVerticalAlignment(int alignment) {
		getObject().setVerticalAlignment(alignment);
	}

	public void SetTextAlignment(int alignment) {
		getObject().setTextAlignment(alignment);
	}

	public void SetSpacing(float spacing) {
		getObject().setSpacing(spacing);
	}

	public void SetText(String text) {
		getObject().setText(text);
	}

	public void SetPosition(float x, float y) {
		getObject().setPosition(x, y);
	}

	public void DrawOn(Page page) throws Exception {
		getObject().drawOn(page);
	}
}
