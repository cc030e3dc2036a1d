// Stand-in for the PDFjet library's Page wrapper: a com.pdfjet.Page added to the document.
package uk.co.martinpearman.b4a.pdfjet;

import anywheresoftware.b4a.AbsObjectWrapper;

import com.pdfjet.PDF;
import com.pdfjet.Page;

public class PageWrapper extends AbsObjectWrapper<Page> {
	public void Initialize(PDF pdf, float[] pageSize) throws Exception {
		setObject(new Page(pdf, pageSize));
	}
}
