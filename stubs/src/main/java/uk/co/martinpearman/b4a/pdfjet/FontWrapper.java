// Stand-in for the PDFjet library's Font wrapper: a com.pdfjet.Font of the document.
package uk.co.martinpearman.b4a.pdfjet;

import anywheresoftware.b4a.AbsObjectWrapper;

import com.pdfjet.CoreFont;
import com.pdfjet.Font;
import com.pdfjet.PDF;

public class FontWrapper extends AbsObjectWrapper<Font> {
	public void Initialize(PDF pdf, CoreFont coreFont) throws Exception {
		setObject(new Font(pdf, coreFont));
	}

	public void SetSize(float size) {
		getObject().setSize(size);
	}

	public float GetHeight() {
		return getObject().getHeight();
	}
}
