/*
 * Runs the app's start screen: a client list read from a local SQLite file, a navigation drawer, a
 * floating action menu, and Google Drive backup and restore. The Android lifecycle methods at the
 * top create one process-wide BA on the first onCreate and wait until the root layout has a
 * measured size. They then raise named events such as activity_create, activity_resume and
 * activity_keypress, which the process BA dispatches to the static underscore-prefixed handlers
 * below. Those handlers share state through mostCurrent, which holds the visible instance and is
 * cleared on pause, and through static process globals such as _database and the OAuth and Drive
 * helpers. Choices are handed to other screens through the starter's key-value store before those
 * screens are started.
 */
package garmenix.apps;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper;
import anywheresoftware.b4a.objects.StdActionBar;
import anywheresoftware.b4a.samples.customlistview.customlistview;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import de.amberhome.navdrawer.NavigationDrawer;

import java.lang.ref.WeakReference;

import sis.acbd.googledrive;
import sis.acbd.googleoauth2;
import sis.acbd.httputils2serv;

/**
 * Implements B4AActivity so that the BA runtime can register menu items and raise events on this
 * activity.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * The instance between create or resume and pause; onPause sets it to null. Every static
	 * handler below reads its views and helpers through it, so calling them while it is null
	 * fails.
	 */
	public static main mostCurrent;
	/**
	 * Set to true by WaitForLayout once the root layout has a measured width; each onCreate resets
	 * it so the wait starts again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create event has been raised in this process, and passed to
	 * that event as its first-time flag.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so that each module's _process_globals runs at most once per
     * process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate in the process and kept across later instances, so process
	 * globals and event lookups outlive a recreated activity.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA, null until afterFirstLayout builds it; onResume uses that null to tell a
	 * first create from a later resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled through addMenuItem during activity_create and turned into native menu items in
     * onCreateOptionsMenu; null when no item was added.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that was paused without finishing, so the next onCreate can
     * finish it and keep only one live instance.
     */
    public static WeakReference<Activity> previousOne;

/**
 * Shared connection to sisac.sql, opened in _activity_create and reopened by _restoredatabase; as
 * a process global it survives a recreated activity.
 */
public static SQL _database = null;
public static googledrive _googledrive =  null;	
public static googleoauth2 _googleoauth = null;

/**
 * Stays empty until an access token arrives; it then names both the file uploaded to Drive and the
 * local file a download is written to.
 */
public static String _backupfilename = "";
    public Common __c = null;
public StdActionBar _actionbar = null;
/**
 * Holds either the full client list or a search result; _populateclientlist closes it after
 * reading, so it must be reloaded before each repopulation.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
public customlistview _clv1 = null;
public customfloatingmenubutton _floatingmenu = null;
public FloatLabeledEditTextWrapper _tbbusca = null;
public anywheresoftware.b4a.objects.IME _ime = null;
public anywheresoftware.b4a.objects.StringUtils _su = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblfontawesome = null;
public custombottommenu _menu = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbmaterial = null;
public NavigationDrawer _drawer = null;
public anywheresoftware.b4a.objects.LabelWrapper _smlb1 = null;
public customlistview _clvmn = null;
public anywheresoftware.b4a.objects.LabelWrapper _ic = null;
public anywheresoftware.b4a.objects.LabelWrapper _opcao = null;
public anywheresoftware.b4a.objects.LabelWrapper _opcao2 = null;
public dateutils _dateutils = null;
public httputils2serv _httputils2serv = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _deprecated_httputils2service = null;
public glb _glb = null;
public starter _starter = null;
public cliente _cliente = null;
public listaaval _listaaval = null;
public criacampo _criacampo = null;
public buscalogr2 _buscalogr2 = null;
public fichafl _fichafl = null;
public ajuda _ajuda = null;
public control _control = null;
public historico _historico = null;
public listaevol _listaevol = null;
public listamovim _listamovim = null;
public listapagos _listapagos = null;
public recibo2 _recibo2 = null;
public relflor _relflor = null;
public httputils2service _httputils2service = null;
/**
 * Bridges a native menu item to a named event; the event name is lowercased when the listener is
 * created and the handler is looked up as that name plus _click.
 */
private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
    private final String eventName;
    public B4AMenuItemsClickListener(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public boolean onMenuItemClick(android.view.MenuItem item) {
        // The item title is passed as the event sender, and the click always counts as handled
        // because true is returned.
        processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
        return true;
    }
}
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "garmenix.apps", "garmenix.apps.main");
			processBA.loadHtSubs(this.getClass());
	        // The screen density is stored in BALayout so that dip-to-pixel conversions in the
	        // handlers match this device.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// The weak reference may already be cleared, or may point to this same object; only a
			// different live instance is finished.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the shared reference to the previous instance's BA until afterFirstLayout creates
        // a new one for this instance.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to the starter helper; the first layout check is posted here, 5 ms later,
        // only when that call returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a nonzero width, pins that size, and then runs
	 * afterFirstLayout once for the current instance.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// A check that has already succeeded makes later posts return at once, so extra posts
			// are harmless.
			if (afterFirstLayout)
				return;
            // Polling stops if the activity was paused before its layout was measured.
            if (mostCurrent == null)
                return;
            
			// A width of 0 means the layout has not been measured yet, so the check is posted
			// again.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The measured pixel size is copied into the layout params, so the layout keeps these
			// dimensions from now on.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Performs the real creation in a fixed order: per-instance BA and ActivityWrapper, process
	 * globals, per-instance globals, activity_create, and then activity_resume. Returns early if
	 * another instance became current while it waited.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
        activityBA = new BA(this, layout, processBA, "garmenix.apps", "garmenix.apps.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids start again from 0 for the views this instance creates.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the SHELL event is raised for the first instance only, CREATE receives the
        // new objects, and the activity wrapper is reinitialized before the normal path continues.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
		    processBA.raiseEvent2(null, true, "CREATE", true, "garmenix.apps.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must exist before activity_create, because that handler opens _database
        // and initializes _googleoauth. initializeGlobals then creates the per-instance view
        // wrappers that the layouts load into.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the event so that every later create in this process receives false.
		isFirst = false;
		// activity_create can start or finish activities, so resume is skipped if this instance is
		// no longer current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // The options menu is invalidated through reflection on API 11 and later, so items added
        // during activity_create are built now; a failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Items may arrive before the menu exists; the list is created on first use and kept in
	 * insertion order.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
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
                    // Only items flagged addToBar are asked to show in the action bar, through
                    // reflection that is tried on API 11 and later.
                    if (bmi.addToBar) {
					android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Lowercasing with BA.cul gives the same event name whatever the case used when the
			// item was added.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Home raises activity_actionbarhomeclick; other items are handled by their own click
    // listeners, so they fall through to the default here.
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
	public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Each flag caches whether a handler exists, looked up on the first key event, so later
     * presses skip the lookup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Turns the handler's result into a key decision: null or true consumes the key, false on Back
	 * finishes the activity, and false on any other key leaves it unconsumed.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// With _activity_keypress, Delete and Back return True and are consumed here, so
			// finish() is never reached through this path; a key such as Volume Up returns False
			// and reaches super.onKeyDown.
			if (res == null || res == true) {
                return true;
            }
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
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override 
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// The new intent replaces the stored one, so later reads of the starting intent, such as
		// in _activity_resume, see it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only an instance that is not finishing is remembered, so that a later onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume after onResume returns, but only if the instance it was created for
     * is still current. The check runs both before and after the process is unpaused.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			main mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	 @Override
		protected void onActivityResult(int requestCode, int resultCode,
		      android.content.Intent data) {
		      // The result is forwarded to the BA for its pending callbacks; the hook receives
		      // only the two codes.
		      processBA.onActivityResult(requestCode, resultCode, data);
              processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
              
		}
	 /**
	  * Raises the globals event, so _globals builds fresh view wrappers for each new instance.
	  */
	 private static void initializeGlobals() {
		 processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode, 
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
/**
 * ORs together the current instance of each listed activity class; the result is true when any of
 * them sits between create or resume and pause.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (cliente.mostCurrent != null);
vis = vis | (listaaval.mostCurrent != null);
vis = vis | (buscalogr2.mostCurrent != null);
vis = vis | (fichafl.mostCurrent != null);
vis = vis | (ajuda.mostCurrent != null);
vis = vis | (historico.mostCurrent != null);
vis = vis | (listaevol.mostCurrent != null);
vis = vis | (listamovim.mostCurrent != null);
vis = vis | (listapagos.mostCurrent != null);
vis = vis | (recibo2.mostCurrent != null);
vis = vis | (relflor.mostCurrent != null);
return vis;}
/**
 * Loads the main layout and a drawer over the root panel, copies the bundled database when none
 * exists, and opens it. On the first create only, it sets default dates, adds and fills the
 * NmClienteS column if missing, and migrates. Every create then fills the list and builds the
 * menus, the drawer, the floating menu and OAuth.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("Tela",mostCurrent.activityBA);
// The drawer is attached to the activity's root view and its panel is 80% of the screen width.
mostCurrent._drawer.Initialize(mostCurrent.activityBA,"Drawer",(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),mostCurrent.activityBA));
// Device type "P" selects the listacli layout and any other value selects listacliT; the same test
// picks the menus further down.
if ((mostCurrent._glb._getdevicetype(mostCurrent.activityBA)).equals("P")) { 
mostCurrent._drawer.getContentPanel().LoadLayout("listacli",mostCurrent.activityBA);
 }else {
mostCurrent._drawer.getContentPanel().LoadLayout("listacliT",mostCurrent.activityBA);
 };
// The bundled file is copied only when none exists, so data already stored on the device is kept.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"sisac.sql")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sisac.sql",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"sisac.sql");
 };
// Opened only when not yet initialized, because a recreated activity reuses the process-wide
// connection.
if (anywheresoftware.b4a.keywords.Common.Not(_database.IsInitialized())) { 
_database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"sisac.sql",anywheresoftware.b4a.keywords.Common.False);
 };
if (_firsttime) { 
_setdefaultdates();
// keeps a copy of the bundled database
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"sisac.ori");
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sisac.sql",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"sisac.ori");
// columnexists returns "N" when the column is missing. The column is then added and filled with
// accent-stripped names, which the client list sorts on and the search matches against.
if ((mostCurrent._criacampo._columnexists(mostCurrent.activityBA,_database,"NmClienteS","TbCliente")).equals("N")) { 
mostCurrent._criacampo._addcolumnifmissing(mostCurrent.activityBA,_database,"TbCliente","NmClienteS","Text");
_updateclientenames();
 };
mostCurrent._criacampo._migratedatabase(mostCurrent.activityBA,"sisac.sql");
 };
_configuralista();
if ((mostCurrent._glb._getdevicetype(mostCurrent.activityBA)).equals("P")) { 
_s93_menu();
 }else {
_s93_menut();
 };
_buildnavigationdrawer();
_initfloatingmenu();
_initoauth(_firsttime);
// VerificaDados is queued instead of called, so it runs after this create handler has returned.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)("Main"),"VerificaDados");
return "";
}
/**
 * Delete and back are consumed; any other key keeps its default handling. For back, only Sim in
 * the dialog closes the activity.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
short _opcao = (short) 0;
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_DEL) { 
return anywheresoftware.b4a.keywords.Common.True;
 };
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
_opcao = (short) (anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Confirma para Sair do Sitema?".toUpperCase()),BA.ObjectToCharSequence("C o n f i r m a ç ã o"),"Sim","","Não",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA));
// switchObjectToInt maps POSITIVE to 0, CANCEL to 1 and NEGATIVE to 2; only case 0 acts.
switch (BA.switchObjectToInt(_opcao,(short) (anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE),(short) (anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL),(short) (anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE))) {
case 0: {
_mnsair_click();
 break; }
case 1: {
 break; }
case 2: {
 break; }
}
;
// Back is reported consumed whatever the answer, so HandleKeyDelayed never finishes the activity
// for Back.
return anywheresoftware.b4a.keywords.Common.True;
 };
return anywheresoftware.b4a.keywords.Common.False;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// On every resume the starting intent goes to the OAuth helper, which may be carrying the result
// of an authorization step.
_googleoauth._callfromresume(mostCurrent._activity.GetStartingIntent());
return "";
}
/**
 * Builds a divider row for the drawer list: a panel of the list's width and aHeight tall with a
 * light gray line at half its height, added with value 0 so _clvmn_itemclick ignores it. With
 * aHeight 1 the line sits at y 0.5.
 */
public static String  _addseparator(int _aheight) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pnlheader = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs1 = null;
_pnlheader = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlheader.Initialize(mostCurrent.activityBA,"");
// The panel is attached to the activity with zero size, sized with SetLayout and then detached,
// before it goes into the list.
mostCurrent._activity.AddView((android.view.View)(_pnlheader.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_pnlheader.SetLayout((int) (0),(int) (0),(int) (mostCurrent._clvmn._asview().getWidth()),_aheight);
_pnlheader.RemoveView();
_cvs1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cvs1.Initialize((android.view.View)(_pnlheader.getObject()));
_drawshadowline(_cvs1,(float) (_pnlheader.getLeft()),(float) (_pnlheader.getHeight()/(double)2),(float) (_pnlheader.getWidth()),(float) (_pnlheader.getHeight()/(double)2),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._clvmn._add(_pnlheader,_aheight,(Object)(0));
return "";
}
/**
 * Row height is 50dip for device type "P" and 80dip otherwise; aValue is the id string that
 * _md_itemclick receives when the row is tapped.
 */
public static String  _addnavitem(String _aicon,String _atext,String _adesc,int _aicoloritem,int _attextcolor,String _avalue) throws Exception{
if ((mostCurrent._glb._getdevicetype(mostCurrent.activityBA)).equals("P")) { 
mostCurrent._clvmn._add(_createnavpanel(_atext,_adesc,_aicon,_aicoloritem,_attextcolor),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),(Object)(_avalue));
 }else {
mostCurrent._clvmn._add(_createnavpanel(_atext,_adesc,_aicon,_aicoloritem,_attextcolor),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)),(Object)(_avalue));
 };
return "";
}
/**
 * The drawable is a solid fill with a corner radius of 0.
 */
public static anywheresoftware.b4a.objects.drawable.ColorDrawable  _createcolordrawable(int _acolor) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize(_acolor,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)));
return _cd;
}
/**
 * Hides the keyboard, then ignores the "no clients" row (999999) and the blank filler row (0). Any
 * other value is a CdCliente string: it is stored under CDCLIENTE and the listaaval screen is
 * started to read it.
 */
public static String  _clv1_itemclick(int _index,Object _value) throws Exception{
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
if ((_value).equals((Object)(999999)) || (_value).equals((Object)(0))) { 
return "";};
mostCurrent._starter._keyvaluestore._put("CDCLIENTE",_value);
anywheresoftware.b4a.keywords.Common.StartActivity(main.processBA,(Object)(mostCurrent._listaaval.getObject()));
return "";
}
/**
 * Separators carry 0 and are skipped; a nav item's value is a numeric string, so "22" becomes id
 * 22 for _md_itemclick. The drawer closes in both cases.
 */
public static String  _clvmn_itemclick(int _index,Object _value) throws Exception{
if (!(_value).equals((Object)(0))) { 
_md_itemclick(_index,(int)(BA.ObjectToNumber(_value)));
 };
mostCurrent._drawer.CloseDrawer();
return "";
}
/**
 * List defaults are set before the rows are built, because _addclientrow reads the default text
 * color from the list.
 */
public static String  _configuralista() throws Exception{
mostCurrent._clv1._clear();
mostCurrent._clv1._defaulttextbackgroundcolor = anywheresoftware.b4a.keywords.Common.Colors.White;
mostCurrent._clv1._defaulttextcolor = anywheresoftware.b4a.keywords.Common.Colors.Gray;
mostCurrent._clv1._defaulttextsize = (float) (mostCurrent._glb._addphonepadding(mostCurrent.activityBA,(int) (14)));
_loadclientcursor();
_populateclientlist();
mostCurrent._ime.Initialize("ime");
return "";
}
/**
 * Strips accents from the text and wraps it as %text%, so typing "ana" matches every NmClienteS
 * that contains it. Results are ordered by NmCliente and the list is rebuilt from the start.
 */
public static String  _searchclients(String _searchtext) throws Exception{
_database = new anywheresoftware.b4a.sql.SQL();
mostCurrent._glb._initdatabase(mostCurrent.activityBA,_database);
_searchtext = mostCurrent._glb._removeaccents(mostCurrent.activityBA,_searchtext);
mostCurrent._clv1._jumptoitem((int) (0));
mostCurrent._cursor.setObject(_database.ExecQuery2("Select NmCliente, CdCliente, TpStatus, DtNascime, HrNascime FROM TbCliente WHERE NmClienteS LIKE ? order by NmCliente COLLATE BINARY ",new String[]{"%"+_searchtext+"%"}));
_populateclientlist();
return "";
}
/**
 * Returns a white panel; a left-aligned label is added only when aText is not empty, so an empty
 * text gives a blank filler panel of the requested size.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createheaderpanel(String _atext,int _awidth,int _aheight) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.ButtonWrapper _btn1 = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl1 = null;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
_p.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
if ((_atext).equals("") == false) { 
_btn1 = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn1.Initialize(mostCurrent.activityBA,"button");
_lbl1 = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl1.Initialize(mostCurrent.activityBA,"");
_lbl1.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_lbl1.setText(BA.ObjectToCharSequence(_atext));
_lbl1.setTextSize((float) (mostCurrent._glb._addphonepadding(mostCurrent.activityBA,(int) (16))));
// Side effect: the shared list's default text size becomes the padded 16 each time a header with
// text is built.
mostCurrent._clv1._defaulttextsize = (float) (mostCurrent._glb._addphonepadding(mostCurrent.activityBA,(int) (16)));
_lbl1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_btn1.setText(BA.ObjectToCharSequence("Menu"));
_btn1.setTextSize((float) (mostCurrent._glb._addphonepadding(mostCurrent.activityBA,(int) (14))));
_p.AddView((android.view.View)(_lbl1.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),(int) (_awidth-5),(int) (_aheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
 };
return _p;
}
/**
 * Builds one client row from aName and from the row the cursor is positioned on, so the caller
 * must set the cursor position first. An empty name adds nothing. The row is appended at the end
 * of _clv1 with aValue as its item value.
 */
public static String  _addclientrow(customlistview _alv,String _aname,Object _avalue) throws Exception{
int _rw = 0;
anywheresoftware.b4a.objects.PanelWrapper _mypnl = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.LabelWrapper _lblfa = null;
int _hheight = 0;
_rw = (int) (_alv._asview().getWidth());
_mypnl = new anywheresoftware.b4a.objects.PanelWrapper();
_mypnl.Initialize(mostCurrent.activityBA,"");
_mypnl.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
if ((_aname).equals("") == false) { 
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lblfa = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"");
_lblfa.Initialize(mostCurrent.activityBA,"");
_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_lblfa.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_lbl.setText(BA.ObjectToCharSequence(_aname));
_lbl.setTextColor(_alv._defaulttextcolor);
_lbl.setTextColor(_alv._defaulttextcolor);
// Status "I" appends the inactive mark to the name and turns the text red.
if ((mostCurrent._cursor.GetString("TpStatus")).equals("I")) { 
_lbl.setText(BA.ObjectToCharSequence(_lbl.getText()+" ***inativo***"));
_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
// A second line gives the birth date after conversion by glb's ISO-to-BR helper; the birth hour is
// added only when that column is not null.
_lbl.setText(BA.ObjectToCharSequence(_lbl.getText()+anywheresoftware.b4a.keywords.Common.CRLF+"Nascimento: "+mostCurrent._glb._isotobrdate(mostCurrent.activityBA,mostCurrent._cursor.GetString("DtNascime"))));
if ((mostCurrent._cursor.GetString("HrNascime")!= null)) { 
_lbl.setText(BA.ObjectToCharSequence(_lbl.getText()+" "+"Hora: "+mostCurrent._cursor.GetString("HrNascime")));
 };
_lbl.setTextSize((float) (mostCurrent._glb._addphonepadding(mostCurrent.activityBA,(int) (14))));
_lblfa.setTextSize((float) (mostCurrent._glb._addphonepadding(mostCurrent.activityBA,(int) (20))));
_lblfa.setTypeface(mostCurrent._lblfontawesome.getTypeface());
_lblfa.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf007))));
_lblfa.setTextColor((int) (-15950248));
// The icon label sits at 10dip from the left and is 30dip wide.
_mypnl.AddView((android.view.View)(_lblfa.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
// The text starts 2dip after the icon, at 10 + 30 + 2 = 42dip, and takes the rest of the row
// width.
_mypnl.AddView((android.view.View)(_lbl.getObject()),(int) (_lblfa.getLeft()+_lblfa.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),(int) (_rw-(_lblfa.getLeft()+_lblfa.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
// The label height is set to the measured height of its wrapped text, so long names or extra lines
// make the row taller.
_lbl.setHeight(mostCurrent._su.MeasureMultilineTextHeight((android.widget.TextView)(_lbl.getObject()),BA.ObjectToCharSequence(_lbl.getText())));
_hheight = (int) (_lbl.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6)));
// Row height is the text height plus 6dip, but never below 60dip; a 40dip text gives 46, which is
// raised to 60, and the 2dip added below makes a 62dip row.
_hheight = (int) (anywheresoftware.b4a.keywords.Common.Max(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),_hheight));
mostCurrent._clv1._insertat(mostCurrent._clv1._getsize(),_mypnl,_hheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),_avalue);
 };
return "";
}
/**
 * Loading NvItem or NvItemT rebinds the shared _opcao, _opcao2 and _ic fields to the new panel's
 * labels, which is why they are set right after the load. Type "T" gets text sizes 24, 20 and 34
 * in place of 16, 14 and 26; any type other than "P" gets the 80dip height and the NvItemT layout.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createnavpanel(String _atext,String _adesc,String _aicon,int _acolor,int _attcolor) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
// As in _addseparator, the panel is attached to the activity with zero size, sized, and detached
// before its layout is loaded.
mostCurrent._activity.AddView((android.view.View)(_p.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
if ((mostCurrent._glb._getdevicetype(mostCurrent.activityBA)).equals("P")) { 
_p.SetLayout((int) (0),(int) (0),(int) (mostCurrent._clvmn._asview().getWidth()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
 }else {
_p.SetLayout((int) (0),(int) (0),(int) (mostCurrent._clvmn._asview().getWidth()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)));
 };
_p.RemoveView();
if ((mostCurrent._glb._getdevicetype(mostCurrent.activityBA)).equals("P")) { 
_p.LoadLayout("NvItem",mostCurrent.activityBA);
 }else {
_p.LoadLayout("NvItemT",mostCurrent.activityBA);
 };
_p.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._opcao.setTextColor(_attcolor);
mostCurrent._opcao.setText(BA.ObjectToCharSequence(_atext));
mostCurrent._opcao2.setText(BA.ObjectToCharSequence(_adesc));
mostCurrent._opcao2.setTextSize((float) (14));
mostCurrent._opcao2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
mostCurrent._opcao.setTextSize((float) (16));
mostCurrent._ic.setTextSize((float) (26));
if ((mostCurrent._glb._getdevicetype(mostCurrent.activityBA)).equals("T")) { 
mostCurrent._opcao.setTextSize((float) (24));
mostCurrent._opcao2.setTextSize((float) (20));
mostCurrent._ic.setTextSize((float) (34));
 };
mostCurrent._ic.setText(BA.ObjectToCharSequence(_aicon));
mostCurrent._ic.setTextColor(_acolor);
return _p;
}
/**
 * Draws a soft line straight onto the native canvas through reflection; each blur radius is
 * clamped to at least 1. _addseparator passes 1dip for both dx and dy.
 */
public static String  _drawshadowline(anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs,float _left,float _top,float _right,float _bottom,float _dx,float _dy,int _color) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _paint = null;
anywheresoftware.b4j.object.JavaObject _maskfilter = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_paint = new anywheresoftware.b4j.object.JavaObject();
_maskfilter = new anywheresoftware.b4j.object.JavaObject();
// native android.graphics.Canvas held by the canvas wrapper
_jo.setObject((java.lang.Object)(_cvs));
_jo.setObject(_jo.GetField("canvas"));
_paint.InitializeNewInstance("android.graphics.Paint",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_paint.RunMethod("setStrokeCap",new Object[]{(Object)("ROUND")});
_paint.RunMethod("setColor",new Object[]{(Object)(_color)});
_paint.RunMethod("setStrokeWidth",new Object[]{(Object)(_dy)});
// the line is drawn twice: with a NORMAL blur of width dy, then with a SOLID blur of width dx
_maskfilter.InitializeNewInstance("android.graphics.BlurMaskFilter",new Object[]{(Object)((float) (anywheresoftware.b4a.keywords.Common.Max(_dy,1.0))),(Object)("NORMAL")});
_paint.RunMethod("setMaskFilter",new Object[]{_maskfilter.getObject()});
_jo.RunMethod("drawLine",new Object[]{(Object)(_left),(Object)(_top),(Object)(_right),(Object)(_bottom),_paint.getObject()});
_paint.RunMethod("setStrokeWidth",new Object[]{(Object)(_dx)});
_maskfilter.InitializeNewInstance("android.graphics.BlurMaskFilter",new Object[]{(Object)((float) (anywheresoftware.b4a.keywords.Common.Max(_dx,1.0))),(Object)("SOLID")});
_paint.RunMethod("setMaskFilter",new Object[]{_maskfilter.getObject()});
_jo.RunMethod("drawLine",new Object[]{(Object)(_left),(Object)(_top),(Object)(_right),(Object)(_bottom),_paint.getObject()});
return "";
}
/**
 * Asks before overwriting data. On Sim the backup is restored and main is finished and started
 * again, so a new instance builds its list from the restored file; any other answer only reports
 * that the restore was cancelled.
 */
public static String  _drive_filedownloaded() throws Exception{
short _opcao = (short) 0;
_opcao = (short) (anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Confirma a cópia, os dados atuais serão sobrescritos?".toUpperCase()),BA.ObjectToCharSequence("C o n f i r m a ç ã o"),"Sim","","Não",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA));
switch (BA.switchObjectToInt(_opcao,(short) (anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE),(short) (anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL),(short) (anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE))) {
case 0: {
_restoredatabase();
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(main.processBA,main.getObject());
 break; }
case 1:
case 2: {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Restauração cancelada"),BA.ObjectToCharSequence("DropBox"),mostCurrent.activityBA);
 break; }
}
;
return "";
}
/**
 * Called when the upload finishes; it only tells the user that the backup was made.
 */
public static String  _drive_fileuploaded(String _path) throws Exception{
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Backup efetuado;"),BA.ObjectToCharSequence("Google Drive"),mostCurrent.activityBA);
return "";
}
/**
 * The found folder id is ignored.
 */
public static String  _drive_folderfound(String _id) throws Exception{
return "";
}
public static String  _drive_nointernetconnection() throws Exception{
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Sem conexão com a internet"),BA.ObjectToCharSequence("Google Drive"),mostCurrent.activityBA);
return "";
}
/**
 * Supplies the OAuth client id that _initoauth passes to the OAuth helper.
 */
public static String  _getgoogleclientid() throws Exception{
return "YOUR_CLIENT_ID.apps.googleusercontent.com";
}
/**
 * Receives the value given as the last argument of _addmenuitem: "1" opens the new-client form in
 * Cliente, "2" starts listapagos and "3" starts listamovim. Each case first stores Main as the
 * previous screen and 0 as the client code.
 */
public static String  _fmb_click(String _text) throws Exception{
mostCurrent._floatingmenu._hidemenu();
switch (BA.switchObjectToInt(_text,BA.NumberToString(1),BA.NumberToString(2),BA.NumberToString(3))) {
case 0: {
mostCurrent._starter._keyvaluestore._put("NMTELAANT","Main");
mostCurrent._starter._keyvaluestore._put("CDCLIENTE",(Object)(0));
// Calls Cliente's BtNovo_Click with "Main" as its argument, queued so it runs once that screen is
// available.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)("Cliente"),"BtNovo_Click",(Object)("Main"));
 break; }
case 1: {
mostCurrent._starter._keyvaluestore._put("NMTELAANT","Main");
mostCurrent._starter._keyvaluestore._put("CDCLIENTE",(Object)(0));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._listapagos.getObject()));
 break; }
case 2: {
mostCurrent._starter._keyvaluestore._put("NMTELAANT","Main");
mostCurrent._starter._keyvaluestore._put("CDCLIENTE",(Object)(0));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._listamovim.getObject()));
 break; }
}
;
return "";
}
/**
 * Runs on every activity create. _backupfilename is a process global, so a restore whose download
 * is still running when the activity is created again keeps the backup name.
 */
public static String  _globals() throws Exception{
mostCurrent._actionbar = new StdActionBar();
mostCurrent._cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._clv1 = new customlistview();
mostCurrent._floatingmenu = new customfloatingmenubutton();
mostCurrent._tbbusca = new FloatLabeledEditTextWrapper();
mostCurrent._ime = new anywheresoftware.b4a.objects.IME();
mostCurrent._su = new anywheresoftware.b4a.objects.StringUtils();
mostCurrent._lblfontawesome = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._menu = new custombottommenu();
mostCurrent._lbmaterial = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._drawer = new NavigationDrawer();
mostCurrent._smlb1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._clvmn = new customlistview();
mostCurrent._ic = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._opcao = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._opcao2 = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Uses its own connection and table helper to write each client's accent-stripped name into
 * NmClienteS, keyed by CdCliente. CdCliente is read as text and parsed through double, so "12" and
 * "12.0" both give 12. An empty table only shows a toast, and both the cursor and the connection
 * are closed at the end.
 */
public static String  _updateclientenames() throws Exception{
tabelaautomacao2 _c = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
anywheresoftware.b4a.sql.SQL _database = null;
int _i = 0;
_c = new tabelaautomacao2();
_c._initialize(processBA,"sisac.sql");
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_database = new anywheresoftware.b4a.sql.SQL();
_i = 0;
mostCurrent._glb._initdatabase(mostCurrent.activityBA,_database);
_cursor.setObject(_database.ExecQuery("Select CdCliente, NmCliente From TbCliente  "));
if (_cursor.getRowCount()==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Nenhum paciente cadasatrado"),anywheresoftware.b4a.keywords.Common.True);
 }else {
{
final int step4 = 1;
final int limit4 = (int) (_cursor.getRowCount()-1);
for (_i = (int) (0) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
_cursor.setPosition(_i);
_c._setcliente("NmClienteS",mostCurrent._glb._removeaccents(mostCurrent.activityBA,_cursor.GetString("NmCliente")),(int)(Double.parseDouble(_cursor.GetString("CdCliente"))));
 }
};
 };
_cursor.Close();
_database.Close();
return "";
}
/**
 * Sets the global date format to dd/MM/yyyy before the date helpers run, then stores default
 * filter ranges for the other screens. General ranges cover the last 365 days up to today; payment
 * and movement ranges start on day 01 of the current month, so month 3 gives "01/03/" followed by
 * the year.
 */
public static String  _setdefaultdates() throws Exception{
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
mostCurrent._starter._keyvaluestore._put("DTINICIAL",mostCurrent._glb._subtractdays(mostCurrent.activityBA,mostCurrent._glb._gettodaydate(mostCurrent.activityBA),(int) (365)));
mostCurrent._starter._keyvaluestore._put("DTFINAL",mostCurrent._glb._gettodaydate(mostCurrent.activityBA));
mostCurrent._starter._keyvaluestore._put("DTATUAL",mostCurrent._glb._gettodaydate(mostCurrent.activityBA));
mostCurrent._starter._keyvaluestore._put("DTINICIALPAGO",("01/"+anywheresoftware.b4a.keywords.Common.NumberFormat(mostCurrent._glb._getcurrentmonth(mostCurrent.activityBA),(int) (2),(int) (0))+"/")+BA.NumberToString(mostCurrent._glb._getcurrentyear(mostCurrent.activityBA)));
mostCurrent._starter._keyvaluestore._put("DTFINALPAGO",mostCurrent._glb._gettodaydate(mostCurrent.activityBA));
mostCurrent._starter._keyvaluestore._put("DTATUALPAGO",mostCurrent._glb._gettodaydate(mostCurrent.activityBA));
mostCurrent._starter._keyvaluestore._put("TPRECIBOCCPF","true");
mostCurrent._starter._keyvaluestore._put("TPRECIBOSCPF","true");
mostCurrent._starter._keyvaluestore._put("TPRECIBOCCAN","false");
mostCurrent._starter._keyvaluestore._put("DTINICIALMOVIM",("01/"+anywheresoftware.b4a.keywords.Common.NumberFormat(mostCurrent._glb._getcurrentmonth(mostCurrent.activityBA),(int) (2),(int) (0))+"/")+BA.NumberToString(mostCurrent._glb._getcurrentyear(mostCurrent.activityBA)));
mostCurrent._starter._keyvaluestore._put("DTFINALMOVIM",mostCurrent._glb._gettodaydate(mostCurrent.activityBA));
mostCurrent._starter._keyvaluestore._put("DTATUALMOVIM",mostCurrent._glb._gettodaydate(mostCurrent.activityBA));
return "";
}
/**
 * Initializes the OAuth helper only on the first create, with the oauth2 event prefix and the
 * Drive scope, and resets its token. A recreated activity keeps the process-wide helper as it is.
 */
public static String  _initoauth(boolean _firsttime) throws Exception{
if (_firsttime) { 
_googleoauth._initialize(processBA,main.getObject(),"oauth2",_getgoogleclientid(),"https://www.googleapis.com/auth/drive");
_googleoauth._resettoken();
 };
return "";
}
/**
 * Loads every client ordered by the accent-stripped name, the order the list is shown in.
 */
public static String  _loadclientcursor() throws Exception{
mostCurrent._cursor.setObject(_database.ExecQuery("SELECT CdCliente, NmCliente, DtNascime, HrNascime, TpStatus FROM TbCliente  order by NmClienteS"));
return "";
}
/**
 * Rebuilds _clv1 from the current cursor, one row per record with CdCliente as its value. With no
 * records a single message row with value 999999 is added, its height 50dip for "P" and 100dip
 * otherwise. A blank row with value 0 then fills any empty space below, and the cursor is closed
 * at the end.
 */
public static String  _populateclientlist() throws Exception{
int _index = 0;
double _placeholderheight = 0;
int _rowheight = 0;
if ((mostCurrent._glb._getdevicetype(mostCurrent.activityBA)).equals("P")) { 
_rowheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
 }else {
_rowheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100));
 };
mostCurrent._clv1._clear();
mostCurrent._clv1._jumptoitem((int) (0));
if (mostCurrent._cursor.getRowCount()>0) { 
{
final int step6 = 1;
final int limit6 = (int) (mostCurrent._cursor.getRowCount()-1);
for (_index = (int) (0) ; (step6 > 0 && _index <= limit6) || (step6 < 0 && _index >= limit6); _index = ((int)(0 + _index + step6)) ) {
mostCurrent._cursor.setPosition(_index);
_addclientrow(mostCurrent._clv1,mostCurrent._cursor.GetString("NmCliente"),(Object)(mostCurrent._cursor.GetString("CdCliente")));
 }
};
 }else {
mostCurrent._clv1._add(_createheaderpanel("Nenhum Paciente encontrado",anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_rowheight),_rowheight,(Object)(999999));
 };
// glb reports how much list height is left unused; only a positive amount adds a filler row of
// that height.
_placeholderheight = mostCurrent._glb._getlistviewemptyspace(mostCurrent.activityBA,mostCurrent._clv1);
if (_placeholderheight>0) { 
mostCurrent._clv1._add(_createheaderpanel("",mostCurrent._clv1._asview().getWidth(),(int) (_placeholderheight)),(int) (_placeholderheight),(Object)(0));
 };
mostCurrent._cursor.Close();
return "";
}
/**
 * Runs the drawer choice whose id comes from _buildnavigationdrawer. 22 and 23 store B or R under
 * DRIVE and request a token; 26 opens the new-client form; 99 starts Ajuda; 11 opens the calendar;
 * 10 shows Atlas. Any other id does nothing.
 */
public static String  _md_itemclick(int _index,int _id) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
switch (_id) {
case 22: {
mostCurrent._starter._keyvaluestore._put("DRIVE","B");
_requestdriveaccess();
 break; }
case 23: {
mostCurrent._starter._keyvaluestore._put("DRIVE","R");
_requestdriveaccess();
 break; }
case 10: {
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)("Atlas"),"Show",(Object)("Main"),(Object)("Todos"));
 break; }
case 99: {
mostCurrent._starter._keyvaluestore._put("NMTELAANT","Main");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Ajuda"));
 break; }
case 26: {
mostCurrent._starter._keyvaluestore._put("CDCLIENTE",(Object)(0));
mostCurrent._starter._keyvaluestore._put("NMTELAANT","Main");
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)("Cliente"),"BtNovo_Click",(Object)("Main"));
 break; }
case 11: {
try { _i = new anywheresoftware.b4a.objects.IntentWrapper();
// The calendar URI ends with the current time in milliseconds, so the calendar opens at now; a
// failure is logged and shown as a message.
_i.Initialize("android.intent.action.VIEW","content://com.android.calendar/time/"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_i.AddCategory("android.intent.category.DEFAULT");
_i.PutExtra("id","6637");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_i.getObject()));
 } 
       catch (Exception e74) {
			processBA.setLastException(e74);
anywheresoftware.b4a.keywords.Common.LogImpl("0655383","Error Caught: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Houve um erro na chamada"),BA.ObjectToCharSequence("Agenda"),mostCurrent.activityBA);
 };
 break; }
}
;
return "";
}
/**
 * Triggers the floating button's click and closes the drawer.
 */
public static String  _mnmenu_click() throws Exception{
mostCurrent._floatingmenu._floatingbutton_click();
mostCurrent._drawer.CloseDrawer();
return "";
}
/**
 * Toggles the drawer, hiding the floating menu when the drawer opens.
 */
public static String  _mnprinci_click() throws Exception{
if (mostCurrent._drawer.IsDrawerOpen()) { 
mostCurrent._drawer.CloseDrawer();
 }else {
mostCurrent._drawer.OpenDrawer();
mostCurrent._floatingmenu._hidemenu();
 };
return "";
}
public static String  _mnsair_click() throws Exception{
_closeapp();
return "";
}
/**
 * Registers the floating menu with the FMB prefix, so taps reach _fmb_click with the value given
 * last to each item: 3, 2 or 1.
 */
public static String  _initfloatingmenu() throws Exception{
mostCurrent._floatingmenu._initialize(mostCurrent.activityBA,mostCurrent._activity,main.getObject(),"FMB");
mostCurrent._floatingmenu._addmenuitem(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf155))),"Consultar Movimentos",mostCurrent._glb._getwhitecolor(mostCurrent.activityBA),mostCurrent._glb._getbluecolor(mostCurrent.activityBA),BA.NumberToString(3));
mostCurrent._floatingmenu._addmenuitem(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf155))),"Consultar Recibos",mostCurrent._glb._getwhitecolor(mostCurrent.activityBA),(int) (-15967197),BA.NumberToString(2));
mostCurrent._floatingmenu._addmenuitem(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf234))),"Incluir Paciente",mostCurrent._glb._getwhitecolor(mostCurrent.activityBA),mostCurrent._glb._getbluecolor(mostCurrent.activityBA),BA.NumberToString(1));
return "";
}
/**
 * Shows a toast on failure. On success it fixes the backup file name and starts the Drive helper
 * with the token and the Drive prefix, so completion events reach the _drive_ handlers. DRIVE
 * equal to "B" uploads sisac.sql under that name; any other value starts a download.
 */
public static String  _oauth2_accesstokenavailable(boolean _success,String _accesstoken) throws Exception{
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error accessing account."),anywheresoftware.b4a.keywords.Common.True);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Conectado ao google drive"),anywheresoftware.b4a.keywords.Common.True);
_backupfilename = "GarmeNix.bkp";
_googledrive._initialize(processBA,getObject(),"Drive",_accesstoken);
if ((mostCurrent._starter._keyvaluestore._get("DRIVE")).equals((Object)("B"))) { 
_googledrive._uploadfile(_backupfilename,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"sisac.sql");
 }else {
// Any earlier local copy under the backup name is deleted before the download writes to that name.
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_backupfilename);
_googledrive._downloadfile(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_backupfilename);
 };
 };
return "";
}
/**
 * Loading Nvleft binds _lbmaterial, _smlb1 and _clvmn, and the drawer's swipe edge is made three
 * times its default. The items carry ids 26, 11, 22, 23 and 99, matching the cases in
 * _md_itemclick, with 1-pixel separators between the groups.
 */
public static String  _buildnavigationdrawer() throws Exception{
mostCurrent._drawer.getNavigationPanel().LoadLayout("Nvleft",mostCurrent.activityBA);
mostCurrent._drawer.SetEdgeSize(mostCurrent._drawer.GRAVITY_START,(int) (mostCurrent._drawer.GetEdgeSize(mostCurrent._drawer.GRAVITY_START)*3));
mostCurrent._lbmaterial.setTextColor((int) (-49023));
mostCurrent._smlb1.setText(BA.ObjectToCharSequence("Florais - Menu principal"));
if ((mostCurrent._glb._getdevicetype(mostCurrent.activityBA)).equals("P")) { 
mostCurrent._smlb1.setTextSize((float)(Double.parseDouble("14")));
 }else {
mostCurrent._smlb1.setTextSize((float)(Double.parseDouble("20")));
 };
mostCurrent._clvmn._clear();
mostCurrent._clvmn._asview().setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_addnavitem(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xe8a3))),"Novo Paciente","Inclusão de Paciente",(int) (-15515105),anywheresoftware.b4a.keywords.Common.Colors.Black,BA.NumberToString(26));
_addnavitem(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xe916))),"Agenda","Consultar a agenda android",(int) (-1936114),anywheresoftware.b4a.keywords.Common.Colors.Black,BA.NumberToString(11));
_addseparator((int) (1));
_addnavitem(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xe864))),"Backup ","da Base de dados",(int) (-15804190),anywheresoftware.b4a.keywords.Common.Colors.Black,BA.NumberToString(22));
_addnavitem(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xe2c0))),"Restore ","da Base de dados",anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.Colors.Black,BA.NumberToString(23));
_addseparator((int) (1));
_addnavitem(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xe887))),"Florais-Ajuda ","uso do aplicativo",(int) (-681716),anywheresoftware.b4a.keywords.Common.Colors.Black,BA.NumberToString(99));
mostCurrent._drawer.getNavigationPanel().setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
return "";
}
/**
 * Runs every module's _process_globals once per process, in the listed order; any exception stops
 * the sequence and is rethrown unchecked.
 */
public static void initializeProcessGlobals() {
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		    dateutils._process_globals();
		    httputils2serv._process_globals();
		    anywheresoftware.b4a.samples.httputils2.httputils2service._process_globals();
		    main._process_globals();
		    glb._process_globals();
		    starter._process_globals();
		    cliente._process_globals();
		    listaaval._process_globals();
		    criacampo._process_globals();
		    buscalogr2._process_globals();
		    fichafl._process_globals();
		    ajuda._process_globals();
		    control._process_globals();
		    historico._process_globals();
		    listaevol._process_globals();
		    listamovim._process_globals();
		    listapagos._process_globals();
		    recibo2._process_globals();
		    relflor._process_globals();
		    httputils2service._process_globals();
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
/**
 * Creates the shared objects uninitialized; _database is opened later, in _activity_create.
 */
public static String  _process_globals() throws Exception{
_database = new anywheresoftware.b4a.sql.SQL();
_googledrive = new googledrive();
_googleoauth = new googleoauth2();
_backupfilename = "";
return "";
}
/**
 * Resetting before the request makes the helper ask for a new token each time; the result arrives
 * at _oauth2_accesstokenavailable through the oauth2 prefix.
 */
public static String  _requestdriveaccess() throws Exception{
_googleoauth._resettoken();
_googleoauth._getaccesstoken();
return "";
}
/**
 * Closes the main connection and every other module's open connection before touching the file,
 * then keeps sisac.sql as sisac.res and copies the downloaded backup over sisac.sql. It then
 * reopens the database, adds and fills NmClienteS if it is missing, and migrates, showing progress
 * throughout.
 */
public static String  _restoredatabase() throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Aguarde, restaurando..."));
if (_database.IsInitialized()) { 
_database.Close();
 };
if (mostCurrent._cliente._s_conn.IsInitialized()) { 
mostCurrent._cliente._s_conn.Close();
 };
if (mostCurrent._fichafl._sql.IsInitialized()) { 
mostCurrent._fichafl._sql.Close();
 };
if (mostCurrent._historico._sql.IsInitialized()) { 
mostCurrent._historico._sql.Close();
 };
if (mostCurrent._listaaval.database.IsInitialized()) { 
mostCurrent._listaaval.database.Close();
 };
if (mostCurrent._buscalogr2._database.IsInitialized()) { 
mostCurrent._buscalogr2._database.Close();
 };
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"sisac.res");
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"sisac.sql",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"sisac.res");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"sisac.sql");
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_backupfilename,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"sisac.sql");
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Restauração efetuada"),BA.ObjectToCharSequence("Google Drive"),mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Aguarde, completando a restauração."+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))),anywheresoftware.b4a.keywords.Common.True);
// _database was closed above, so it is opened again on the restored file.
if (anywheresoftware.b4a.keywords.Common.Not(_database.IsInitialized())) { 
_database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"sisac.sql",anywheresoftware.b4a.keywords.Common.False);
 };
if ((mostCurrent._criacampo._columnexists(mostCurrent.activityBA,_database,"NmClienteS","TbCliente")).equals("N")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Aguarde, Criando novo campo."+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._criacampo._addcolumnifmissing(mostCurrent.activityBA,_database,"TbCliente","NmClienteS","Text");
_updateclientenames();
 };
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Aguarde, verificando tabelas."+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._criacampo._migratedatabase(mostCurrent.activityBA,"sisac.sql");
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Restore completo"),BA.ObjectToCharSequence("Restore"),mostCurrent.activityBA);
return "";
}
/**
 * Menu for device type "P": the action bar carries a MnPrinci item plus an exit item added by glb.
 */
public static String  _s93_menu() throws Exception{
mostCurrent._actionbar.Initialize("std",mostCurrent.activityBA);
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Menu"),"MnPrinci",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._glb._addexitmenuitem(mostCurrent.activityBA,mostCurrent._activity,"Sair",mostCurrent._lblfontawesome);
_setupactionbar();
return "";
}
/**
 * Menu for other device types: a bottom bar with Menu and Sair buttons that raise MnPrinci and
 * MnSair.
 */
public static String  _s93_menut() throws Exception{
mostCurrent._actionbar.Initialize("std",mostCurrent.activityBA);
mostCurrent._menu._initialize(mostCurrent.activityBA,mostCurrent._activity,main.getObject());
mostCurrent._menu._setbuttoncaption("Menu","MnPrinci");
mostCurrent._menu._setbuttoncaption("Sair","MnSair");
_setupactionbar();
return "";
}
public static String  _closeapp() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Reaches the native action bar through reflection on the context and gives it a solid background
 * of the given color.
 */
public static String  _setactionbarcolor(int _barcolor) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeContext(processBA);
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize(_barcolor,(int) (0));
_jo.RunMethodJO("getActionBar",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).RunMethod("setBackgroundDrawable",new Object[]{(Object)(_cd.getObject())});
return "";
}
/**
 * Sets the title, standard navigation mode and action bar color, and gives the search box the same
 * purple background.
 */
public static String  _setupactionbar() throws Exception{
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Pacientes"));
mostCurrent._actionbar.setNavigationMode(mostCurrent._actionbar.NAVIGATION_MODE_STANDARD);
mostCurrent._glb._setactionbarcolor(mostCurrent.activityBA,mostCurrent._glb._getpurplecoloralt(mostCurrent.activityBA));
mostCurrent._tbbusca.setBackground((android.graphics.drawable.Drawable)(_createcolordrawable(mostCurrent._glb._getpurplecoloralt(mostCurrent.activityBA)).getObject()));
mostCurrent._glb._setactionbartexts(mostCurrent.activityBA,BA.ObjectToString(mostCurrent._activity.getTitle()),"");
return "";
}
/**
 * Searches only once the text is longer than two characters, and reloads the full list when it is
 * emptied. Lengths 1 and 2 keep the current list, so "ab" changes nothing and "abc" runs a search.
 */
public static String  _tbbusca_textchanged(String _old,String _new) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("02228225",BA.NumberToString(_new.length()),0);
if (_new.length()>2) { 
_searchclients(_new);
 }else if(_new.length()==0) { 
_loadclientcursor();
_populateclientlist();
 };
return "";
}
/**
 * Copies dadosf.sql from the assets only when it is missing, so a file already on the device is
 * kept.
 */
public static String  _verificadados() throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"dadosf.sql"))) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"dadosf.sql",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"dadosf.sql");
 };
return "";
}
}
