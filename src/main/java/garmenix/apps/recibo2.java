/*
 * Shows a payment receipt for one patient. With NORECIBO 0 it creates a new receipt; otherwise it
 * displays a saved one read-only. The lifecycle is forwarded to a shared process-wide BA object.
 * Start-up waits for the first layout, then raises globals and activity_create, which reach the
 * static underscore methods through mostCurrent. _activity_create reads the caller's values from
 * starter's key-value store and chooses _newreceipt or _showreceipt. _btok_click validates the
 * form, writes a TbPagame row, marks the listed sessions paid and leaves to the screen named in
 * NMTELA.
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

public class recibo2 extends Activity implements B4AActivity{
	/**
	 * Current live instance or null, shared with the static handlers, which fail to reach views
	 * while it is null.
	 */
	public static recibo2 mostCurrent;
	/**
	 * Lets the layout poll call afterFirstLayout() once per creation; onCreate clears it.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process has been raised.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first instance in the process and reused by every later one.
	 */
	public static BA processBA;
	BA activityBA;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Instance that paused without finishing. The next creation finishes it, and onDestroy clears
     * it.
     */
    public static WeakReference<Activity> previousOne;

    public static Class<?> getObject() {
		return recibo2.class;
	}
    private Boolean onKeyDownHandler;
	private Boolean onKeyUpHandler;
    ActivityWrapper _activity;
    /**
     * Process globals are set up by the ".main" class in the same package, found by reflection.
     * Failures are rethrown unchecked.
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
        // Only the first creation builds processBA; a later one instead finishes the instance left
        // in previousOne.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "garmenix.apps", "garmenix.apps.recibo2");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (recibo2).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // The shared activity BA slot stays empty until afterFirstLayout sets it for this
        // instance.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted only when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	private void afterFirstLayout() {
        // Does nothing if another instance became current before the first layout.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "garmenix.apps", "garmenix.apps.recibo2");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "garmenix.apps.recibo2", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Globals must exist before activity_create, because _activity_create loads layouts into
        // _lbrecibo, the text fields and _btok created by _globals.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (recibo2) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again: if activity_create made this instance stop being current, resume is not
		// raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (recibo2) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu after activity_create; any reflection failure is printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
    /**
     * Reposts itself every 5 ms while the root width is 0. Once measured, it fixes the size and
     * starts the activity once.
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
		// Items accumulate in call order for onCreateOptionsMenu.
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
        // A hook returning true replaces the default menu building.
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
				        // The value 1 is SHOW_AS_ACTION_IF_ROOM, set only for items with addToBar.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// The lower-cased event name plus "_click" is raised when the item is tapped.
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
    
    // Always returns true whatever the hook answers.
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
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            // 0 means granted. One permissionresult event is raised per permission.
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
		// processBA gets the data intent, and the hook gets only the request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
public void onPause() {
		super.onPause();
        // Skipped before the first layout, or for an instance that is no longer current.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (recibo2) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Static handlers have no instance until the next onResume.
        mostCurrent = null;
        // Remembered only when not finishing, so the next creation can finish it.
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
        // Later resumes are posted; the first resume is raised by afterFirstLayout.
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
			// Ignored if the resumed instance is no longer current or has been collected.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (recibo2) Resume **");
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
            // Back on API 18 or later is consumed and its event runs later; other keys are handled
            // now and fall to super when the sub returns false.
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
			// A null or true result consumes the key; false for Back finishes the activity.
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
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// A null or true result from activity_keyup consumes the release.
			if (res == null || res == true) {
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Later getIntent calls return this intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * These three statics are reset by _process_globals and filled from the key-value store in
 * _activity_create.
 */
public static int _clientcode = 0;
/**
 * 0 selects a new receipt; any other number selects the stored receipt to show.
 */
public static long _receiptno = 0L;
public static String _returnscreen = "";
/**
 * Parallel lists: index i of _lstcdfichas and _lstcdevolucs together name one session.
 */
public anywheresoftware.b4a.objects.collections.List _lstcdfichas = null;
public anywheresoftware.b4a.objects.collections.List _lstcdevolucs = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbrecibo = null;
public anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper _tbnmfavore = null;
public anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper _tbnocpffav = null;
public anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper _tbvlpagame = null;
public anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper _tbdtpagame = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btok = null;
public garmenix.apps.tabelaautomacao2 _tabela = null;
public static String  _process_globals() throws Exception{
_clientcode = 0;
_receiptno = 0L;
_returnscreen = "";
return "";
}
/**
 * Fresh wrappers for each creation, bound to the views by LoadLayout in _activity_create.
 */
public static String  _globals() throws Exception{
mostCurrent._lstcdfichas = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._lstcdevolucs = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._lbrecibo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._tbnmfavore = new anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper();
mostCurrent._tbnocpffav = new anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper();
mostCurrent._tbvlpagame = new anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper();
mostCurrent._tbdtpagame = new anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper();
mostCurrent._btok = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._tabela = new garmenix.apps.tabelaautomacao2();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// Device type "P" loads the recibo2 layout; any other type loads recibo2T.
if (glb._getdevicetype(mostCurrent.activityBA).equals("P")) { 
mostCurrent._activity.LoadLayout("recibo2",mostCurrent.activityBA);
 }else {
mostCurrent._activity.LoadLayout("recibo2T",mostCurrent.activityBA);
 };
// The caller has finished itself: NMTELA names the screen to start again on leaving. NORECIBO 0
// issues a new receipt for CDCLIENTE, any other number shows that stored receipt.
_returnscreen = BA.ObjectToString(starter._keyvaluestore._get("NMTELA"));
_clientcode = (int) (BA.ObjectToNumber(starter._keyvaluestore._get("CDCLIENTE")));
// Read as a long; it decides the branch below.
_receiptno = BA.ObjectToLongNumber(starter._keyvaluestore._get("NORECIBO"));
mostCurrent._tabela._initialize(processBA,"sisac.sql");
if (_receiptno==0) { 
_newreceipt();
 }else {
_showreceipt();
 };
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Recibo"));
glb._setactionbarcolor(mostCurrent.activityBA,glb._getpurplecoloralt(mostCurrent.activityBA));
// The action bar subtitle is the patient's NmCliente.
glb._setactionbartexts(mostCurrent.activityBA,BA.ObjectToString(mostCurrent._activity.getTitle()),mostCurrent._tabela._getcliente("NmCliente",_clientcode));
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
// Back leaves through _btsair_click. True is returned only for Back, so the key handler does not
// finish the activity again.
_btsair_click();
 };
return _keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK;
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * The sessions to pay are (CDCLIENTE, LSTCDFICHA[i], LSTCDEVOLUC[i]). The payer starts as the
 * patient, with the patient's CPF, paying today.
 */
public static String  _newreceipt() throws Exception{
String _sessions = "";
int _i = 0;
// Both lists come from the key-value store. The loops run over LSTCDEVOLUC's size, so LSTCDFICHA
// needs at least as many entries, and at least one for the insert.
mostCurrent._lstcdfichas = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(starter._keyvaluestore._get("LSTCDFICHA")));
mostCurrent._lstcdevolucs = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(starter._keyvaluestore._get("LSTCDEVOLUC")));
for (_i = 0; _i <= mostCurrent._lstcdevolucs.getSize()-1; _i++) {
// For example, fichas [2, 2] and sessions [3, 4] give "Trat.nº2 Sessão nº3, Trat.nº2 Sessão nº4".
_sessions = _sessions+(_i==0 ? "" : ", ")+"Trat.nº"+BA.ObjectToString(mostCurrent._lstcdfichas.Get(_i))+" Sessão nº"+BA.ObjectToString(mostCurrent._lstcdevolucs.Get(_i));
}
mostCurrent._lbrecibo.setText(BA.ObjectToCharSequence("Novo recibo"+anywheresoftware.b4a.keywords.Common.CRLF+"Sessões: "+_sessions));
mostCurrent._tbnmfavore.setText(mostCurrent._tabela._getcliente("NmCliente",_clientcode));
mostCurrent._tbnocpffav.setText(mostCurrent._tabela._getcliente("NoCpf",_clientcode));
// The payment date starts as today, and the amount field is left empty for the user.
mostCurrent._tbdtpagame.setText(glb._gettodaydate(mostCurrent.activityBA));
return "";
}
public static String  _showreceipt() throws Exception{
// A local SQL object is used only to read the receipt row.
anywheresoftware.b4a.sql.SQL _sql = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cu = null;
String _text = "";
_sql = new anywheresoftware.b4a.sql.SQL();
glb._initdatabase(mostCurrent.activityBA,_sql);
_cu = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cu.setObject(_sql.ExecQuery2("SELECT * FROM TbPagame WHERE NoRecibo = ?",new String[]{BA.NumberToString(_receiptno)}));
// Reads the first row matching the receipt number.
_cu.setPosition((int) (0));
_text = "Recibo nº "+BA.NumberToString(_receiptno)+" emissão: "+glb._isotobrdate(mostCurrent.activityBA,_cu.GetString("DtEmiRec"));
// TpCancel is stored as the text form of a boolean, and _btok_click writes it as the text of
// False. A match adds the cancellation date on a second line.
if ((_cu.GetString("TpCancel")).equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True))) { 
_text = _text+anywheresoftware.b4a.keywords.Common.CRLF+"Cancelado em "+glb._isotobrdate(mostCurrent.activityBA,_cu.GetString("DtCancel"));
 };
mostCurrent._lbrecibo.setText(BA.ObjectToCharSequence(_text));
mostCurrent._tbnmfavore.setText(glb._objecttosafestring(mostCurrent.activityBA,_cu.GetString("NmFavore")));
mostCurrent._tbnocpffav.setText(glb._objecttosafestring(mostCurrent.activityBA,_cu.GetString("NoCPFFav")));
// VlPagame is parsed as a double and shown through glb._formatcurrency.
mostCurrent._tbvlpagame.setText(glb._formatcurrency(mostCurrent.activityBA,Double.parseDouble(_cu.GetString("VlPagame")),anywheresoftware.b4a.keywords.Common.False,(int) (2)));
mostCurrent._tbdtpagame.setText(glb._isotobrdate(mostCurrent.activityBA,_cu.GetString("DtPagame")));
// A stored receipt is only shown.
glb._disabletextinput(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._tbnmfavore.getObject())));
glb._disabletextinput(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._tbnocpffav.getObject())));
glb._disabletextinput(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._tbvlpagame.getObject())));
glb._disabletextinput(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._tbdtpagame.getObject())));
// With the OK button hidden, a stored receipt cannot be saved again.
mostCurrent._btok.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Saves the receipt with the next NoRecibo and marks its sessions paid with that number. The
 * amount takes a comma or a point for decimals, the date is dd/MM/yyyy.
 */
public static String  _btok_click() throws Exception{
anywheresoftware.b4a.sql.SQL _sql = null;
String _amount = "";
int _i = 0;
// A comma becomes a point, so "12,50" is checked and saved as 12.5.
_amount = mostCurrent._tbvlpagame.getText().trim().replace(",",".");
// Fields are checked in order: name, amount, date. The first failure shows a message, focuses that
// field and returns before anything is written.
if ((mostCurrent._tbnmfavore.getText().trim()).equals("")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Preencha o nome do favorecido"),BA.ObjectToCharSequence("campo inválido"),mostCurrent.activityBA);
mostCurrent._tbnmfavore.RequestFocus();
return "";
 };
// IsNumber is tested first, so parseDouble runs only on numeric text. "abc", "0" and "-5" are all
// rejected.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_amount)==anywheresoftware.b4a.keywords.Common.False || Double.parseDouble(_amount)<=0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Valor inválido"),BA.ObjectToCharSequence("campo inválido"),mostCurrent.activityBA);
mostCurrent._tbvlpagame.RequestFocus();
return "";
 };
if (glb._isvalidbrdate(mostCurrent.activityBA,mostCurrent._tbdtpagame.getText())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Data do pagamento inválida, o formato deve ser DD/MM/AAAA"),BA.ObjectToCharSequence("campo inválido"),mostCurrent.activityBA);
mostCurrent._tbdtpagame.RequestFocus();
return "";
 };
// The new number is the last stored NoRecibo plus one. For example, "41" gives 42.
_receiptno = (long) (Double.parseDouble(mostCurrent._tabela._getlastvalue("TbPagame","NoRecibo"))+1);
_sql = new anywheresoftware.b4a.sql.SQL();
glb._initdatabase(mostCurrent.activityBA,_sql);
// One receipt row per payment; its CdFicha is the first session's treatment.
_sql.ExecNonQuery2("INSERT INTO TbPagame (NoRecibo, CdCliente, CdFicha, NmFavore, NoCPFFav, TpRecCcpf, VlPagame, DtPagame, DtEmiRec, TpCancel) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_receiptno),(Object)(_clientcode),mostCurrent._lstcdfichas.Get((int) (0)),(Object)(mostCurrent._tbnmfavore.getText().trim()),(Object)(mostCurrent._tbnocpffav.getText().trim()),(Object)(BA.ObjectToString((mostCurrent._tbnocpffav.getText().trim()).equals("")==anywheresoftware.b4a.keywords.Common.False)),(Object)(Double.parseDouble(_amount)),(Object)(glb._convertbrtoisodate(mostCurrent.activityBA,mostCurrent._tbdtpagame.getText())),(Object)(glb._gettodayisodate(mostCurrent.activityBA)),(Object)(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False))}));
// The connection is closed before _tabela updates the sessions.
_sql.Close();
for (_i = 0; _i <= mostCurrent._lstcdevolucs.getSize()-1; _i++) {
// Every listed session is marked paid and given this receipt number as text.
mostCurrent._tabela._setevolucbol("TpPago",anywheresoftware.b4a.keywords.Common.True,_clientcode,(int) (BA.ObjectToNumber(mostCurrent._lstcdfichas.Get(_i))),(int) (BA.ObjectToNumber(mostCurrent._lstcdevolucs.Get(_i))));
mostCurrent._tabela._setevoluc("NoRecibo",BA.NumberToString(_receiptno),_clientcode,(int) (BA.ObjectToNumber(mostCurrent._lstcdfichas.Get(_i))),(int) (BA.ObjectToNumber(mostCurrent._lstcdevolucs.Get(_i))));
}
// After the confirmation box, the screen is left to the NMTELA screen.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Recibo nº "+BA.NumberToString(_receiptno)+" emitido"),BA.ObjectToCharSequence("Recibo"),mostCurrent.activityBA);
_btsair_click();
return "";
}
public static String  _btsair_click() throws Exception{
// Finishes this screen, then starts the activity named in NMTELA.
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_returnscreen));
return "";
}
}
