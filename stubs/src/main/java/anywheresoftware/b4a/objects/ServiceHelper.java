// Stand-in for the B4A runtime's ServiceHelper: the starter service is created before the first
// activity module runs Activity_Create.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ServiceHelper {
	public static class StarterHelper {
		private static boolean starterCreated;
		private static final ArrayList<Runnable> waiting = new ArrayList<Runnable>();

		/**
		 * True when the starter service has run Service_Create and the caller may go on. Otherwise the
		 * service is started, and the runnable is posted once it has been created.
		 */
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout,
				boolean isService) {
			if (starterCreated)
				return true;
			Class<?> starter;
			try {
				String cls = processBA.className;
				starter = Class.forName(cls.substring(0, cls.lastIndexOf('.')) + ".starter");
			} catch (ClassNotFoundException e) {
				return true;
			}
			waiting.add(waitForLayout);
			activity.startService(new Intent(activity, starter));
			return false;
		}

		/** Called by the starter service after Service_Create. */
		public static void onStarterCreated() {
			starterCreated = true;
			for (Runnable r : waiting)
				BA.handler.post(r);
			waiting.clear();
		}
	}
}
