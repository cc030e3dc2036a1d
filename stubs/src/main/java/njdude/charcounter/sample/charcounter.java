// Stand-in for the CharCounter class: a small label in the parent panel that shows "count/maximum"
// for an EditText as the user types (red past the maximum), placed above ("A", else below) the field
// and aligned at its left ("L", else right). It hides when the field loses the focus.
package njdude.charcounter.sample;

import android.view.View;
import android.view.ViewTreeObserver;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class charcounter extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "njdude.charcounter.sample.charcounter");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }
    public anywheresoftware.b4a.keywords.Common __c = null;
    public anywheresoftware.b4a.objects.PanelWrapper _parent = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _target = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
    public int _maxchars = 0;
    public String _position = "";

public String  _class_globals() throws Exception{
_parent = new anywheresoftware.b4a.objects.PanelWrapper();
_target = new anywheresoftware.b4a.objects.EditTextWrapper();
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_maxchars = 0;
_position = "";
return "";
}
/** The last argument is not used. */
public String  _initialize(BA _ba,anywheresoftware.b4a.objects.PanelWrapper _vparent,anywheresoftware.b4a.objects.EditTextWrapper _vtarget,int _vmaxchars,String _vposition,String _valign,String _unused) throws Exception{
innerInitialize(_ba);
_parent = _vparent;
_target = _vtarget;
_maxchars = _vmaxchars;
_position = _vposition;
_lbl.Initialize(ba,"");
_lbl.setTextSize((float) (10));
_lbl.setGravity((_valign).equals("L") ? android.view.Gravity.LEFT : android.view.Gravity.RIGHT);
_parent.AddView((View)(_lbl.getObject()),(int) (0),(int) (0),_target.getWidth(),__c.DipToCurrent((int) (16)));
_lbl.setVisible(false);
final View field = _target.getObject();
field.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        if (oldFocus == field)
            _lbl.setVisible(false);
    }
});
return "";
}
public String  _setvisible(boolean _visible) throws Exception{
_lbl.setVisible(_visible);
return "";
}
/** Shows the count of the new text next to the field. */
public String  _update(String _old,String _new) throws Exception{
int[] p = new int[2];
int[] t = new int[2];
_parent.getObject().getLocationInWindow(p);
_target.getObject().getLocationInWindow(t);
int top = (_position).equals("A") ? t[1] - p[1] - _lbl.getHeight() : t[1] - p[1] + _target.getHeight();
_lbl.SetLayout(t[0] - p[0],top,_target.getWidth(),_lbl.getHeight());
_lbl.setText(BA.ObjectToCharSequence(BA.NumberToString(_new.length())+"/"+BA.NumberToString(_maxchars)));
_lbl.setTextColor(_new.length() > _maxchars ? __c.Colors.Red : __c.Colors.DarkGray);
_lbl.setVisible(true);
_lbl.BringToFront();
return "";
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
