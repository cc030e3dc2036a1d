/*
 * Builds a bottom menu bar for an activity. It loads a layout, hides the menu buttons, and lets
 * the owning code reveal and label them one at a time through setbuttoncaption, which then
 * re-spreads the visible buttons across the screen. Each click is forwarded with CallSubDelayed to
 * a sub on the event target passed to initialize. A second panel with cancel and save buttons can
 * be swapped in for the main bar. initialize must run before any other call, because it creates
 * the BA, the layout views and the button array that everything else reads.
 */
package garmenix.apps;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class custombottommenu extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances. The first instance to initialize fills it through loadHtSubs, and
     * later instances reuse that map.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is created only once per instance, so calling initialize again keeps the existing
        // one.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "garmenix.apps.custombottommenu");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches run _class_globals, which resets every field. It therefore has to finish
        // before initialize stores its own arguments.
        if (BA.isShellModeRuntimeCheck(ba)) 	   getClass().getMethod("_class_globals", custombottommenu.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public Object _eventtarget = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnbottom = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblfontawesome = null;
public anywheresoftware.b4a.objects.ButtonWrapper _mnmenu = null;
public anywheresoftware.b4a.objects.ButtonWrapper _mnprinci = null;
public anywheresoftware.b4a.objects.ButtonWrapper _mnsair = null;
public anywheresoftware.b4a.objects.ButtonWrapper[] _buttons = null;
/**
 * Counts calls to setbuttoncaption. It is the divisor that shares the free screen width among the
 * labelled buttons.
 */
public int _menustep = 0;
public anywheresoftware.b4a.objects.ButtonWrapper _mnalterar = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnatualizar = null;
public anywheresoftware.b4a.objects.ButtonWrapper _mnsalvar = null;
public anywheresoftware.b4a.objects.ButtonWrapper _mncancelar = null;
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
public String  _class_globals() throws Exception{
_eventtarget = new Object();
_pnbottom = new anywheresoftware.b4a.objects.PanelWrapper();
_lblfontawesome = new anywheresoftware.b4a.objects.LabelWrapper();
_mnmenu = new anywheresoftware.b4a.objects.ButtonWrapper();
_mnprinci = new anywheresoftware.b4a.objects.ButtonWrapper();
_mnsair = new anywheresoftware.b4a.objects.ButtonWrapper();
// Two-element placeholder. initialize replaces it with the four layout buttons.
_buttons = new anywheresoftware.b4a.objects.ButtonWrapper[(int) (2)];
{
int count = _buttons.length;
for (int i = 0;i < count;i++) {
_buttons[i] = new anywheresoftware.b4a.objects.ButtonWrapper();
}
}
;
_menustep = (int) (0);
_mnalterar = new anywheresoftware.b4a.objects.ButtonWrapper();
_pnatualizar = new anywheresoftware.b4a.objects.PanelWrapper();
_mnsalvar = new anywheresoftware.b4a.objects.ButtonWrapper();
_mncancelar = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activity,Object _eventtarget) throws Exception{
innerInitialize(_ba);
int _i = 0;
// Stored only after innerInitialize, because class_globals would otherwise overwrite it with a
// fresh Object.
this._eventtarget = _eventtarget;
// The steps below read the sizes and texts of these views, so the layout has to be loaded first.
_activity.LoadLayout("BOTTOM",ba);
// Only these four buttons take part in setbuttoncaption and its layout pass. Save and cancel live
// in the update panel instead.
_buttons = new anywheresoftware.b4a.objects.ButtonWrapper[]{_mnprinci,_mnalterar,_mnsair,_mnmenu};
// all menu buttons start hidden until a caption is set for them
{
final int step = 1;
final int limit = (int) (_buttons.length-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_buttons[_i].setVisible(__c.False);
 }
};
// the update panel is split evenly between cancel and save
_mncancelar.setLeft((int) (0));
// Each half is truncated to an int. For example, a panel 301 wide gives cancel a width of 150, and
// save starts at 150 with a width of 150.
_mncancelar.setWidth((int) (_pnatualizar.getWidth()/(double)2));
_mnsalvar.setLeft((int) (_mncancelar.getLeft()+_mncancelar.getWidth()));
_mnsalvar.setWidth((int) (_pnatualizar.getWidth()/(double)2));
// icon glyph from the Font Awesome typeface above the caption
_mncancelar.setTypeface(_lblfontawesome.getTypeface());
_mncancelar.setText(BA.ObjectToCharSequence(__c.Chr((int) (0xf112))+__c.CRLF+_mncancelar.getText()));
_mnsalvar.setTypeface(_lblfontawesome.getTypeface());
_mnsalvar.setText(BA.ObjectToCharSequence(__c.Chr((int) (0xf0c7))+__c.CRLF+_mnsalvar.getText()));
// The menu button appears only when the target defines MnMenu_Click, so its forwarded click always
// has a sub to reach.
if (__c.SubExists(ba,_eventtarget,"MnMenu_Click")) { 
_mnmenu.setVisible(__c.True);
 };
return "";
}
public String  _mnalterar_click() throws Exception{
// CallSubDelayed queues the target's sub to run after the current event finishes, rather than
// calling it inline.
__c.CallSubDelayed(ba,_eventtarget,"MnAlterar_Click");
return "";
}
public String  _mncancelar_click() throws Exception{
// Cancel and save are forwarded as BtCancel_Click and BtOk_Click, not under their own button
// names.
__c.CallSubDelayed(ba,_eventtarget,"BtCancel_Click");
return "";
}
public String  _mnmenu_click() throws Exception{
__c.CallSubDelayed(ba,_eventtarget,"MnMenu_Click");
return "";
}
public String  _mnprinci_click() throws Exception{
__c.CallSubDelayed(ba,_eventtarget,"MnPrinci_Click");
return "";
}
public String  _mnsair_click() throws Exception{
__c.CallSubDelayed(ba,_eventtarget,"MnSair_Click");
return "";
}
public String  _mnsalvar_click() throws Exception{
__c.CallSubDelayed(ba,_eventtarget,"BtOk_Click");
return "";
}
// shows the button tagged relname with an icon and caption, then spreads the visible buttons across the screen width
public String  _setbuttoncaption(String _caption,String _relname) throws Exception{
int _buttonwidth = 0;
int _left = 0;
int _i = 0;
{
final int step = 1;
final int limit = (int) (_buttons.length-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
// The search stops at the first button whose tag equals relname, via the break below. If no tag
// matches, nothing is shown or relabelled.
if ((_buttons[_i].getTag()).equals((Object)(_relname))) { 
_buttons[_i].setVisible(__c.True);
_buttons[_i].setText(BA.ObjectToCharSequence(_caption));
_buttons[_i].setTypeface(_lblfontawesome.getTypeface());
// Picks a Font Awesome glyph line above the caption for the four listed names. Any other name
// keeps the plain caption set just above.
switch (BA.switchObjectToInt(_relname,"MnSalvar","MnAlterar","MnSair","MnCancelar")) {
case 0: {
_buttons[_i].setText(BA.ObjectToCharSequence(__c.Chr((int) (0xf0c7))+__c.CRLF+_caption));
 break; }
case 1: {
_buttons[_i].setText(BA.ObjectToCharSequence(__c.Chr((int) (0xf040))+__c.CRLF+_caption));
 break; }
case 2: {
_buttons[_i].setText(BA.ObjectToCharSequence(__c.Chr((int) (0xf060))+__c.CRLF+_caption));
 break; }
case 3: {
_buttons[_i].setText(BA.ObjectToCharSequence(__c.Chr((int) (0xf112))+__c.CRLF+_caption));
 break; }
}
;
if (true) break;
 };
 }
};
// Grows by one on every call, whether or not a button matched.
_menustep = (int) (_menustep+1);
// the menu button keeps its own width; the others share the rest
if (_mnmenu.getVisible()) { 
// For example, with a full width of 1000, a menu button 200 wide and a third call, each button
// gets (1000-200)/3, truncated to 266.
_buttonwidth = (int) ((__c.PerXToCurrent((float) (100),ba)-_mnmenu.getWidth())/(double)_menustep);
 }else {
_buttonwidth = (int) (__c.PerXToCurrent((float) (100),ba)/(double)_menustep);
 };
_left = (int) (0);
{
final int step = 1;
final int limit = (int) (_buttons.length-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
// The menu button is skipped, so it keeps its layout position and width. The other visible buttons
// are packed left to right from 0.
if (_buttons[_i].getVisible()==__c.True && (_buttons[_i].getTag()).equals((Object)("MnMenu")) == false) { 
_buttons[_i].setLeft(_left);
_buttons[_i].setWidth(_buttonwidth);
_left = (int) (_left+_buttonwidth);
 };
 }
};
return "";
}
public String  _showbottompanel() throws Exception{
_pnbottom.setVisible(__c.True);
_pnatualizar.setVisible(__c.False);
return "";
}
public String  _showupdatepanel() throws Exception{
_pnbottom.setVisible(__c.False);
_pnatualizar.setVisible(__c.True);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender so the called handler can read it.
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "MNALTERAR_CLICK"))
	return _mnalterar_click();
if (BA.fastSubCompare(sub, "MNMENU_CLICK"))
	return _mnmenu_click();
if (BA.fastSubCompare(sub, "MNPRINCI_CLICK"))
	return _mnprinci_click();
if (BA.fastSubCompare(sub, "MNSAIR_CLICK"))
	return _mnsair_click();
// Any name other than the four click handlers above returns SubNotFound.
return BA.SubDelegator.SubNotFound;
}
}
