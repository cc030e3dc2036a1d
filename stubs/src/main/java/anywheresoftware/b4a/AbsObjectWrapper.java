// Stand-in for the B4A runtime's AbsObjectWrapper: the base of every wrapper type.
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> implements ObjectWrapper<T> {
	private T object;

	@SuppressWarnings("unchecked")
	public static <W extends ObjectWrapper<?>> W ConvertToWrapper(W wrapper, Object object) {
		((ObjectWrapper<Object>) wrapper).setObject(object);
		return wrapper;
	}

	public T getObject() {
		if (object == null)
			throw new RuntimeException("Object should first be initialized (" + getClass().getSimpleName() + ").");
		return object;
	}

	public T getObjectOrNull() {
		return object;
	}

	public void setObject(T object) {
		this.object = object;
	}

	public boolean IsInitialized() {
		return object != null;
	}

	@Override
	public String toString() {
		return object == null ? "(" + getClass().getSimpleName() + ") Not initialized" : String.valueOf(object);
	}
}
