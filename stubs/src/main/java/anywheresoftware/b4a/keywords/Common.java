// Stand-in for the B4A runtime's Common: the keywords the generated code calls (Msgbox,
// StartActivity, CallSubDelayed, sizes, number formats ...), all static, with the keyword objects
// File, DateTime, Colors and so on as static fields.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.collections.List;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Imitates B4A's Common keywords as static methods over BA.applicationContext and the caller's BA,
 * and differs from B4A in the spots noted below.
 */
public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final String CRLF = "\n";
	/**
	 * Density starts at 1 here instead of being read from the screen, unlike B4A, where it is the
	 * device's scale factor; until something sets it, DipToCurrent(10) gives 10 pixels.
	 */
	public static float Density = 1f;

	public static anywheresoftware.b4a.objects.streams.File File = null;
	public static anywheresoftware.b4a.keywords.DateTime DateTime = null;
	public static anywheresoftware.b4a.keywords.Regex Regex = null;
	public static anywheresoftware.b4a.keywords.Bit Bit = null;
	public static anywheresoftware.b4a.keywords.constants.Colors Colors = null;
	public static anywheresoftware.b4a.keywords.constants.Gravity Gravity = null;
	public static anywheresoftware.b4a.keywords.constants.KeyCodes KeyCodes = null;
	public static anywheresoftware.b4a.keywords.constants.DialogResponse DialogResponse = null;
	public static anywheresoftware.b4a.keywords.constants.TypefaceWrapper Typeface = null;

	/** CallSubDelayed calls waiting for an activity that has no process BA yet, by class name. */
	private static final HashMap<String, ArrayList<Object[]>> waitingForActivity = new HashMap<String, ArrayList<Object[]>>();
	private static ProgressDialog progressDialog;

	public static boolean Not(boolean value) {
		return !value;
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static int DipToCurrent(int length) {
		return (int) (Density * length);
	}

	public static int PerXToCurrent(float percentage, BA ba) {
		if (ba != null && ba.vg != null && ba.vg.getWidth() > 0)
			return (int) (ba.vg.getWidth() * percentage / 100);
		return (int) (metrics().widthPixels * percentage / 100);
	}

	public static int PerYToCurrent(float percentage, BA ba) {
		if (ba != null && ba.vg != null && ba.vg.getHeight() > 0)
			return (int) (ba.vg.getHeight() * percentage / 100);
		return (int) (metrics().heightPixels * percentage / 100);
	}

	private static DisplayMetrics metrics() {
		return BA.applicationContext.getResources().getDisplayMetrics();
	}

	public static LayoutValues GetDeviceLayoutValues(BA ba) {
		DisplayMetrics dm = metrics();
		LayoutValues lv = new LayoutValues();
		lv.Width = dm.widthPixels;
		lv.Height = dm.heightPixels;
		lv.Scale = dm.density;
		return lv;
	}

	public static double Max(double a, double b) {
		return Math.max(a, b);
	}

	public static double Min(double a, double b) {
		return Math.min(a, b);
	}

	public static double Floor(double value) {
		return Math.floor(value);
	}

	public static double Power(double base, double exponent) {
		return Math.pow(base, exponent);
	}

	public static double Sqrt(double value) {
		return Math.sqrt(value);
	}

	public static boolean IsNumber(String text) {
		try {
			Double.parseDouble(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static List ArrayToList(Object[] array) {
		List l = new List();
		l.setObject(new ArrayList<Object>(Arrays.asList(array)));
		return l;
	}

	public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
		return NumberFormat2(number, minimumIntegers, maximumFractions, 0, true);
	}

	/** Groups thousands with "," and uses "." as the decimal point, whatever the device locale. */
	public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions,
			boolean groupingUsed) {
		java.text.NumberFormat nf = java.text.NumberFormat.getInstance(BA.cul);
		nf.setMinimumIntegerDigits(minimumIntegers);
		nf.setMaximumFractionDigits(maximumFractions);
		nf.setMinimumFractionDigits(minimumFractions);
		nf.setGroupingUsed(groupingUsed);
		return nf.format(number);
	}

	/**
	 * The id and color arguments have no effect in this stub, which only writes the message at
	 * info level under the tag "B4A"; B4A's IDE shows a logged line in the given colour.
	 */
	public static void LogImpl(String id, String message, int color) {
		Log.i("B4A", message);
	}

	public static Exception LastException(BA ba) {
		return ba.sharedProcessBA.lastException;
	}

	public static Object Sender(BA ba) {
		return BA.senderHolder.get();
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	private static Context dialogContext(BA ba) {
		Activity a = currentActivity(ba);
		if (a == null)
			throw new RuntimeException("A dialog needs an activity in front.");
		return a;
	}

	/** The activity in front: the BA's own, or the one its process BA last created. */
	public static Activity currentActivity(BA ba) {
		if (ba.activity != null && !ba.activity.isFinishing())
			return ba.activity;
		if (ba.sharedProcessBA.activityBA != null) {
			BA a = ba.sharedProcessBA.activityBA.get();
			if (a != null)
				return a.activity;
		}
		return ba.activity;
	}

	public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
		Msgbox2(message, title, "OK", "", "", null, ba);
	}

	public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel,
			String negative, Bitmap icon, BA ba) {
		Msgbox.DialogResult result = new Msgbox.DialogResult();
		AlertDialog.Builder b = new AlertDialog.Builder(dialogContext(ba)).setMessage(message).setTitle(title);
		if (positive.length() > 0)
			b.setPositiveButton(positive, result);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, result);
		if (negative.length() > 0)
			b.setNegativeButton(negative, result);
		if (icon != null)
			b.setIcon(new BitmapDrawable(BA.applicationContext.getResources(), icon));
		Msgbox.showAndWait(b.create(), result);
		return result.res;
	}

	public static void ProgressDialogShow(BA ba, CharSequence text) {
		ProgressDialogHide();
		progressDialog = new ProgressDialog(dialogContext(ba));
		progressDialog.setMessage(text);
		// The dialog can't be closed with the Back key here, unlike B4A, where Back removes a
		// dialog opened by ProgressDialogShow.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	public static void ProgressDialogHide() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		progressDialog = null;
	}

	/** The class of a module given as a Class, a module name or a class instance. */
	static Class<?> moduleClass(BA ba, Object module) throws ClassNotFoundException {
		if (module instanceof Class)
			return (Class<?>) module;
		if (module instanceof String) {
			String cls = ba.className;
			String pkg = cls.substring(0, cls.lastIndexOf('.'));
			return Class.forName(pkg + "." + ((String) module).toLowerCase(BA.cul));
		}
		return module.getClass();
	}

	public static void StartActivity(BA ba, Object activity) throws ClassNotFoundException {
		Intent i;
		if (activity instanceof Intent)
			i = (Intent) activity;
		else if (activity instanceof anywheresoftware.b4a.objects.IntentWrapper)
			i = ((anywheresoftware.b4a.objects.IntentWrapper) activity).getObject();
		else
			i = new Intent(BA.applicationContext, moduleClass(ba, activity));
		Context c = currentActivity(ba);
		if (c == null) {
			c = BA.applicationContext;
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		c.startActivity(i);
	}

	public static boolean SubExists(BA ba, Object module, String sub) throws ClassNotFoundException {
		if (module == null)
			return false;
		if (module instanceof B4AClass)
			return ((B4AClass) module).getBA().subExists(sub);
		String name = "_" + sub.toLowerCase(BA.cul);
		for (Method m : moduleClass(ba, module).getDeclaredMethods())
			if (m.getName().equals(name))
				return true;
		return false;
	}

	public static void CallSubDelayed(BA ba, Object module, String sub) throws ClassNotFoundException {
		callSubDelayed(ba, module, sub, new Object[0]);
	}

	public static void CallSubDelayed2(BA ba, Object module, String sub, Object arg) throws ClassNotFoundException {
		callSubDelayed(ba, module, sub, new Object[] { arg });
	}

	public static void CallSubDelayed3(BA ba, Object module, String sub, Object arg1, Object arg2)
			throws ClassNotFoundException {
		callSubDelayed(ba, module, sub, new Object[] { arg1, arg2 });
	}

	/**
	 * Runs the sub on the main thread after the current event. An activity that is not in front is
	 * started first, and the sub runs once it has resumed.
	 */
	private static void callSubDelayed(final BA ba, final Object module, final String sub, final Object[] args)
			throws ClassNotFoundException {
		if (module instanceof B4AClass) {
			BA.handler.post(new Runnable() {
				public void run() {
					((B4AClass) module).getBA().raiseEvent2(null, true, sub, false, args);
				}
			});
			return;
		}
		final Class<?> cls;
		try {
			cls = moduleClass(ba, module);
		} catch (ClassNotFoundException e) {
			BA.LogInfo("CallSubDelayed: module not found: " + module);
			return;
		}
		BA target = processBAOf(cls);
		if (Activity.class.isAssignableFrom(cls) && (target == null || target.isActivityPaused())) {
			if (target == null) {
				ArrayList<Object[]> l = waitingForActivity.get(cls.getName());
				if (l == null)
					waitingForActivity.put(cls.getName(), l = new ArrayList<Object[]>());
				l.add(new Object[] { sub, args });
			} else
				target.sharedProcessBA.pendingSubs.add(new Object[] { sub, args });
			// An activity that is being created runs the sub once it has resumed; one that is not in
			// front is brought there first (the existing instance, when there is one).
			if (staticField(cls, "mostCurrent") == null) {
				Intent i = new Intent(BA.applicationContext, cls);
				i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				StartActivity(ba, i);
			}
			return;
		}
		// A non-activity module without a process BA, such as a service that isn't running, gets
		// no call at all in this stub, unlike B4A, which starts the target module first and then
		// calls the sub.
		final BA t = target;
		BA.handler.post(new Runnable() {
			public void run() {
				if (t != null)
					t.raiseEvent2(null, true, sub, false, args);
			}
		});
	}

	/** Hands the calls that waited for an activity to its new process BA. */
	public static void takeWaitingSubs(BA processBA) {
		ArrayList<Object[]> l = waitingForActivity.remove(processBA.className);
		if (l != null)
			processBA.sharedProcessBA.pendingSubs.addAll(l);
	}

	private static BA processBAOf(Class<?> cls) {
		return (BA) staticField(cls, "processBA");
	}

	private static Object staticField(Class<?> cls, String name) {
		try {
			Field f = cls.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(null);
		} catch (NoSuchFieldException e) {
			return null;
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
