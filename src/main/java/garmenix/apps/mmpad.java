/*
 * Turns a panel placed in the designer into a numeric entry field with its own animated keypad
 * popup, in place of the system keyboard. After _initialize, _designercreateview places the popup
 * panel beside the anchor and queues _loadpanellayout. That sub loads the keypad layout and moves
 * the hint label and edit field into the anchor. Focus and clicks on the field call _show, which
 * grows the popup open from the chosen side; keypad and delete buttons then edit the field's text.
 * _attachtoscrollview moves the popup into a scroll view so that _show can place it by scroll
 * position.
 */
package garmenix.apps;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Keeps all popup geometry in fields: _designercreateview sets them and _show reads them, and
 * _adjustforscroll updates them first when the view sits in a scroll view.
 */
public class mmpad extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances; the first instance fills it through loadHtSubs and later ones reuse
     * it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "garmenix.apps.mmpad");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches run _class_globals, which resets every field before _initialize assigns
        // its arguments.
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", garmenix.apps.mmpad.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _eventname = "";
public Object _callbackmodule = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelanchor = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelpopup = null;
public int _popupheight = 0;
public int _popupwidth = 0;
/**
 * Holds one of the four side constants below; _show uses it to pick the edge the popup grows from.
 */
public int _popupside = 0;
public int _side_up = 0;
public int _side_down = 0;
public int _side_left = 0;
public int _side_right = 0;
/**
 * Top of the popup in the coordinates of the panel that holds it.
 */
public int _popupofset = 0;
public int _popupleft = 0;
public anywheresoftware.b4a.objects.collections.Map _viewparams = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btndecimal = null;
public anywheresoftware.b4a.objects.EditTextWrapper _fledittext1 = null;
public boolean _focus = false;
public int _maxlength = 0;
public anywheresoftware.b4a.objects.IME _keyboard1 = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _sv = null;
public boolean _inscrollview = false;
/**
 * Bottom limit for placing the popup: the usable screen height from _initialize, or the offset
 * passed to _attachtoscrollview.
 */
public int _scrolltarget = 0;
public anywheresoftware.b4a.objects.LabelWrapper _lbhint = null;
public boolean _popupenabled = false;
public b4a.example.dateutils _dateutils = null;
public sis.acbd.httputils2serv _httputils2serv = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _deprecated_httputils2service = null;
public garmenix.apps.main _main = null;
public garmenix.apps.glb _glb = null;
public garmenix.apps.starter _starter = null;
public garmenix.apps.cliente _cliente = null;
public garmenix.apps.listaaval _listaaval = null;
public garmenix.apps.criacampo _criacampo = null;
public garmenix.apps.buscalogr2 _buscalogr2 = null;
public garmenix.apps.fichafl _fichafl = null;
public garmenix.apps.ajuda _ajuda = null;
public garmenix.apps.control _control = null;
public garmenix.apps.historico _historico = null;
public garmenix.apps.listaevol _listaevol = null;
public garmenix.apps.listamovim _listamovim = null;
public garmenix.apps.listapagos _listapagos = null;
public garmenix.apps.recibo2 _recibo2 = null;
public garmenix.apps.relflor _relflor = null;
public garmenix.apps.httputils2service _httputils2service = null;
public String  _btndel_click() throws Exception{
// Guard so that delete on an empty field does nothing instead of calling substring with a negative
// end.
if (_fledittext1.getText().length()>0) { 
_fledittext1.setText(BA.ObjectToCharSequence(_fledittext1.getText().substring((int) (0),(int) (_fledittext1.getText().length()-1))));
 };
return "";
}
public String  _btndel_longclick() throws Exception{
_fledittext1.setText(BA.ObjectToCharSequence(""));
return "";
}
public String  _btnv_click() throws Exception{
_hidepopup();
return "";
}
public String  _btnx_click() throws Exception{
_fledittext1.setText(BA.ObjectToCharSequence(""));
return "";
}
public String  _class_globals() throws Exception{
_eventname = "";
_callbackmodule = new Object();
_panelanchor = new anywheresoftware.b4a.objects.PanelWrapper();
_panelpopup = new anywheresoftware.b4a.objects.PanelWrapper();
// Default size in dip; _initialize enlarges it on "T" devices.
_popupheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (110));
_popupwidth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (176));
_popupside = 0;
_side_up = (int) (1);
_side_down = (int) (2);
_side_left = (int) (3);
_side_right = (int) (4);
_popupofset = 0;
_popupleft = 0;
_viewparams = new anywheresoftware.b4a.objects.collections.Map();
_btndecimal = new anywheresoftware.b4a.objects.ButtonWrapper();
_fledittext1 = new anywheresoftware.b4a.objects.EditTextWrapper();
_focus = false;
_maxlength = 0;
_keyboard1 = new anywheresoftware.b4a.objects.IME();
_sv = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_inscrollview = anywheresoftware.b4a.keywords.Common.False;
_scrolltarget = 0;
_lbhint = new anywheresoftware.b4a.objects.LabelWrapper();
_popupenabled = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public String  _designercreateview(anywheresoftware.b4a.objects.PanelWrapper _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
_panelanchor = _base;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
// The popup goes into the anchor's parent, not into the anchor, so it can sit outside the anchor's
// bounds.
_p.setObject((android.view.ViewGroup)(_base.getParent()));
// Kept hidden until _show; _hidepopup hides it again.
_panelpopup.Initialize(ba,"");
_panelpopup.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Centres the popup on the anchor with a 95dip shift, and caps it so left plus _popupwidth stays
// within the screen width. For example, at density 1 with the anchor at left 100, width 200 and a
// 360 screen, min(105, 250) gives 105.
_popupleft = (int) (anywheresoftware.b4a.keywords.Common.Min(_panelanchor.getLeft()+_panelanchor.getWidth()/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (95)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)-_popupwidth));
// Clamps a negative value, for example an anchor close to the left edge, so the popup starts at 0.
if (_popupleft<0) { 
_popupleft = (int) (0);};
// Place the popup below the anchor if there is room, else above it, else beside it
if (_scrolltarget -(_panelanchor.getTop()+_panelanchor.getHeight())-_popupheight>0) { 
_popupside = _side_down;
_popupofset = (int) (_panelanchor.getTop()+_panelanchor.getHeight());
 }else if(_panelanchor.getTop()>_popupheight) { 
_popupside = _side_up;
_popupofset = (int) (_panelanchor.getTop()-_popupheight);
 }else {
// Beside the anchor is chosen only when neither vertical side fits; the right side is used if the
// popup stays inside the screen width, and the left side otherwise.
if ((_panelanchor.getLeft()+_panelanchor.getWidth()+_popupwidth)<anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)) { 
_popupside = _side_right;
// Both side placements put the popup's bottom edge on _scrolltarget.
_popupofset = (int) (_scrolltarget-_popupheight);
_popupleft = (int) (_panelanchor.getLeft()+_panelanchor.getWidth());
 }else {
_popupside = _side_left;
_popupofset = (int) (_scrolltarget-_popupheight);
_popupleft = (int) (_panelanchor.getLeft()-_popupwidth);
 };
 };
// Added at its final size; _show collapses it and then animates it open.
_p.AddView((android.view.View)(_panelpopup.getObject()),_popupleft,_popupofset,_popupwidth,_popupheight);
_viewparams = _props;
// The layout is loaded later through callSub's LOADPANELLAYOUT entry; _show and _loadpanellayout
// read the designer properties kept in _viewparams.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,this,"LoadPanelLayout");
return "";
}
public String  _fledittext1_click() throws Exception{
// Without focus it returns; focus gained already opens the popup through
// _fledittext1_focuschanged, so a click reopens it only while focused, for example after the V
// button hid it.
if (_focus==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
_show();
return "";
}
public String  _fledittext1_focuschanged(boolean _hasfocus) throws Exception{
_focus = _hasfocus;
if (_hasfocus) { 
_show();
// Hides the system keyboard so that input comes only from the popup keypad.
_keyboard1.HideKeyboard(ba);
 }else {
_hidepopup();
 };
return "";
}
public anywheresoftware.b4a.objects.PanelWrapper  _getanchorpanel() throws Exception{
return _panelanchor;
}
public String  _getfieldtext() throws Exception{
return _fledittext1.getText();
}
public String  _hidepopup() throws Exception{
_panelpopup.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Must run before _designercreateview, which uses ba, _scrolltarget and the popup size set here.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _module,String _eventname2) throws Exception{
innerInitialize(_ba);
_eventname = _eventname2;
_callbackmodule = _module;
_keyboard1.Initialize("IME");
_scrolltarget = garmenix.apps.glb._getusableheight(ba);
// Only "T" gets the larger size, while _loadpanellayout loads MMpad only for "P" and MMpadT for
// every other type.
if ((garmenix.apps.glb._getdevicetype(ba)).equals("T")) { 
_popupheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (150));
_popupwidth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (215));
 };
return "";
}
public String  _loadpanellayout() throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
if ((garmenix.apps.glb._getdevicetype(ba)).equals("P")) { 
_panelpopup.LoadLayout("MMpad",ba);
 }else {
_panelpopup.LoadLayout("MMpadT",ba);
 };
_panelpopup.setElevation(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// Background colour comes from the designer properties, with corners rounded by 3dip.
_cd.Initialize((int) (BA.ObjectToNumber(_viewparams.Get((Object)("BackgroundColor")))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)));
_panelpopup.setBackground(_cd.getObject());
// Caps the text length checked in _numpadbutton_click.
_maxlength = (int) (BA.ObjectToNumber(_viewparams.Get((Object)("QtdeInt"))));
// The views are detached from the parent the layout gave them, since Android does not let a view
// that has a parent be added to a second one.
_fledittext1.RemoveView();
_lbhint.RemoveView();
// INPUT_TYPE_NONE keeps the system keyboard from editing the field, so only keypad buttons change
// its text.
_fledittext1.setInputType(anywheresoftware.b4a.objects.EditTextWrapper.INPUT_TYPE_NONE);
_lbhint.setText(BA.ObjectToCharSequence(_viewparams.Get((Object)("Hint"))));
_fledittext1.setTextColor((int) (BA.ObjectToNumber(_viewparams.Get((Object)("TextColor")))));
_fledittext1.setTextSize((float) (BA.ObjectToNumber(_viewparams.Get((Object)("TamTexto")))));
_lbhint.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
// The hint and the edit field are moved into the anchor panel
if ((garmenix.apps.glb._getdevicetype(ba)).equals("P")) { 
_panelanchor.AddView((android.view.View)(_lbhint.getObject()),(int) (0),(int) (0),_panelanchor.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
_panelanchor.AddView((android.view.View)(_fledittext1.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),_panelanchor.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
 }else {
_panelanchor.AddView((android.view.View)(_lbhint.getObject()),(int) (0),(int) (0),_panelanchor.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_panelanchor.AddView((android.view.View)(_fledittext1.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),_panelanchor.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
 };
_fledittext1.setInputType(anywheresoftware.b4a.objects.EditTextWrapper.INPUT_TYPE_NONE);
return "";
}
public String  _numpadbutton_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _bt = null;
_bt = new anywheresoftware.b4a.objects.ButtonWrapper();
_bt.setObject((android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
// Shared by all digit buttons, whose label is appended; at the cap, for example 5 characters with
// _maxlength 5, the test 6>5 shows a toast instead.
if (_fledittext1.getText().length()+1>_maxlength) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Tamanho m\u00e1ximo atingido"),anywheresoftware.b4a.keywords.Common.False);
 }else {
_fledittext1.setText(BA.ObjectToCharSequence(_fledittext1.getText()+_bt.getText()));
 };
return "";
}
/**
 * _y is the anchor's top within the visible area, so the scroll position is added to get
 * coordinates in the scroll panel. When neither side fits, the side and offset keep the values
 * from _designercreateview.
 */
public String  _adjustforscroll(int _y) throws Exception{
if (_scrolltarget -_y-_panelanchor.getHeight()-_popupheight>0) { 
_popupside = _side_down;
_popupofset = (int) (_sv.getScrollPosition()+_y+_panelanchor.getHeight());
 }else if(_y>_popupheight) { 
_popupside = _side_up;
_popupofset = (int) (_sv.getScrollPosition()+_y-_popupheight);
 };
return "";
}
/**
 * If the field is not yet initialized, the call is queued through callSub's SETTEXT entry, which
 * runs this sub again later.
 */
public String  _setfieldtext(String _values) throws Exception{
if (_fledittext1.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,this,"setText",_values);
 }else {
_fledittext1.setText(BA.ObjectToCharSequence(_values));
 };
return "";
}
public String  _show() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
int _pospan = 0;
int _poscam = 0;
int _possv = 0;
if (_popupenabled) { 
// The hint colour changes on every call, even when the popup is already open.
_lbhint.setTextColor((int) (BA.ObjectToNumber(_viewparams.Get((Object)("HintColor")))));
// Returns early so that a second focus or click does not restart the animation.
if (_panelpopup.getVisible()) { 
return "";
}
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.setObject((android.view.ViewGroup)(_panelanchor.getParent()));
if (_inscrollview) { 
// For example, a parent top of 500 with scroll 300 gives _pospan 200; an anchor top of 40 then gives
// _poscam 240, the anchor's y in the visible area.
_pospan = (int) (_p.getTop()-_sv.getScrollPosition());
_poscam = (int) (_panelanchor.getTop()+_pospan);
anywheresoftware.b4a.keywords.Common.LogImpl("054132753","pos pan "+BA.NumberToString(_pospan)+"   pos cam "+BA.NumberToString(_poscam)+" scr "+BA.NumberToString(_sv.getScrollPosition()),0);
// _possv is computed only for the log line below.
_possv = (int) (_sv.getScrollPosition()+_poscam);
anywheresoftware.b4a.keywords.Common.LogImpl("054132755","PosSv "+BA.NumberToString(_possv),0);
_adjustforscroll(_poscam);
 };
// Start collapsed on the chosen side, then animate to full size
if (_popupside==_side_up) { 
// The up side starts as a zero-height strip at the popup's bottom edge so it grows upward; the
// left and right cases start with zero width at the anchor's matching edge.
_panelpopup.SetLayout(_popupleft,_popupofset+_popupheight,_popupwidth,(int) (0));
 }else if(_popupside==_side_down) { 
_panelpopup.SetLayout(_popupleft,_popupofset,_popupwidth,(int) (0));
 }else if(_popupside==_side_left) { 
_panelpopup.SetLayout(_panelanchor.getLeft(),_popupofset,(int) (0),_popupheight);
 }else if(_popupside==_side_right) { 
_panelpopup.SetLayout(_panelanchor.getLeft()+_panelanchor.getWidth(),_popupofset,(int) (0),_popupheight);
 };
_panelpopup.setVisible(anywheresoftware.b4a.keywords.Common.True);
// Duration comes from the AnimationDuration designer property.
_panelpopup.SetLayoutAnimated((int) (BA.ObjectToNumber(_viewparams.Get((Object)("AnimationDuration")))),_popupleft,_popupofset,_popupwidth,_popupheight);
 };
return "";
}
/**
 * Call after _designercreateview, because it moves the popup panel that that sub created.
 */
public String  _attachtoscrollview(anywheresoftware.b4a.objects.ScrollViewWrapper _scrollview,int _offset) throws Exception{
_sv = _scrollview;
_inscrollview = anywheresoftware.b4a.keywords.Common.True;
_scrolltarget = _offset;
_panelpopup.RemoveView();
// Placed at 0,0 with its current size; _show sets its real position with SetLayout before showing
// it.
_sv.getPanel().AddView((android.view.View)(_panelpopup.getObject()),(int) (0),(int) (0),_panelpopup.getWidth(),_panelpopup.getHeight());
return "";
}
// Dispatches subs called by name (CallSubDelayed)
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stored so that Sender(ba) inside the called sub returns this sender.
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "LOADPANELLAYOUT"))
	return _loadpanellayout();
if (BA.fastSubCompare(sub, "SETTEXT"))
	return _setfieldtext((String) args[0]);
if (BA.fastSubCompare(sub, "SHOW"))
	return _show();
// Any other name is reported as not found.
return BA.SubDelegator.SubNotFound;
}
}
