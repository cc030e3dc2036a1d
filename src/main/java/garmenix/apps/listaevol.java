/*
 * Shows one client's treatment sessions for a single chart as a scrolling list, and lets the user
 * open a session, start a new one, view history or pay for sessions. The client and chart codes
 * come from starter._keyvaluestore. They drive queries on TbCliente, TbAvalia and TbEvoluc, and
 * each TbEvoluc row becomes one list panel whose labels are filled by _bindlabels. Android
 * callbacks build one process-wide processBA and poll with WaitForLayout until the view has a
 * size. Then afterFirstLayout creates activityBA and raises globals, activity_create and
 * activity_resume in that order. The static event subs reach the screen only through mostCurrent,
 * so they must run while an instance is current.
 */
package garmenix.apps;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class listaevol extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause; every static sub below dereferences it,
	 * so a sub run with no current instance would fail.
	 */
	public static listaevol mostCurrent;
	/**
	 * Reset to false in each onCreate and set by WaitForLayout once the layout has a width, so
	 * later polls of the same cycle do nothing.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has run; it is passed as the firsttime
	 * argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created once per process, when still null, and kept across instance recreation; activityBA
	 * is rebuilt for each instance.
	 */
	public static BA processBA;
	/**
	 * Stays null from onCreate until afterFirstLayout; onResume uses that null to know creation is
	 * still waiting for layout.
	 */
	BA activityBA;
    /**
     * Created lazily by addMenuItem and read only by onCreateOptionsMenu.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing; a later onCreate finishes it so
     * only one instance stays alive, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Both codes are read from the key-value store in _configuralista and used as filters in every
     * query and table lookup on this screen.
     */
    public static int _clientcode = 0;
    public static int _fichacode = 0;

    public static Class<?> getObject() {
		return listaevol.class;
	}
    /**
     * Null until the first key press, then caches whether an activity_keypress sub exists so the
     * lookup runs once per instance.
     */
    private Boolean onKeyDownHandler;
	private Boolean onKeyUpHandler;
    ActivityWrapper _activity;
    /**
     * Looks up the main class by package name and calls its initializeProcessGlobals by
     * reflection; any failure is rethrown unchecked, which stops creation.
     */
    public static void initializeProcessGlobals() {
    	
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
        // Only the first instance of the process builds processBA, registers this class's subs and
        // sets the device density used for layout scaling.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "garmenix.apps", "garmenix.apps.listaevol");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			// A new instance was created while an older one may still be alive; the older one is
			// finished so events are not raised twice.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (listaevol).");
				p.finish();
			}
		}
        // Marked paused until afterFirstLayout has raised create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Lets this instance's WaitForLayout run the first-layout work again.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The poll is posted here only when startFromActivity returns true; wl is also handed to
        // that call.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Runs once per instance after layout is measured. A stale instance returns at once. Otherwise
	 * it creates activityBA, runs process globals and then _globals so the wrappers exist before
	 * activity_create uses them, and then raises resume.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "garmenix.apps", "garmenix.apps.listaevol");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts generated view ids at 0 for this instance's layout.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "garmenix.apps.listaevol", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (listaevol) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the first create, so any recreation passes firsttime = false.
		isFirst = false;
		// activity_create may finish the screen or let another instance become current; in that
		// case resume is not raised for this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (listaevol) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11+ the options menu is rebuilt by reflection, so items added during
        // activity_create appear.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
    /**
     * Polls every 5 ms until the root layout has a nonzero width, then pins its layout params to
     * the measured size. It sets the flag before calling afterFirstLayout so a pending poll cannot
     * run creation twice.
     */
    static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	
	
	/**
	 * Queues items added from code during create; they become real menu entries in
	 * onCreateOptionsMenu.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the action bar home button only if an activity_actionbarhomeclick sub exists. A hook
	 * returning true takes over the menu. Otherwise each queued item is added, with
	 * setShowAsAction(1) on API 11+ when addToBar is set. Event names are lowercased: item event
	 * "MnSair" raises "mnsair_click", which reaches _mnsair_click.
	 */
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button id raises the action bar home event and consumes the tap; every other item
    // goes to the framework.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    
    // The hook's result is ignored and the menu is always shown.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // Raised only when a handling sub exists, so screens without one pay no event cost.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises "<eventName>_click" with the item title as sender and always reports the click as
	 * consumed.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
	public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult per permission; a grant result of 0 (granted) sends
        // true. Example: a CAMERA grant of 0 raises [CAMERA, true], and -1 raises [CAMERA, false].
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else 
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, 
	      android.content.Intent data) {
		// Result delivery goes to processBA first, and then the hook sees the request and result
		// codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the "globals" sub, which is _globals in this class.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
public void onPause() {
		super.onPause();
        // When layout never finished, no create or resume was raised, so pause is skipped; a
        // replaced instance is skipped as well.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // UserClosed is isFinishing(): true when the screen is closing rather than being sent to
        // the background.
        BA.LogInfo("** Activity (listaevol) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Once cleared, static subs must not run until onResume sets it again.
        mostCurrent = null;
        // Only an instance that may come back is remembered, so a newer onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	

	public void onDestroy() {
        super.onDestroy();
		// Clears the reference even if it points to another instance; a later onCreate then skips
		// the finishing step.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}


public void onResume() {
		super.onResume();
        // Regains current status before the posted resume runs; ResumeMessage checks it again.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	// Posted so activity_resume runs after the current message. During first creation
        	// afterFirstLayout raises resume itself instead.
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the instance weakly and drops the resume when that instance is no longer current by
     * the time the message runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (listaevol) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    	
    }
	
  	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook returning true consumes the key before any sub sees it.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
  		if (onKeyDownHandler == null) {
			onKeyDownHandler = processBA.subExists("activity_keypress");
		}
		if (onKeyDownHandler) {
            // On API 18+ Back is consumed at once and the sub runs on a later message; other keys
            // run the sub now and pass to the framework only when it returns false.
            if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				if (hk.runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Decides whether the key is consumed. With _activity_keypress, Back returns true and is
     * consumed, and that sub starts listaaval and finishes itself. A volume key returns false and
     * reaches super.onKeyDown.
     */
    private class HandleKeyDelayed implements Runnable {
    	int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result, meaning no answer from the sub, counts as consumed.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
    	
    }
	@Override
 	public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Follows the same order as onKeyDown: hook first, then a cached check for the
        // activity_keyup sub, then the framework only when the sub returns false.
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpHandler == null) {
			onKeyUpHandler = processBA.subExists("activity_keyup");
		}
		if (onKeyUpHandler) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true) {
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent, so getIntent returns the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}

/**
 * Instance fields reached from the static subs through mostCurrent. _globals assigns new wrappers
 * to the views, cursors and lists. After each LoadLayout in _addevoluitem, _lbl, _lbl2, _lbic,
 * _lbpago and _lbfloral style the row just loaded.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.samples.customlistview.customlistview _clv1 = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _cevaluationcursor = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _cevolucursor = null;
public anywheresoftware.b4a.objects.StdActionBar _actionbar = null;
public anywheresoftware.b4a.objects.IME _ime = null;
public garmenix.apps.customfloatingmenubutton _fmb = null;
public anywheresoftware.b4a.objects.collections.List _lstcdfichas = null;
public anywheresoftware.b4a.objects.collections.List _lstcdevolucs = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _cclientcursor = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblfontawesome = null;
public garmenix.apps.custombottommenu _cbmenu = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbfloral = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbpago = null;
public garmenix.apps.tabelaautomacao2 _tabela = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblmaterial = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbic = null;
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
public garmenix.apps.listamovim _listamovim = null;
public garmenix.apps.listapagos _listapagos = null;
public garmenix.apps.recibo2 _recibo2 = null;
public garmenix.apps.relflor _relflor = null;
public garmenix.apps.httputils2service _httputils2service = null;
/**
 * Logs the full height in pixels, loads the phone layout for device type "P" and the other layout
 * otherwise, and builds the list. When the client query found no row, it finishes before the menus
 * are built.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
Common.LogImpl("047448065",BA.NumberToString(Common.PerYToCurrent((float) (100),mostCurrent.activityBA)),0);
if (glb._getdevicetype(mostCurrent.activityBA).equals("P")) { 
mostCurrent._activity.LoadLayout("listaevol",mostCurrent.activityBA);
}else {
mostCurrent._activity.LoadLayout("listaevolt",mostCurrent.activityBA);
};
_configuralista();
// _loadclient has already shown its message; returning here keeps _configureactionbar from reading
// NmCliente from an empty cursor.
if (mostCurrent._cclientcursor.getRowCount()==0) { 
mostCurrent._activity.Finish();
return "";
 };
_s93_menu();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_initfloatingmenu();
return "";
}
/**
 * This returns True for Back only, so other keys such as volume reach the framework. Back goes to
 * listaaval and closes this screen.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==Common.KeyCodes.KEYCODE_BACK) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(listaaval.getObject()));
mostCurrent._activity.Finish();
 };
if (true) return _keycode==Common.KeyCodes.KEYCODE_BACK;
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Shows a popup menu anchored at whichever view raised the click; its events use the "PopupMenu1"
 * prefix.
 */
public static String  _button_click() throws Exception{
de.amberhome.actionbarhelper.PopupMenuWrapper _popup = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
_popup = new de.amberhome.actionbarhelper.PopupMenuWrapper();
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_v.setObject((android.view.View)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_popup.Initialize(mostCurrent.activityBA,"PopupMenu1",_v.getObject());
_popup.Show();
return "";
}
/**
 * Maps the sender back to its list row, reads that row's CheckBox and shows the row value with the
 * check state in a message box.
 */
public static String  _chk_checkedchange(boolean _checked) throws Exception{
int _item = 0;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cb = null;
_item = mostCurrent._clv1._getitemfromview((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p = mostCurrent._clv1._getpanel(_item);
_cb = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
// the item panel holds its CheckBox at view index 2
_cb.setObject((android.widget.CheckBox)(_p.GetView((int) (2)).getObject()));
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Item value: "+BA.ObjectToString(mostCurrent._clv1._getvalue(_item))+"\n"+"Check value: "+BA.ObjectToString(_cb.getChecked())),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
return "";
}
public static String  _cksel_checkedchange(boolean _checked) throws Exception{
return "";
}
/**
 * Placeholder panels carry the Integer 0 as value and are ignored. Row values are CdEvoluc strings
 * from the cursor. Value 1 stores "A" and any higher value stores "E" before fichafl opens.
 * Example: tapping session "3" stores CDEVOLUC "3" and CDAVEVOPC "E".
 */
public static String  _clv1_itemclick(int _index,Object _value) throws Exception{
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
if (_value.equals((Object)(0))) { 
if (true) return "";};
starter._keyvaluestore._put("NMTELA",(Object)("ListaEvol"));
starter._keyvaluestore._put("CDFICHA",(Object)(_fichacode));
starter._keyvaluestore._put("CDEVOLUC",_value);
if (BA.ObjectToNumber(_value)>1) { 
starter._keyvaluestore._put("CDAVEVOPC",(Object)("E"));
 }else {
starter._keyvaluestore._put("CDAVEVOPC",(Object)("A"));
 };
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(fichafl.getObject()));
mostCurrent._activity.Finish();
return "";
}
/**
 * Returns how many pixels of the list view are left below the rows, or 0 when none are. A size of
 * exactly 14 returns 0 without measuring. Example: a view 1200 px tall with three rows of 250 px
 * returns 1200 - 750 = 450. An empty list returns the full height.
 */
public static double  _remainingspace(anywheresoftware.b4a.samples.customlistview.customlistview _clv) throws Exception{
int _height = 0;
int _i = 0;
if (_clv._getsize()==14) { 
if (true) return 0;};
_height = 0;
_i = 0;
{
final int step2 = 1;
final int limit2 = (int) (_clv._getsize()-1);
_i = (int) (0) ;
for (;(step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ;_i = ((int)(0 + _i + step2)) ) {
_height = (int) (_height+_clv._getpanel(_i).getHeight());
 }
};
if (_height<_clv._asview().getHeight()) { 
if (true) return (double) (_clv._asview().getHeight()-_height);
 }else {
if (true) return (double) (0);
 };
return 0;
}
/**
 * Clears and styles the list, reads the two codes, opens the helper table, runs the three queries
 * and then fills the list. _loadevolucs must come before _fillclosedlist, since the fill walks
 * that cursor.
 */
public static String  _configuralista() throws Exception{
mostCurrent._clv1._clear();
mostCurrent._clv1._defaulttextbackgroundcolor = anywheresoftware.b4a.keywords.Common.Colors.White;
mostCurrent._clv1._defaulttextcolor = anywheresoftware.b4a.keywords.Common.Colors.Gray;
mostCurrent._clv1._defaulttextsize = glb._addphonepadding(mostCurrent.activityBA,(int) (14));
// Codes are read once per create, so a screen reached again with new store values shows the new
// chart.
_clientcode = (int) (BA.ObjectToNumber(starter._keyvaluestore._get("CDCLIENTE")));
_fichacode = (int) (BA.ObjectToNumber(starter._keyvaluestore._get("CDFICHA")));
// _tabela must be initialized before _fillclosedlist, since _bindlabels queries it for each
// row.
mostCurrent._tabela._initialize(processBA,"sisac.sql");
_loadclient();
_loadevaluations();
_loadevolucs();
_fillclosedlist();
mostCurrent._ime.Initialize("ime");
return "";
}
/**
 * Builds a white panel. With empty text it stays blank and serves as the filler row. Otherwise a
 * left-aligned black label is added at 5 dip, 2 dip, sized width-5 by height-4dip. Only the label
 * is added to the panel. The label also replaces mostCurrent._lbl, and the list's default text
 * size is raised.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createheaderpanel(String _text,int _width,int _height) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
_p.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
if ((_text).equals("") == false) { 
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_b.Initialize(mostCurrent.activityBA,"button");
mostCurrent._lbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl.Initialize(mostCurrent.activityBA,"");
mostCurrent._lbl.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
mostCurrent._lbl.setText(BA.ObjectToCharSequence(_text));
mostCurrent._clv1._defaulttextsize = glb._addphonepadding(mostCurrent.activityBA,(int) (16));
mostCurrent._lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_b.setText(BA.ObjectToCharSequence("Menu"));
_b.setTextSize((float) (glb._addphonepadding(mostCurrent.activityBA,(int) (14))));
_p.AddView((android.view.View)(mostCurrent._lbl.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),(int) (_width-5),(int) (_height-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
};
if (true) return _p;
return null;
}
/**
 * Sizes the row by device type (80 dip on phone, 100 dip otherwise) and loads its layout. It fills
 * the labels and appends the row with the session value. An empty name adds nothing.
 */
public static String  _addevoluitem(anywheresoftware.b4a.samples.customlistview.customlistview _clv,String _name,Object _value) throws Exception{
int _width = 0;
int _height = 0;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
int _currentheight = 0;
String _layout = "";
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_width = 0;
_width = _clv._asview().getWidth();
_height = 0;
_layout = "";
if (glb._getdevicetype(mostCurrent.activityBA).equals("P")) { 
_height = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80));
_layout = "EvolItem";
 }else {
_height = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100));
_layout = "EvolItemT";
 };
if ((_name).equals("") == false) { 
_p.Initialize(mostCurrent.activityBA,"");
_p.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// added and removed again so the panel has a size before its layout is loaded
mostCurrent._activity.AddView((android.view.View)(_p.getObject()),(int) (0),(int) (0),_width,_height);
_p.RemoveView();
_p.LoadLayout(_layout,mostCurrent.activityBA);
mostCurrent._lbl.setText(BA.ObjectToCharSequence(_name));
mostCurrent._lbl.setTextColor(_clv._defaulttextcolor);
mostCurrent._lbl2.setTextColor(_clv._defaulttextcolor);
// Labels are bound before measuring, because _bindlabels may append lines to _lbl2 and resize it.
_bindlabels(((int) ((BA.ObjectToNumber(_value)))));
// Row height is the larger of _lbl2's bottom plus 2 dip and the base height, plus another 2 dip.
// Example at density 2: base 160 px, _lbl2 top 90 and height 100 give 192, which beats 160, so the
// row is inserted at 196 px.
_currentheight = (int) (mostCurrent._lbl2.getTop()+mostCurrent._lbl2.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
_currentheight = (int) ((_currentheight>_height?_currentheight:_height));
// Inserting at the current size appends the row; the value stored is what item clicks and
// _collectselected read back.
mostCurrent._clv1._insertat(mostCurrent._clv1._getsize(),_p,(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))+_currentheight),_value);
};
return "";
}
public static String  _fmb_click(String _tag) throws Exception{
mostCurrent._fmb._hidemenu();
// switchObjectToInt maps tag "1", "2" and "3" to cases 0, 1 and 2, the tags given in
// _initfloatingmenu. An unmatched tag skips every case but still finishes the screen.
switch (anywheresoftware.b4a.BA.switchObjectToInt(_tag,BA.NumberToString(1),BA.NumberToString(2),BA.NumberToString(3))) {
case 0: {
starter._keyvaluestore._put("NMTELA",(Object)("ListaEvol"));
starter._keyvaluestore._put("CDAVEVOPC",(Object)("E"));
starter._keyvaluestore._put("CDEVOLUC",(Object)(0));
// The new session is opened by a delayed call to FichaFl's BtNovo_Click with CDEVOLUC 0, not by
// starting the activity here.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,"FichaFl","BtNovo_Click");
 break; }
case 1: {
starter._keyvaluestore._put("NMTELAHIST",(Object)("ListaEvol"));
starter._keyvaluestore._put("CDAVEVOPC",(Object)("E"));
starter._keyvaluestore._put("CDEVOLUC",(Object)(0));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("historico"));
 break; }
case 2: {
// Payment mode 3 without a database update; "erro" means a paid session was chosen, and returning
// here keeps the screen open.
if ((_collectselected(anywheresoftware.b4a.keywords.Common.False,(int) (3))).equals("erro")) { 
if (true) return "";
 };
if (mostCurrent._lstcdevolucs.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Nenhuma sessão selecionada para pagamento"),BA.ObjectToCharSequence("Pagamento"),mostCurrent.activityBA);
if (true) return "";
 };
// The code lists are stored as raw list objects for recibo2 to read, with NORECIBO 0.
starter._keyvaluestore._put("LSTCDEVOLUC",mostCurrent._lstcdevolucs.getObject());
starter._keyvaluestore._put("LSTCDFICHA",mostCurrent._lstcdfichas.getObject());
starter._keyvaluestore._put("NMTELA",(Object)("ListaEvol"));
starter._keyvaluestore._put("CDAVEVOPC",(Object)("E"));
starter._keyvaluestore._put("CDEVOLUC",(Object)(0));
starter._keyvaluestore._put("NORECIBO",(Object)(0));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("recibo2"));
 break; }
}
;
mostCurrent._activity.Finish();
return "";
}
/**
 * Runs on every create through the "globals" event, so each instance starts with fresh wrappers
 * and both codes at 0 until _configuralista reads the store.
 */
public static String  _globals() throws Exception{
mostCurrent._clv1 = new anywheresoftware.b4a.samples.customlistview.customlistview();
mostCurrent._cevaluationcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._cevolucursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._actionbar = new anywheresoftware.b4a.objects.StdActionBar();
mostCurrent._ime = new anywheresoftware.b4a.objects.IME();
mostCurrent._fmb = new garmenix.apps.customfloatingmenubutton();
_clientcode = 0;
_fichacode = 0;
mostCurrent._lstcdfichas = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._lstcdevolucs = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._cclientcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._lblfontawesome = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._cbmenu = new garmenix.apps.custombottommenu();
mostCurrent._lbfloral = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbpago = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._tabela = new garmenix.apps.tabelaautomacao2();
mostCurrent._lblmaterial = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbic = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Opens its own SQL object through glb._initdatabase, filters by both codes and moves to the first
 * row when there is one.
 */
public static String  _loadevaluations() throws Exception{
anywheresoftware.b4a.sql.SQL _sql = null;
_sql = new anywheresoftware.b4a.sql.SQL();
glb._initdatabase(mostCurrent.activityBA,_sql);
mostCurrent._cevaluationcursor.setObject(_sql.ExecQuery("SELECT * from TbAvalia where CdCliente = "+BA.NumberToString(_clientcode)+" AND CdFicha = "+BA.NumberToString(_fichacode)));
if (mostCurrent._cevaluationcursor.getRowCount()!=0) { 
mostCurrent._cevaluationcursor.setPosition((int) (0));
 };
return "";
}
/**
 * Selects the client row by code. With no row it shows a message and leaves the cursor empty,
 * which _activity_create checks. Otherwise row 0 is selected for _configureactionbar.
 */
public static String  _loadclient() throws Exception{
anywheresoftware.b4a.sql.SQL _sql = null;
_sql = new anywheresoftware.b4a.sql.SQL();
glb._initdatabase(mostCurrent.activityBA,_sql);
mostCurrent._cclientcursor.setObject(_sql.ExecQuery("Select * from TbCliente where CdCliente = "+BA.NumberToString(_clientcode)));
if (mostCurrent._cclientcursor.getRowCount()==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("houve um erro no cadastro de pacientes"),BA.ObjectToCharSequence("verifique"),mostCurrent.activityBA);
 }else {
mostCurrent._cclientcursor.setPosition((int) (0));
 };
return "";
}
/**
 * Uses the shared main._database connection. Ascending CdEvoluc order makes the list show sessions
 * in number order.
 */
public static String  _loadevolucs() throws Exception{
mostCurrent._cevolucursor.setObject(main._database.ExecQuery("SELECT * from TbEvoluc where CdCliente = "+BA.NumberToString(_clientcode)+" and CdFicha = "+BA.NumberToString(_fichacode)+" order by CdEvoluc ASC"));
if (mostCurrent._cevolucursor.getRowCount()!=0) { 
mostCurrent._cevolucursor.setPosition((int) (0));
 };
return "";
}
/**
 * Adds one row per TbEvoluc record, with a "Sem Sessões" row when there are none, then pads the
 * list with a blank row of value 0 so it fills the view. The padding needs the list view's
 * measured height, which activity_create provides after LoadLayout.
 */
public static String  _fillclosedlist() throws Exception{
int _i = 0;
double _space = 0;
mostCurrent._clv1._clear();
mostCurrent._clv1._jumptoitem((int) (0));
if (mostCurrent._cevolucursor.getRowCount()>0) { 
{
final int step6 = 1;
final int limit6 = (int) (mostCurrent._cevolucursor.getRowCount()-1);
_i = (int) (0) ;
for (;(step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6) ;_i = ((int)(0 + _i + step6)) ) {
mostCurrent._cevolucursor.setPosition(_i);
// Compared as text: only a CdEvoluc stored as "1" gets the start-of-treatment caption; "4" becomes
// " Evolução Sessão Nº 4".
if ((mostCurrent._cevolucursor.GetString("CdEvoluc")).equals(BA.NumberToString(1))) { 
_addevoluitem(mostCurrent._clv1," Início do tratamento 1ª sessão",mostCurrent._cevolucursor.GetString("CdEvoluc"));
 }else {
_addevoluitem(mostCurrent._clv1," Evolução Sessão Nº "+mostCurrent._cevolucursor.GetString("CdEvoluc"),mostCurrent._cevolucursor.GetString("CdEvoluc"));
 };
 }
};
 }else {
mostCurrent._clv1._add(_createheaderpanel("Sem Sessões",anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),(Object)(0));
 };
_space = _remainingspace(mostCurrent._clv1);
if (_space>0) { 
mostCurrent._clv1._add(_createheaderpanel("",mostCurrent._clv1._asview().getWidth(),(int) (_space)),(int) (_space),(Object)(0));
 };
return "";
}
/**
 * Closes the floating menu when open and toggles it otherwise.
 */
public static String  _mnmenu_click() throws Exception{
if (mostCurrent._fmb._ismenuopen()) { 
mostCurrent._fmb._hidemenu();
 }else {
mostCurrent._fmb._togglemenu();
 };
return "";
}
/**
 * Reached from the "MnSair" menu item or bottom menu button set up in _s93_menu.
 */
public static String  _mnsair_click() throws Exception{
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(listaaval.getObject()));
return "";
}
/**
 * Styles the row just loaded. Session 1 reads evaluation fields (DtAvalia, TpInativ, TpFinali,
 * DsAnteceF, DsHMAF), and other sessions read their own evolution fields (DtEvoluc, StInativa,
 * DsEvolucF). Every session gets the TpPago check and a receipt line. The date text is then
 * appended to, so _lbl2 is resized to fit at the end.
 */
public static String  _bindlabels(int _cdevoluc) throws Exception{
if (_cdevoluc==1) { 
mostCurrent._lbic.setText(BA.ObjectToCharSequence(Character.valueOf(anywheresoftware.b4a.keywords.Common.Chr((int) (0xe24d)))));
mostCurrent._lbic.setTextColor((int) (0xff0c5c23));
mostCurrent._lbl2.setText(BA.ObjectToCharSequence("Avaliação: "+glb._isotobrdate(mostCurrent.activityBA,mostCurrent._tabela._getevalue("DtAvalia",_clientcode,_fichacode))));
 }else {
mostCurrent._lbic.setText(BA.ObjectToCharSequence(Character.valueOf(anywheresoftware.b4a.keywords.Common.Chr((int) (0xe873)))));
mostCurrent._lbic.setTextColor((int) (0xff0c5c23));
mostCurrent._lbl2.setText(BA.ObjectToCharSequence("Data: "+glb._isotobrdate(mostCurrent.activityBA,mostCurrent._tabela._getevoluc("DtEvoluc",_clientcode,_fichacode,_cdevoluc))));
 };
if (_cdevoluc==1) { 
// The stored value is compared with the string form of True, so only that exact text marks the
// chart inactive.
if ((mostCurrent._tabela._getevalue("TpInativ",_clientcode,_fichacode)).equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True))) { 
mostCurrent._lbl2.setText(BA.ObjectToCharSequence(mostCurrent._lbl2.getText()+" Inativa"));
mostCurrent._lbl2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
if ((mostCurrent._tabela._getevalue("TpFinali",_clientcode,_fichacode)).equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True))) { 
mostCurrent._lbl.setText(BA.ObjectToCharSequence(mostCurrent._lbl.getText()+" ***Finalizada***"));
mostCurrent._lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
 }else {
if (mostCurrent._tabela._getevolucbol("StInativa",_clientcode,_fichacode,_cdevoluc)) { 
mostCurrent._lbl2.setText(BA.ObjectToCharSequence(mostCurrent._lbl2.getText()+" Inativa"));
mostCurrent._lbl2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
 };
// Paid sessions get a blue marker and "recibo nº" with the number on a new line of _lbl2.
if (mostCurrent._tabela._getevolucbol("TpPago",_clientcode,_fichacode,_cdevoluc)) { 
mostCurrent._lbpago.setText(BA.ObjectToCharSequence(Character.valueOf(anywheresoftware.b4a.keywords.Common.Chr((int) (0xe227)))));
mostCurrent._lbpago.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._lbl2.setText(BA.ObjectToCharSequence(mostCurrent._lbl2.getText()+"\n"+" recibo nº"+mostCurrent._tabela._getevoluc("NoRecibo",_clientcode,_fichacode,_cdevoluc)));
 };
// Hidden first, because the label wrapper is reused for each row and would otherwise keep the
// previous row's state.
mostCurrent._lbfloral.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (_cdevoluc==1) { 
// For session 1 the label shows when either DsAnteceF or DsHMAF is non-empty: an empty DsAnteceF
// with DsHMAF "x" shows it, and both empty keep it hidden.
if ((glb._objecttosafestring(mostCurrent.activityBA,mostCurrent._tabela._getevalue("DsAnteceF",_clientcode,_fichacode))).equals("")) { 
if ((glb._objecttosafestring(mostCurrent.activityBA,mostCurrent._tabela._getevalue("DsHMAF",_clientcode,_fichacode))).equals("") == false) { 
mostCurrent._lbfloral.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
 }else {
mostCurrent._lbfloral.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
 }else {
if ((glb._objecttosafestring(mostCurrent.activityBA,mostCurrent._tabela._getevoluc("DsEvolucF",_clientcode,_fichacode,_cdevoluc))).equals("") == false) { 
mostCurrent._lbfloral.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
 };
glb._fitheighttotext(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._lbl2.getObject())));
return "";
}
/**
 * Attaches the floating menu with event prefix "FMB", so taps reach _fmb_click. Items are added
 * with tags "3", "2" and "1", the tags _fmb_click switches on.
 */
public static String  _initfloatingmenu() throws Exception{
mostCurrent._fmb._initialize(mostCurrent.activityBA,mostCurrent._activity,getObject(),"FMB");
mostCurrent._fmb._addmenuitem(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf155))),"Pagamento",glb._getwhitecolor(mostCurrent.activityBA),(int) (0xff37a225),BA.NumberToString(3));
mostCurrent._fmb._addmenuitem(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf2bc))),"Histórico do paciente",glb._getwhitecolor(mostCurrent.activityBA),glb._getbluecolor(mostCurrent.activityBA),BA.NumberToString(2));
mostCurrent._fmb._addmenuitem(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf0f6))),"Nova Sessão",glb._getwhitecolor(mostCurrent.activityBA),glb._getbluecolor(mostCurrent.activityBA),BA.NumberToString(1));
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Phones get an action bar item "Voltar" raising MnSair, and other devices get a bottom menu
 * button with the same event; both then configure the action bar.
 */
public static String  _s93_menu() throws Exception{
mostCurrent._actionbar.Initialize("std",mostCurrent.activityBA);
if (glb._getdevicetype(mostCurrent.activityBA).equals("P")) { 
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Voltar"),"MnSair",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._cbmenu._initialize(mostCurrent.activityBA,mostCurrent._activity,getObject());
mostCurrent._cbmenu._setbuttoncaption("Voltar","MnSair");
 };
_configureactionbar();
return "";
}
// collects the checked sessions into the lists; returns "erro" when an already paid session is chosen for payment
public static String  _collectselected(boolean _updatedb,int _selectionmode) throws Exception{
String _delimiter = "";
String _selectedstrings = "";
anywheresoftware.b4a.objects.PanelWrapper _p = null;
int _i = 0;
int _x = 0;
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cb = null;
int _cdevoluc = 0;
boolean _paid = false;
// Both lists are reset on each call, so they hold only the current selection.
mostCurrent._lstcdevolucs.Initialize();
mostCurrent._lstcdfichas.Initialize();
_p = new anywheresoftware.b4a.objects.PanelWrapper();
{
final int step6 = 1;
final int limit6 = (int) (mostCurrent._clv1._getsize()-1);
_i = (int) (0) ;
for (;(step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6) ;_i = ((int)(0 + _i + step6)) ) {
_p = mostCurrent._clv1._getpanel(_i);
{
final int step7 = 1;
final int limit7 = (int) (_p.getNumberOfViews()-1);
_x = (int) (0) ;
for (;(step7 > 0 && _x <= limit7) || (step7 < 0 && _x >= limit7) ;_x = ((int)(0 + _x + step7)) ) {
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_v = _p.GetView(_x);
// Only CheckBox views count; the break below ends the panel's scan at its first checked box, so
// each row adds its code at most once.
if (_v.getObjectOrNull() instanceof android.widget.CheckBox) { 
_cb = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_cb.setObject((android.widget.CheckBox)(_v.getObject()));
if (_cb.getChecked()) { 
_cdevoluc = (int) (BA.ObjectToNumber(mostCurrent._clv1._getvalue(_i)));
_paid = mostCurrent._tabela._getevolucbol("TpPago",_clientcode,_fichacode,(int) (BA.ObjectToNumber(mostCurrent._clv1._getvalue(_i))));
// In payment mode a paid session stops the scan with "erro"; the lists then hold only rows seen
// before it.
if (_selectionmode==3 && _paid) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("A Sessão n°: "+BA.ObjectToString(mostCurrent._clv1._getvalue(_i))+" selecionada, \njá FOI PAGA"),BA.ObjectToCharSequence("PAGAMENTO"),mostCurrent.activityBA);
if (true) return "erro";
 };
mostCurrent._lstcdevolucs.Add((Object)(_cdevoluc));
mostCurrent._lstcdfichas.Add((Object)(_fichacode));
// Builds a comma-joined string of row values, e.g. rows 2 and 5 give "2, 5".
_selectedstrings = _selectedstrings+_delimiter+BA.ObjectToString(mostCurrent._clv1._getvalue(_i));
if (_updatedb) { 
// With _updatedb set, each selected session's TpPago is written as False.
mostCurrent._tabela._setevolucbol("TpPago",anywheresoftware.b4a.keywords.Common.False,_clientcode,_fichacode,(int) (BA.ObjectToNumber(mostCurrent._clv1._getvalue(_i))));
 };
_delimiter = ", ";
break;
 };
 };
 }
};
 }
};
if (true) return _selectedstrings;
return "";
}
/**
 * Calls getActionBar().setBackgroundDrawable by reflection with a ColorDrawable of the given color
 * and a second argument of 0.
 */
public static String  _setactionbarcolor(int _color) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _d = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeContext(processBA);
_d = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_d.Initialize(_color,(int) (0));
_jo.RunMethodJO("getActionBar",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).RunMethod("setBackgroundDrawable",new Object[]{(Object)(_d.getObject())});
return "";
}
public static String  _configureactionbar() throws Exception{
// Title includes the chart code, e.g. code 7 gives "Evolução(ões) Tratamento nº7"; the subtitle
// reads NmCliente from the client row selected in _loadclient.
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Evolução(ões) Tratamento nº"+BA.NumberToString(_fichacode)));
mostCurrent._actionbar.setNavigationMode(anywheresoftware.b4a.objects.StdActionBar.NAVIGATION_MODE_STANDARD);
mostCurrent._actionbar.setSubtitle(BA.ObjectToCharSequence(mostCurrent._cclientcursor.GetString("NmCliente")));
glb._setactionbarcolor(mostCurrent.activityBA,glb._getpurplecoloralt(mostCurrent.activityBA));
glb._setactionbartexts(mostCurrent.activityBA,BA.ObjectToString(mostCurrent._activity.getTitle()),mostCurrent._actionbar.getSubtitle());
return "";
}
}
