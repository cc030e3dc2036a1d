/*
 * Builds a floating menu: a full-screen overlay panel (_dummy) holding a CustomListView
 * (_floatinglist) of items, each with a round icon button and a text button loaded from a layout.
 * _initialize must run first: it stores the event module and event name, loads the "Menu" layout
 * and picks item height, top offset and text size. _addmenuitem then builds each item through
 * _createmenuitem and _stylebutton and shifts its text button left. _floatingbutton_click and
 * _togglemenu show or hide the overlay and keep _menuopen in step with it. A click on an item's
 * icon or text calls <eventname>_Click on the event module with the item's tag, and touching the
 * overlay or clicking a list item hides the menu.
 */
package garmenix.apps;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class customfloatingmenubutton extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static map from sub name to method, shared by all instances; it is filled by the first
     * instance to initialize and reused by later ones.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is created only on the first call, but the globals below are reset on every call,
        // so calling _initialize again replaces all views and settings with fresh ones.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "garmenix.apps.customfloatingmenubutton");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is invoked by reflection; otherwise it runs as the
        // "class_globals" event. Either way it resets the fields below.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", customfloatingmenubutton.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
    public anywheresoftware.b4a.keywords.Common __c = null;
    public njdude.fontawesome.lib.fontawesome _fontawesome = null;
    public anywheresoftware.b4a.objects.PanelWrapper _dummy = null;
    /**
     * Target module for click callbacks; together with _eventname it forms the sub name
     * "<eventname>_Click".
     */
    public Object _eventmodule = null;
    public String _eventname = "";
    public anywheresoftware.b4a.samples.customlistview.customlistview _floatinglist = null;
    /**
     * True while the overlay is shown; set by _floatingbutton_click and cleared by _hidemenu.
     */
    public boolean _menuopen = false;
    public anywheresoftware.b4a.objects.ButtonWrapper _opcao = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _buttonim = null;
    public anywheresoftware.b4a.objects.ActivityWrapper _activity = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btshadow = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblfontawesome = null;
    /**
     * Item metrics are set in _initialize and stay 0 until then, so items added earlier would get
     * zero height.
     */
    public int _itemheight = 0;
    public int _itemtop = 0;
    public int _itemtextsize = 0;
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

/**
 * Appends the new item at the end of the list with the tag as its value; the click handlers report
 * this tag. _adjustbuttonleft works on the last list item, so it only adjusts the item just added
 * here.
 */
public String  _addmenuitem(String _icon,String _text,int _iconcolor,int _backcolor,String _tag) throws Exception{
if ((glb._getdevicetype(ba)).equals("P")) { 
_floatinglist._add(_createmenuitem(_text,_icon,_iconcolor,_backcolor),_itemheight,(Object)(_tag));
 }else {
_floatinglist._add(_createmenuitem(_text,_icon,_iconcolor,_backcolor),_itemheight,(Object)(_tag));
 };
_adjustbuttonleft(_tag);
return "";
}
public String  _stylebutton(anywheresoftware.b4a.objects.ButtonWrapper _btn,String _icon,int _iconcolor,int _backcolor) throws Exception{
anywheresoftware.b4a.objects.drawable.StateListDrawable _states = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _colorback = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _colorpress = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _colordisabled = null;
float _r = 0f;
_states = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_colorback = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_colorpress = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_colordisabled = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// A 360 dip corner radius exceeds half of any item button side (at most 110 dip), so every
// background state is drawn fully round.
_r = __c.DipToCurrent((int) (360));
_btn.setText(BA.ObjectToCharSequence(_icon));
_btn.setTextSize((float) (_itemtextsize));
_btn.setTextColor(_iconcolor);
_colorback.Initialize(_backcolor,(int) (_r));
_colorpress.Initialize(__c.Colors.RGB((int) (192),(int) (192),(int) (255)),(int) (_r));
_colordisabled.Initialize(__c.Colors.ARGB((int) (0),(int) (255),(int) (255),(int) (255)),(int) (_r));
_states.Initialize();
// enabled and not pressed: normal background; pressed: highlight; disabled: transparent
_states.AddState2(new int[]{android.R.attr.state_enabled,-android.R.attr.state_pressed},(android.graphics.drawable.Drawable)(_colorback.getObject()));
_states.AddState2(new int[]{android.R.attr.state_pressed},(android.graphics.drawable.Drawable)(_colorpress.getObject()));
_states.AddState2(new int[]{-android.R.attr.state_enabled}, (android.graphics.drawable.Drawable)(_colordisabled.getObject()));
_btn.setBackground((android.graphics.drawable.Drawable)(_states.getObject()));
return "";
}
public String  _buttonim_click() throws Exception{
String _tag = "";
int _index = 0;
_tag = "";
_index = 0;
// Sender is the clicked icon button; the list maps it back to the index of the item that contains
// it.
_index = _floatinglist._getitemfromview((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(__c.Sender(ba))));
_tag = BA.ObjectToString(_floatinglist._getvalue(_index));
// The callback runs only if the module defines the sub. CallSubDelayed2 queues it, so it runs
// after this click event has finished.
if (__c.SubExists(ba,_eventmodule,_eventname+"_Click")) { 
__c.CallSubDelayed2(ba,_eventmodule,_eventname+"_Click",(Object)(_tag));
 };
return "";
}
public String  _class_globals() throws Exception{
_fontawesome = new njdude.fontawesome.lib.fontawesome();
_dummy = new anywheresoftware.b4a.objects.PanelWrapper();
_eventmodule = new Object();
_eventname = "";
_floatinglist = new anywheresoftware.b4a.samples.customlistview.customlistview();
_menuopen = false;
_opcao = new anywheresoftware.b4a.objects.ButtonWrapper();
_buttonim = new anywheresoftware.b4a.objects.ButtonWrapper();
_activity = new anywheresoftware.b4a.objects.ActivityWrapper();
_btshadow = new anywheresoftware.b4a.objects.ButtonWrapper();
_lblfontawesome = new anywheresoftware.b4a.objects.LabelWrapper();
_itemheight = 0;
_itemtop = 0;
_itemtextsize = 0;
return "";
}
/**
 * Example: a phone with at least 480 dip of usable height gets 80 dip items, so both round buttons
 * become 70 dip squares and the text button sits 15 dip from the top.
 */
public anywheresoftware.b4a.objects.PanelWrapper  _createmenuitem(String _text,String _icon,int _iconcolor,int _backcolor) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(ba,"");
// the panel must have a parent and a size before its layout is loaded
_activity.AddView((android.view.View)(_p.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
// Sizes the panel to the list width and item height, so the layout loaded below scales to the
// final item size.
_p.SetLayout((int) (0),(int) (0),_floatinglist._asview().getWidth(),_itemheight);
// Detaches the panel from the activity so the list can take it as a child.
_p.RemoveView();
if ((glb._getdevicetype(ba)).equals("P")) { 
_p.LoadLayout("MenuItem",ba);
 }else {
_p.LoadLayout("MenuItemT",ba);
 };
// LoadLayout binds _buttonim, _btshadow and _opcao to the views of the item just loaded, so these
// lines size and style only the newest item.
_buttonim.setHeight((int) (_itemheight-__c.DipToCurrent((int) (10))));
_btshadow.setHeight((int) (_itemheight-__c.DipToCurrent((int) (10))));
_buttonim.setWidth((int) (_itemheight-__c.DipToCurrent((int) (10))));
_btshadow.setWidth((int) (_itemheight-__c.DipToCurrent((int) (10))));
_opcao.setTop(_itemtop);
_opcao.setText(BA.ObjectToCharSequence(_text));
_opcao.setTextSize((float) (14));
// T = tablet
if ((glb._getdevicetype(ba)).equals("T")) { 
// -2 is Android's WRAP_CONTENT, so on tablets the text button grows to fit its larger text.
_opcao.setWidth((int) (-2));
_opcao.setTextSize((float) (Double.parseDouble("26")));
 };
_stylebutton(_buttonim,_icon,_iconcolor,_backcolor);
return _p;
}
/**
 * Every touch action on the overlay closes the menu, whatever its coordinates.
 */
public String  _dummy_touch(int _action,float _x,float _y) throws Exception{
_hidemenu();
return "";
}
public String  _floatingbutton_click() throws Exception{
int _totalheight = 0;
// Toggles on the overlay's visibility, not on _menuopen.
if (_dummy.getVisible()==__c.True) { 
_menuopen = __c.False;
_dummy.SetVisibleAnimated((int) (300),__c.False);
 }else {
_menuopen = __c.True;
// Example: 4 items at 80 px make the list 320 px tall, and its top is set to usable height minus
// 320 so that it ends at the bottom of the usable area.
_totalheight = (int) (_floatinglist._getsize()*_itemheight);
_floatinglist._asview().setHeight(_totalheight);
_floatinglist._asview().setTop((int) (glb._getusableheight(ba)-_totalheight));
_dummy.SetVisibleAnimated((int) (300),__c.True);
// Places the overlay just below the screen and then animates it to the top over 300 ms, so it
// slides up while fading in.
_dummy.SetLayout((int) (0),__c.PerYToCurrent((float) (100),ba),__c.PerXToCurrent((float) (100),ba),glb._getusableheight(ba));
_dummy.SetLayoutAnimated((int) (300),(int) (0),(int) (0),__c.PerXToCurrent((float) (100),ba),glb._getusableheight(ba));
_dummy.BringToFront();
 };
return "";
}
public String  _floatinglist_itemclick(int _index,Object _value) throws Exception{
_hidemenu();
return "";
}
/**
 * Only fades the overlay out; its position is reset the next time the menu opens.
 */
public String  _hidemenu() throws Exception{
_menuopen = __c.False;
_dummy.SetVisibleAnimated((int) (300),__c.False);
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _act,Object _module,String _eventname0) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.objects.drawable.ColorDrawable _cdfill = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cdstroke = null;
_eventmodule = _module;
_eventname = _eventname0;
_activity = _act;
_cdfill = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cdstroke = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
if ((glb._getdevicetype(ba)).equals("P")) { 
_cdfill.Initialize(__c.Colors.ARGB((int) (255),(int) (41),(int) (132),(int) (124)),__c.DipToCurrent((int) (360)));
 }else {
_cdfill.Initialize(__c.Colors.ARGB((int) (255),(int) (41),(int) (132),(int) (124)),__c.DipToCurrent((int) (360)));
 };
_fontawesome._initialize(ba);
// The "Menu" layout supplies the views for _dummy and _floatinglist, so the calls on them below
// depend on it being loaded first.
_activity.LoadLayout("Menu",ba);
// Light grey with alpha 220 lets the screen behind the open menu show through faintly.
_dummy.setColor(__c.Colors.ARGB((int) (220),(int) (211),(int) (211),(int) (211)));
_floatinglist._asview().setWidth(__c.PerXToCurrent((float) (100),ba));
_cdstroke.Initialize(__c.Colors.White,(int) (50));
_dummy.setVisible(__c.False);
if ((glb._getdevicetype(ba)).equals("P")) { 
// Phones also get an action-bar item "MnMenu" whose icon is drawn from a FontAwesome character in
// dodger blue.
_activity.AddMenuItem3(BA.ObjectToCharSequence("Menu"),"MnMenu",(android.graphics.Bitmap)(glb._createtexticonbitmap(ba,BA.ObjectToString(__c.Chr((int) (0xf0c9))),(float) (28),_lblfontawesome,__c.Colors.RGB((int) (30),(int) (144),(int) (255))).getObject()),__c.True);
 };
// item sizes depend on device type and, for phones, on the available height
if ((glb._getdevicetype(ba)).equals("P")) { 
// Example: 400 dip of usable height is below 480, so items are 60 dip tall with a 5 dip top and
// text size 20. Tablets always use 120 dip, 25 dip and 40.
if (glb._getusableheight(ba)<__c.DipToCurrent((int) (480))) { 
_itemheight = __c.DipToCurrent((int) (60));
_itemtop = __c.DipToCurrent((int) (5));
_itemtextsize = (int) (20);
 }else {
_itemheight = __c.DipToCurrent((int) (80));
_itemtop = __c.DipToCurrent((int) (15));
_itemtextsize = (int) (30);
 };
 }else {
_itemheight = __c.DipToCurrent((int) (120));
_itemtop = __c.DipToCurrent((int) (25));
_itemtextsize = (int) (40);
 };
return "";
}
/**
 * Reflects the last open or hide action; touching the overlay and clicking an item both clear it
 * through _hidemenu.
 */
public boolean  _ismenuopen() throws Exception{
return _menuopen;
}
public String  _opcao_click() throws Exception{
String _tag = "";
int _index = 0;
_tag = "";
_index = 0;
_index = _floatinglist._getitemfromview((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(__c.Sender(ba))));
_tag = BA.ObjectToString(_floatinglist._getvalue(_index));
if (__c.SubExists(ba,_eventmodule,_eventname+"_Click")) { 
__c.CallSubDelayed2(ba,_eventmodule,_eventname+"_Click",(Object)(_tag));
 };
return "";
}
public String  _setitemmargin(int _value) throws Exception{
return "";
}
public String  _setitemtextsize(int _value) throws Exception{
return "";
}
/**
 * Behaves exactly like a tap on the floating button: opens the menu if it is hidden and closes it
 * if it is shown.
 */
public String  _togglemenu() throws Exception{
_floatingbutton_click();
return "";
}
public String  _adjustbuttonleft(String _tag) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
anywheresoftware.b4a.BA.IterableList _views = null;
int _size = 0;
int _i = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cnv = null;
double _textwidth = 0;
double _left = 0;
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl = _floatinglist._getpanel((int) (_floatinglist._getsize()-1));
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
// find the button tagged "OPCAO" in the last added item
_views = _pnl.GetAllViewsRecursive();
_size = _views.getSize();
{
int step8 = 1;
int limit8 = (int) (_size-1);
_i = (int) (0) ;
for (;_i <= limit8 ;_i = _i + step8 ) {
_v.setObject((android.view.View)(_views.Get(_i)));
if ((_v.getTag()).equals((Object)("OPCAO"))) { 
_b.setObject((android.widget.Button)(_v.getObject()));
break;
 }
};
}
// measure the button text on a 1x1 canvas and move the button left by that width
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp.InitializeMutable(__c.DipToCurrent((int) (1)),__c.DipToCurrent((int) (1)));
_cnv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cnv.Initialize2((android.graphics.Bitmap)(_bmp.getObject()));
_textwidth = 0;
// Measures the width of the button's text in pixels, using the default typeface and the button's
// text size; the 1 dip bitmap exists only to back the canvas used for this.
_textwidth = _cnv.MeasureStringWidth(_b.getText(),__c.Typeface.DEFAULT,_b.getTextSize());
_textwidth = _textwidth+__c.DipToCurrent((int) (30));
_left = 0;
// Example at density 1: with the button left at 200 px and text 100 px wide, the width becomes 130
// and the new left is 200 - 130 - 10 = 60.
_left = (_b.getLeft()-_textwidth);
_b.setLeft((int) ((_left-__c.DipToCurrent((int) (10)))));
return "";
}
/**
 * Stores the sender for __c.Sender and returns SubNotFound, so no sub is handled here.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
