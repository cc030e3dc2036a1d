package garmenix.apps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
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
import org.robolectric.android.controller.ActivityController;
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
		dalvik.system.CloseGuard.setEnabled(false);
		running.clear();
		answers.clear();
		generation++;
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
					if (!Modifier.isStatic(m))
						continue;
					f.setAccessible(true);
					Object v = f.get(null);
					// A final map or list keeps a copy of what it held, to be put back.
					if (!Modifier.isFinal(m))
						snapshot.put(f, v);
					else if (v instanceof Map)
						snapshot.put(f, new HashMap<Object, Object>((Map<?, ?>) v));
					else if (v instanceof java.util.Collection)
						snapshot.put(f, new ArrayList<Object>((java.util.Collection<?>) v));
				}
			}
			snapshots.put(getClass().getClassLoader(), snapshot);
		} else {
			for (Map.Entry<Field, Object> e : snapshot.entrySet())
				restore(e.getKey(), e.getValue());
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static void restore(Field f, Object v) throws Exception {
		if (!Modifier.isFinal(f.getModifiers()))
			f.set(null, v);
		else if (v instanceof Map) {
			((Map) f.get(null)).clear();
			((Map) f.get(null)).putAll((Map) v);
		} else {
			((java.util.Collection) f.get(null)).clear();
			((java.util.Collection) f.get(null)).addAll((java.util.Collection) v);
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

	/**
	 * Runs the main thread until nothing is left to do now, waiting for work on other threads. As on
	 * Android, an activity that the app has finished without starting another leaves the screen to
	 * the one below it.
	 */
	protected static void idle() {
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			if (shadowOf(Looper.getMainLooper()).isIdle() && i > 2)
				break;
		}
		while (!running.isEmpty() && top().get().isFinishing() && started() == null) {
			top().pause().stop().destroy();
			running.remove(running.size() - 1);
			if (!running.isEmpty())
				top().restart().resume();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static final List<ActivityController<?>> running = new ArrayList<>();

	private static ActivityController<?> top() {
		return running.get(running.size() - 1);
	}

	/** The activity in front. */
	protected static Activity front() {
		return top().get();
	}

	/** Creates the starter service, then launches main. */
	protected static main startApp() {
		Robolectric.buildService(starter.class).create();
		return launch(main.class, new Intent(RuntimeEnvironment.getApplication(), main.class));
	}

	/**
	 * Starts the activity as Android does: the one in front is paused and stopped first, and one that
	 * the app has finished is also destroyed. An intent that reorders to front brings back the
	 * instance that is still there.
	 */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
		ActivityController<T> back = null;
		for (ActivityController<?> c : new ArrayList<>(running)) {
			if (c.get().isFinishing()) {
				if (c == top())
					c.pause();
				c.stop().destroy();
				running.remove(c);
			} else {
				if (c == top())
					c.pause().stop();
				if (c.get().getClass() == cls && (intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0)
					back = (ActivityController<T>) c;
			}
		}
		idle();
		if (back != null) {
			running.remove(back);
			running.add(back);
			back.newIntent(intent).restart().resume();
		} else
			running.add(Robolectric.buildActivity(cls, intent).setup());
		idle();
		return (T) top().get();
	}

	/** Builds the activity that the app started last, as Android would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Class<T> cls) {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (i == null)
			throw new AssertionError("no activity was started");
		if (!cls.getName().equals(i.getComponent().getClassName()))
			throw new AssertionError("started " + i.getComponent().getClassName());
		return launch(cls, i);
	}

	/**
	 * Answers the next modal dialogs in turn, as a user would once each shows: a number presses that
	 * button (DialogInterface.BUTTON_...), an int[] {year, month0, day} picks the date in a date
	 * dialog and an int[] {hour, minute} the time in a time dialog, then presses Ok.
	 */
	protected static void answer(Object... steps) {
		answers.addAll(java.util.Arrays.asList(steps));
		if (watcher == null || !watcher.isAlive() || !watcher.getName().equals("" + generation)) {
			watcher = new Thread(AppTest::watch, "" + generation);
			watcher.setDaemon(true);
			watcher.start();
		}
	}

	private static final java.util.concurrent.LinkedBlockingQueue<Object> answers = new java.util.concurrent.LinkedBlockingQueue<>();
	private static final java.util.Set<Dialog> answered = java.util.Collections
			.synchronizedSet(java.util.Collections.newSetFromMap(new java.util.WeakHashMap<Dialog, Boolean>()));
	private static Thread watcher;
	private static volatile int generation;

	private static void watch() {
		int mine = generation;
		Object step;
		while ((step = answers.peek()) != null && mine == generation) {
			long end = System.currentTimeMillis() + 30000;
			while (System.currentTimeMillis() < end && mine == generation) {
				final Dialog d = ShadowDialog.getLatestDialog();
				final Object s = step;
				final int b = s instanceof Integer ? (Integer) s : DialogInterface.BUTTON_POSITIVE;
				boolean fits = s instanceof Integer || (((int[]) s).length == 3 ? d instanceof DatePickerDialog : d instanceof TimePickerDialog);
				if (fits && d instanceof AlertDialog && d.isShowing() && ((AlertDialog) d).getButton(b) != null
						&& ((AlertDialog) d).getButton(b).getVisibility() == View.VISIBLE && answered.add(d)) {
					new Handler(Looper.getMainLooper()).post(() -> {
						if (d instanceof DatePickerDialog)
							((DatePickerDialog) d).getDatePicker().updateDate(((int[]) s)[0], ((int[]) s)[1], ((int[]) s)[2]);
						else if (d instanceof TimePickerDialog)
							((TimePickerDialog) d).updateTime(((int[]) s)[0], ((int[]) s)[1]);
						((AlertDialog) d).getButton(b).performClick();
					});
					break;
				}
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					return;
				}
			}
			if (mine == generation)
				answers.poll();
		}
	}

	/** Taps the view that shows the text, or the nearest parent of it that takes taps. */
	protected static void tap(View root, String text) {
		press(root, text);
		idle();
	}

	/** Taps as tap does, leaving what the tap posts to run later. */
	protected static void press(View root, String text) {
		View v = find(root, text);
		if (v == null)
			throw new AssertionError("nothing shows " + text);
		while (!v.hasOnClickListeners())
			v = (View) v.getParent();
		v.performClick();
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
