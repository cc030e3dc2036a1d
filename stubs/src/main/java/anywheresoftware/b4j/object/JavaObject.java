// Stand-in for the JavaObject library: creates objects and calls their methods by name. Arguments
// are matched to the public methods and constructors of the class and its superclasses; a number
// is taken for any numeric primitive parameter and a String for an enum constant of the parameter
// type, when no overload takes the arguments as they are.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class JavaObject extends AbsObjectWrapper<Object> {
	private boolean isStatic;

	@Override
	public void setObject(Object object) {
		super.setObject(object);
		isStatic = false;
	}

	/** The activity in front. */
	public void InitializeContext(BA ba) {
		setObject(anywheresoftware.b4a.keywords.Common.currentActivity(ba));
	}

	public void InitializeStatic(String className) throws ClassNotFoundException {
		setObject(Class.forName(className));
		isStatic = true;
	}

	public void InitializeNewInstance(String className, Object[] args) throws Exception {
		Object[] a = args == null ? new Object[0] : args;
		for (int strict = 1; strict >= 0; strict--) {
			for (Constructor<?> c : Class.forName(className).getConstructors()) {
				Object[] converted = convert(c.getParameterTypes(), a, strict == 1);
				if (converted != null) {
					setObject(c.newInstance(converted));
					return;
				}
			}
		}
		throw new RuntimeException("No constructor of " + className + " takes these arguments.");
	}

	public Object RunMethod(String method, Object[] args) throws Exception {
		Object[] a = args == null ? new Object[0] : args;
		Class<?> cls = isStatic ? (Class<?>) getObject() : getObject().getClass();
		Object target = isStatic ? null : getObject();
		for (int strict = 1; strict >= 0; strict--) {
			for (Method m : cls.getMethods()) {
				if (!m.getName().equals(method))
					continue;
				Object[] converted = convert(m.getParameterTypes(), a, strict == 1);
				if (converted != null) {
					m.trySetAccessible();
					return m.invoke(target, converted);
				}
			}
		}
		throw new RuntimeException("No method " + method + " of " + cls.getName() + " takes these arguments.");
	}

	public JavaObject RunMethodJO(String method, Object[] args) throws Exception {
		JavaObject jo = new JavaObject();
		jo.setObject(RunMethod(method, args));
		return jo;
	}

	/** The value of the named field, public or not, declared in the object's class or a superclass. */
	public Object GetField(String field) throws Exception {
		Object target = isStatic ? null : getObject();
		for (Class<?> c = isStatic ? (Class<?>) getObject() : target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(field);
				f.setAccessible(true);
				return f.get(target);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(field);
	}

	/** The arguments as the parameter types take them, or null when they don't fit. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object[] convert(Class<?>[] types, Object[] args, boolean strict) {
		if (types.length != args.length)
			return null;
		Object[] out = new Object[args.length];
		for (int i = 0; i < args.length; i++) {
			Class<?> t = types[i];
			Object a = args[i];
			if (a == null ? !t.isPrimitive() : box(t).isInstance(a))
				out[i] = a;
			else if (strict || a == null)
				return null;
			else if (a instanceof Number && t == int.class)
				out[i] = ((Number) a).intValue();
			else if (a instanceof Number && t == long.class)
				out[i] = ((Number) a).longValue();
			else if (a instanceof Number && t == float.class)
				out[i] = ((Number) a).floatValue();
			else if (a instanceof Number && t == double.class)
				out[i] = ((Number) a).doubleValue();
			else if (a instanceof String && t.isEnum())
				out[i] = Enum.valueOf((Class) t, (String) a);
			else
				return null;
		}
		return out;
	}

	private static Class<?> box(Class<?> t) {
		if (!t.isPrimitive())
			return t;
		if (t == int.class)
			return Integer.class;
		if (t == long.class)
			return Long.class;
		if (t == float.class)
			return Float.class;
		if (t == double.class)
			return Double.class;
		if (t == boolean.class)
			return Boolean.class;
		if (t == byte.class)
			return Byte.class;
		if (t == short.class)
			return Short.class;
		return Character.class;
	}
}
