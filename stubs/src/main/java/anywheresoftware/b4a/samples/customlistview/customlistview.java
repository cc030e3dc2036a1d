// Stand-in for the CustomListView class library: a vertical scrolling list of panels, placed from a
// layout as a custom view. Each item is the panel given to _add / _insertat, stacked in a BALayout
// inside a ScrollView that fills the base panel, with DividerHeight dip (2 by default) between
// items. A tap on an item panel raises <EventName>_ItemClick(Index, Value) on the module.
package anywheresoftware.b4a.samples.customlistview;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

import java.util.ArrayList;

public class customlistview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "anywheresoftware.b4a.samples.customlistview.customlistview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }
    public anywheresoftware.b4a.keywords.Common __c = null;
    public Object _callback = null;
    public String _eventname = "";
    public anywheresoftware.b4a.objects.PanelWrapper _base = null;
    public int _dividerheight = 0;
    public int _defaulttextbackgroundcolor = 0;
    public int _defaulttextcolor = 0;
    public float _defaulttextsize = 0f;
    private ScrollView sv;
    private BALayout inner;
    private final ArrayList<View> panels = new ArrayList<View>();
    private final ArrayList<Object> values = new ArrayList<Object>();

public String  _class_globals() throws Exception{
_callback = new Object();
_eventname = "";
_base = new anywheresoftware.b4a.objects.PanelWrapper();
_dividerheight = __c.DipToCurrent((int) (2));
return "";
}
public String  _initialize(BA _ba,Object _vcallback,String _veventname) throws Exception{
innerInitialize(_ba);
_callback = _vcallback;
_eventname = _veventname;
return "";
}
public String  _designercreateview(Object _vbase,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
_base = (anywheresoftware.b4a.objects.PanelWrapper) _vbase;
_defaulttextcolor = _lbl.getTextColor();
_defaulttextsize = _lbl.getTextSize();
if (_props.ContainsKey("DividerHeight")) { 
_dividerheight = __c.DipToCurrent((int) (BA.ObjectToNumber(_props.Get("DividerHeight"))));};
sv = new ScrollView(ba.context);
inner = new BALayout(ba.context);
sv.addView(inner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
// a plain MATCH_PARENT size makes the base panel measure the ScrollView to its own size
_base.getObject().addView(sv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
return "";
}
public anywheresoftware.b4a.objects.ConcreteViewWrapper  _asview() throws Exception{
return (anywheresoftware.b4a.objects.ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (View) _base.getObject());
}
public String  _add(anywheresoftware.b4a.objects.PanelWrapper _pnl,int _itemheight,Object _value) throws Exception{
_insertat(panels.size(),_pnl,_itemheight,_value);
return "";
}
public String  _insertat(int _index,anywheresoftware.b4a.objects.PanelWrapper _pnl,int _itemheight,Object _value) throws Exception{
final View v = _pnl.getObject();
if (v.getParent() != null) { 
((ViewGroup) v.getParent()).removeView(v);};
inner.addView(v, new BALayout.LayoutParams(0, 0, _base.getWidth(), _itemheight));
panels.add(_index, v);
values.add(_index, _value);
v.setOnClickListener(new View.OnClickListener() {
    public void onClick(View view) {
        raiseItemClick(panels.indexOf(view));
    }
});
stackItems();
return "";
}
public String  _clear() throws Exception{
inner.removeAllViews();
panels.clear();
values.clear();
stackItems();
return "";
}
public int  _getsize() throws Exception{
return panels.size();
}
public anywheresoftware.b4a.objects.PanelWrapper  _getpanel(int _index) throws Exception{
return (anywheresoftware.b4a.objects.PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (ViewGroup) panels.get(_index));
}
public Object  _getvalue(int _index) throws Exception{
return values.get(_index);
}
/** The index of the item that holds the view, found by climbing its parents. */
public int  _getitemfromview(anywheresoftware.b4a.objects.ConcreteViewWrapper _v) throws Exception{
View v = _v.getObject();
ViewParent p = v.getParent();
while (p != null && p != inner) { 
v = (View) p;
p = v.getParent();
};
return panels.indexOf(v);
}
public String  _jumptoitem(int _index) throws Exception{
if (_index < panels.size()) { 
sv.scrollTo(0, ((BALayout.LayoutParams) panels.get(_index).getLayoutParams()).top);};
return "";
}
private void stackItems() {
int top = 0;
for (View v : panels) {
    BALayout.LayoutParams lp = (BALayout.LayoutParams) v.getLayoutParams();
    lp.top = top;
    top += lp.height + _dividerheight;
}
inner.getLayoutParams().height = top;
// a ScrollView measures its child without a height limit, so the height is kept as a minimum too
inner.setMinimumHeight(top);
inner.requestLayout();
}
private void raiseItemClick(int index) {
BA target;
try {
    if (_callback instanceof B4AClass)
        target = ((B4AClass) _callback).getBA();
    else {
        java.lang.reflect.Field f = ((Class<?>) _callback).getDeclaredField("processBA");
        f.setAccessible(true);
        target = (BA) f.get(null);
    }
} catch (Exception e) {
    throw new RuntimeException(e);
}
target.raiseEvent(panels.get(index), _eventname + "_itemclick", index, values.get(index));
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
