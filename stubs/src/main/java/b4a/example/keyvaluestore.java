// Stand-in for the KeyValueStore class: a map of keys to values that outlives the process. The
// values are kept in memory as they were put, and the whole map is written with java serialization
// to dir/fileName on every put and read back on initialize. Lists are stored as java.util.List.
package b4a.example;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.ObjectWrapper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class keyvaluestore extends B4AClass.ImplB4AClass {
	private java.io.File file;
	private HashMap<String, Object> values = new HashMap<String, Object>();

	@SuppressWarnings("unchecked")
	public String _initialize(BA _ba, String _dir, String _filename) throws Exception {
		ba = new BA(_ba, this, null, "b4a.example.keyvaluestore");
		file = new java.io.File(_dir, _filename);
		values = new HashMap<String, Object>();
		if (file.exists()) {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			try {
				values = (HashMap<String, Object>) in.readObject();
			} finally {
				in.close();
			}
		}
		return "";
	}

	public String _put(String _key, Object _value) throws Exception {
		if (_value instanceof ObjectWrapper)
			_value = ((ObjectWrapper<?>) _value).getObject();
		values.put(_key, _value);
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
		try {
			out.writeObject(values);
		} finally {
			out.close();
		}
		return "";
	}

	/** The value put under the key, or null when there is none. */
	public Object _get(String _key) throws Exception {
		return values.get(_key);
	}
}
