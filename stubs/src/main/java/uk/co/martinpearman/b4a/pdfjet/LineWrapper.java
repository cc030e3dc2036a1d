// Stand-in for the PDFjet library's Line wrapper: a com.pdfjet.Line drawn on a page.
package uk.co.martinpearman.b4a.pdfjet;

import anywheresoftware.b4a.AbsObjectWrapper;

import com.pdfjet.Line;
import com.pdfjet.Page;

public class LineWrapper extends AbsObjectWrapper<Line> {
	public void Initialize(float x1, float y1, float x2, float y2) {
		setObject(new Line(x1, y1, x2, y2));
	}

	public void SetStartPoint(float x, float y) {
		getObject().setStartPoint(x, y);
	}

	public void SetEndPoint(float x, float y) {
		getObject().setEndPoint(x, y);
	}

	public void DrawOn(Page page) throws Exception {
		getObject().drawOn(page);
	}
}
