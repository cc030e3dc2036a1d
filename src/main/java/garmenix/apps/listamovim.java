/*
 * Lists treatment sessions (TbEvoluc rows) whose date falls in a chosen period, showing for each
 * row the client, a date and its payment or receipt state. Checked rows can have their receipts
 * cancelled, or unpaid sessions can be handed to the "recibo2" screen for payment. The lifecycle
 * methods create a BA runtime, wait for the first layout pass and then raise named events that
 * reach the static underscore methods, so "activity_create" runs _activity_create. That method
 * loads the layout, has _s93_menu restore or reset the period kept in the starter's key-value
 * store, and has _configuralista validate it, query into the shared _cursor and fill _clv1 row by
 * row. Picking a date or cancelling receipts runs the same validate-and-fill path again; every
 * static handler reaches views through mostCurrent.
 */
package garmenix.apps;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.samples.customlistview.customlistview;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import sis.acbd.httputils2serv;

public class listamovim extends Activity implements B4AActivity{
	/**
	 * The live instance. Every static handler reads views and fields through it, so onCreate and
	 * onResume set it and onPause clears it.
	 */
	public static listamovim mostCurrent;
	/**
	 * Set by WaitForLayout once the root layout has a nonzero width, and reset to false on each
	 * onCreate.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has run; its value is passed to
	 * _activity_create as the first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime, built only by the first onCreate and reused by later instances, while
	 * activityBA is rebuilt for each instance.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Points to an instance that paused without finishing; the next onCreate finishes it if it is
     * still alive and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Null until the first key press, then caches whether an activity_keypress handler exists, so
     * the lookup runs once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public anywheresoftware.b4a.samples.httputils2.httputils2service _deprecated_httputils2service = null;
public Common __c = null;
public customlistview _clv1 = null;
/**
 * Receipt numbers of the checked rows joined with ", ", built in action "4" of _fmb_click;
 * _resetpaidsessions does nothing while it is blank.
 */
public static String _selectedreceipts = "";
/**
 * Activity name read from "NMTELAANT" in _s93_menu; Back and "Voltar" start it when leaving this
 * screen.
 */
public static String _previousscreen = "";
/**
 * Period bounds in dd/MM/yyyy form, read from "DTINICIALMOVIM" and "DTFINALMOVIM" in
 * _configuralista.
 */
public static String _startdate = "";
public static String _enddate = "";
public static String _todaydate = "";
/**
 * Client of the checked sessions found by _collectselectedsessions, where 0 means none found yet;
 * it is stored as "CDCLIENTE" for the payment screen.
 */
public static int _clientcode = 0;
/**
 * Result of the last query in _validatedaterange. _filllist moves its position, and
 * _addtreatmentrow and _bindrowinfo read the current row, so the position must be the row being
 * built.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
public anywheresoftware.b4a.objects.StdActionBar _actionbar = null;
public anywheresoftware.b4a.objects.IME _ime = null;
/**
 * Filled in step by _collectselectedsessions, so the same index in _selectedevolucs and _evolucs
 * describes one checked session.
 */
public anywheresoftware.b4a.objects.collections.List _selectedevolucs = null;
public anywheresoftware.b4a.objects.collections.List _evolucs = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblfontawesome = null;
public garmenix.apps.custombottommenu _menuinferior = null;
public garmenix.apps.customfloatingmenubutton _fmb = null;
/**
 * Labels of the row layout loaded most recently; _bindrowinfo writes into them, and
 * _createheaderpanel also replaces _lbl with its own label.
 */
public anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl2 = null;
public garmenix.apps.tabelaautomacao2 _tabela = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblmaterial = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbic = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbdtfinal = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbdtinicio = null;
/**
 * Date fields whose typing is disabled in _setupactionbar; their text changes through the date
 * dialogs behind _lbdtinicio and _lbdtfinal, or in _configuralista.
 */
public FloatLabeledEditTextWrapper _tbdtfinal = null;
public FloatLabeledEditTextWrapper _tbdtinicio = null;
public dateutils _dateutils = null;
public httputils2serv _httputils2serv = null;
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
public garmenix.apps.listapagos _listapagos = null;
public garmenix.apps.recibo2 _recibo2 = null;
public garmenix.apps.relflor _relflor = null;
public garmenix.apps.httputils2service _httputils2service = null;

/**
 * Calls the static initializeProcessGlobals of the package's "main" class by reflection; any
 * failure is rethrown unchecked, which aborts the creation in progress.
 */
public static void initializeProcessGlobals() {
    try {
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}
@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set before anything else, so that WaitForLayout and afterFirstLayout act on this instance
    // and older instances stand aside.
    mostCurrent = this;
    // The static processBA survives across instances. The first creation loads the handler methods
    // and the display density; later creations only finish a lingering paused instance.
    if (processBA == null) {
		processBA = new BA(this.getApplicationContext(), null, null, "garmenix.apps", "garmenix.apps.listamovim");
		processBA.loadHtSubs(this.getClass());
        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
        BALayout.setDeviceScale(deviceScale);
        
    }
    else if (previousOne != null) {
		Activity p = previousOne.get();
		if (p != null && p != this) {
           BA.LogInfo("Killing previous instance (listamovim).");
		   p.finish();
		}
    }
    // The activity stays marked paused until afterFirstLayout clears the flag after
    // activity_create.
    processBA.setActivityPaused(true);
    processBA.runHook("oncreate", this, null);
    // Drops the old instance's activityBA reference until afterFirstLayout installs the one for
    // this instance.
    processBA.sharedProcessBA.activityBA = null;
    layout = new BALayout(this);
    setContentView(layout);
    afterFirstLayout = false;
    // The root layout has no size until its first pass, so WaitForLayout polls every 5 ms; the
    // first poll is posted here only when startFromActivity returns true.
    WaitForLayout wl = new WaitForLayout();
    if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
        BA.handler.postDelayed(wl, 5);

}
private void afterFirstLayout() {
    // A newer instance may have become current while this one waited for its layout, and then only
    // the newer one builds its runtime.
    if (this != mostCurrent)
        return;
    activityBA = new BA(this, layout, processBA, "garmenix.apps", "garmenix.apps.listamovim");
    processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
    // Restarts the view id counter for the views this instance is about to create.
    anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
    _activity = new ActivityWrapper(activityBA, "activity");
    anywheresoftware.b4a.Msgbox.isDismissing = false;
    if (BA.isShellModeRuntimeCheck(processBA)) {
        if (isFirst)
            processBA.raiseEvent2(null, true, "SHELL", false);
        processBA.raiseEvent2(null, true, "CREATE", true, "garmenix.apps.listamovim", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
        _activity.reinitializeForShell(activityBA, "activity");
    }
    // Process globals run first, then _globals through the "globals" event, so every view field is
    // a fresh wrapper before activity_create loads the layout into them.
    initializeProcessGlobals();
    initializeGlobals();
    BA.LogInfo("** Activity (listamovim) Create, isFirst = " + isFirst + " **");
    processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
    // Cleared right after the first activity_create, so later instances receive false.
    isFirst = false;
    // If activity_create made another instance current, this one skips its resume.
    if (this != mostCurrent)
        return;
    processBA.setActivityPaused(false);
    BA.LogInfo("** Activity (listamovim) Resume **");
    processBA.raiseEvent(null, "activity_resume");
    // Rebuilds the options menu through reflection on API 11 and later, so items added during
    // activity_create appear; any failure is only logged.
    if (android.os.Build.VERSION.SDK_INT >= 11) {
        try {
            android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
/**
 * Creates the list on first use; items keep their order of addition and become options-menu
 * entries in that order.
 */
public void addMenuItem(B4AMenuItem item) {
	if (menuItems == null)
		menuItems = new ArrayList<B4AMenuItem>();
	menuItems.add(item);
}
@Override
public boolean onCreateOptionsMenu(android.view.Menu menu) {

	super.onCreateOptionsMenu(menu);
    try {
        // The home button is enabled only when an activity_actionbarhomeclick handler exists, and
        // onOptionsItemSelected then raises it for android.R.id.home; reflection failures are only
        // logged.
        if (processBA.subExists("activity_actionbarhomeclick")) {
            Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                getClass().getMethod("getActionBar").invoke(this), true);
        }
        } catch (Exception e) {
            e.printStackTrace();
            }
   // A hook that returns true takes over the whole menu, and the menuItems list is then ignored.
   if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
       return true;   
	// With no items added, returning false shows no menu.
	if (menuItems == null)
		return false;
	for (final B4AMenuItem bmi : menuItems) {
		android.view.MenuItem mi = menu.add(bmi.title);
		if (bmi.drawable != null)
			mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
                // The value 1 passed to setShowAsAction is MenuItem.SHOW_AS_ACTION_IF_ROOM, so
                // only items flagged addToBar go into the action bar when there is room.
                if (bmi.addToBar) {
				android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                }
			} catch (Exception e) {
				e.printStackTrace();
			}
            }
		// The event name is lowercased with BA.cul, so a click on an item registered as "MnSair"
		// raises "mnsair_click", which reaches _mnsair_click.
		mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
	}
	
	return true;
}  
 @Override 
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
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
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
}
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
	private final String eventName;
	public B4AMenuItemsClickListener(String eventName) {
		this.eventName = eventName;
	}
	@Override
	public boolean onMenuItemClick(android.view.MenuItem item) {
		// The item's title is passed as the event sender.
		processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
		return true;
	}
}
/**
 * Returned as this module's reference to the custom views (_fmb, _menuinferior) that are
 * initialized with it.
 */
public static Class<?> getObject() {
		return listamovim.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// A hook that returns true consumes the key before any handler sees it.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later, Back is handled in a posted runnable and always reported as
			// consumed; runDirectly then decides from the handler's result whether to finish.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// For other keys, or for Back on older APIs, the handler runs at once; a false
				// result passes the key on to the platform.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A null result counts as consumed, the same as true. A false result for Back finishes
			// the activity, and false for any other key reports the key as not handled.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res.booleanValue() == true)
				return true;
			else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		// The activity_keyup lookup is cached like onKeySubExist; a null or true result consumes
		// the key.
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res.booleanValue() == true)
				return true;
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
    @Override 
	public void onPause() {
		super.onPause();
        // A pause that comes before afterFirstLayout has built _activity, or one for an instance
        // already replaced, raises nothing.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Closes any open message box before the pause event.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (listamovim) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Cleared so that ResumeMessage and the static handlers see no current instance until
        // onResume.
        mostCurrent = null;
        // Only an instance that is not finishing is remembered, so that a new onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    
    @Override public void onDestroy() {
        super.onDestroy();
		// Releases the reference so a destroyed instance is not finished again later.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

	@Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised directly, and ResumeMessage checks
        	// again that this instance is still current when it runs.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			// A message queued for an instance that has since paused or been replaced is dropped.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (listamovim) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// The result is forwarded to the runtime first; the hook receives only the two codes, not
		// the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		// Raises "globals", which reaches _globals and gives every instance field a fresh wrapper.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }

@Override
public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    // Raises one event per permission. A grant value of 0 is PackageManager.PERMISSION_GRANTED, so
    // the boolean is true when granted; both arrays are indexed in step.
    for (int i = 0;i < permissions.length;i++) {
        Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
    
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// Device type "P" loads "listamovtos" and any other value loads "listamovtost"; the same test
// picks row layouts, dialog style and menu style elsewhere.
if (mostCurrent._glb._getdevicetype(mostCurrent.activityBA).equals("P")) { 
mostCurrent._activity.LoadLayout("listamovtos",mostCurrent.activityBA);
 }else {
mostCurrent._activity.LoadLayout("listamovtost",mostCurrent.activityBA);
 };
// _s93_menu must run before _configuralista: it initializes _tabela, which _bindrowinfo queries,
// and it may reset the stored period that _configuralista reads.
_s93_menu();
_configuralista();
// Hides any progress dialog still showing once the list has been filled.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_initfloatingmenu();
_noop();
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back opens the previous screen and finishes this one; other keys are left alone here.
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,_previousscreen);
mostCurrent._activity.Finish();
 };
// Returns true for Back only, so the framework still handles other keys such as volume.
return _keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _chk_checkedchange(boolean _checked) throws Exception{
int _index = 0;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chk = null;
// The sender is the CheckBox that changed; _getitemfromview turns it into the index of its row.
_index = mostCurrent._clv1._getitemfromview((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)))));
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl = mostCurrent._clv1._getpanel(_index);
_chk = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
// Expects the CheckBox to be view 2 of the row panel; any other view type at that index fails the
// cast.
_chk.setObject((android.widget.CheckBox)(_pnl.GetView((int) (2)).getObject()));
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(("Item value: "+BA.ObjectToString(mostCurrent._clv1._getvalue(_index))+"\nCheck value: "+BA.ObjectToString(_chk.getChecked()))),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
return "";
}
public static String  _cksel_checkedchange(boolean _checked) throws Exception{
return "";
}
public static String  _clv1_itemclick(int _index,Object _value) throws Exception{
return "";
}
// Free height left below the list items; none when the list holds exactly 14 items.
public static double  _gettotalhofitems(customlistview _clv) throws Exception{
double _extraplace = 0;
double _availableheight = 0;
// A list holding exactly 14 items gets no filler space.
if (_clv._getsize()==14) { 
return _extraplace;
 };
// Sums the heights of all panels. For example, three rows of 250 px in a list 1000 px tall leave
// 750 px; when the rows reach or exceed the list height, the result is 0.
final int limit = _clv._getsize()-1;
for (int _index = 0;_index <= limit;_index++) {
_extraplace = _extraplace+_clv._getpanel(_index).getHeight();
 }
_availableheight = _clv._asview().getHeight();
if (_extraplace<_availableheight) { 
_extraplace = _availableheight-_extraplace;
 }else {
_extraplace = 0;
 };
return _extraplace;
}
public static String  _configuralista() throws Exception{
// Clears the list first, so if the stored period is invalid the list stays empty.
mostCurrent._clv1._clear();
mostCurrent._clv1._defaulttextbackgroundcolor = anywheresoftware.b4a.keywords.Common.Colors.White;
mostCurrent._clv1._defaulttextcolor = anywheresoftware.b4a.keywords.Common.Colors.Gray;
mostCurrent._clv1._defaulttextsize = mostCurrent._glb._addphonepadding(mostCurrent.activityBA,(int) (14));
// DateTime's date format is process-wide state; it is set here and in _validatedaterange so that
// DateParse reads the dd/MM/yyyy fields.
DateTime.setDateFormat("dd/MM/yyyy");
_startdate = BA.ObjectToString(mostCurrent._starter._keyvaluestore._get("DTINICIALMOVIM"));
_enddate = BA.ObjectToString(mostCurrent._starter._keyvaluestore._get("DTFINALMOVIM"));
mostCurrent._tbdtinicio.setText(_startdate);
mostCurrent._tbdtfinal.setText(_enddate);
// The list is refilled only when the period passes validation.
if (_validatedaterange()) { 
_filllist();
 };
return "";
}
public static String  _loadtreatments() throws Exception{
// Scrolls to the top before refilling; when validation fails, the earlier rows stay on screen
// while the fields show the new dates.
mostCurrent._clv1._jumptoitem((int) (0));
if (_validatedaterange()) { 
_filllist();
 };
return "";
}
public static boolean  _validatedaterange() throws Exception{
boolean _result = false;
String _initialdate = "";
String _sqltext = "";
DateTime.setDateFormat("dd/MM/yyyy");
// Compares the parsed times, so equal start and end dates pass.
if (DateTime.DateParse(mostCurrent._tbdtinicio.getText())>DateTime.DateParse(mostCurrent._tbdtfinal.getText())) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Data inicial maior que final"),BA.ObjectToCharSequence("período"),mostCurrent.activityBA);
mostCurrent._tbdtinicio.RequestFocus();
 }else {
// Both bounds go through _convertbrtoisodate and are bound to the two ? parameters of the BETWEEN.
_initialdate = mostCurrent._glb._convertbrtoisodate(mostCurrent.activityBA,mostCurrent._tbdtinicio.getText());
_sqltext = "SELECT * from TbEvoluc where   DtEvoluc BETWEEN  ? AND ?";
// Newest dates come first, then client, ficha and session, which gives a fixed order within one
// day.
_sqltext = _sqltext+" order by DtEvoluc Desc, CdCliente , CdFicha , CdEvoluc";
mostCurrent._cursor.setObject(mostCurrent._main._database.ExecQuery2(_sqltext,new String[]{_initialdate,mostCurrent._glb._convertbrtoisodate(mostCurrent.activityBA,mostCurrent._tbdtfinal.getText())}));
// There are three outcomes: 0 rows gives a message and false; more than 1000 gives a message and
// false (1000 is accepted, 1001 rejected); 1 to 1000 saves the dates and returns true.
if (mostCurrent._cursor.getRowCount()==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Nenhum tratamento encontrado para a data selecionada"),BA.ObjectToCharSequence("Período"),mostCurrent.activityBA);
 }else {
// Leaves the cursor on its first row; _filllist sets the position again for each row anyway.
mostCurrent._cursor.setPosition((int) (0));
if (mostCurrent._cursor.getRowCount()>1000) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Muitos registros selecionados prejudicam o aplicativo\nDiminua o intervalo entre datas"),BA.ObjectToCharSequence("Período"),mostCurrent.activityBA);
 }else {
// The dates are saved only on success, so a later visit on the same day reopens the last valid
// period.
mostCurrent._starter._keyvaluestore._put("DTINICIALMOVIM",mostCurrent._tbdtinicio.getText());
mostCurrent._starter._keyvaluestore._put("DTFINALMOVIM",mostCurrent._tbdtfinal.getText());
_result = anywheresoftware.b4a.keywords.Common.True;
 };
 };
 };
return _result;
}
public static anywheresoftware.b4a.objects.PanelWrapper  _createheaderpanel(String _titletext,int _plwidth,int _rowheight) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pl = null;
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
// Always returns a white panel; with an empty title it stays blank, which is how _filllist builds
// its filler.
_pl = new anywheresoftware.b4a.objects.PanelWrapper();
_pl.Initialize(mostCurrent.activityBA,"");
_pl.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
if ((_titletext).equals("") == false) { 
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn.Initialize(mostCurrent.activityBA,"button");
// Replaces the shared _lbl field with this header's label.
mostCurrent._lbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl.Initialize(mostCurrent.activityBA,"");
mostCurrent._lbl.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
mostCurrent._lbl.setText(BA.ObjectToCharSequence(_titletext));
// Also changes the list's default text size to the padded value for 16.
mostCurrent._clv1._defaulttextsize = mostCurrent._glb._addphonepadding(mostCurrent.activityBA,(int) (16));
mostCurrent._lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_btn.setText(BA.ObjectToCharSequence("Menu"));
_btn.setTextSize(mostCurrent._glb._addphonepadding(mostCurrent.activityBA,(int) (14)));
// The label sits 5 dip from the left and 2 dip from the top, with width plwidth minus 5 and height
// rowheight minus 4 dip.
_pl.AddView((android.view.View)(mostCurrent._lbl.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),_plwidth-5,_rowheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
 };
return _pl;
}
public static String  _addtreatmentrow(customlistview _clv,String _title,Object _value) throws Exception{
int _cliwidth = 0;
String _layoutname = "";
int _rowheight = 0;
anywheresoftware.b4a.objects.PanelWrapper _pl = null;
int _panelnewheight = 0;
String _id = "";
// Row width comes from the list's current width, so the list must already be laid out.
_cliwidth = _clv._asview().getWidth();
// Type "P" uses rows 80 dip tall with layout "listaitem"; any other type uses 100 dip with
// "listaitemt".
if (mostCurrent._glb._getdevicetype(mostCurrent.activityBA).equals("P")) { 
_rowheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80));
_layoutname = "listaitem";
 }else {
_rowheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100));
_layoutname = "listaitemt";
 };
// An empty title adds nothing. _filllist always passes a non-empty title, whose text _bindrowinfo
// then replaces with the client name.
if ((_title).equals("") == false) { 
_pl = new anywheresoftware.b4a.objects.PanelWrapper();
_pl.Initialize(mostCurrent.activityBA,"");
_pl.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// the panel is briefly attached to the activity so the layout can be loaded at the final width
mostCurrent._activity.AddView((android.view.View)(_pl.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)),(int) (0),_cliwidth-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)),_rowheight);
// Loading the layout binds _lbl, _lbl2 and _lbic to this row's views. The panel is then detached,
// because an Android view can have only one parent when _insertat adds it.
_pl.LoadLayout(_layoutname,mostCurrent.activityBA);
_pl.RemoveView();
mostCurrent._lbl.setText(BA.ObjectToCharSequence(_title));
mostCurrent._lbl.setTextColor(_clv._defaulttextcolor);
mostCurrent._lbl2.setTextColor(_clv._defaulttextcolor);
// _value is the row's NoRecibo, converted with _tolongorzero and passed on as an int.
_bindrowinfo((int) (mostCurrent._glb._tolongorzero(mostCurrent.activityBA,_value)));
// The row grows to fit the second label. For example, in an 80 dp row where _lbl2 ends at 90 dp,
// the panel becomes 92 dp and the item 94 dp with the extra 2 dp added at insertion.
if ((mostCurrent._lbl2.getTop()+mostCurrent._lbl2.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)))>_rowheight) { 
_panelnewheight = mostCurrent._lbl2.getTop()+mostCurrent._lbl2.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2));
 }else {
_panelnewheight = _rowheight;
 };
// The id is read from the cursor's current row; _bindrowinfo does not move _cursor, so it still
// matches this row.
_id = mostCurrent._cursor.GetString("CdCliente")+","+mostCurrent._cursor.GetString("CdFicha")+","+mostCurrent._cursor.GetString("CdEvoluc");
// Inserting at the current size appends the row at the end.
mostCurrent._clv1._insertat(mostCurrent._clv1._getsize(),_pl,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))+_panelnewheight,_id);
 };
return "";
}
public static String  _fmb_click(String _action) throws Exception{
int _response = 0;
// switchObjectToInt returns the index of the matching string: "3" gives 0, "4" gives 1, "5" gives
// 2, "1" gives 3, and any other action falls to default.
switch (BA.switchObjectToInt(_action,BA.NumberToString(3),BA.NumberToString(4),BA.NumberToString(5),BA.NumberToString(1))) {
case 0: {
// Action "3" only shows a message, and the screen stays open.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Toque no Recibo para gerar novamente"),BA.ObjectToCharSequence("GERAR"),mostCurrent.activityBA);
return ""; }
case 1: {
// This first pass with cancel false only lists the receipts, so the confirmation shows them before
// anything changes.
_selectedreceipts = _getselectedreceipts(false);
mostCurrent._starter._keyvaluestore._put("RECIBOS",_selectedreceipts);
if (mostCurrent._starter._keyvaluestore._get("RECIBOS").equals("")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Nenhum Recibo selecionado para cancelamento "),BA.ObjectToCharSequence("Cancelar"),mostCurrent.activityBA);
return "";
 };
_response = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Confirma o cancelamento do(s) Recibo(s): "+_selectedreceipts+"?"),BA.ObjectToCharSequence("C o n f i r m a \u00e7 \u00e3 o"),"Sim","","N\u00e3o",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
// Yes cancels each receipt and reloads the list while staying on this screen; Cancel or No returns
// with nothing changed; any other response reaches Finish below.
if (_response==DialogResponse.POSITIVE) { 
_getselectedreceipts(true);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Recibos selecionadas com pagamento cancelados"),BA.ObjectToCharSequence("Cancelar"),mostCurrent.activityBA);
_configuralista();
return "";
 }else if (_response==DialogResponse.CANCEL || _response==DialogResponse.NEGATIVE) { 
return "";
 };
mostCurrent._activity.Finish();
return ""; }
case 2: {
return ""; }
case 3: {
// "erro" means a message was already shown for a mixed client or a session already paid.
if (_collectselectedsessions(false,(int) (3)).equals("erro")) { 
return "";
 };
if (mostCurrent._selectedevolucs.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Nenhuma sess\u00e3o selecionada para pagamento"),BA.ObjectToCharSequence("Pagamento"),mostCurrent.activityBA);
return "";
 };
// These keys carry the selection to "recibo2"; after it starts, the break reaches Finish below, so
// this screen closes.
mostCurrent._starter._keyvaluestore._put("NMTELA","ListaMovim");
mostCurrent._starter._keyvaluestore._put("CDAVEVOPC","E");
mostCurrent._starter._keyvaluestore._put("CDEVOLUC",0);
mostCurrent._starter._keyvaluestore._put("NORECIBO",0);
// _evolucs holds the CdFicha values and _selectedevolucs the CdEvoluc values.
mostCurrent._starter._keyvaluestore._put("LSTCDEVOLUC",mostCurrent._selectedevolucs.getObject());
mostCurrent._starter._keyvaluestore._put("LSTCDFICHA",mostCurrent._evolucs.getObject());
mostCurrent._starter._keyvaluestore._put("CDCLIENTE",_clientcode);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("recibo2"));
 break; }
default:
 break;
}
;
// Actions "1" and any unmatched action close the screen here.
mostCurrent._activity.Finish();
return "";
}
public static String  _globals() throws Exception{
// Runs on every creation through the "globals" event, so each instance starts with fresh wrappers
// and empty lists.
mostCurrent._clv1 = new customlistview();
mostCurrent._cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._actionbar = new anywheresoftware.b4a.objects.StdActionBar();
mostCurrent._ime = new anywheresoftware.b4a.objects.IME();
mostCurrent._selectedreceipts = "";
mostCurrent._previousscreen = "";
mostCurrent._startdate = "";
mostCurrent._enddate = "";
mostCurrent._todaydate = "";
mostCurrent._selectedevolucs = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._evolucs = new anywheresoftware.b4a.objects.collections.List();
_clientcode = 0;
mostCurrent._lblfontawesome = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._menuinferior = new garmenix.apps.custombottommenu();
mostCurrent._fmb = new garmenix.apps.customfloatingmenubutton();
mostCurrent._lbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._tabela = new garmenix.apps.tabelaautomacao2();
mostCurrent._lblmaterial = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbic = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbdtfinal = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbdtinicio = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._tbdtfinal = new FloatLabeledEditTextWrapper();
mostCurrent._tbdtinicio = new FloatLabeledEditTextWrapper();
mostCurrent._tabela = new garmenix.apps.tabelaautomacao2();
return "";
}
public static String  _lbdtfinal_click() throws Exception{
InputDialog.DateDialog _dd = null;
// Hides the keyboard before the dialog opens.
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
_dd = new InputDialog.DateDialog();
// Type "P" shows the dialog without a calendar, and other types show it with one.
if (mostCurrent._glb._getdevicetype(mostCurrent.activityBA).equals("P")) { 
_dd.ShowCalendar = anywheresoftware.b4a.keywords.Common.False;
 }else {
_dd.ShowCalendar = anywheresoftware.b4a.keywords.Common.True;
 };
// The dialog starts from its fixed default unless the field holds a valid date.
_dd.setYear((int) (2000));
_dd.setMonth((int) (1));
_dd.setDayOfMonth((int) (1));
if (mostCurrent._glb._isvalidbrdate(mostCurrent.activityBA,mostCurrent._tbdtfinal.getText())) { 
// In dd/MM/yyyy text, the day is characters 0–1, the month 3–4 and the year 6–9.
_dd.setYear((int) (Double.parseDouble(mostCurrent._tbdtfinal.getText().substring((int) (6),(int) (10)))));
_dd.setMonth((int) (Double.parseDouble(mostCurrent._tbdtfinal.getText().substring((int) (3),(int) (5)))));
_dd.setDayOfMonth((int) (Double.parseDouble(mostCurrent._tbdtfinal.getText().substring((int) (0),(int) (2)))));
 };
if (_dd.Show("Informe a data","Data Final","Ok","Cancela","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// NumberFormat with 2 minimum digits pads, so day 5 becomes "05" and the text keeps the dd/MM/yyyy
// shape that the substring parsing and DateParse expect; Cancel leaves the field unchanged.
mostCurrent._tbdtfinal.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_dd.getDayOfMonth(),(int) (2),(int) (0))+"/"+anywheresoftware.b4a.keywords.Common.NumberFormat(_dd.getMonth(),(int) (2),(int) (0))+"/"+BA.NumberToString(_dd.getYear()));
// Validates the new period and refills the list.
_loadtreatments();
 };
return "";
}
/**
 * Works like _lbdtfinal_click but edits the start-date field.
 */
public static String  _lbdtinicio_click() throws Exception{
InputDialog.DateDialog _dd = null;
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
_dd = new InputDialog.DateDialog();
if (mostCurrent._glb._getdevicetype(mostCurrent.activityBA).equals("P")) { 
_dd.ShowCalendar = anywheresoftware.b4a.keywords.Common.False;
 }else {
_dd.ShowCalendar = anywheresoftware.b4a.keywords.Common.True;
 };
_dd.setYear((int) (2000));
_dd.setMonth((int) (1));
_dd.setDayOfMonth((int) (1));
if (mostCurrent._glb._isvalidbrdate(mostCurrent.activityBA,mostCurrent._tbdtinicio.getText())) { 
_dd.setYear((int) (Double.parseDouble(mostCurrent._tbdtinicio.getText().substring((int) (6),(int) (10)))));
_dd.setMonth((int) (Double.parseDouble(mostCurrent._tbdtinicio.getText().substring((int) (3),(int) (5)))));
_dd.setDayOfMonth((int) (Double.parseDouble(mostCurrent._tbdtinicio.getText().substring((int) (0),(int) (2)))));
 };
if (_dd.Show("Informe a data","Data In\u00edcio","Ok","Cancela","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._tbdtinicio.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_dd.getDayOfMonth(),(int) (2),(int) (0))+"/"+anywheresoftware.b4a.keywords.Common.NumberFormat(_dd.getMonth(),(int) (2),(int) (0))+"/"+BA.NumberToString(_dd.getYear()));
_loadtreatments();
 };
return "";
}
public static String  _filllist() throws Exception{
double _extraplace = 0;
mostCurrent._clv1._clear();
mostCurrent._clv1._jumptoitem((int) (0));
// Shows a long toast while the rows are built and a short one when done.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("aguarde consultando..."),anywheresoftware.b4a.keywords.Common.True);
if (mostCurrent._cursor.getRowCount()>0) { 
final int limit = mostCurrent._cursor.getRowCount()-1;
// Moves the cursor before each row, because _addtreatmentrow and _bindrowinfo read the current
// row.
for (int _i = 0;_i <= limit;_i++) {
mostCurrent._cursor.setPosition(_i);
_addtreatmentrow(mostCurrent._clv1," In\u00edcio do tratamento 1\u00aa sess\u00e3o",(Object)(mostCurrent._cursor.GetString("NoRecibo")));
 }
 }else {
// With no rows, one 100 dip header carrying the message takes the place of the list items.
mostCurrent._clv1._add(_createheaderpanel("Nenhum encontrado no per\u00edodo",anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),(Object)(0));
 };
// Adds a blank panel so the items fill the list's visible height.
_extraplace = _gettotalhofitems(mostCurrent._clv1);
if (_extraplace>0) { 
mostCurrent._clv1._add(_createheaderpanel("",mostCurrent._clv1._asview().getWidth(),(int) (_extraplace)),(int) (_extraplace),(Object)(0));
 };
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Final da consulta"),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Finishes first and then starts the previous screen; Back does the same steps in the opposite
 * order.
 */
public static String  _mnsair_click() throws Exception{
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,_previousscreen);
return "";
}
public static String  _bindrowinfo(int _rowvalue) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cu = null;
anywheresoftware.b4a.sql.SQL _sql = null;
String _data_string = "";
_cu = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql = new anywheresoftware.b4a.sql.SQL();
// Opens its own SQL connection for the TbPagame lookup and closes it on both exit paths.
mostCurrent._glb._initdatabase(mostCurrent.activityBA,_sql);
// The first line holds the client name looked up by CdCliente.
mostCurrent._lbl.setText(BA.ObjectToCharSequence(mostCurrent._tabela._getcliente("NmCliente",(int) (Double.parseDouble(mostCurrent._cursor.GetString("CdCliente"))))));
// Session 1 shows the DtAvalia date for the client and ficha; any other session shows its own
// DtEvoluc.
if (mostCurrent._cursor.GetString("CdEvoluc").equals(BA.NumberToString(1))) { 
mostCurrent._lbl.setText(BA.ObjectToCharSequence(mostCurrent._lbl.getText()+anywheresoftware.b4a.keywords.Common.CRLF+mostCurrent._glb._isotobrdate(mostCurrent.activityBA,mostCurrent._tabela._getevalue("DtAvalia",(int) (Double.parseDouble(mostCurrent._cursor.GetString("CdCliente"))),(int) (Double.parseDouble(mostCurrent._cursor.GetString("CdFicha")))))));
 }else {
mostCurrent._lbl.setText(BA.ObjectToCharSequence(mostCurrent._lbl.getText()+anywheresoftware.b4a.keywords.Common.CRLF+mostCurrent._glb._isotobrdate(mostCurrent.activityBA,mostCurrent._cursor.GetString("DtEvoluc"))));
 };
// A positive receipt number leads to the payment lookup; otherwise the row shows "Não pago" with a
// red icon.
if (mostCurrent._glb._tolongorzero(mostCurrent.activityBA,(Object)(mostCurrent._cursor.GetString("NoRecibo")))>0) { 
_cu.setObject(_sql.ExecQuery("Select * from TbPagame where NoRecibo = "+mostCurrent._cursor.GetString("NoRecibo")));
// When no payment row exists, the method returns early: _lbl2 gets no ficha text and neither label
// is fitted to its text.
if (_cu.getRowCount()==0) { 
_cu.Close();
_sql.Close();
return "";
 };
_cu.setPosition((int) (0));
_data_string = mostCurrent._glb._isotobrdate(mostCurrent.activityBA,_cu.GetString("DtPagame"));
// TpCancel counts as cancelled when its text equals BA.ObjectToString(True), which is "true".
if (_cu.GetString("TpCancel").equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True))) { 
mostCurrent._lbic.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (57948))));
mostCurrent._lbic.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
// Appends to the text that _lbl2 already holds from the row layout.
mostCurrent._lbl2.setText(BA.ObjectToCharSequence(mostCurrent._lbl2.getText()+" Recibo Cancelado em "+mostCurrent._glb._isotobrdate(mostCurrent.activityBA,_cu.GetString("DtCancel"))));
mostCurrent._lbl2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 }else {
mostCurrent._lbic.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (57895))));
mostCurrent._lbic.setTextColor((int) (-15967197));
mostCurrent._lbl2.setText(BA.ObjectToCharSequence(mostCurrent._lbl2.getText()+" Recibo Emitido"));
mostCurrent._lbl2.setTextColor((int) (-13131227));
 };
// Adds a line with the receipt number without decimals, the last two characters of the formatted
// payment date, and the value formatted by _formatcurrency with 2 decimals.
mostCurrent._lbl.setText(BA.ObjectToCharSequence(mostCurrent._lbl.getText()+anywheresoftware.b4a.keywords.Common.CRLF+" Recibo: "+anywheresoftware.b4a.keywords.Common.NumberFormat(_rowvalue,(int) (1),(int) (0))+mostCurrent._glb._rightchars(mostCurrent.activityBA,_data_string,(int) (2))+"-Valor: "+mostCurrent._glb._formatcurrency(mostCurrent.activityBA,Double.parseDouble(_cu.GetString("VlPagame")),anywheresoftware.b4a.keywords.Common.True,(int) (2))));
mostCurrent._lbl.setText(BA.ObjectToCharSequence(mostCurrent._lbl.getText()+" emiss\u00e3o: "+mostCurrent._glb._isotobrdate(mostCurrent.activityBA,_cu.GetString("DtEmiRec"))));
_cu.Close();
 }else {
mostCurrent._lbic.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (57948))));
mostCurrent._lbic.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._lbl2.setText(BA.ObjectToCharSequence("N\u00e3o pago "));
 };
// Session 1 reads "Início do Tratamento N°" plus the ficha; other sessions read "Trat.N°" plus the
// ficha and "Sessão N°" plus the session.
if (mostCurrent._cursor.GetString("CdEvoluc").equals(BA.NumberToString(1))) { 
mostCurrent._lbl2.setText(BA.ObjectToCharSequence(mostCurrent._lbl2.getText()+"-In\u00edcio do Tratamento N\u00b0"+mostCurrent._cursor.GetString("CdFicha")));
 }else {
mostCurrent._lbl2.setText(BA.ObjectToCharSequence(mostCurrent._lbl2.getText()+"-Trat.N\u00b0"+mostCurrent._cursor.GetString("CdFicha")+" Sess\u00e3o N\u00b0"+mostCurrent._cursor.GetString("CdEvoluc")));
 };
// _lbl grows to its text, _lbl2 moves 2 dip below it and is fitted too; _addtreatmentrow then
// sizes the row from _lbl2's bottom.
mostCurrent._glb._fitheighttotext(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._lbl.getObject()))));
mostCurrent._lbl2.setTop((int) (mostCurrent._lbl.getTop()+mostCurrent._lbl.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
mostCurrent._glb._fitheighttotext(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._lbl2.getObject()))));
_sql.Close();
return "";
}
// the tags are the actions _fmb_click switches on: 4 Cancelar Pagamento, 1 Pagamento
public static String  _initfloatingmenu() throws Exception{
// Builds the floating menu on the activity with this module as the event target.
mostCurrent._fmb._initialize(mostCurrent.activityBA,mostCurrent._activity,getObject(),"FMB");
mostCurrent._fmb._addmenuitem(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf155))),"Cancelar Pagamento",mostCurrent._glb._getwhitecolor(mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.Colors.Red,BA.NumberToString(4));
mostCurrent._fmb._addmenuitem(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf155))),"Pagamento",mostCurrent._glb._getwhitecolor(mostCurrent.activityBA),(int) (0xff37a225),BA.NumberToString(1));
return "";
}
public static String  _mnmenu_click() throws Exception{
// Closes the floating menu when open and toggles it otherwise.
if (mostCurrent._fmb._ismenuopen()) { 
mostCurrent._fmb._hidemenu();
 }else {
mostCurrent._fmb._togglemenu();
 };
return "";
}
public static String  _noop() throws Exception{
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _s93_menu() throws Exception{
mostCurrent._actionbar.Initialize("std",mostCurrent.activityBA);
// Opens _tabela on "sisac.sql"; this must happen before any row is built.
mostCurrent._tabela._initialize(processBA,"sisac.sql");
mostCurrent._previousscreen = BA.ObjectToString(mostCurrent._starter._keyvaluestore._get("NMTELAANT"));
mostCurrent._todaydate = BA.ObjectToString(mostCurrent._starter._keyvaluestore._get("DTATUALMOVIM"));
// on the first visit of a new day the period is reset to the last 365 days
if (mostCurrent._todaydate.equals(mostCurrent._glb._gettodaydate(mostCurrent.activityBA))==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._starter._keyvaluestore._put("DTATUALMOVIM",mostCurrent._glb._gettodaydate(mostCurrent.activityBA));
mostCurrent._starter._keyvaluestore._put("DTFINALMOVIM",mostCurrent._glb._gettodaydate(mostCurrent.activityBA));
mostCurrent._starter._keyvaluestore._put("DTINICIALMOVIM",mostCurrent._glb._subtractdays(mostCurrent.activityBA,mostCurrent._glb._gettodaydate(mostCurrent.activityBA),(int) (365)));
 };
// _todaydate is replaced by the "DTATUAL" value after the check.
mostCurrent._todaydate = BA.ObjectToString(mostCurrent._starter._keyvaluestore._get("DTATUAL"));
// Type "P" gets an options-menu item "Voltar"; other types get a bottom-menu button with the same
// "MnSair" event, so both reach _mnsair_click.
if (mostCurrent._glb._getdevicetype(mostCurrent.activityBA).equals("P")) { 
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Voltar"),"MnSair",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._menuinferior._initialize(mostCurrent.activityBA,mostCurrent._activity,getObject());
mostCurrent._menuinferior._setbuttoncaption("Voltar","MnSair");
 };
_setupactionbar();
// Gives both date fields the alternate purple background with white text.
mostCurrent._tbdtinicio.setColor(mostCurrent._glb._getpurplecoloralt(mostCurrent.activityBA));
mostCurrent._tbdtfinal.setColor(mostCurrent._glb._getpurplecoloralt(mostCurrent.activityBA));
mostCurrent._tbdtinicio.getEditText().setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._tbdtfinal.getEditText().setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
return "";
}
public static String  _collectselectedsessions(boolean _clearpaid,int _action) throws Exception{
String[] _ids = new String[0];
// Scans every row; in each panel the first checked CheckBox counts the row, while unchecked boxes
// let the scan continue. It returns "erro" after a message at the first checked row of a different
// client or, for action 3, at a session already paid; otherwise it returns "".
Arrays.fill(_ids,"");
String _separator = "";
String _selected = "";
int _clientid = 0;
int _fichaid = 0;
int _evolucid = 0;
boolean _paid = false;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
ConcreteViewWrapper _view = null;
anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chk = null;
// The lists and _clientcode are reset on each call, so they describe only this scan.
mostCurrent._evolucs.Initialize();
mostCurrent._selectedevolucs.Initialize();
_clientcode = 0;
final int limit = mostCurrent._clv1._getsize()-1;
for (int _i = 0;_i <= limit;_i++) {
_pnl = mostCurrent._clv1._getpanel(_i);
final int viewLimit = _pnl.getNumberOfViews()-1;
for (int _j = 0;_j <= viewLimit;_j++) {
_view = _pnl.GetView(_j);
if (_view.getObjectOrNull() instanceof CheckBox) { 
_chk = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_chk.setObject((CheckBox)(_view.getObject()));
if (_chk.getChecked()) { 
// item value is "CdCliente,CdFicha,CdEvoluc"
_ids = Regex.Split(",",BA.ObjectToString(mostCurrent._clv1._getvalue(_i)));
_clientid = (int) (Double.parseDouble(_ids[0]));
_fichaid = (int) (Double.parseDouble(_ids[1]));
_evolucid = (int) (Double.parseDouble(_ids[2]));
// The first checked row fixes the client, and every later checked row must match it.
if (_clientcode==0) { 
_clientcode = _clientid;
 };
if (_clientid!=_clientcode) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Selecione sess\u00f5es de apenas um Paciente"),BA.ObjectToCharSequence("PAGAMENTO"),mostCurrent.activityBA);
return "erro";
 };
// Reads TpPago for this exact client, ficha and session.
_paid = mostCurrent._tabela._getevolucbol("TpPago",_clientid,_fichaid,_evolucid);
if (_action==3 && _paid) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("A Sess\u00e3o n\u00b0: "+BA.ObjectToString(mostCurrent._clv1._getvalue(_i))+" selecionada, \nj\u00e1 FOI PAGA"),BA.ObjectToCharSequence("PAGAMENTO"),mostCurrent.activityBA);
return "erro";
 };
mostCurrent._evolucs.Add((Object)(_fichaid));
mostCurrent._selectedevolucs.Add((Object)(_evolucid));
_selected = _selected+_separator+BA.ObjectToString(mostCurrent._clv1._getvalue(_i));
// With _clearpaid true, each accepted session is marked unpaid as it is collected.
if (_clearpaid) { 
mostCurrent._tabela._setevolucbol("TpPago",false,_clientid,_fichaid,_evolucid);
 };
_separator = ", ";
 break;
 };
 };
 }
 }
return "";
}
/**
 * Collects the receipt numbers of the checked rows; with cancel true it also cancels each one. A
 * receipt shared by several checked rows appears, and is cancelled, once per row.
 */
public static String  _getselectedreceipts(boolean _cancel) throws Exception{
String _separator = "";
String _selected = "";
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
ConcreteViewWrapper _view = null;
anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chk = null;
String[] _ids = null;
long _receipt = 0L;
final int limit = mostCurrent._clv1._getsize()-1;
for (int _i = 0;_i <= limit;_i++) {
_pnl = mostCurrent._clv1._getpanel(_i);
final int viewLimit = _pnl.getNumberOfViews()-1;
for (int _j = 0;_j <= viewLimit;_j++) {
_view = _pnl.GetView(_j);
if (_view.getObjectOrNull() instanceof CheckBox) { 
_chk = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_chk.setObject((CheckBox)(_view.getObject()));
if (_chk.getChecked()) { 
// the row value is "CdCliente,CdFicha,CdEvoluc": its receipt is that session's NoRecibo, 0 when unpaid
_ids = Regex.Split(",",BA.ObjectToString(mostCurrent._clv1._getvalue(_i)));
// The receipt is the session's NoRecibo read through _tabela; a result of 0 skips the row.
_receipt = mostCurrent._glb._tolongorzero(mostCurrent.activityBA,(Object)(mostCurrent._tabela._getevoluc("NoRecibo",(int) (Double.parseDouble(_ids[0])),(int) (Double.parseDouble(_ids[1])),(int) (Double.parseDouble(_ids[2])))));
if (_receipt>0) { 
_selected = _selected+_separator+BA.NumberToString(_receipt);
_separator = ", ";
if (_cancel) { 
// Sets TpCancel true and DtCancel to today's ISO date on the payment, then marks its sessions
// unpaid.
mostCurrent._tabela._setpagamebol("TpCancel",true,_receipt);
mostCurrent._tabela._setpagame("DtCancel",mostCurrent._glb._gettodayisodate(mostCurrent.activityBA),_receipt);
_resetpaidsessions(_receipt);
 };
 };
 break;
 };
 };
 }
 }
return _selected;
}
public static String  _resetpaidsessions(long _receipt) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cu = null;
anywheresoftware.b4a.sql.SQL _sql = null;
int _clientid = 0;
int _fichaid = 0;
int _evolucid = 0;
// Does nothing while no receipts are listed in _selectedreceipts.
if (_selectedreceipts.trim().equals("") == false) { 
_cu = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql = new anywheresoftware.b4a.sql.SQL();
mostCurrent._glb._initdatabase(mostCurrent.activityBA,_sql);
// The client is read from the payment row of this receipt.
_clientid = (int) (Double.parseDouble(mostCurrent._tabela._getpagamento("CdCliente",_receipt)));
_fichaid = (int) (Double.parseDouble(mostCurrent._tabela._getpagamento("CdFicha",_receipt)));
// Finds the sessions of the receipt's client that carry this receipt number, in any of its fichas.
_cu.setObject(_sql.ExecQuery("Select * from TbEvoluc Where CdCliente = "+BA.NumberToString(_clientid)+" and NoRecibo = "+BA.NumberToString(_receipt)));
if (_cu.getRowCount()>0) { 
final int limit = _cu.getRowCount()-1;
for (int _i = 0;_i <= limit;_i++) {
_cu.setPosition(_i);
_evolucid = (int) (Double.parseDouble(_cu.GetString("CdEvoluc")));
_fichaid = (int) (Double.parseDouble(_cu.GetString("CdFicha")));
// Each matched session gets TpPago false.
mostCurrent._tabela._setevolucbol("TpPago",false,_clientid,_fichaid,_evolucid);
 }
 };
_cu.Close();
_sql.Close();
 };
return "";
}
public static String  _setactionbarcolor(int _color) throws Exception{
JavaObject _jo = null;
ColorDrawable _cd = null;
// Calls getActionBar on the activity context through JavaObject and sets a ColorDrawable of the
// given color with corner radius 0 as its background.
_jo = new JavaObject();
_jo.InitializeContext(processBA);
_cd = new ColorDrawable();
_cd.Initialize(_color,(int) (0));
_jo.RunMethodJO("getActionBar",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).RunMethod("setBackgroundDrawable",new Object[]{(Object)(_cd.getObject())});
return "";
}
public static String  _setupactionbar() throws Exception{
// Sets the title and subtitle, then hands both texts to _setactionbartexts.
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Consultar Movimentos"));
mostCurrent._actionbar.setNavigationMode(anywheresoftware.b4a.objects.StdActionBar.NAVIGATION_MODE_STANDARD);
mostCurrent._actionbar.setSubtitle(BA.ObjectToCharSequence("todos as sess\u00f5eos dos pacientes"));
mostCurrent._glb._setactionbarcolor(mostCurrent.activityBA,mostCurrent._glb._getpurplecoloralt(mostCurrent.activityBA));
mostCurrent._glb._setactionbartexts(mostCurrent.activityBA,BA.ObjectToString(mostCurrent._activity.getTitle()),mostCurrent._actionbar.getSubtitle());
mostCurrent._ime.Initialize("ime");
// Typing into both date fields is disabled, so dates change only through the dialogs.
mostCurrent._glb._disabletextinput(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._tbdtinicio.getObject()))));
mostCurrent._glb._disabletextinput(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._tbdtfinal.getObject()))));
// the click labels cover the date fields
mostCurrent._lbdtinicio.setLeft(mostCurrent._tbdtinicio.getLeft());
mostCurrent._lbdtinicio.setTop(mostCurrent._tbdtinicio.getTop());
mostCurrent._lbdtinicio.setWidth(mostCurrent._tbdtinicio.getWidth());
mostCurrent._lbdtinicio.setHeight(mostCurrent._tbdtinicio.getHeight());
mostCurrent._lbdtfinal.setLeft(mostCurrent._tbdtfinal.getLeft());
mostCurrent._lbdtfinal.setTop(mostCurrent._tbdtfinal.getTop());
mostCurrent._lbdtfinal.setWidth(mostCurrent._tbdtfinal.getWidth());
mostCurrent._lbdtfinal.setHeight(mostCurrent._tbdtfinal.getHeight());
return "";
}
static class WaitForLayout implements Runnable {
	@Override
	public void run() {
		// Stops once the first layout pass is handled, or when no instance is current.
		if (afterFirstLayout)
			return;
		if (mostCurrent == null)
			return;
		// A width of 0 means the root is not laid out yet, so the check is retried in 5 ms.
		if (mostCurrent.layout.getWidth() == 0) {
			BA.handler.postDelayed(this, 5);
			return;
		}
		// Pins the root layout to its first measured size before the activity's content is built.
		mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
		mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
		afterFirstLayout = true;
		mostCurrent.afterFirstLayout();
	}
}
}
