/*
 * Edits one record of a patient in the local SQL database, either a treatment's evaluation or one
 * of its sessions, chosen by the CDAVEVOPC value read from starter's key-value store.
 * activity_create reads the keys, prepares the database and the tabelaautomacao2 helper, loads the
 * matching layout, then _carregadados fills the fields and _configuraactionbar sets the titles.
 * _modo is "AL" after loading and "IN" after BtNovo_Click, and BtOk_Click uses it to choose
 * between INSERT and UPDATE before leaving through BtCancel_Click. Lifecycle plumbing builds a
 * process-wide BA, polls until the root layout is measured, and keeps static state shared by all
 * instances.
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

public class fichafl extends Activity implements B4AActivity{
	/**
	 * The live instance; set in onCreate and onResume, cleared in onPause, and checked by
	 * afterFirstLayout, onPause and ResumeMessage so a stale instance does nothing.
	 */
	public static fichafl mostCurrent;
	/**
	 * afterFirstLayout is reset per creation and set once the layout has a size; isFirst stays
	 * true only until the first activity_create of the process.
	 */
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built once per process by the first onCreate; all events and hooks below pass through it.
	 */
	public static BA processBA;
	BA activityBA;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * A non-finishing instance remembered by onPause, so the next onCreate can finish it;
     * onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;

    public static Class<?> getObject() {
		return fichafl.class;
	}
    private Boolean onKeyDownHandler;
	private Boolean onKeyUpHandler;
    ActivityWrapper _activity;
    /**
     * Calls the main class's static initializeProcessGlobals by reflection and rethrows any
     * failure unchecked.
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
        // Only the first creation builds processBA and loads its subs; later ones finish the
        // leftover instance in previousOne unless it is this one.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "garmenix.apps", "garmenix.apps.fichafl");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (fichafl).");
				p.finish();
			}
		}
        // Stays paused until afterFirstLayout has raised activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to the starter helper too, and is posted here after 5 ms only when that
        // call returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Creates the activity BA and ActivityWrapper before globals and activity_create run, because
	 * _globals and _activity_create reach the views through mostCurrent; a stale instance returns
	 * at once.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "garmenix.apps", "garmenix.apps.fichafl");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "garmenix.apps.fichafl", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (fichafl) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If activity_create paused this instance or another became mostCurrent, resume is not
		// raised here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (fichafl) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // From API 11 the options menu is invalidated by reflection, so items added during create
        // appear.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
    /**
     * Re-posts itself every 5 ms until the root layout has a non-zero width, then pins the layout
     * params to the measured size and runs afterFirstLayout once.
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
		// Items wait here until onCreateOptionsMenu turns them into Android menu entries.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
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
        // A hook returning true replaces the menu building; with no collected items the method
        // returns false.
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
			// Each item raises its lower-cased event name plus _click, e.g. Mnu gives mnu_click.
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
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
	public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One activity_permissionresult per permission: true when its grant result is 0, false
        // otherwise.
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
		processBA.onActivityResult(requestCode, resultCode, data);
        // processBA gets the full result first; the hook sees only the two codes.
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
public void onPause() {
		super.onPause();
        // Before afterFirstLayout has run, or for a stale instance, nothing happens. Otherwise
        // activity_pause is raised with whether the activity is finishing, and mostCurrent is
        // cleared so queued resume messages are ignored.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (fichafl) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	

	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}


public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // activityBA is null on a first creation, where afterFirstLayout raises resume itself.
        if (activityBA != null) {
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Keeps the activity weakly and raises activity_resume only if it is still mostCurrent when
     * run.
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
            BA.LogInfo("** Activity (fichafl) Resume **");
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
		// When an activity_keypress sub exists, Back on API 18 and up is consumed now and handled
		// on a later turn; other keys are handled now and fall through only if runDirectly returns
		// false.
		if (onKeyDownHandler) {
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
			// null or true consumes the key; false finishes the activity on Back and otherwise
			// lets default handling run.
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
		// A null or true result from activity_keyup consumes the key.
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
		// Stores the new intent so getIntent returns it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * One SQL handle for the process, created in _process_globals and passed to glb._initdatabase on
 * each activity_create before any query.
 */
public static anywheresoftware.b4a.sql.SQL _sql = null;
/**
 * Keys of the record on screen; loaded from the store, and replaced by BtNovo_Click with newly
 * computed codes.
 */
public static int _clientcode = 0;
public static int _fichacode = 0;
public static int _evoluccode = 0;
/**
 * "A" selects the evaluation; any other value is handled as a session.
 */
public static String _opcao = "";
public static String _nmtela = "";
/**
 * "AL" after loading; BtNovo_Click sets "IN", which makes BtOk_Click insert.
 */
public static String _modo = "";
public anywheresoftware.b4a.objects.StdActionBar _actionbar = null;
public anywheresoftware.b4a.objects.IME _ime = null;
public garmenix.apps.tabelaautomacao2 _tabela = null;
public anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper _tbdtavalia = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbdtavalia = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _ckfinali = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _ckinativ = null;
public anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper _tbdsantecef = null;
public anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper _tbdshmaf = null;
public anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper _tbdtevoluc = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbdtevoluc = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _ckinativa = null;
public anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper _tbdsevolucf = null;
public static String  _process_globals() throws Exception{
_sql = new anywheresoftware.b4a.sql.SQL();
return "";
}
public static String  _globals() throws Exception{
mostCurrent._actionbar = new anywheresoftware.b4a.objects.StdActionBar();
mostCurrent._ime = new anywheresoftware.b4a.objects.IME();
mostCurrent._tabela = new garmenix.apps.tabelaautomacao2();
mostCurrent._tbdtavalia = new anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper();
mostCurrent._lbdtavalia = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._ckfinali = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._ckinativ = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._tbdsantecef = new anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper();
mostCurrent._tbdshmaf = new anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper();
mostCurrent._tbdtevoluc = new anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper();
mostCurrent._lbdtevoluc = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._ckinativa = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._tbdsevolucf = new anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper();
return "";
}
/**
 * The store names the record: CDAVEVOPC "A" is the treatment's evaluation (TbAvalia of CDCLIENTE,
 * CDFICHA), "E" one session (TbEvoluc of CDCLIENTE, CDFICHA, CDEVOLUC). A code of 0 loads nothing;
 * BtNovo_Click then starts a new record. NMTELA is the screen to go back to.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
// The store values are converted with ObjectToNumber and cut to int.
_clientcode = (int)(BA.ObjectToNumber(starter._keyvaluestore._get("CDCLIENTE")));
_fichacode = (int)(BA.ObjectToNumber(starter._keyvaluestore._get("CDFICHA")));
_evoluccode = (int)(BA.ObjectToNumber(starter._keyvaluestore._get("CDEVOLUC")));
_opcao = BA.ObjectToString(starter._keyvaluestore._get("CDAVEVOPC"));
_nmtela = BA.ObjectToString(starter._keyvaluestore._get("NMTELA"));
// The database must be set up before tabela and _carregadados query it.
glb._initdatabase(mostCurrent.activityBA,_sql);
mostCurrent._tabela._initialize(processBA,"sisac.sql");
if ((_opcao).equals("A")) { 
if ((glb._getdevicetype(mostCurrent.activityBA)).equals("P")) { 
mostCurrent._activity.LoadLayout("avali",mostCurrent.activityBA);
 }else {
mostCurrent._activity.LoadLayout("avaliT",mostCurrent.activityBA);
 };
// The date field is passed to glb._disabletextinput; its value is set through the date dialog that
// the label click handlers open.
glb._disabletextinput(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._tbdtavalia.getObject())));
 }else {
if ((glb._getdevicetype(mostCurrent.activityBA)).equals("P")) { 
mostCurrent._activity.LoadLayout("evoluc",mostCurrent.activityBA);
 }else {
mostCurrent._activity.LoadLayout("evolucT",mostCurrent.activityBA);
 };
glb._disabletextinput(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._tbdtevoluc.getObject())));
 };
mostCurrent._actionbar.Initialize("std",mostCurrent.activityBA);
mostCurrent._ime.Initialize("ime");
// Starts in mode AL, so Ok updates the loaded keys unless BtNovo_Click switches to IN.
_modo = "AL";
// Fields are filled before the title is built; both read the same codes, which _carregadados
// leaves unchanged.
_carregadados();
_configuraactionbar();
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back leaves without saving, as Cancelar does.
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
_btcancel_click();
 };
// Returning true for Back keeps runDirectly from calling finish again, since BtCancel_Click has
// already finished the activity.
return _keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK;
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Reads only the first matching row; when nothing matches, e.g. a code of 0, the fields keep what
 * the layout loaded. A flag is checked only when its column holds the string form of True, the
 * form BtOk_Click writes.
 */
public static String  _carregadados() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if ((_opcao).equals("A")) { 
_c.setObject(_sql.ExecQuery2("SELECT * FROM TbAvalia WHERE CdCliente = ? AND CdFicha = ?",new String[]{BA.NumberToString(_clientcode),BA.NumberToString(_fichacode)}));
if (_c.getRowCount()>0) { 
_c.setPosition((int) (0));
mostCurrent._tbdtavalia.setText(BA.ObjectToCharSequence(glb._isotobrdate(mostCurrent.activityBA,_c.GetString("DtAvalia"))));
mostCurrent._ckfinali.setChecked(BA.ObjectToString(_c.GetString("TpFinali")).equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True)));
mostCurrent._ckinativ.setChecked(BA.ObjectToString(_c.GetString("TpInativ")).equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True)));
mostCurrent._tbdsantecef.setText(BA.ObjectToCharSequence(glb._objecttosafestring(mostCurrent.activityBA,_c.GetString("DsAnteceF"))));
mostCurrent._tbdshmaf.setText(BA.ObjectToCharSequence(glb._objecttosafestring(mostCurrent.activityBA,_c.GetString("DsHMAF"))));
 };
 }else {
_c.setObject(_sql.ExecQuery2("SELECT * FROM TbEvoluc WHERE CdCliente = ? AND CdFicha = ? AND CdEvoluc = ?",new String[]{BA.NumberToString(_clientcode),BA.NumberToString(_fichacode),BA.NumberToString(_evoluccode)}));
if (_c.getRowCount()>0) { 
_c.setPosition((int) (0));
mostCurrent._tbdtevoluc.setText(BA.ObjectToCharSequence(glb._isotobrdate(mostCurrent.activityBA,_c.GetString("DtEvoluc"))));
mostCurrent._ckinativa.setChecked(BA.ObjectToString(_c.GetString("StInativa")).equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True)));
mostCurrent._tbdsevolucf.setText(BA.ObjectToCharSequence(glb._objecttosafestring(mostCurrent.activityBA,_c.GetString("DsEvolucF"))));
 };
 };
// The cursor is closed on both branches, including when no row was found.
_c.Close();
return "";
}
/**
 * The title shows the treatment code for "A" and the session code otherwise, e.g. session 3 gives
 * "Evolução Sessão nº3"; the subtitle is NmCliente looked up by tabela for the client code. The
 * title just set is read back to apply the texts and colour through glb.
 */
public static String  _configuraactionbar() throws Exception{
if ((_opcao).equals("A")) { 
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Avalia\u00e7\u00e3o Tratamento n\u00ba"+BA.NumberToString(_fichacode)));
 }else {
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Evolu\u00e7\u00e3o Sess\u00e3o n\u00ba"+BA.NumberToString(_evoluccode)));
 };
mostCurrent._actionbar.setSubtitle(BA.ObjectToCharSequence(mostCurrent._tabela._getcliente("NmCliente",_clientcode)));
glb._setactionbarcolor(mostCurrent.activityBA,glb._getpurplecoloralt(mostCurrent.activityBA));
glb._setactionbartexts(mostCurrent.activityBA,BA.ObjectToString(mostCurrent._activity.getTitle()),mostCurrent._actionbar.getSubtitle());
return "";
}
// the highest code the query finds, plus 1
public static int  _proximocodigo(String _query,String[] _args) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
int _r = 0;
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c.setObject(_sql.ExecQuery2(_query,_args));
// Position 0 always exists for the callers' queries, because ifnull(max(...),0) yields one row
// even with no records: no records gives 0 + 1 = 1, a highest code of 4 gives 5.
_c.setPosition((int) (0));
_r = (int) (BA.ObjectToNumber(_c.GetString("Ultimo"))+1);
_c.Close();
return _r;
}
/**
 * A blank record dated today. "A": a new treatment, numbered after the patient's last one, whose
 * first session is 1. "E": a new session of CDFICHA, numbered after its last one.
 */
public static String  _btnovo_click() throws Exception{
// From now on BtOk_Click inserts instead of updating.
_modo = "IN";
if ((_opcao).equals("A")) { 
_fichacode = _proximocodigo("SELECT ifnull(max(CdFicha),0) AS Ultimo FROM TbAvalia WHERE CdCliente = ?",new String[]{BA.NumberToString(_clientcode)});
_evoluccode = (int) (1);
mostCurrent._tbdtavalia.setText(BA.ObjectToCharSequence(glb._gettodaydate(mostCurrent.activityBA)));
mostCurrent._ckfinali.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ckinativ.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._tbdsantecef.setText(BA.ObjectToCharSequence(""));
mostCurrent._tbdshmaf.setText(BA.ObjectToCharSequence(""));
 }else {
// Session codes are counted only within this client and CDFICHA, so each treatment numbers its own
// sessions.
_evoluccode = _proximocodigo("SELECT ifnull(max(CdEvoluc),0) AS Ultimo FROM TbEvoluc WHERE CdCliente = ? AND CdFicha = ?",new String[]{BA.NumberToString(_clientcode),BA.NumberToString(_fichacode)});
mostCurrent._tbdtevoluc.setText(BA.ObjectToCharSequence(glb._gettodaydate(mostCurrent.activityBA)));
mostCurrent._ckinativa.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._tbdsevolucf.setText(BA.ObjectToCharSequence(""));
 };
// The title is rebuilt so it shows the new code.
_configuraactionbar();
return "";
}
/**
 * Saves and leaves. Dates are stored as yyyy-MM-dd and flags as 'true'/'false'. Session 1 of a
 * treatment carries the evaluation date as its DtEvoluc.
 */
public static String  _btok_click() throws Exception{
String _data = "";
// For "A" the date comes from tbdtavalia, otherwise from tbdtevoluc; both go through
// glb._brtoisodate before any write.
if ((_opcao).equals("A")) { 
_data = glb._brtoisodate(mostCurrent.activityBA,mostCurrent._tbdtavalia.getText());
if ((_modo).equals("IN")) { 
// A new treatment writes two rows: the evaluation, then session 1 with StInativa and TpPago
// 'false' and an empty DsEvolucF.
_sql.ExecNonQuery2("INSERT INTO TbAvalia (CdCliente, CdFicha, DtAvalia, TpFinali, TpInativ, DsAnteceF, DsHMAF) VALUES (?, ?, ?, ?, ?, ?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_clientcode),(Object)(_fichacode),(Object)(_data),(Object)(BA.ObjectToString(mostCurrent._ckfinali.getChecked())),(Object)(BA.ObjectToString(mostCurrent._ckinativ.getChecked())),(Object)(mostCurrent._tbdsantecef.getText()),(Object)(mostCurrent._tbdshmaf.getText())}));
_sql.ExecNonQuery2("INSERT INTO TbEvoluc (CdCliente, CdFicha, CdEvoluc, DtEvoluc, StInativa, DsEvolucF, TpPago) VALUES (?, ?, ?, ?, ?, ?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_clientcode),(Object)(_fichacode),(Object)(1),(Object)(_data),(Object)(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False)),(Object)(""),(Object)(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False))}));
 }else {
// Editing an evaluation updates its row and only the DtEvoluc of session 1, keeping the two dates
// equal; other sessions are untouched.
_sql.ExecNonQuery2("UPDATE TbAvalia SET DtAvalia = ?, TpFinali = ?, TpInativ = ?, DsAnteceF = ?, DsHMAF = ? WHERE CdCliente = ? AND CdFicha = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_data),(Object)(BA.ObjectToString(mostCurrent._ckfinali.getChecked())),(Object)(BA.ObjectToString(mostCurrent._ckinativ.getChecked())),(Object)(mostCurrent._tbdsantecef.getText()),(Object)(mostCurrent._tbdshmaf.getText()),(Object)(_clientcode),(Object)(_fichacode)}));
_sql.ExecNonQuery2("UPDATE TbEvoluc SET DtEvoluc = ? WHERE CdCliente = ? AND CdFicha = ? AND CdEvoluc = 1",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_data),(Object)(_clientcode),(Object)(_fichacode)}));
 };
 }else {
_data = glb._brtoisodate(mostCurrent.activityBA,mostCurrent._tbdtevoluc.getText());
if ((_modo).equals("IN")) { 
// A new session always starts with TpPago 'false'; the UPDATE below does not set TpPago, so edits
// keep its stored value.
_sql.ExecNonQuery2("INSERT INTO TbEvoluc (CdCliente, CdFicha, CdEvoluc, DtEvoluc, StInativa, DsEvolucF, TpPago) VALUES (?, ?, ?, ?, ?, ?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_clientcode),(Object)(_fichacode),(Object)(_evoluccode),(Object)(_data),(Object)(BA.ObjectToString(mostCurrent._ckinativa.getChecked())),(Object)(mostCurrent._tbdsevolucf.getText()),(Object)(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False))}));
 }else {
_sql.ExecNonQuery2("UPDATE TbEvoluc SET DtEvoluc = ?, StInativa = ?, DsEvolucF = ? WHERE CdCliente = ? AND CdFicha = ? AND CdEvoluc = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_data),(Object)(BA.ObjectToString(mostCurrent._ckinativa.getChecked())),(Object)(mostCurrent._tbdsevolucf.getText()),(Object)(_clientcode),(Object)(_fichacode),(Object)(_evoluccode)}));
 };
 };
// Saving always ends by leaving the screen, with no confirmation step.
_btcancel_click();
return "";
}
// Leaves for the screen named in NMTELA, which finished itself before opening this one.
public static String  _btcancel_click() throws Exception{
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
// Finish runs before StartActivity; the target is the screen whose name _nmtela holds.
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_nmtela));
return "";
}
public static String  _lbdtavalia_click() throws Exception{
// The label click opens the dialog for the evaluation date; LbDtEvoluc below does the same for the
// session date.
_escolhedata(mostCurrent._tbdtavalia,"Data da Avalia\u00e7\u00e3o");
return "";
}
public static String  _lbdtevoluc_click() throws Exception{
_escolhedata(mostCurrent._tbdtevoluc,"Data da Sess\u00e3o");
return "";
}
// The date dialog starts at the field's date (01/01/2000 when it holds none) and writes dd/MM/yyyy back.
public static String  _escolhedata(anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper _tb,String _titulo) throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog _dlg = null;
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
_dlg = new anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog();
// The calendar view is shown unless the device type is "P".
_dlg.ShowCalendar = (glb._getdevicetype(mostCurrent.activityBA)).equals("P") == false;
_dlg.setYear((int) (2000));
_dlg.setMonth((int) (1));
_dlg.setDayOfMonth((int) (1));
// Only text that passes glb._isvalidbrdate is parsed, as dd/MM/yyyy: characters 0–1 give the day,
// 3–4 the month and 6–9 the year, each turned into a number by Double.parseDouble and an int cast.
if (glb._isvalidbrdate(mostCurrent.activityBA,_tb.getText())) { 
_dlg.setYear((int) (Double.parseDouble(_tb.getText().substring((int) (6),(int) (10)))));
_dlg.setMonth((int) (Double.parseDouble(_tb.getText().substring((int) (3),(int) (5)))));
_dlg.setDayOfMonth((int) (Double.parseDouble(_tb.getText().substring((int) (0),(int) (2)))));
 };
// Any response other than Ok leaves the field unchanged.
if (_dlg.Show("Informe a data",_titulo,"Ok","Cancela","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// NumberFormat pads day and month to two digits with no decimals, e.g. day 7 of month 3 becomes
// 07/03, while the year is written as it is.
_tb.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat(_dlg.getDayOfMonth(),(int) (2),(int) (0))+"/"+anywheresoftware.b4a.keywords.Common.NumberFormat(_dlg.getMonth(),(int) (2),(int) (0))+"/"+BA.NumberToString(_dlg.getYear())));
 };
return "";
}
}
