// Stand-in for the PDFjet library's Image wrapper: the app only creates one, so it wraps a
// com.pdfjet.Image and offers nothing more.
package uk.co.martinpearman.b4a.pdfjet;

import anywheresoftware.b4a.AbsObjectWrapper;

import com.pdfjet.Image;

public class ImageWrapper extends AbsObjectWrapper<Image> {
}
