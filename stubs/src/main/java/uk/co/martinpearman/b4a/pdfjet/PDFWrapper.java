// Stand-in for the PDFjet library's PDF wrapper: hands on to com.pdfjet.PDF, which writes the
// document to the given stream. Close finishes it and raises <EventName>_CloseComplete(Success).
package uk.co.martinpearman.b4a.pdfjet;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.pdfjet.PDF;

import java.io.OutputStream;

public class PDFWrapper extends AbsObjectWrapper<PDF> {
	private String eventName;
	private OutputStream out;

	public void Initialize(String eventName, OutputStream out) throws Exception {
		this.eventName = eventName;
		this.out = out;
		setObject(new PDF(out));
	}

	public void SetAuthor(String author) {
		getObject().setAuthor(author);
	}

	public void SetSubject(String subject) {
		getObject().setSubject(subject);
	}

	public void SetTitle(String title) {
		getObject().setTitle(title);
	}

	/** Completes the PDF and closes the stream, then posts the event to the main thread. */
	public void Close(BA ba) {
		boolean success;
		try {
			getObject().close();
			out.close();
			success = true;
		} catch (Exception e) {
			BA.LogInfo("PDF close failed: " + e);
			success = false;
		}
		ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_CloseComplete", false, new Object[] { success });
	}
}
