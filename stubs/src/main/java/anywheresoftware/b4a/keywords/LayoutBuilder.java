// Stand-in for the B4A runtime's LayoutBuilder: loads a layout from a JSON file in the assets'
// layouts/ folder (matched without regard to case), creates its views in the parent, binds each
// to the module field _<name>, hooks <EventName>_<Event> on the module, and runs the layout's
// designer script (designerscripts.LS_<name>.LS_general) when there is one.
//
// A layout file: {"views": [ {view}, ... ]}, where a view is
//   {"name": "tbBusca", "type": "EditText", "event": "tbBusca",
//    "left": 0, "top": "10%y", "width": "100%x-20", "height": 50,
//    "props": {"Text": "...", "TextSize": 14, "TextColor": "#FF000000", "Visible": false, ...},
//    "views": [ child views of a Panel ]}
// Sizes are dip, or a percentage of the parent ("N%x", "N%y") with an optional "+dip"/"-dip".
// "hanchor": "both" / "vanchor": "both" keep the view's distance from the parent's right / bottom
// edge as laid out, after the designer script has run, as the designer's anchors do.
// type is Label, Button, EditText, Panel, CheckBox, RadioButton, WebView, ScrollView, or the full
// name of a view type or of a custom view class (one with _initialize and _designercreateview).
// Each prop calls the view type's setter of that name (colours as "#AARRGGBB").
package anywheresoftware.b4a.keywords;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.ObjectWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.TextViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LayoutBuilder {
	private static double scaleRate;
	private static final HashMap<String, String> types = new HashMap<String, String>();
	private static final Pattern size = Pattern.compile("\\s*(-?[\\d.]+)\\s*(%x|%y)?\\s*([+-]\\s*[\\d.]+)?\\s*");

	static {
		String o = "anywheresoftware.b4a.objects.";
		types.put("label", o + "LabelWrapper");
		types.put("button", o + "ButtonWrapper");
		types.put("edittext", o + "EditTextWrapper");
		types.put("panel", o + "PanelWrapper");
		types.put("checkbox", o + "CompoundButtonWrapper$CheckBoxWrapper");
		types.put("radiobutton", o + "CompoundButtonWrapper$RadioButtonWrapper");
		types.put("webview", o + "WebViewWrapper");
		types.put("scrollview", o + "ScrollViewWrapper");
	}

	public static class ViewWrapperAndAnchor {
		public final ViewWrapper<?> vw;
		private ViewGroup parent;
		private int right = -1, bottom = -1;

		public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
			this.vw = vw;
		}
	}

	public static class LayoutValuesAndMap {
		public final LayoutValues layoutValues;
		public final LinkedHashMap<String, ViewWrapperAndAnchor> map;

		public LayoutValuesAndMap(LayoutValues layoutValues, LinkedHashMap<String, ViewWrapperAndAnchor> map) {
			this.layoutValues = layoutValues;
			this.map = map;
		}
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/** AutoScaleAll: grows or shrinks every view with the screen, by the rate last set. */
	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		android.util.DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
		double delta = (dm.widthPixels + dm.heightPixels) / (750 * dm.density) - 1;
		double scale = 1 + scaleRate * delta;
		for (ViewWrapperAndAnchor v : views.values()) {
			ViewWrapper<?> w = v.vw;
			w.SetLayout((int) (w.getLeft() * scale), (int) (w.getTop() * scale), (int) (w.getWidth() * scale),
					(int) (w.getHeight() * scale));
			if (w instanceof TextViewWrapper)
				((TextViewWrapper<?>) w).setTextSize((float) (((TextViewWrapper<?>) w).getTextSize() * scale));
		}
	}

	public static LayoutValuesAndMap loadLayout(String file, BA ba, ViewGroup parent) throws Exception {
		String[] files = BA.applicationContext.getAssets().list("layouts");
		String found = null;
		for (String f : files)
			if (f.equalsIgnoreCase(file + ".json"))
				found = f;
		if (found == null)
			throw new RuntimeException("Layout not found: " + file);
		InputStream in = BA.applicationContext.getAssets().open("layouts/" + found);
		Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
		JSONObject layout = new JSONObject(s.hasNext() ? s.next() : "{}");
		in.close();
		int width = sizeOf(parent, true), height = sizeOf(parent, false);
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		addViews(layout.optJSONArray("views"), ba, parent, width, height, views);
		String script = ba.className.substring(0, ba.className.lastIndexOf('.')) + ".designerscripts.LS_"
				+ file.toLowerCase(BA.cul);
		try {
			Class<?> c = Class.forName(script);
			c.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class).invoke(null, views,
					width, height, Common.Density);
		} catch (ClassNotFoundException e) {
			// no designer script for this layout
		}
		for (ViewWrapperAndAnchor v : views.values()) {
			if (v.right >= 0)
				v.vw.setWidth(sizeOf(v.parent, true) - v.vw.getLeft() - v.right);
			if (v.bottom >= 0)
				v.vw.setHeight(sizeOf(v.parent, false) - v.vw.getTop() - v.bottom);
		}
		LayoutValues lv = new LayoutValues();
		lv.Width = width;
		lv.Height = height;
		lv.Scale = Common.Density;
		return new LayoutValuesAndMap(lv, views);
	}

	private static int sizeOf(ViewGroup parent, boolean width) {
		int measured = width ? parent.getWidth() : parent.getHeight();
		ViewGroup.LayoutParams p = parent.getLayoutParams();
		if (p != null && (width ? p.width : p.height) > 0)
			return width ? p.width : p.height;
		// a ScrollView's inner panel is as wide as the ScrollView
		if (measured == 0 && p != null && (width ? p.width : p.height) == ViewGroup.LayoutParams.MATCH_PARENT
				&& parent.getParent() instanceof ViewGroup)
			return sizeOf((ViewGroup) parent.getParent(), width);
		return measured;
	}

	private static int dimension(Object value, int parentWidth, int parentHeight) {
		Matcher m = size.matcher(String.valueOf(value));
		if (!m.matches())
			throw new RuntimeException("Bad size in layout: " + value);
		double n = Double.parseDouble(m.group(1));
		double px = m.group(2) == null ? n * Common.Density : n * (m.group(2).equals("%x") ? parentWidth : parentHeight) / 100;
		if (m.group(3) != null)
			px += Double.parseDouble(m.group(3).replace(" ", "")) * Common.Density;
		return (int) Math.round(px);
	}

	private static void addViews(JSONArray specs, BA ba, ViewGroup parent, int parentWidth, int parentHeight,
			LinkedHashMap<String, ViewWrapperAndAnchor> views) throws Exception {
		if (specs == null)
			return;
		for (int i = 0; i < specs.length(); i++) {
			JSONObject spec = specs.getJSONObject(i);
			String name = spec.getString("name");
			String event = spec.optString("event", name);
			int left = dimension(spec.opt("left") == null ? 0 : spec.get("left"), parentWidth, parentHeight);
			int top = dimension(spec.opt("top") == null ? 0 : spec.get("top"), parentWidth, parentHeight);
			int width = dimension(spec.get("width"), parentWidth, parentHeight);
			int height = dimension(spec.get("height"), parentWidth, parentHeight);
			String type = spec.getString("type");
			String cls = types.containsKey(type.toLowerCase(BA.cul)) ? types.get(type.toLowerCase(BA.cul)) : type;
			Object created = Class.forName(cls).getDeclaredConstructor().newInstance();
			ViewWrapper<?> vw;
			JSONObject props = spec.optJSONObject("props");
			if (created instanceof ViewWrapper) {
				vw = (ViewWrapper<?>) created;
				if (vw instanceof ScrollViewWrapper)
					((ScrollViewWrapper) vw).Initialize(ba, height);
				else
					vw.Initialize(ba, event);
				parent.addView(vw.getObject(), new BALayout.LayoutParams(left, top, width, height));
				if (props != null)
					applyProps(vw, props);
				if (spec.has("views")) {
					ViewGroup inner = vw instanceof ScrollViewWrapper ? ((ScrollViewWrapper) vw).getPanel().getObject()
							: (ViewGroup) vw.getObject();
					addViews(spec.getJSONArray("views"), ba, inner, width, height, views);
				}
			} else
				vw = createCustomView(created, ba, event, parent, left, top, width, height, props);
			ViewWrapperAndAnchor va = new ViewWrapperAndAnchor(vw);
			va.parent = parent;
			if (spec.optString("hanchor").equalsIgnoreCase("both"))
				va.right = parentWidth - left - width;
			if (spec.optString("vanchor").equalsIgnoreCase("both"))
				va.bottom = parentHeight - top - height;
			views.put(name.toLowerCase(BA.cul), va);
			bind(ba, name, created, vw);
		}
	}

	/** A custom view class: its base panel is placed, then the class builds itself in it. */
	private static ViewWrapper<?> createCustomView(Object custom, BA ba, String event, ViewGroup parent, int left,
			int top, int width, int height, JSONObject props) throws Exception {
		PanelWrapper base = new PanelWrapper();
		base.Initialize(ba, "");
		parent.addView(base.getObject(), new BALayout.LayoutParams(left, top, width, height));
		LabelWrapper lbl = new LabelWrapper();
		lbl.Initialize(ba, "");
		Map map = new Map();
		map.Initialize();
		if (props != null) {
			applyProps(lbl, props);
			for (Iterator<String> it = props.keys(); it.hasNext();) {
				String k = it.next();
				map.Put(k, props.get(k));
			}
		}
		Object module = ba.eventsTarget != null ? ba.eventsTarget : ba.activity.getClass();
		method(custom.getClass(), "_initialize").invoke(custom, ba, module, event);
		method(custom.getClass(), "_designercreateview").invoke(custom, base, lbl, map);
		return base;
	}

	private static Method method(Class<?> c, String name) {
		for (Method m : c.getMethods())
			if (m.getName().equals(name))
				return m;
		throw new RuntimeException(c.getName() + " has no " + name);
	}

	/** Sets the module's field _<name>, converting the view to the field's wrapper type. */
	@SuppressWarnings("unchecked")
	private static void bind(BA ba, String name, Object created, ViewWrapper<?> vw) throws Exception {
		Object target = ba.eventsTarget != null ? ba.eventsTarget : ba.activity;
		Field f;
		try {
			f = target.getClass().getField("_" + name.toLowerCase(BA.cul));
		} catch (NoSuchFieldException e) {
			return;
		}
		Class<?> t = f.getType();
		if (t.isInstance(created))
			f.set(target, created);
		else if (ObjectWrapper.class.isAssignableFrom(t)) {
			ObjectWrapper<Object> w = (ObjectWrapper<Object>) t.getDeclaredConstructor().newInstance();
			w.setObject(vw.getObject());
			f.set(target, w);
		}
	}

	private static void applyProps(ViewWrapper<?> vw, JSONObject props) throws Exception {
		for (Iterator<String> it = props.keys(); it.hasNext();) {
			String key = it.next();
			Object value = props.get(key);
			for (Method m : vw.getClass().getMethods()) {
				if (m.getName().equals("set" + key) && m.getParameterTypes().length == 1) {
					m.invoke(vw, convert(value, m.getParameterTypes()[0]));
					break;
				}
			}
		}
	}

	private static Object convert(Object value, Class<?> type) {
		if (type == int.class) {
			if (value instanceof String)
				return Color.parseColor((String) value);
			return ((Number) value).intValue();
		}
		if (type == float.class)
			return ((Number) value).floatValue();
		if (type == boolean.class)
			return value;
		if (type == CharSequence.class || type == String.class)
			return String.valueOf(value);
		return value;
	}
}
