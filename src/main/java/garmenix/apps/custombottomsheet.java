/*
 * Implements a bottom sheet: a panel placed near the bottom of an activity that the user drags by
 * touch, then snaps fully shown or back to a hidden position that leaves a peek strip. _initialize
 * must run first, because it stores the panel, picks the peek height, hooks the touch listener and
 * adds the view. Show, hide and touch share _panelvisible, _peekheight and _touchstarty. Each
 * state change queues <prefix>_AnimationComplete on the target with the new visibility, but only
 * if the target has that sub.
 */
package garmenix.apps;

import anywheresoftware.b4a.BA;

public class custombottomsheet extends anywheresoftware.b4a.B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is loaded once and reused by every later instance.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The BA is built only on the first call. _class_globals runs on every call and resets all
     * state fields.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "garmenix.apps.custombottomsheet");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is called through reflection. Otherwise it is raised as an
        // event.
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", garmenix.apps.custombottomsheet.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.agraham.reflection.Reflection _reflection = null;
public anywheresoftware.b4a.objects.PanelWrapper _slidingpanel = null;
public int _touchstarty = 0;
public int _action_up = 0;
public int _action_down = 0;
public int _action_move = 0;
public boolean _panelvisible = false;
public Object _eventtarget = null;
public String _eventprefix = "";
public int _peekheight = 0;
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

public String _class_globals() throws Exception{
_reflection = new anywheresoftware.b4a.agraham.reflection.Reflection();
_slidingpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_touchstarty = 0;
_action_up = 0;
_action_down = 0;
_action_move = 0;
_panelvisible = false;
// Placeholder target until _initialize replaces it.
_eventtarget = new Object();
_eventprefix = "";
_peekheight = 0;
return "";
}
public String  _hidepanel() throws Exception{
_panelvisible = __c.False;
 // only the peek strip stays above the bottom edge
_slidingpanel.setTop((int) (__c.PerYToCurrent((float) (100),ba)-_peekheight-_peekheight));
// CallSubDelayed2 queues the call instead of running it inline. The SubExists check makes the
// event optional for the target.
if (__c.SubExists(ba,_eventtarget,_eventprefix+"_AnimationComplete")) { 
__c.CallSubDelayed2(ba,_eventtarget,_eventprefix+"_AnimationComplete",(Object)(_panelvisible));
 };
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activity,Object _target,String _eventname,anywheresoftware.b4a.objects.PanelWrapper _slidingpan) throws Exception{
innerInitialize(_ba);
_eventtarget = _target;
_eventprefix = _eventname;
 // MotionEvent action codes
_action_up = (int) (1);
_action_down = (int) (0);
_action_move = (int) (2);
_slidingpanel = _slidingpan;
// Touches on the panel are routed to _slidingpanel_touch through the reflection listener.
_reflection.Target = (Object)(_slidingpanel.getObject());
_reflection.SetOnTouchListener(ba,"SlidingPanel_Touch");
 // smaller peek height on phones
if ((garmenix.apps.glb._getdevicetype(ba)).equals("P")) { 
_peekheight = __c.DipToCurrent((int) (50));
 }else {
_peekheight = __c.DipToCurrent((int) (100));
 };
// Adds the panel at the hidden position, full screen width, with its height taken from its first
// child view. The panel therefore needs at least one child.
_activity.AddView((android.view.View)(_slidingpan.getObject()),__c.DipToCurrent((int) (0)),(int) (__c.PerYToCurrent((float) (100),ba)-_peekheight-_peekheight),__c.PerXToCurrent((float) (100),ba),(int) (_slidingpan.GetView((int) (0)).getHeight()));
return "";
}
public boolean  _ispanelvisible() throws Exception{
return _panelvisible;
}
public String  _showpanel() throws Exception{
_panelvisible = __c.True;
// Shown position: the panel's bottom edge sits one peek height above the screen bottom.
_slidingpanel.setTop((int) (__c.PerYToCurrent((float) (100),ba)-_slidingpanel.getHeight()-_peekheight));
if (__c.SubExists(ba,_eventtarget,_eventprefix+"_AnimationComplete")) { 
__c.CallSubDelayed2(ba,_eventtarget,_eventprefix+"_AnimationComplete",(Object)(_panelvisible));
 };
return "";
}
public boolean  _slidingpanel_touch(Object _view,int _action,float _x,float _y,Object _motionevent) throws Exception{
if (_action==_action_down) { 
_touchstarty = (int) (_y);};
// Moves the panel by the finger's offset from where the touch began. _touchstarty is not updated
// while moving.
if (_action==_action_move) { 
_slidingpanel.setTop((int) (_slidingpanel.getTop()+_y-_touchstarty));
 // keep the panel between the hidden and fully shown positions
if (_slidingpanel.getTop()>__c.PerYToCurrent((float) (100),ba)-_peekheight-_peekheight) { 
_slidingpanel.setTop((int) (__c.PerYToCurrent((float) (100),ba)-_peekheight-_peekheight));};
if (_slidingpanel.getTop()<__c.PerYToCurrent((float) (100),ba)-_slidingpanel.getHeight()-_peekheight) { 
_slidingpanel.setTop((int) (__c.PerYToCurrent((float) (100),ba)-_slidingpanel.getHeight()-_peekheight));};
 };
if (_action==_action_up) { 
 // snap open once dragged above a third of the panel height
if ((_slidingpanel.getTop()+_peekheight)<(__c.PerYToCurrent((float) (100),ba)-(_slidingpanel.getHeight()/(double)3))) { 
_slidingpanel.setTop((int) (__c.PerYToCurrent((float) (100),ba)-_slidingpanel.getHeight()-_peekheight));
_panelvisible = __c.True;
if (__c.SubExists(ba,_eventtarget,_eventprefix+"_AnimationComplete")) { 
__c.CallSubDelayed2(ba,_eventtarget,_eventprefix+"_AnimationComplete",(Object)(_panelvisible));
 };
 };
 // snap closed when the panel extends below the screen
if ((_slidingpanel.getTop()+_slidingpanel.getHeight())>__c.PerYToCurrent((float) (100),ba)) { 
_slidingpanel.setTop((int) (__c.PerYToCurrent((float) (100),ba)-_peekheight-_peekheight));
_panelvisible = __c.False;
if (__c.SubExists(ba,_eventtarget,_eventprefix+"_AnimationComplete")) { 
__c.CallSubDelayed2(ba,_eventtarget,_eventprefix+"_AnimationComplete",(Object)(_panelvisible));
 };
 };
 };
// Returning true consumes the event, so the later move and up events reach this handler.
return true;
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
