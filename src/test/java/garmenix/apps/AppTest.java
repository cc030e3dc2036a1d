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
			File root = new File(ClassLoader.getSystemResource("garmenix/apps/main.class").toURI()).getParentFile()
					.getParentFile().getParentFile();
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

	/**
	 * Answers the next modal dialog with the given button (DialogInterface.BUTTON_...). The answer
	 * waits in the main thread's queue until the dialog is showing.
	 */
	protected static void answer(final int button) {
		post(new Runnable() {
			int tries;

			public void run() {
				Dialog d = ShadowDialog.getLatestDialog();
				if (d instanceof AlertDialog && d.isShowing() && ((AlertDialog) d).getButton(button) != null
						&& answered.add(d))
					((AlertDialog) d).getButton(button).performClick();
				else if (tries++ < 5000) {
					try {
						Thread.sleep(2);
					} catch (InterruptedException e) {
						throw new RuntimeException(e);
					}
					post(this);
				}
			}
		});
	}

	/** A button click reaches the dialog through the queue: each dialog takes one answer. */
	private static final java.util.Set<Dialog> answered = java.util.Collections
			.newSetFromMap(new java.util.WeakHashMap<Dialog, Boolean>());

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	/** Taps the view that shows the text, or the nearest parent of it that takes taps. */
	protected static void tap(View root, String text) {
		View v = find(root, text);
		if (v == null)
			throw new AssertionError("nothing shows " + text);
		while (!v.hasOnClickListeners())
			v = (View) v.getParent();
		v.performClick();
		idle();
	}

	protected static View find(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}

	/** The intent of the activity the app started last, left for next() to build. */
	protected static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
	}

	/** Runs SQL on the app's database file. */
	protected static void sql(String statement, Object... args) {
		android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(
				new File(RuntimeEnvironment.getApplication().getFilesDir(), "sisac.sql").getPath(), null,
				android.database.sqlite.SQLiteDatabase.OPEN_READWRITE);
		db.execSQL(statement, args);
		db.close();
	}

	/** The first column of the first row of a query on the app's database, or null. */
	protected static String query(String q, String... args) {
		android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(
				new File(RuntimeEnvironment.getApplication().getFilesDir(), "sisac.sql").getPath(), null,
				android.database.sqlite.SQLiteDatabase.OPEN_READONLY);
		android.database.Cursor c = db.rawQuery(q, args);
		String r = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		db.close();
		return r;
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
