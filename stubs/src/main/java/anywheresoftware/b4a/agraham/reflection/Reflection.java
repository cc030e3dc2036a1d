// Stand-in for the Reflection library: calls methods and reads fields of the object in Target by
// name, and hooks a view's touches to a sub.
package anywheresoftware.b4a.agraham.reflection;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Reflection {
	public Object Target;

	public Context GetContext(BA ba) {
		return ba.context;
	}

	public Object RunMethod(String method) throws Exception {
		return RunMethod4(method, new Object[0], new String[0]);
	}

	/** Types are class names; "java.lang.int", "java.lang.float" and so on are the primitive types. */
	public Object RunMethod4(String method, Object[] args, String[] types) throws Exception {
		Class<?>[] classes = new Class<?>[types.length];
		for (int i = 0; i < types.length; i++)
			classes[i] = classOf(types[i]);
		Method m = Target.getClass().getMethod(method, classes);
		m.trySetAccessible();
		return m.invoke(Target, args);
	}

	private static Class<?> classOf(String type) throws ClassNotFoundException {
		for (Class<?> c : new Class<?>[] { int.class, long.class, float.class, double.class, boolean.class,
				byte.class, short.class, char.class })
			if (type.equals("java.lang." + c.getName()))
				return c;
		return Class.forName(type);
	}

	/** The value of the named field of Target, public or not, declared in its class or a superclass. */
	public Object GetField(String field) throws Exception {
		for (Class<?> c = Target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(field);
				f.setAccessible(true);
				return f.get(Target);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(field);
	}

	/** Raises sub(View, Action, X, Y, MotionEvent) on each touch of the view in Target; its result consumes the touch. */
	public void SetOnTouchListener(final BA ba, final String sub) {
		((View) Target).setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent ev) {
				Object r = ba.raiseEvent(v, sub, v, ev.getAction(), ev.getX(), ev.getY(), ev);
				return Boolean.TRUE.equals(r);
			}
		});
	}
}
