// Stand-in for the PDFjet library's Constants: the page size and core font the app uses, taken
// from com.pdfjet.
package uk.co.martinpearman.b4a.pdfjet;

import com.pdfjet.A4;

public class Constants {
	public static class PageSize {
		public static final float[] A4_PORTRAIT = A4.PORTRAIT;
	}

	public static class CoreFont {
		public static final com.pdfjet.CoreFont HELVETICA = com.pdfjet.CoreFont.HELVETICA;
	}
}
