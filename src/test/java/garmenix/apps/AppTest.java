package garmenix.apps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the app the way Android does: the starter service is created, then main, and each activity
 * that the app starts is taken from the shadow and built. The app's static state is put back to
 * what it was before the first test, as a new process would have it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	private static final Map<ClassLoader, Map<Field, Object>> snapshots = new HashMap<>();

	@Before
	public void freshProcess() throws Exception {
		Map<Field, Object> snapshot = snapshots.get(getClass().getClassLoader());
		if (snapshot == null) {
			snapshot = new HashMap<>();
			File root = new File(main.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			List<String> names = new ArrayList<>();
			classNames(root, "", names);
			for (String n : names) {
				Class<?> c = Class.forName(n, true, getClass().getClassLoader());
				for (Field f : c.getDeclaredFields()) {
					int m = f.getModifiers();
					if (Modifier.isStatic(m) && !Modifier.isFinal(m)) {
						f.setAccessible(true);
						snapshot.put(f, f.get(null));
					}
				}
			}
			snapshots.put(getClass().getClassLoader(), snapshot);
		} else {
			for (Map.Entry<Field, Object> e : snapshot.entrySet())
				e.getKey().set(null, e.getValue());
		}
	}

	private static void classNames(File dir, String pkg, List<String> out) {
		for (File f : dir.listFiles()) {
			if (f.isDirectory())
				classNames(f, pkg + f.getName() + ".", out);
			else if (f.getName().endsWith(".class") && !f.getName().equals("R.class") && !f.getName().startsWith("R$"))
				out.add(pkg + f.getName().substring(0, f.getName().length() - 6));
		}
	}

	/** Runs the main thread until nothing is left to do now, waiting for work on other threads. */
	protected static void idle() {
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			if (shadowOf(Looper.getMainLooper()).isIdle() && i > 2)
				return;
		}
	}

	/** Creates the starter service, then launches main. */
	protected main startApp() {
		Robolectric.buildService(starter.class).create();
		return launch(main.class, new Intent(RuntimeEnvironment.getApplication(), main.class));
	}

	protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
		T a = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return a;
	}

	/** Builds the activity that the app started last, as Android would. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T next(Class<T> cls) {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (i == null)
			throw new AssertionError("no activity was started");
		if (!cls.getName().equals(i.getComponent().getClassName()))
			throw new AssertionError("started " + i.getComponent().getClassName());
		return launch(cls, i);
	}

	/** Answers the next modal dialog with the given button (DialogInterface.BUTTON_...). */
	protected static void answer(final int button) {
		new Handler(Looper.getMainLooper()).post(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			((AlertDialog) d).getButton(button).performClick();
		});
	}

	/** The message of the dialog shown last. */
	protected static String lastMessage() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d == null ? null : String.valueOf(shadowOf((AlertDialog) d).getMessage());
	}

	/** Every text shown under the view, in order. */
	protected static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		collect(v, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}
}
