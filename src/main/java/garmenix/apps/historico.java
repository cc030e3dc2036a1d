/*
 * Shows one patient's session history as a scrolling list of cards, and goes back to a named
 * screen when the user leaves. Android lifecycle calls are passed to a process-wide BA object,
 * which raises named events such as "globals", "activity_create" and "mnsair_click" on the static
 * underscore methods below. onCreate only installs the root layout and starts WaitForLayout. The
 * real start-up runs in afterFirstLayout once the root view has a size, in this order: process
 * globals, globals, activity_create, activity_resume. mostCurrent, processBA and previousOne are
 * static, so every instance shares them, and the underscore methods reach views only through
 * mostCurrent.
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

public class historico extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause, so the static handlers see the live
	 * instance or null.
	 */
	public static historico mostCurrent;
	/**
	 * Reset to false by every onCreate and set once by WaitForLayout, so afterFirstLayout() runs
	 * once per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed as the firsttime argument of activity_create; it is true only for the first creation
	 * in this process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * The first onCreate in the process creates it, and later instances reuse it along with the
	 * sub table that loadHtSubs filled.
	 */
	public static BA processBA;
	BA activityBA;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Holds an instance that paused without finishing. The next onCreate finishes it, so at most
     * one old copy is kept alive.
     */
    public static WeakReference<Activity> previousOne;

    public static Class<?> getObject() {
		return historico.class;
	}
    /**
     * Null until the first key press, then it caches whether an activity_keypress sub exists, so
     * subExists is looked up only once.
     */
    private Boolean onKeyDownHandler;
	private Boolean onKeyUpHandler;
    ActivityWrapper _activity;
    /**
     * Calls initializeProcessGlobals on the class named package + ".main" through reflection. Any
     * failure, such as a missing class or method, comes back as a RuntimeException that stops
     * afterFirstLayout before activity_create.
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
        // Only the first instance in the process builds processBA and sets the density scale. A
        // later instance instead finishes the instance still held in previousOne.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "garmenix.apps", "garmenix.apps.historico");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			// The p != this test keeps a re-created instance from finishing itself.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (historico).");
				p.finish();
			}
		}
        // The activity is marked paused until afterFirstLayout calls setActivityPaused(false).
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the old activity's BA. The shared slot stays empty until afterFirstLayout stores a
        // weak reference to the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // startFromActivity receives wl. When it returns true, the layout poll is posted here
        // after 5 ms; otherwise this method does not post it.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	private void afterFirstLayout() {
        // An instance replaced before its first layout finished does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "garmenix.apps", "garmenix.apps.historico");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from zero for the views this instance creates.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "garmenix.apps.historico", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // The globals event must come before activity_create, because _activity_create uses
        // _tabela, _actionbar and _clv1, which _globals creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (historico) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because activity_create can finish the activity or let another instance
		// take over mostCurrent. In that case the resume event is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (historico) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu so that items added during activity_create, such as Voltar,
        // appear. The call is made through reflection and any failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
    /**
     * Polls every 5 ms until the root layout has a width. Then it fixes the layout params to the
     * measured size and runs afterFirstLayout once. For example, a first run that sees width 0
     * reposts itself; a later run that sees 1080 by 1920 pins those values and starts the
     * activity.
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
	
	
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created on first use. Items are kept in call order, and onCreateOptionsMenu
		// adds them to the menu in that same order.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an actionbarhomeclick sub exists.
            // Reflection failures are printed and the menu is still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the menu, and the items below are not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no items, the method returns false and no menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, used only for items
				        // added with addToBar set.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// The event name is lower-cased with BA.cul, so "MnSair" raises "mnsair_click" and
			// reaches _mnsair_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises actionbarhomeclick and consumes the selection. Every other item goes
    // to the Android default.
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
    
    // The hook's result is ignored, and the method always returns true so the menu stays visible.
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
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// The item title is sent as the event sender, and the event name gets the suffix
			// "_click".
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
	public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            // A grant result of 0 is PackageManager.PERMISSION_GRANTED. Each permission raises its
            // own event. For example, one permission with result -1 raises
            // activity_permissionresult(permission, false).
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
		// The full result, including data, goes to processBA first. The hook receives only the two
		// codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		// Raises the "globals" event, which runs _globals on mostCurrent.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
public void onPause() {
		super.onPause();
        // An instance that never reached afterFirstLayout, or one that has been replaced, skips
        // the pause event.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Any open message box is dismissed before activity_pause is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (historico) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // From here until onResume the static handlers have no current instance.
        mostCurrent = null;
        // Only an instance that is not finishing is remembered, so that the next onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	

	public void onDestroy() {
        super.onDestroy();
		// This clears the shared reference whichever instance is being destroyed.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}


public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // A null activityBA means the first layout has not finished. afterFirstLayout then raises
        // resume itself, so ResumeMessage serves only later resumes.
        if (activityBA != null) {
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
		public void run() {
			// The message is dropped if, by the time it runs, this instance was replaced, paused
			// again or collected.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (historico) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    	
    }
	
  	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
  		if (onKeyDownHandler == null) {
			onKeyDownHandler = processBA.subExists("activity_keypress");
		}
		if (onKeyDownHandler) {
            // With a keypress sub, Back on API 18 or later is consumed at once and handled in a
            // posted message after onKeyDown returns. Other keys are handled at once and fall
            // through to super only when the sub returns false.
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
    private class HandleKeyDelayed implements Runnable {
    	int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result consumes the key. A false result for Back finishes the
			// activity. _activity_keypress returns true for Back, so the key is consumed and its
			// own handler leaves the screen.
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
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpHandler == null) {
			onKeyUpHandler = processBA.subExists("activity_keyup");
		}
		if (onKeyUpHandler) {
			// Same rule for key release: a null or true result from activity_keyup consumes it.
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
		// Stores the new intent so that later getIntent calls return it and not the launching one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Shared by every instance. _process_globals creates it, and glb._initdatabase prepares it on each
 * activity_create.
 */
public static anywheresoftware.b4a.sql.SQL _sql = null;
public static int _clientcode = 0;
/**
 * Activity name read from NMTELAHIST and passed to StartActivity when the screen is left.
 */
public static String _nmtelahist = "";
public anywheresoftware.b4a.samples.customlistview.customlistview _clv1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl3 = null;
public anywheresoftware.b4a.objects.StdActionBar _actionbar = null;
public garmenix.apps.tabelaautomacao2 _tabela = null;
public static String  _process_globals() throws Exception{
_sql = new anywheresoftware.b4a.sql.SQL();
return "";
}
public static String  _globals() throws Exception{
// Fresh wrappers for each creation. After each LoadLayout("historicoitem") call, _lbl, _lbl2 and
// _lbl3 refer to that row's labels, which is why _additem sets their text right after loading.
mostCurrent._clv1 = new anywheresoftware.b4a.samples.customlistview.customlistview();
mostCurrent._lbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._actionbar = new anywheresoftware.b4a.objects.StdActionBar();
mostCurrent._tabela = new garmenix.apps.tabelaautomacao2();
return "";
}
// The whole history of CDCLIENTE, whatever CDFICHA holds. NMTELAHIST is the screen to go back to.
public static String  _activity_create(boolean _firsttime) throws Exception{
// CDCLIENTE is read as a number and truncated to int. It filters the history query and looks up
// the patient name.
_clientcode = (int)(BA.ObjectToNumber(starter._keyvaluestore._get("CDCLIENTE")));
_nmtelahist = BA.ObjectToString(starter._keyvaluestore._get("NMTELAHIST"));
glb._initdatabase(mostCurrent.activityBA,_sql);
mostCurrent._tabela._initialize(processBA,"sisac.sql");
mostCurrent._activity.LoadLayout("historico",mostCurrent.activityBA);
mostCurrent._actionbar.Initialize("std",mostCurrent.activityBA);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Hist\u00f3rico do Paciente"));
// The subtitle is the patient's NmCliente, looked up through _tabela by client code.
mostCurrent._actionbar.setSubtitle(BA.ObjectToCharSequence(mostCurrent._tabela._getcliente("NmCliente",_clientcode)));
glb._setactionbarcolor(mostCurrent.activityBA,glb._getpurplecoloralt(mostCurrent.activityBA));
glb._setactionbartexts(mostCurrent.activityBA,BA.ObjectToString(mostCurrent._activity.getTitle()),mostCurrent._actionbar.getSubtitle());
// Adds the Voltar action-bar item, which raises mnsair_click, with no icon.
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Voltar"),"MnSair",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),anywheresoftware.b4a.keywords.Common.True);
// The list is filled last because _additem needs the _clv1 view created by
// LoadLayout("historico").
_carregalista();
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back leaves the same way as Voltar. Returning true only for Back tells HandleKeyDelayed not to
// finish the activity a second time, and other keys reach super.
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
_mnsair_click();
 };
return _keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK;
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _mnsair_click() throws Exception{
// Finishes this screen, then starts the activity whose name was read from NMTELAHIST.
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_nmtelahist));
return "";
}
/**
 * Every session of every treatment in date order. Session 1 is the treatment start: its flower
 * text is the evaluation's (DsAnteceF, DsHMAF); later sessions show DsEvolucF.
 */
public static String  _carregalista() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
int _i = 0;
String _titulo = "";
String _florais = "";
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The LEFT JOIN keeps sessions that have no evaluation row; DsAnteceF and DsHMAF then come back
// null and pass through objecttosafestring. Rows on the same date are ordered by treatment, then
// by session. The client code is bound as text.
_c.setObject(_sql.ExecQuery2("SELECT e.CdFicha, e.CdEvoluc, e.DtEvoluc, e.DsEvolucF, a.DsAnteceF, a.DsHMAF FROM TbEvoluc e LEFT JOIN TbAvalia a ON a.CdCliente = e.CdCliente AND a.CdFicha = e.CdFicha WHERE e.CdCliente = ? ORDER BY e.DtEvoluc, e.CdFicha, e.CdEvoluc",new String[]{BA.NumberToString(_clientcode)}));
// Clears the list so that a re-creation does not repeat the rows.
mostCurrent._clv1._clear();
// With no rows, only the placeholder is shown. The loop bound getRowCount()-1 is -1, so the loop
// does not run.
if (_c.getRowCount()==0) { 
_additem("Nenhuma sess\u00e3o encontrada","","");
 };
for (_i = 0;_i <= _c.getRowCount()-1;_i++) {
_c.setPosition(_i);
// CdEvoluc is compared as text with "1".
if ((_c.GetString("CdEvoluc")).equals(BA.NumberToString(1))) { 
_titulo = "In\u00edcio do tratamento 1\u00aa sess\u00e3o";
_florais = glb._objecttosafestring(mostCurrent.activityBA,_c.GetString("DsAnteceF"));
// DsAnteceF "X" and DsHMAF "Y" give "X", CRLF, "Y". With only DsHMAF "Y" the text is "Y", and with
// neither it is empty.
if ((glb._objecttosafestring(mostCurrent.activityBA,_c.GetString("DsHMAF"))).equals("") == false) { 
if ((_florais).equals("") == false) { 
_florais = _florais+anywheresoftware.b4a.keywords.Common.CRLF;
 };
_florais = _florais+_c.GetString("DsHMAF");
 };
 }else {
_titulo = "Evolu\u00e7\u00e3o Sess\u00e3o N\u00ba "+_c.GetString("CdEvoluc");
_florais = glb._objecttosafestring(mostCurrent.activityBA,_c.GetString("DsEvolucF"));
 };
// For example, CdFicha 2 and CdEvoluc 3 give the title "Tratamento Nº 2 - Evolução Sessão Nº 3",
// and the ISO date is shown as a Brazilian date.
_additem("Tratamento N\u00ba "+_c.GetString("CdFicha")+" - "+_titulo,"Data: "+glb._isotobrdate(mostCurrent.activityBA,_c.GetString("DtEvoluc")),_florais);
}
;
// The cursor is closed after the last row has been read.
_c.Close();
return "";
}
// One row: the layout historicoitem, grown to fit the flower text.
public static String  _additem(String _titulo,String _data,String _florais) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
int _height = 0;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
// 80 dip is the minimum row height. Rows with longer flower text grow past it.
_height = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80));
_p.Initialize(mostCurrent.activityBA,"");
_p.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// The panel is attached at the list's width and 80 dip so that it has a size when the row layout
// loads into it. It is then detached so that _clv1 can take it.
mostCurrent._activity.AddView((android.view.View)(_p.getObject()),(int) (0),(int) (0),mostCurrent._clv1._asview().getWidth(),_height);
_p.RemoveView();
_p.LoadLayout("historicoitem",mostCurrent.activityBA);
mostCurrent._lbl.setText(BA.ObjectToCharSequence(_titulo));
mostCurrent._lbl2.setText(BA.ObjectToCharSequence(_data));
mostCurrent._lbl3.setText(BA.ObjectToCharSequence(_florais));
glb._fitheighttotext(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._lbl3.getObject())));
// The row height becomes the larger of 80 dip and the bottom of lbl3 plus 4 dip. For example, top
// 40 dip plus text 100 dip plus 4 gives 144 dip, which replaces 80.
if (mostCurrent._lbl3.getTop()+mostCurrent._lbl3.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))>_height) { 
_height = (int) (mostCurrent._lbl3.getTop()+mostCurrent._lbl3.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
 };
// Each row stores 0 as its value.
mostCurrent._clv1._add(_p,_height,(Object)(0));
return "";
}
}
