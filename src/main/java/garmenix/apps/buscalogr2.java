/*
 * Runs an address (CEP) lookup screen. The user types a street, city and state, the query goes to
 * a remote web service over HTTP, and the reply is written to Text.txt in the storage directory.
 * That file is then rendered as an HTML table in a WebView. Tapping a cell reloads that row into
 * the static _address record, calls S15PreecheCep in cliente and closes the screen. Android
 * callbacks go through processBA to the static underscore subs, which reach the views only through
 * mostCurrent. The search path is _btcep_click, then the httpjob download, then _jobdone, then
 * _showresult, which calls _saveresponse to write the file and _showhtml to draw it.
 */
package garmenix.apps;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

/**
 * Activity shell that forwards lifecycle, menu, key and permission callbacks to the B4A runtime,
 * which raises them as lower-case event names handled by the static subs further down.
 */
public class buscalogr2 extends Activity implements B4AActivity{
	/**
	 * Instance currently in front; set in onCreate and onResume and cleared in onPause. Every
	 * static sub reads views through it, so those subs need it to be non-null.
	 */
	public static buscalogr2 mostCurrent;
	/**
	 * Becomes true once WaitForLayout sees a non-zero width; each onCreate resets it so the new
	 * layout is measured again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process has been raised; it is passed to
	 * that event as the first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * if it is still alive, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Lazily cached answer to whether activity_keypress exists; null means it has not been checked
     * yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public static garmenix.apps.httpjob _httpjob = null;
public static String  _cssstyle = "";
/**
 * Process-wide address record, so it outlives single activity instances: activity_create copies it
 * into the text boxes, and a tapped table row overwrites it.
 */
public static garmenix.apps.buscalogr2._lograd  _address = null;
public static anywheresoftware.b4a.sql.SQL.CursorWrapper  _cursor = null;
public static anywheresoftware.b4a.sql.SQL  _database = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.WebViewWrapper _webview = null;
public anywheresoftware.b4a.objects.EditTextWrapper _tbnmcidade = null;
public anywheresoftware.b4a.objects.EditTextWrapper _tbnmlograd = null;
public anywheresoftware.b4a.objects.EditTextWrapper _tbnmestado = null;
public anywheresoftware.b4a.keywords.StringBuilderWrapper _htmlbuilder = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbnmcidade = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbnmestado = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbnmlograd = null;
public de.amberhome.actionbarhelper.ActionModeWrapper _actionmodewrapper = null;
public anywheresoftware.b4a.objects.StdActionBar _actionbar = null;
public garmenix.apps.custombottommenu _bottommenu = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _permissions = null;
/**
 * Result of _saveresponse; the empty string means the reply was written to Text.txt, and anything
 * else is an error message to show.
 */
public static String  _saveresult = "";
public static String  _datadir = "";
/**
 * Client code read from the starter's key-value store; 0 is treated as a new patient with no
 * database lookup.
 */
public static int  _clientcode = 0;
public static boolean  _storagegranted = false;
public static boolean  _readgranted = false;
public b4a.example.dateutils _dateutils = null;
public sis.acbd.httputils2serv _httputils2serv = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _deprecated_httputils2service = null;
public garmenix.apps.main _main = null;
public garmenix.apps.glb _glb = null;
public garmenix.apps.starter _starter = null;
public garmenix.apps.cliente _cliente = null;
public garmenix.apps.listaaval _listaaval = null;
public garmenix.apps.criacampo _criacampo = null;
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
 * One address row. CEP is stored as a number, so leading zeros are dropped and only restored by
 * the 8-digit formatting when shown.
 */
public static class  _lograd{
public boolean IsInitialized;
public long CEP;
public String Logradouro;
public String Bairro;
public String Cidade;
public String Estado;
/**
 * Marks the record initialized and resets every field to 0 or the empty string.
 */
public void Initialize() {
IsInitialized = true;
CEP = 0L;
Logradouro = "";
Bairro = "";
Cidade = "";
Estado = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Delegates through reflection to initializeProcessGlobals of the package's main class; any
 * reflection failure is rethrown wrapped in a RuntimeException.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
    
       @Override
	 public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // processBA is null only on the first creation in the process, so event subs are loaded
        // and the device scale is set once.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "garmenix.apps", "garmenix.apps.buscalogr2");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (buscalogr2).");
				p.finish();
			}
		}
        // The runtime is kept paused and the shared activity BA is cleared until afterFirstLayout
        // builds the new one.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The layout poll is handed to the starter helper; when it returns true the poll is also
        // posted here, 5 ms later.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a non-zero width, then pins the layout params to the
	 * measured size and runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// The instance may have paused, and cleared mostCurrent, before the layout was
			// measured.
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
	 * Builds the activity BA and wrapper, then raises globals before activity_create, because
	 * _globals creates the view wrappers that LoadLayout fills and the create sub uses.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "garmenix.apps", "garmenix.apps.buscalogr2");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "garmenix.apps.buscalogr2", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (buscalogr2) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If another instance became current while the create event ran, resume is not raised for
		// this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (buscalogr2) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the menu is rebuilt through reflection so items added during
        // activity_create appear.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
	        try {
	            // The action-bar home button is enabled only when an activity_actionbarhomeclick
	            // sub exists.
	            if (processBA.subExists("activity_actionbarhomeclick")) {
	                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
	                    getClass().getMethod("getActionBar").invoke(this), true);
	            }
	        } catch (Exception e) {
		        e.printStackTrace();
		    }
	// A hook returning true has handled the menu fully, and the collected items are then skipped.
	if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
         return true;
		if (menuItems == null)
			return false;
		// Each item gets its title and icon; addToBar calls setShowAsAction(1), which is
		// SHOW_AS_ACTION_IF_ROOM. A click raises the lower-cased event name plus _click, so
		// "MnBusca" reaches _mnbusca_click.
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
    // The home button maps to activity_actionbarhomeclick; every other item goes to the default
    // handling.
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
    public static Class<?> getObject() {
		return buscalogr2.class;
	}
	/**
	 * Hooks get the first chance. With an activity_keypress sub, Back on API 18 and later is
	 * posted to the handler and reported as consumed at once, while other keys are handled
	 * synchronously.
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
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
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true event result consumes the key. A false result for Back finishes the
		 * activity. Any other false result lets Android handle the key.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (buscalogr2) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only an instance that is not finishing is remembered, so the next onCreate can finish
        // it.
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
     * Deferred resume that only fires if its instance is still mostCurrent when the handler runs
     * it.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            buscalogr2 mc = mostCurrent;
			// The weak reference lets a paused or destroyed instance be collected; a mismatch
			// drops the event.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (buscalogr2) Resume **");
		    if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to the runtime first; the hook receives only the request and result
		// codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Each permission is raised as its own activity_permissionresult event; a grant code of 0
        // (PERMISSION_GRANTED) becomes true.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * Loads "LogrBusca" for device type "P" and "LogrBuscaT" otherwise, so the views are bound before
 * their positions are read. It then adds the WebView under the city box, fills the boxes from
 * _address, opens the database and builds the title and menu.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
if ((mostCurrent._glb._getdevicetype(mostCurrent.activityBA)).equals("P")) { 
mostCurrent._activity.LoadLayout("LogrBusca",mostCurrent.activityBA);
 }else {
mostCurrent._activity.LoadLayout("LogrBuscaT",mostCurrent.activityBA);
 };
_loadclientidfromstarter();
mostCurrent._webview.Initialize(mostCurrent.activityBA,"wbvTable");
// The WebView is first added at 10% of the height with full width and 80% height; the next lines
// move it to the bottom edge of the city box.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._webview.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (80),mostCurrent.activityBA));
mostCurrent._webview.setTop((int) (mostCurrent._tbnmcidade.getTop()+mostCurrent._tbnmcidade.getHeight()));
mostCurrent._tbnmlograd.setText(BA.ObjectToCharSequence(_address.Logradouro));
mostCurrent._tbnmcidade.setText(BA.ObjectToCharSequence(_address.Cidade));
mostCurrent._tbnmestado.setText(BA.ObjectToCharSequence(_address.Estado));
mostCurrent._webview.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-(mostCurrent._tbnmlograd.getHeight()+mostCurrent._tbnmcidade.getHeight())));
// Final height is the usable height minus both text-box heights; for example, a usable height of
// 1800 with two 120-pixel boxes gives 1560.
mostCurrent._webview.setHeight((int) (mostCurrent._glb._getusableheight(mostCurrent.activityBA)-(mostCurrent._tbnmlograd.getHeight()+mostCurrent._tbnmcidade.getHeight())));
mostCurrent._webview.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._webview.LoadHtml(_buildemptyhtml());
// The search box tags are reset here; _btcep_click sets them to the submitted values after
// starting a query.
mostCurrent._tbnmlograd.setTag((Object)("0"));
// The database is opened with create set to False, so sisac.sql must already exist in the internal
// directory.
if (anywheresoftware.b4a.keywords.Common.Not(_database.IsInitialized())) { 
_database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"sisac.sql",anywheresoftware.b4a.keywords.Common.False);
 };
// The client query must run before _s93_menu, which reads the cursor it leaves positioned.
_s11_consultacliente();
_s93_menu();
return "";
}
/**
 * Back asks for confirmation, and "Sim" (POSITIVE) closes the screen through _btfechar_click. The
 * sub returns true for every Back press, so runDirectly never finishes the activity on its own,
 * and all other keys return false.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
int _answer = 0;
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
_answer = 0;
_answer = (int) (anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Confirma para sair?".toUpperCase()),BA.ObjectToCharSequence(""),"Sim","","",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA));
switch (_answer) {
case DialogResponse.POSITIVE: {
_btfechar_click();
 break; }
}
;
 };
if (true) return _keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK;
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Only the write and read external-storage permissions are handled: each logs the result, stores
 * the flag and warns on refusal. Other permissions are ignored.
 */
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
if ((_permission).equals("android.permission.WRITE_EXTERNAL_STORAGE")) { 
anywheresoftware.b4a.keywords.Common.LogImpl(""," permiss\u00e3o:"+_permission+" Resultado: "+BA.ObjectToString(_result),(int) (0));
_storagegranted = _result;
if (anywheresoftware.b4a.keywords.Common.Not(_storagegranted)) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("N\u00e3o foi dada a permiss\u00e3o para grava\u00e7\u00e3o do relat\u00f3rio no dispositivo"),BA.ObjectToCharSequence("Relat\u00f3rio"),mostCurrent.activityBA);
 };
 }else if((_permission).equals("android.permission.READ_EXTERNAL_STORAGE")) { 
anywheresoftware.b4a.keywords.Common.LogImpl(""," permiss\u00e3o:"+_permission+" Resultado: "+BA.ObjectToString(_result),(int) (0));
_readgranted = _result;
if (anywheresoftware.b4a.keywords.Common.Not(_readgranted)) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("N\u00e3o foi dada a permiss\u00e3o para leitura do diret\u00f3rio"),BA.ObjectToCharSequence("Relat\u00f3rio"),mostCurrent.activityBA);
 };
 };
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Recreates the WebView with an empty table and checks the street, city and state boxes in that
 * order, stopping at the first empty one. It then trims all three and starts the "Job1" download,
 * leaving a progress dialog that _jobdone hides.
 */
public static String  _btcep_click() throws Exception{
anywheresoftware.b4a.objects.StringUtils _s = null;
_s = new anywheresoftware.b4a.objects.StringUtils();
mostCurrent._webview.RemoveView();
mostCurrent._webview.Initialize(mostCurrent.activityBA,"wbvTable");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._webview.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (80),mostCurrent.activityBA));
mostCurrent._webview.LoadHtml(_buildemptyhtml());
mostCurrent._webview.setTop((int) (mostCurrent._tbnmcidade.getTop()+mostCurrent._tbnmcidade.getHeight()));
// Here the height is the usable height minus the bottom edge of the city box; for example, 1800
// minus a box at top 240 with height 120 gives 1440.
mostCurrent._webview.setHeight((int) (mostCurrent._glb._getusableheight(mostCurrent.activityBA)-(mostCurrent._tbnmcidade.getTop()+mostCurrent._tbnmcidade.getHeight())));
mostCurrent._tbnmlograd.setTag((Object)("0"));
mostCurrent._tbnmcidade.setTag((Object)(""));
mostCurrent._tbnmestado.setTag((Object)(""));
// Only null or empty text is rejected; text of spaces alone passes, because trimming happens after
// these checks.
if (mostCurrent._tbnmlograd.getText()== null || (mostCurrent._tbnmlograd.getText()).equals("")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Preecha o logradouro"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
mostCurrent._tbnmlograd.RequestFocus();
if (true) return "";
 };
if (mostCurrent._tbnmcidade.getText()== null || (mostCurrent._tbnmcidade.getText()).equals("")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Preecha a cidade"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
mostCurrent._tbnmcidade.RequestFocus();
if (true) return "";
 };
if (mostCurrent._tbnmestado.getText()== null || (mostCurrent._tbnmestado.getText()).equals("")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Preecha o estado"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
mostCurrent._tbnmestado.RequestFocus();
if (true) return "";
 };
mostCurrent._tbnmlograd.setText(BA.ObjectToCharSequence(mostCurrent._tbnmlograd.getText().trim()));
mostCurrent._tbnmcidade.setText(BA.ObjectToCharSequence(mostCurrent._tbnmcidade.getText().trim()));
mostCurrent._tbnmestado.setText(BA.ObjectToCharSequence(mostCurrent._tbnmestado.getText().trim()));
// The job targets this activity, so its completion comes back to _jobdone with the name "Job1".
_httpjob._initialize(processBA,"Job1",buscalogr2.getObject());
// The query string is built from the three boxes, each URL-encoded as UTF8.
_httpjob._download(("http://www.byjg.com.br/site/webservice.php/ws/cep?httpmethod=obterCEPAuth&logradouro="+_s.EncodeUrl(mostCurrent._tbnmlograd.getText(),"UTF8")+"&localidade="+_s.EncodeUrl(mostCurrent._tbnmcidade.getText(),"UTF8")+"&UF="+_s.EncodeUrl(mostCurrent._tbnmestado.getText(),"UTF8")+"&usuario=demo_user&senha=YOUR_PASSWORD"),"");
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Consultando os ceps na internet... "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+"Depende de disponibilidade Do site"));
// The tags keep the trimmed values that were actually submitted.
mostCurrent._tbnmlograd.setTag((Object)(mostCurrent._tbnmlograd.getText()));
mostCurrent._tbnmcidade.setTag((Object)(mostCurrent._tbnmcidade.getText()));
mostCurrent._tbnmestado.setTag((Object)(mostCurrent._tbnmestado.getText()));
return "";
}
/**
 * Resets the shared CEP to 0, closes the database and cursor if they are open, and finishes the
 * activity.
 */
public static String  _btfechar_click() throws Exception{
_address.CEP = (long) (0);
if (_database.IsInitialized()) { 
_database.Close();
 };
if (_cursor.IsInitialized()) { 
_cursor.Close();};
mostCurrent._activity.Finish();
return "";
}
/**
 * Re-initializes the shared builder, so every page starts empty. It writes the style and header
 * row and leaves the table open for the caller to add rows and close.
 */
public static String  _buildtableheader() throws Exception{
mostCurrent._htmlbuilder.Initialize();
mostCurrent._htmlbuilder.Append("<html><body>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
// _cssstyle is the style text assembled in _process_globals.
mostCurrent._htmlbuilder.Append("<style type=\'text/css\'>").Append(_cssstyle).Append("</style>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
mostCurrent._htmlbuilder.Append("<table><tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
mostCurrent._htmlbuilder.Append("<th align=center>").Append("CEP").Append("</th>");
mostCurrent._htmlbuilder.Append("<th align=center>").Append("Logradouro").Append("</th>");
mostCurrent._htmlbuilder.Append("<th align=center>").Append("Bairro").Append("</th>");
mostCurrent._htmlbuilder.Append("<th align=center>").Append("Cidade").Append("</th>");
mostCurrent._htmlbuilder.Append("<th align=center>").Append("Estado").Append("</th>");
mostCurrent._htmlbuilder.Append("</tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
return "";
}
public static String  _loadclientidfromstarter() throws Exception{
// The stored value is converted with ObjectToNumber and cast to int.
_clientcode = (int) (BA.ObjectToNumber(mostCurrent._starter._keyvaluestore._get("CDCLIENTE")));
return "";
}
/**
 * Reads Text.txt, splits each line on commas into CEP, street, district, city and state, and
 * writes one table row per line. Lines whose CEP is "00000000" are left out. A line with fewer
 * than five fields throws ArrayIndexOutOfBoundsException, and _address ends up holding the last
 * listed row.
 */
public static String  _buildresulthtml() throws Exception{
String[] _ads = null;
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _reader = null;
String _line = "";
String[] _lad = null;
int _indtext = 0;

mostCurrent._datadir = mostCurrent._glb._getstoragedirectory(mostCurrent.activityBA);
_ads = new String[(int) (0)];
java.util.Arrays.fill(_ads,"");
_reader = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_reader.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(mostCurrent._datadir,"Text.txt").getObject()));
// the first two lines are not address rows
_reader.ReadLine();
_reader.ReadLine();
_buildtableheader();
_line = _reader.ReadLine();
_indtext = 0;
while (_line!= null) {
_lad = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_line);
if ((_lad[(int) (0)]).equals("00000000") == false) { 
// The CEP goes through Double to long, so "01310100" becomes 1310100.
_address.CEP = (long) (Double.parseDouble(_lad[(int) (0)]));
_address.Logradouro = _lad[(int) (1)];
_address.Bairro = _lad[(int) (2)];
_address.Cidade = _lad[(int) (3)];
_address.Estado = _lad[(int) (4)];
if (_indtext%2==0) { 
mostCurrent._htmlbuilder.Append("<tr>");
 }else {
mostCurrent._htmlbuilder.Append("<tr>");
 };
mostCurrent._htmlbuilder.Append("<td align=center>");
// each link is "http://<column>.<row>", read back in wbvTable_OverrideUrl
mostCurrent._htmlbuilder.Append("<a href=\'http://").Append(BA.NumberToString(0)).Append(".");
mostCurrent._htmlbuilder.Append(BA.NumberToString(_indtext));
mostCurrent._htmlbuilder.Append(".x'>").Append(anywheresoftware.b4a.keywords.Common.NumberFormat2(_address.CEP,(int) (8),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)).Append("</a>");
mostCurrent._htmlbuilder.Append("</td>");
mostCurrent._htmlbuilder.Append("<td align=center>");
mostCurrent._htmlbuilder.Append("<a href=\'http://").Append(BA.NumberToString(1)).Append(".");
mostCurrent._htmlbuilder.Append(BA.NumberToString(_indtext));
// Text cells are HTML-encoded so characters such as < or & in an address cannot break the table
// markup.
mostCurrent._htmlbuilder.Append(".x'>").Append(android.text.TextUtils.htmlEncode(_address.Logradouro)).Append("</a>");
mostCurrent._htmlbuilder.Append("</td>");
mostCurrent._htmlbuilder.Append("<td align=center>");
mostCurrent._htmlbuilder.Append("<a href=\'http://").Append(BA.NumberToString(2)).Append(".");
mostCurrent._htmlbuilder.Append(BA.NumberToString(_indtext));
mostCurrent._htmlbuilder.Append(".x'>").Append(android.text.TextUtils.htmlEncode(_address.Bairro)).Append("</a>");
mostCurrent._htmlbuilder.Append("</td>");
mostCurrent._htmlbuilder.Append("<td align=center>");
mostCurrent._htmlbuilder.Append("<a href=\'http://").Append(BA.NumberToString(3)).Append(".");
mostCurrent._htmlbuilder.Append(BA.NumberToString(_indtext));
mostCurrent._htmlbuilder.Append(".x'>").Append(android.text.TextUtils.htmlEncode(_address.Cidade)).Append("</a>");
mostCurrent._htmlbuilder.Append("</td>");
mostCurrent._htmlbuilder.Append("<td align=center>");
mostCurrent._htmlbuilder.Append("<a href=\'http://").Append(BA.NumberToString(4)).Append(".");
mostCurrent._htmlbuilder.Append(BA.NumberToString(_indtext));
mostCurrent._htmlbuilder.Append(".x'>").Append(android.text.TextUtils.htmlEncode(_address.Estado)).Append("</a>");
mostCurrent._htmlbuilder.Append("</td>");
mostCurrent._htmlbuilder.Append("</tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
// The row index advances only for listed lines, so it stays in step with the counting in
// _wbvtable_overrideurl.
_indtext = (int) (_indtext+1);
 };
_line = _reader.ReadLine();
 }
;
_reader.Close();
mostCurrent._htmlbuilder.Append("</table></body></html>");
return mostCurrent._htmlbuilder.ToString();
}
/**
 * Header plus closing tags gives a page with the column titles and no rows; it is used before any
 * search and after a failed one.
 */
public static String  _buildemptyhtml() throws Exception{
_buildtableheader();
mostCurrent._htmlbuilder.Append("</table></body></html>");
if (true) return mostCurrent._htmlbuilder.ToString();
return "";
}
/**
 * Creates fresh view wrappers for each activity instance; it runs from afterFirstLayout before
 * activity_create loads the layout into them.
 */
public static String  _globals() throws Exception{
mostCurrent._webview = new anywheresoftware.b4a.objects.WebViewWrapper();
mostCurrent._tbnmcidade = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._tbnmlograd = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._tbnmestado = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._htmlbuilder = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_saveresult = "";
_saveresult = "";
mostCurrent._lbnmcidade = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbnmestado = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbnmlograd = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._actionmodewrapper = new de.amberhome.actionbarhelper.ActionModeWrapper();
mostCurrent._actionbar = new anywheresoftware.b4a.objects.StdActionBar();
_datadir = "";
_clientcode = (int) (0);
mostCurrent._bottommenu = new garmenix.apps.custombottommenu();
_storagegranted = false;
_readgranted = false;
return "";
}
/**
 * On success only a job named "Job1" is shown; a failure logs the error and shows the not-found
 * message. In both cases the job is released and the progress dialog hidden.
 */
public static String  _jobdone(garmenix.apps.httpjob _job) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),(int) (0));
if (_job._success) { 
switch (BA.switchObjectToInt(_job._jobname,"Job1")) {
case 0: {
_showresult(_job._getstring());
 break; }
}
;
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("","Error: "+_job._errormessage,(int) (0));
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Logradouro n\u00e3o encontrado"),BA.ObjectToCharSequence("Logradouro"),mostCurrent.activityBA);
 };
_job._release();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
/**
 * The phone menu's "Buscar" item runs the same search as the button.
 */
public static String  _mnbusca_click() throws Exception{
_btcep_click();
return "";
}
/**
 * The bottom menu's "Buscar" caption (MnPrinci) also starts the search.
 */
public static String  _mnprinci_click() throws Exception{
_btcep_click();
return "";
}
/**
 * "Voltar" in either menu closes the screen the same way as the close button.
 */
public static String  _mnsair_click() throws Exception{
_btfechar_click();
return "";
}
/**
 * Creates the process-wide objects shared by all instances: the HTTP job, the address record, the
 * cursor, the database and the permissions helper.
 */
public static String  _process_globals() throws Exception{
_httpjob = new garmenix.apps.httpjob();
_cssstyle = "";
// The style text is the concatenation of five BA.__b results and is inserted into each page by
// _buildtableheader.
_cssstyle = BA.__b(new byte[]{}, 590570) + BA.__b(new byte[]{}, 418695) + BA.__b(new byte[]{}, 253754) + BA.__b(new byte[]{}, 394254) + BA.__b(new byte[]{}, 930280);
_address = new garmenix.apps.buscalogr2._lograd();
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_database = new anywheresoftware.b4a.sql.SQL();
_permissions = new anywheresoftware.b4a.objects.RuntimePermissions();
return "";
}
/**
 * With client code 0 the title says "Novo paciente". Otherwise the client row is read by code;
 * when it is missing, a message is shown and the activity finishes. The cursor stays open at row 0
 * for _s93_menu.
 */
public static String  _s11_consultacliente() throws Exception{
if (_clientcode==0) { 
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Endere\u00e7o : Novo paciente "));
 }else {
// The code is an int, so the SQL text contains only digits and no quotes.
_cursor.setObject(_database.ExecQuery("SELECT CdCliente, NmCliente, DtNascime FROM tbCliente where CdCliente = "+BA.NumberToString(_clientcode)));
if (_cursor.getRowCount()==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Erro na consulta do cliente, n\u00e3o encontrado"),BA.ObjectToCharSequence("Igual"),mostCurrent.activityBA);
mostCurrent._activity.Finish();
 }else {
_cursor.setPosition((int) (0));
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Endere\u00e7o de: "+_cursor.GetString("NmCliente")));
 };
 };
return "";
}
/**
 * Phones get action-bar items, while other device types get a bottom menu. Both routes end in
 * _btcep_click or _btfechar_click. The title is then set again and copied, with the action-bar
 * color, to the bar.
 */
public static String  _s93_menu() throws Exception{
mostCurrent._actionbar.Initialize("",mostCurrent.activityBA);
mostCurrent._actionmodewrapper.Initialize(mostCurrent.activityBA,"Mode");
mostCurrent._actionbar.setNavigationMode(mostCurrent._actionbar.NAVIGATION_MODE_STANDARD);
if ((mostCurrent._glb._getdevicetype(mostCurrent.activityBA)).equals("P")) { 
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Buscar"),"MnBusca",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Voltar"),"MnSair",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._bottommenu._initialize(mostCurrent.activityBA,mostCurrent._activity,buscalogr2.getObject());
mostCurrent._bottommenu._setbuttoncaption("Buscar","MnPrinci");
mostCurrent._bottommenu._setbuttoncaption("Voltar","MnSair");
 };
// The || short-circuits, so the cursor, which is never queried when the code is 0, is not read in
// that case.
if (_clientcode==0 || _cursor.getRowCount()==0) { 
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Endere\u00e7o : Novo paciente "));
 }else {
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Endere\u00e7o de: "+_cursor.GetString("NmCliente")));
 };
mostCurrent._glb._setactionbarcolor(mostCurrent.activityBA,mostCurrent._glb._getpurplecoloralt(mostCurrent.activityBA));
mostCurrent._glb._setactionbartexts(mostCurrent.activityBA,BA.ObjectToString(mostCurrent._activity.getTitle()),mostCurrent._actionbar.getSubtitle());
return "";
}
/**
 * Checks the reply for the not-found text first and then for "ERRO", returning a message for
 * either. Otherwise it replaces each "|" with a carriage return, overwrites Text.txt (append
 * False) and returns the empty string.
 */
public static String  _saveresponse(String _response) throws Exception{
String _line = "";
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _tw = null;
String _result = "";

mostCurrent._datadir = mostCurrent._glb._getstoragedirectory(mostCurrent.activityBA);
if (_response.contains("Logradouro n\u00e3o encontrado")) { 
if (true) return "Erro logradouro n\u00e3o encontrado";
 }else if(_response.contains("ERRO")) { 
if (true) return "Houve um erro no site, favor tentar mais tarde";
 }else {
// For example, "a|b" becomes "a", a carriage return, then "b", so each record sits on its own line
// for the readers.
_line = _response.replace("|",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_tw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_tw.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(mostCurrent._datadir,"Text.txt",anywheresoftware.b4a.keywords.Common.False).getObject()));
_tw.Write(_line);
_tw.Close();
_result = "";
 };
if (true) return _result;
return "";
}
/**
 * Shows the WebView and loads the table built from the saved file.
 */
public static String  _showhtml() throws Exception{
mostCurrent._webview.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._webview.LoadHtml(_buildresulthtml());
return "";
}
/**
 * An empty result means the file was saved and the table is drawn; anything else shows an empty
 * table and the message.
 */
public static String  _showresult(String _response) throws Exception{
mostCurrent._saveresult = _saveresponse(_response);
if ((mostCurrent._saveresult).equals("")) { 
_showhtml();
 }else {
mostCurrent._webview.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._webview.LoadHtml(_buildemptyhtml());
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(mostCurrent._saveresult),BA.ObjectToCharSequence("Logradouro"),mostCurrent.activityBA);
 };
return "";
}
/**
 * Reads the row number from the clicked link, re-reads Text.txt and copies the matching row,
 * trimmed, into _address. It then closes the database and cursor, schedules S15PreecheCep in
 * cliente, finishes and returns true, so the WebView does not load the link.
 */
public static boolean  _wbvtable_overrideurl(String _url) throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _reader1 = null;
String _line1 = "";
String[] _ads = null;
int _indtext1 = 0;
_ads = new String[(int) (0)];
java.util.Arrays.fill(_ads,"");
_reader1 = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_ads = new String[(int) (0)];
java.util.Arrays.fill(_ads,"");
// the link is "http://<column>.<row>"; the row selects the address line
_i = (int) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.Regex.Split("[.]",_url.substring((int) (7)))[(int) (1)]));
mostCurrent._datadir = mostCurrent._glb._getstoragedirectory(mostCurrent.activityBA);
_reader1.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(mostCurrent._datadir,"Text.txt").getObject()));
// The same two leading lines are skipped as in _buildresulthtml, so the row numbers line up.
_reader1.ReadLine();
_reader1.ReadLine();
_line1 = _reader1.ReadLine();
_indtext1 = 0;
while (_line1!= null) {
_ads = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_line1);
// rows with an all-zero CEP are not in the list, so they take no row number
if (_indtext1==_i && (_ads[(int) (0)]).equals("00000000") == false) { 
// The CEP field is trimmed and parsed into a number, which drops any leading zeros.
_address.CEP = (long) (Double.parseDouble(mostCurrent._glb._trimstart(mostCurrent.activityBA,_ads[(int) (0)])));
_address.CEP = (long) (Double.parseDouble(mostCurrent._glb._trimend(mostCurrent.activityBA,BA.NumberToString(_address.CEP))));
_address.Logradouro = mostCurrent._glb._trimstart(mostCurrent.activityBA,_ads[(int) (1)]);
_address.Logradouro = mostCurrent._glb._trimend(mostCurrent.activityBA,_address.Logradouro);
_address.Bairro = mostCurrent._glb._trimstart(mostCurrent.activityBA,_ads[(int) (2)]);
_address.Bairro = mostCurrent._glb._trimend(mostCurrent.activityBA,_address.Bairro);
_address.Cidade = mostCurrent._glb._trimstart(mostCurrent.activityBA,_ads[(int) (3)]);
_address.Cidade = mostCurrent._glb._trimend(mostCurrent.activityBA,_address.Cidade);
_address.Estado = mostCurrent._glb._trimstart(mostCurrent.activityBA,_ads[(int) (4)]);
_address.Estado = mostCurrent._glb._trimend(mostCurrent.activityBA,_address.Estado);
 };
_line1 = _reader1.ReadLine();
// _ads still holds the fields of the line just examined, because the next line is only split at
// the top of the loop.
if ((_ads[(int) (0)]).equals("00000000") == false) { 
_indtext1 = (int) (_indtext1+1);};
 }
;
_reader1.Close();
if (_database.IsInitialized()) { 
_database.Close();
 };
if (_cursor.IsInitialized()) { 
_cursor.Close();};
// CallSubDelayed queues the call, so S15PreecheCep runs after this sub has returned rather than
// immediately.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,cliente.getObject(),"S15PreecheCep");
mostCurrent._activity.Finish();
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
public static String  _wbvtable_pagefinished(String _url) throws Exception{
return "";
}
}
