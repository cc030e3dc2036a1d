// Stand-in for the B4A runtime's Msgbox: shows the modal dialogs. The calling sub waits for the
// answer while the main thread's message queue runs on, as a modal dialog does on a device.
package anywheresoftware.b4a;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class Msgbox {
	public static boolean isDismissing = false;
	private static final ArrayList<Dialog> visible = new ArrayList<Dialog>();

	/** Answers of one modal dialog: which button ended it. */
	public static class DialogResult implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
		public int res = anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL;
		public boolean done;

		public void onClick(DialogInterface dialog, int which) {
			res = which;
			done = true;
		}

		public void onDismiss(DialogInterface dialog) {
			done = true;
		}
	}

	/** Shows the dialog and runs the message queue until it is answered or dismissed. */
	public static void showAndWait(Dialog dialog, DialogResult result) {
		dialog.setOnDismissListener(result);
		visible.add(dialog);
		dialog.show();
		try {
			waitFor(result);
		} finally {
			visible.remove(dialog);
			if (dialog.isShowing())
				dialog.dismiss();
		}
	}

	private static void waitFor(DialogResult result) {
		try {
			MessageQueue queue = Looper.myQueue();
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			while (!result.done) {
				Message msg = (Message) next.invoke(queue);
				if (msg == null)
					return;
				msg.getTarget().dispatchMessage(msg);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void dismiss(boolean includeProgress) {
		isDismissing = true;
		for (Dialog d : new ArrayList<Dialog>(visible))
			d.dismiss();
		if (includeProgress)
			anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
	}
}
