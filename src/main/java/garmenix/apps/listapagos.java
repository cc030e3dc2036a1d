/*
 * Shows an Android screen that lists payment receipts from a local SQLite table for a chosen date
 * range, and lets the user reissue one receipt, cancel checked receipts, or export the listed rows
 * as a PDF report. The lifecycle methods at the top create one process-wide BA and wait until the
 * layout has a real width. They then raise the globals, activity_create and activity_resume
 * events, and those events reach the static underscore handlers below. The shared cursor
 * mostCurrent._cursor holds the last query result, which _loadreceipts fills and which _buildlist,
 * _setreceiptlabels and _buildreport all read. Report drawing keeps its state in static fields:
 * _createpdf sets the page geometry, _ypos tracks the vertical position, and _checkpagebreak opens
 * each new page. The PDF is only shown once the close-complete event reports success.
 */
package garmenix.apps;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StdActionBar;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.samples.customlistview.customlistview;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import de.donmanfred.MaskEditTextWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import sis.acbd.httputils2serv;

import uk.co.martinpearman.b4a.pdfjet.Constants;
import uk.co.martinpearman.b4a.pdfjet.FontWrapper;
import uk.co.martinpearman.b4a.pdfjet.ImageWrapper;
import uk.co.martinpearman.b4a.pdfjet.LineWrapper;
import uk.co.martinpearman.b4a.pdfjet.PDFWrapper;
import uk.co.martinpearman.b4a.pdfjet.PageWrapper;
import uk.co.martinpearman.b4a.pdfjet.TextBoxWrapper;

public class listapagos extends Activity implements B4AActivity{
	/**
	 * The live instance. onCreate and onResume set it and onPause clears it to null. Every static
	 * handler reaches views and helpers through it, so a handler that runs while it is null
	 * throws.
	 */
	public static listapagos mostCurrent;
	/**
	 * Set to false on each onCreate and to true by WaitForLayout once the layout has a nonzero
	 * width, so afterFirstLayout runs only once for each creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; it is passed as the
	 * firsttime argument and decides whether the SHELL event is raised.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event dispatcher, created by the first onCreate and reused by every later
	 * instance, so handler lookups and the device scale are set up only once.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes that
     * instance so only one copy stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Cached results of the subExists lookups for the key handlers. They stay null until the first
     * key event and are then fixed for this instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Created in _process_globals; its permission constants are what _activity_permissionresult
     * compares incoming permission names against.
     */
    public static RuntimePermissions _permissions = null;
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first creation in a process builds processBA, loads the handler table and
		// records the display density. Later creations skip this and may instead finish a stale
		// instance.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "garmenix.apps", "garmenix.apps.listapagos");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (listapagos).");
				p.finish();
			}
		}
        // Marked paused until afterFirstLayout finishes, so events raised earlier are not
        // delivered as if the screen were active.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
        // Detaches the old activity BA, so nothing targets a destroyed instance before
        // afterFirstLayout installs the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The poller is handed to the starter helper, and it is posted here after 5 ms only when
        // that call returns true.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms until the root layout has a nonzero width. It then freezes the
	 * layout params at the measured size and calls afterFirstLayout exactly once. It returns early
	 * if the layout is already done or no instance is current.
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
			// Copies the measured pixel height and width into the layout params, so later layout
			// loads work against a fixed size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity-level BA and wrapper, then runs the process globals, the globals event,
	 * activity_create and activity_resume, in that order. _globals must run before activity_create
	 * because the create handler uses the wrappers that _globals allocates.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "garmenix.apps", "garmenix.apps.listapagos");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this creation adds.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "garmenix.apps.listapagos", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals of the main module run before this screen's own globals, because the
        // handlers read main state such as _main._database.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (listapagos) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the first create event, so every later creation reports firsttime as
		// false.
		isFirst = false;
		// The create handler can start another activity that becomes current; in that case the
		// resume steps are skipped for this stale instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (listapagos) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11+ the options menu is rebuilt through reflection, so menu items added during
        // activity_create, such as the phone "Voltar" item, appear.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	/**
	 * Collects menu items in insertion order; they only reach the real Menu when
	 * onCreateOptionsMenu runs.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action-bar home button is enabled only when a handler for
            // activity_actionbarhomeclick exists, and reflection failures are only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true takes over menu creation completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false when no items were added means no options menu is shown.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // For items flagged addToBar on API 11+, setShowAsAction is called with 1
				        // through reflection.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The listener raises "<lowercased event name>_click". For example, the "MnSair" item
			// raises mnsair_click, which reaches _mnsair_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The home button raises its own event and consumes the selection; every other item falls
    // through to the default handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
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
       // Raised only when a handler exists, so the missing handler costs nothing per focus change.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
    /**
     * Returns this class as the module reference that custom views such as the bottom sheet,
     * floating menu and bottom menu receive for their events.
     */
    public static Class<?> getObject() {
		return listapagos.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A hook may consume the key first. On API 18+ the back key is posted to the handler and
		// reported as consumed at once. Other keys run the keypress handler directly and fall back
		// to the default only when it returns false.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyCodes.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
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
	 * Runs activity_keypress. A null or true result means the key was consumed, while false on the
	 * back key finishes the activity. Here _activity_keypress returns true for back after starting
	 * the previous screen, so finishing is left to that handler.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) 
				return true;
			else if (keyCode == KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Same pattern as onKeyDown for activity_keyup. No such handler is defined in this class,
		// so the default handling applies.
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
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that getIntent returns it from now on.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause that comes before afterFirstLayout has run has no wrapper yet, so the pause
        // event is skipped.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;	
		// Dismisses any open modal dialogs before the pause event is raised.
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (listapagos) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent makes ResumeMessage and other pending work ignore this instance. It
        // is kept in previousOne only when it is not finishing, so a new creation can finish it.
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance must not be finished again by a later onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised here, so it runs after onResume
        	// returns.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Delivers activity_resume later on the handler. It does nothing if the instance it holds is
     * no longer the current one, for example because it paused again or a newer instance took
     * over.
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
            BA.LogInfo("** Activity (listapagos) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// The result goes to the BA's pending-result callbacks first; the hook then sees only the
		// request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raising "globals" runs _globals, which recreates every view wrapper and resets the static
	 * report state.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Each permission is raised as a separate activity_permissionresult event. A grant code of 0,
     * which is PackageManager.PERMISSION_GRANTED, becomes true. The event is posted through
     * raiseEventFromDifferentThread instead of being called inline.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    /**
     * Calls initializeProcessGlobals on the package's main class through reflection. Any failure
     * is rethrown unchecked, so creating the screen stops.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Forwards a menu click as "<eventName>_click", with the item title as the sender.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;
        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }
        public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

/**
 * Comma-separated receipt numbers built by _collectselectedreceipts, for example "12, 15".
 * _resetpaidsessions treats an empty value as nothing to reset.
 */
public static String _selectedreceipts = "";
/**
 * Name of the activity to return to, read from the store key NMTELAANT and started on back or
 * "Voltar".
 */
public static String _previousscreen = "";
/**
 * Filter dates in dd/MM/yyyy text, loaded from the store by _configuralista.
 */
public static String _startdate = "";
public static String _enddate = "";
public static String _currentdate = "";
/**
 * PDF layout values in points, set by _createpdf. _ypos is the next drawing y; _buildreport sets
 * it to 99999 to force the first page.
 */
public static double _headery = 0.0;
public static double _margin = 0.0;
public static double _ypos = 0.0;
public static double _gap = 0.0;
public static double _pagewidth = 0.0;
public static double _contentwidth = 0.0;
public static double _pagebottom = 0.0;
/**
 * Page number printed in the footer; it restarts at 1 when the first page is created.
 */
public static int _pagecount = 0;
/**
 * Running sum of VlPagame over every row drawn in the report.
 */
public static double _totalpaid = 0.0;
/**
 * Set from permission results; a refusal also shows a message.
 */
public static boolean _writepermitted = false;
public static boolean _readpermitted = false;
public Common __c = null;
/**
 * Receipt list. Each real row's value is its NoRecibo string, and header or filler rows carry 0.
 */
public customlistview _clv1 = null;
/**
 * Shared query result from _loadreceipts. The list, the labels and the report all move its
 * position, so whatever a caller reads depends on the last setPosition.
 */
public SQL.CursorWrapper _cursor = null;
public StdActionBar _actionbar = null;
public IME _ime = null;
public customfloatingmenubutton _floatingmenu = null;
public LabelWrapper _lblfontawesome = null;
public custombottommenu _bottommenu = null;
public LabelWrapper _lbl = null;
public LabelWrapper _lbl2 = null;
/**
 * Table helper initialized in _s93_menu with "sisac.sql". It reads and writes payment, client and
 * session fields by key.
 */
public tabelaautomacao2 _automacao = null;
public LabelWrapper _lblmaterial = null;
public LabelWrapper _lbic = null;
public LabelWrapper _lbdtfinal = null;
public LabelWrapper _lbdtinicio = null;
public FloatLabeledEditTextWrapper _tbdtfinal = null;
public FloatLabeledEditTextWrapper _tbdtinicio = null;
public custombottomsheet _bottomsheet = null;
public PanelWrapper _panel = null;
public ButtonWrapper _btopc = null;
public CompoundButtonWrapper.CheckBoxWrapper _ckopcccpf = null;
public CompoundButtonWrapper.CheckBoxWrapper _ckopcscpf = null;
public LabelWrapper _lbopc = null;
/**
 * Single page, text box and line objects that every drawing call reuses; _textbox.GetHeight()
 * always reports the box drawn last.
 */
public PDFWrapper _pdfdoc = null;
public Constants _pdfconstants = null;
public FontWrapper _font = null;
public FontWrapper _secondfont = null;
public ImageWrapper _image = null;
public PageWrapper _page = null;
public TextBoxWrapper _textbox = null;
public LineWrapper _line = null;
/**
 * Masked edit whose mask is "###.###.###-##". In the report each CPF is set into _cpfedit and read
 * back from it before it is drawn.
 */
public MaskEditTextWrapper _cpfmask = null;
public EditTextWrapper _cpfedit = null;
public ButtonWrapper _btopcok = null;
public CompoundButtonWrapper.CheckBoxWrapper _ckopcccan = null;
public dateutils _dateutils = null;
public httputils2serv _httputils2serv = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _deprecated_httputils2service = null;
public main _main = null;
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
public recibo2 _recibo2 = null;
public relflor _relflor = null;
public httputils2service _httputils2service = null;
/**
 * Finds the list index of the checkbox that changed and shows that row's value and check state. It
 * assumes the checkbox is view 2 of the row panel; any other view there makes the cast fail.
 */
public static String _chk_checkedchange(boolean _checked) throws Exception{
int _index = 0;
PanelWrapper _pv = null;
CompoundButtonWrapper.CheckBoxWrapper _chk = null;
_index = 0;
_index = mostCurrent._clv1._getitemfromview((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) Common.Sender(mostCurrent.activityBA)));
_pv = new PanelWrapper();
_pv = mostCurrent._clv1._getpanel(_index);
_chk = new CompoundButtonWrapper.CheckBoxWrapper();
_chk.setObject((CheckBox)(_pv.GetView((int) (2)).getObject()));
Common.Msgbox(BA.ObjectToCharSequence("Item value: "+BA.ObjectToString(mostCurrent._clv1._getvalue(_index))+"\nCheck value: "+BA.ObjectToString(_chk.getChecked())),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
return "";
}
public static String _activity_create(boolean _firsttime) throws Exception{
// Device type "P" picks the phone layouts ("listapagos", "listapagosopc"); any other type picks
// the variants that end in "t".
mostCurrent._activity.LoadLayout(BA.ObjectToString((mostCurrent._glb._getdevicetype(mostCurrent.activityBA).equals("P")?BA.ObjectToString("listapagos"):BA.ObjectToString("listapagost"))),mostCurrent.activityBA);
mostCurrent._panel.Initialize(mostCurrent.activityBA,"");
// The panel is added at full screen size and then removed, so it has a size when LoadLayout runs.
// The bottom sheet then hosts it, with "Done" as the event prefix that reaches
// _done_animationcomplete.
mostCurrent._activity.AddView((View)(mostCurrent._panel.getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._panel.RemoveView();
mostCurrent._panel.LoadLayout((mostCurrent._glb._getdevicetype(mostCurrent.activityBA).equals("P")?BA.ObjectToString("listapagosopc"):BA.ObjectToString("listapagosopct")),mostCurrent.activityBA);
mostCurrent._bottomsheet._initialize(mostCurrent.activityBA,mostCurrent._activity,getObject(),"Done",mostCurrent._panel);
// _s93_menu must run before _configuralista: it initializes _automacao and may reset the stored
// date range that _configuralista reads.
_s93_menu();
_configuralista();
Common.ProgressDialogHide();
_initfloatingmenu();
return "";
}
public static boolean _activity_keypress(int _keycode) throws Exception{
// Back starts the previous screen by name and finishes this one. Returning true tells
// HandleKeyDelayed the key was consumed, so back is never handled twice.
if (_keycode==KeyCodes.KEYCODE_BACK) { 
Common.StartActivity(processBA,(Object)(_previousscreen));
mostCurrent._activity.Finish();
 };
if (true) return _keycode==KeyCodes.KEYCODE_BACK;
return false;
}
public static String _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
// Write and read permission results are stored in separate flags, and a refusal shows a message.
// Other permissions are ignored.
if ((_permission).equals(_permissions.PERMISSION_WRITE_EXTERNAL_STORAGE)) { 
Common.LogImpl("051183618"," permissão:"+_permission+" Resultado: "+BA.ObjectToString(_result),0);
_writepermitted = _result;
if (Common.Not(_writepermitted)) { 
Common.Msgbox(BA.ObjectToCharSequence("Não foi dada a permissão para gravação do relatório no dispositivo"),BA.ObjectToCharSequence("Relatório"),mostCurrent.activityBA);
 };
 }else if((_permission).equals(_permissions.PERMISSION_READ_EXTERNAL_STORAGE)) { 
Common.LogImpl("051183626"," permissão:"+_permission+" Resultado: "+BA.ObjectToString(_result),0);
_readpermitted = _result;
if (Common.Not(_readpermitted)) { 
Common.Msgbox(BA.ObjectToCharSequence("Não foi dada a permissão para leitura do diretório"),BA.ObjectToCharSequence("Relatório"),mostCurrent.activityBA);
 };
 };
return "";
}
public static String _activity_resume() throws Exception{
return "";
}
public static String _btopc_click() throws Exception{
// Toggles the options bottom sheet.
if (mostCurrent._bottomsheet._ispanelvisible()) { 
mostCurrent._bottomsheet._hidepanel();
 }else {
mostCurrent._bottomsheet._showpanel();
 };
return "";
}
public static String _btopcok_click() throws Exception{
// Closes the options sheet, then reloads the list using the current date fields and checkboxes.
mostCurrent._bottomsheet._hidepanel();
_refreshlist();
return "";
}
// Starts a new page with the report header once the current page is full.
public static String _checkpagebreak() throws Exception{
// Starts a new page once _ypos reaches 1 cm (28.35 pt) above _pagebottom. The 99999 sentinel from
// _buildreport always passes this test. It creates page 1 without drawing a footer, while any
// later break first draws the footer on the full page and then adds 1 to the count.
if (!(_ypos<_pagebottom-_topoints(1))) { 
if (_ypos==99999) { 
_pagecount = (int) (1);
 }else {
_drawfooter();
_pagecount = (int) (_pagecount+1);
 };
// Replaces the shared page object. All later drawing goes to the new page, and the old page is not
// drawn on again.
mostCurrent._page.Initialize(mostCurrent._pdfdoc.getObject(),Constants.PageSize.A4_PORTRAIT);
_ypos = _topoints(2);
_drawtext("Relação de recibos emitidos",(int) (14),_pagewidth,(int) (1048576),(int) (1),0,_ypos);
_ypos = _ypos+mostCurrent._textbox.GetHeight()+_topoints(0.5);
_drawline(_margin,_ypos,_margin+_contentwidth);
_ypos = _ypos+_topoints(0.5);
_drawtext("Dt.Emissão",(int) (14),_topoints(3),(int) (0),(int) (1),_margin,_ypos);
_drawtext("Nro Recibo",(int) (14),_topoints(3),(int) (0),(int) (1),_topoints(5),_ypos);
_drawtext("Valor",(int) (14),_topoints(4),(int) (2097152),(int) (1),_topoints(7.5),_ypos);
_drawtext("CPF do titular",(int) (14),_topoints(5),(int) (0),(int) (1),_topoints(12),_ypos);
_ypos = _ypos+mostCurrent._textbox.GetHeight()+_topoints(0.5);
};
return "";
}
public static String _ckopcccpf_checkedchange(boolean _checked) throws Exception{
return "";
}
public static String _ckopcscpf_checkedchange(boolean _checked) throws Exception{
return "";
}
public static String _cksel_checkedchange(boolean _checked) throws Exception{
return "";
}
public static String  _clv1_itemclick(int _index,Object _value) throws Exception{
// Rows with value 0 are the header and filler rows from _buildlist and do nothing. A real row
// stores the return screen, client code and receipt number in the store, then opens recibo2 and
// finishes this screen.
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
if ((_value).equals((Object)(0)) == false) { 
mostCurrent._starter._keyvaluestore._put("NMTELA","ListaPagos");
mostCurrent._starter._keyvaluestore._put("CDCLIENTE",mostCurrent._automacao._getpagamento("CdCliente",BA.ObjectToLongNumber(_value)));
mostCurrent._starter._keyvaluestore._put("NORECIBO",_value);
Common.StartActivity(processBA,(Object)(mostCurrent._recibo2.getObject()));
mostCurrent._activity.Finish();
 };
return "";
}
// Height left empty below the list items, used to fill the list view.
public static double  _getremainingheight(customlistview _clv) throws Exception{
int _iheight = 0;
double _controlheight = 0;
int _i = 0;
PanelWrapper _cell = null;
// A list of exactly 14 items returns 0 without measuring.
if (_clv._getsize()==14) { 
if (true) return 0;
 };
_iheight = (int) (0);
_controlheight = 0;
{
final int step4 = 1;
final int limit4 = (int) (_clv._getsize()-1);
// Adds up the heights of all item panels. For example, 3 panels of 94 px inside a 600 px list view
// give 282, so 318 px is returned; when the panels are as tall as the view or taller, 0 is
// returned.
for (_i = (int) (0) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
_cell = _clv._getpanel(_i);
_controlheight = _cell.getHeight();
_iheight = (int) (_iheight+_controlheight);
 }
};
if (_iheight<_clv._asview().getHeight()) { 
if (true) return _clv._asview().getHeight()-_iheight;
 }else {
if (true) return 0;
 };
return 0;
}
// Converts centimeters to PDF points.
public static double  _topoints(double _centimeters) throws Exception{
// 72 points per inch and 2.54 cm per inch; for example, 2 cm becomes 2/2.54*72 ≈ 56.69 pt.
if (true) return (_centimeters/(double)2.54*72);
return 0;
}
public static String  _configuralista() throws Exception{
// Resets the list and its default colours and text size, then restores the filters saved in the
// store before querying.
mostCurrent._clv1._clear();
mostCurrent._clv1._defaulttextbackgroundcolor = Colors.White;
mostCurrent._clv1._defaulttextcolor = Colors.Gray;
mostCurrent._clv1._defaulttextsize = mostCurrent._glb._addphonepadding(mostCurrent.activityBA,14);
// Sets the process-wide date format that the DateParse calls in _loadreceipts depend on.
DateTime.setDateFormat("dd/MM/yyyy");
_startdate = BA.ObjectToString(mostCurrent._starter._keyvaluestore._get("DTINICIALPAGO"));
_enddate = BA.ObjectToString(mostCurrent._starter._keyvaluestore._get("DTFINALPAGO"));
mostCurrent._tbdtinicio.setText(_startdate);
mostCurrent._tbdtfinal.setText(_enddate);
// The checkbox flags are saved as the strings "true" and "false"; only an exact "true" checks the
// box.
if ((mostCurrent._starter._keyvaluestore._get("TPRECIBOCCPF")).equals("true")) { 
mostCurrent._ckopcccpf.setChecked(Common.True);
 }else {
mostCurrent._ckopcccpf.setChecked(Common.False);
 };
if ((mostCurrent._starter._keyvaluestore._get("TPRECIBOSCPF")).equals("true")) { 
mostCurrent._ckopcscpf.setChecked(Common.True);
 }else {
mostCurrent._ckopcscpf.setChecked(Common.False);
 };
if ((mostCurrent._starter._keyvaluestore._get("TPRECIBOCCAN")).equals("true")) { 
mostCurrent._ckopcccan.setChecked(Common.True);
 }else {
mostCurrent._ckopcccan.setChecked(Common.False);
 };
// The list is rebuilt only when the query succeeds, so after a validation error or an empty result
// the old rows stay on screen.
if (_loadreceipts()) { 
_buildlist();
 };
return "";
}
public static String  _refreshlist() throws Exception{
// Scrolls to the top before reloading, so the new rows are shown from their first item.
mostCurrent._clv1._jumptoitem((int) (0));
if (_loadreceipts()) { 
_buildlist();
 };
return "";
}
public static boolean  _loadreceipts() throws Exception{
String _sqlSelect = "";
SQL _sql = null;
_sqlSelect = "";
// When the parameter row reads as "null", a TbParame row with CdParame 1 is inserted and
// TpMaiorUmAno is set to true before any query runs.
if (mostCurrent._automacao._getparame("CdParame").toLowerCase().equals("null")) { 
_sql = new SQL();
mostCurrent._glb._initdatabase(mostCurrent.activityBA,_sql);
_sql.ExecNonQuery("INSERT INTO TbParame (CdParame) VALUES(1) ");
mostCurrent._automacao._setparamebol("TpMaiorUmAno",Common.True);
 };
DateTime.setDateFormat("dd/MM/yyyy");
// Two checks come before querying: the start date must not be later than the end date, and at
// least one CPF option must be checked. A failure shows a message, opens the sheet or focuses the
// field, and returns false.
if (DateTime.DateParse(mostCurrent._tbdtinicio.getText())>DateTime.DateParse(mostCurrent._tbdtfinal.getText())) { 
Common.Msgbox(BA.ObjectToCharSequence("Data inicial maior que final"),BA.ObjectToCharSequence("período"),mostCurrent.activityBA);
mostCurrent._tbdtinicio.RequestFocus();
if (true) return Common.False;
 }else if(mostCurrent._ckopcccpf.getChecked()==Common.False && mostCurrent._ckopcscpf.getChecked()==Common.False) { 
Common.Msgbox(BA.ObjectToCharSequence("Selecione uma das opções com cpf ou sem cpf"),BA.ObjectToCharSequence("Opções"),mostCurrent.activityBA);
mostCurrent._bottomsheet._showpanel();
if (true) return Common.False;
 }else {
// The CPF options pick the WHERE clause: both checked means no CPF filter, and one checked filters
// TpRecCcpf to 'true' or 'false'. Cancelled receipts are excluded unless their box is checked.
// Rows are ordered newest emission first, then by the highest receipt number.
if (mostCurrent._ckopcccpf.getChecked() && mostCurrent._ckopcscpf.getChecked()) { 
_sqlSelect = "SELECT * from TbPagame where   DtEmiRec BETWEEN  ? AND ?";
 }else if(mostCurrent._ckopcccpf.getChecked()) { 
_sqlSelect = "SELECT * from TbPagame where   DtEmiRec BETWEEN  ? AND ? AND TpRecCcpf = 'true' ";
 }else if(mostCurrent._ckopcscpf.getChecked()) { 
_sqlSelect = "SELECT * from TbPagame where   DtEmiRec BETWEEN  ? AND ? AND TpRecCcpf = 'false' ";
 };
if (mostCurrent._ckopcccan.getChecked()==Common.False) { 
_sqlSelect = _sqlSelect+" and TpCancel <> 'true'";
 };
_sqlSelect = _sqlSelect+" order by DtEmiRec Desc, NoRecibo Desc";
// the period dates are passed as query arguments
mostCurrent._cursor.setObject(mostCurrent._main._database.ExecQuery2(_sqlSelect,new String[]{mostCurrent._glb._convertbrtoisodate(mostCurrent.activityBA,mostCurrent._tbdtinicio.getText()),mostCurrent._glb._convertbrtoisodate(mostCurrent.activityBA,mostCurrent._tbdtfinal.getText())}));
// No rows returns false after a message; the cursor still holds the empty result.
if (mostCurrent._cursor.getRowCount()==0) { 
Common.Msgbox(BA.ObjectToCharSequence("Nenhum tratamento encontrado para a data selecionada"),BA.ObjectToCharSequence("Período"),mostCurrent.activityBA);
if (true) return Common.False;
 }else {
// The filters are saved to the store only after a query that returned rows, so a failed search
// never replaces the last good filters.
mostCurrent._cursor.setPosition((int) (0));
mostCurrent._starter._keyvaluestore._put("DTINICIALPAGO",mostCurrent._tbdtinicio.getText());
mostCurrent._starter._keyvaluestore._put("DTFINALPAGO",mostCurrent._tbdtfinal.getText());
if (mostCurrent._ckopcscpf.getChecked()==Common.False) { 
mostCurrent._starter._keyvaluestore._put("TPRECIBOSCPF","false");
 }else {
mostCurrent._starter._keyvaluestore._put("TPRECIBOSCPF","true");
 };
if (mostCurrent._ckopcccpf.getChecked()==Common.False) { 
mostCurrent._starter._keyvaluestore._put("TPRECIBOCCPF","false");
 }else {
mostCurrent._starter._keyvaluestore._put("TPRECIBOCCPF","true");
 };
if (mostCurrent._ckopcccan.getChecked()) { 
mostCurrent._starter._keyvaluestore._put("TPRECIBOCCAN","true");
 }else {
mostCurrent._starter._keyvaluestore._put("TPRECIBOCCAN","false");
 };
 };
 };
if (true) return Common.True;
return false;
}
public static Object  _getfileuri(String _dir,String _filename) throws Exception{
JavaObject _jo = null;
JavaObject _context = null;
JavaObject _file = null;
_jo = new JavaObject();
_context = new JavaObject();
_context.InitializeContext(processBA);
// Builds a java.io.File for dir/filename and asks FileProvider for a content URI under the
// authority "<package>.provider". The URI object is returned as is, and the caller converts it to
// text.
_jo.InitializeStatic("androidx.core.content.FileProvider");
_file = new JavaObject();
_file.InitializeNewInstance("java.io.File",new Object[]{(Object)(_dir),(Object)(_filename)});
if (true) return (Object)(_jo.RunMethod("getUriForFile",new Object[]{(Object)(_context.getObject()),(Object)(B4AApplication.getPackageName()+".provider"),(Object)(_file.getObject())}));
return null;
}
/**
 * Returns a white panel. With a non-empty caption it also adds a left-aligned label, puts that
 * label into the shared _lbl field and changes the list's default text size to 16. With an empty
 * caption it is a plain filler.
 */
public static PanelWrapper  _createheaderpanel(String _caption,int _width,int _height) throws Exception{
PanelWrapper _p = null;
ButtonWrapper _b = null;
_p = new PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
_p.setColor(Colors.White);
if ((_caption).equals("") == false) { 
_b = new ButtonWrapper();
_b.Initialize(mostCurrent.activityBA,"button");
mostCurrent._lbl = new LabelWrapper();
mostCurrent._lbl.Initialize(mostCurrent.activityBA,"");
mostCurrent._lbl.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.LEFT));
mostCurrent._lbl.setText(BA.ObjectToCharSequence(_caption));
mostCurrent._clv1._defaulttextsize = mostCurrent._glb._addphonepadding(mostCurrent.activityBA,16);
mostCurrent._lbl.setTextColor(Colors.Black);
_b.setText(BA.ObjectToCharSequence("Menu"));
_b.setTextSize(mostCurrent._glb._addphonepadding(mostCurrent.activityBA,14));
// The label is inset 5 px from the left and 2 dip from the top, and its height is the panel height
// minus 4 dip.
_p.AddView((View)(mostCurrent._lbl.getObject()),Common.DipToCurrent((int) (5)),Common.DipToCurrent((int) (2)),_width-5,_height-Common.DipToCurrent((int) (4)));
 };
if (true) return _p;
return null;
}
public static String  _addlistitem(customlistview _clv1,String _text,Object _id) throws Exception{
int _width = 0;
int _height = 0;
String _designitem = "";
PanelWrapper _parent = null;
int _cellheight = 0;
// Item height is 80 dip on phones and 100 dip otherwise. The layout file also depends on device
// type.
_width = _clv1._asview().getWidth();
_height = Common.DipToCurrent((int) ((mostCurrent._glb._getdevicetype(mostCurrent.activityBA).equals("P")?(int) (80):(int) (100))));
_designitem = ((mostCurrent._glb._getdevicetype(mostCurrent.activityBA).equals("P")?BA.ObjectToString("pagoitem"):BA.ObjectToString("pagoitemt")));
if ((_text).equals("") == false) { 
_parent = new PanelWrapper();
_parent.Initialize(mostCurrent.activityBA,"");
_parent.setColor(Colors.White);
// Attached and then detached only to give the panel its size before LoadLayout. After that, _lbl,
// _lbl2 and _lbic refer to this item's views.
mostCurrent._activity.AddView((View)(_parent.getObject()),Common.DipToCurrent((int) (4)),(int) (0),_width-Common.DipToCurrent((int) (8)),_height);
_parent.RemoveView();
_parent.LoadLayout(_designitem,mostCurrent.activityBA);
mostCurrent._lbl.setText(BA.ObjectToCharSequence(_text));
mostCurrent._lbl.setTextColor(_clv1._defaulttextcolor);
mostCurrent._lbl2.setTextColor(_clv1._defaulttextcolor);
// Reads the cursor's current row, so the caller must position the cursor on the row that matches
// _id first.
_setreceiptlabels((int) (BA.ObjectToNumber(_id)));
// The cell is the bottom of _lbl2 plus 2 dip, or the default height if that is larger, plus a 2
// dip gap. For example, with an 80 dip default and _lbl2 at top 60 with height 30, the cell is 92
// + 2 = 94 dip.
_cellheight = (int) ((mostCurrent._lbl2.getTop()+mostCurrent._lbl2.getHeight()+Common.DipToCurrent((int) (2))>_height?mostCurrent._lbl2.getTop()+mostCurrent._lbl2.getHeight()+Common.DipToCurrent((int) (2)):_height));
mostCurrent._clv1._insertat(mostCurrent._clv1._getsize(),_parent,Common.DipToCurrent((int) (2))+_cellheight,_id);
 };
return "";
}
public static String _done_animationcomplete(boolean _isopen) throws Exception{
// Switches the options button glyph depending on whether the sheet finished opening or closing.
if (_isopen) { 
mostCurrent._btopc.setText(BA.ObjectToCharSequence(Common.Chr((int) (0xf063))));
 }else {
mostCurrent._btopc.setText(BA.ObjectToCharSequence(Common.Chr((int) (0xf062))));
 };
return "";
}
public static String  _fmb_click(String _tag) throws Exception{
int _answer = 0;
// Tags "3", "4" and "5" map to cases 0, 1 and 2: a hint, cancelling the checked receipts, and the
// PDF report. Any other tag finishes the activity.
switch (BA.switchObjectToInt(_tag,BA.NumberToString(3),BA.NumberToString(4),BA.NumberToString(5))) {
case 0: {
Common.Msgbox(BA.ObjectToCharSequence("Toque no Recibo para gerar novamente"),BA.ObjectToCharSequence("GERAR"),mostCurrent.activityBA);
 break; }
case 1: {
mostCurrent._floatingmenu._hidemenu();
// The first pass only collects the checked receipt numbers and writes nothing; the list is saved
// under RECIBOS.
mostCurrent._selectedreceipts = _collectselectedreceipts(Common.False);
mostCurrent._starter._keyvaluestore._put("RECIBOS",mostCurrent._selectedreceipts);
if ((mostCurrent._starter._keyvaluestore._get("RECIBOS")).equals((Object)(""))) { 
Common.Msgbox(BA.ObjectToCharSequence("Nenhum Recibo selecionado para cancelamento "),BA.ObjectToCharSequence("Cancelar"),mostCurrent.activityBA);
if (true) return "";
 };
_answer = 0;
// Asks for confirmation with "Sim" as the positive button and "Não" as the negative one. Negative
// or cancel simply returns, and any other response finishes the activity.
_answer = Common.Msgbox2(BA.ObjectToCharSequence("Confirma o cancelamento do(s) Recibo(s): "+mostCurrent._selectedreceipts+"?"),BA.ObjectToCharSequence("C o n f i r m a ç ã o"),"Sim","","Não",(Bitmap)(Common.Null),mostCurrent.activityBA);
switch (BA.switchObjectToInt(_answer,DialogResponse.POSITIVE,DialogResponse.CANCEL,DialogResponse.NEGATIVE)) {
case 0: {
// The second pass writes the cancellation. _resetpaidsessions inside it relies on _selectedreceipts
// having been filled by the first pass.
_collectselectedreceipts(Common.True);
Common.Msgbox(BA.ObjectToCharSequence("Recibos selecionadas com pagamento cancelados"),BA.ObjectToCharSequence("Cancelar"),mostCurrent.activityBA);
// Reloads the list so the cancelled receipts show their new state, or disappear when cancelled
// receipts are excluded.
_configuralista();
 break; }
case 1: 
case 2: {
if (true) return "";
 break; }
default: {
mostCurrent._activity.Finish();
 break; }
}
;
 break; }
case 2: {
mostCurrent._floatingmenu._hidemenu();
// Builds the report from the rows currently in the shared cursor, so it matches the list last
// loaded.
_buildreport();
 break; }
default: {
mostCurrent._activity.Finish();
 break; }
}
;
return "";
}
public static String  _buildreport() throws Exception{
SQL _sql = null;
String _dataemissao = "";
String _yearsuffix = "";
int _i = 0;
_sql = new SQL();
mostCurrent._glb._initdatabase(mostCurrent.activityBA,_sql);
// _cpfedit is initialized again and wrapped in the CPF mask for every report.
mostCurrent._cpfedit.Initialize(mostCurrent.activityBA,"TbCpf");
mostCurrent._cpfmask.Initialize(processBA,"mask",mostCurrent._cpfedit.getObject(),"###.###.###-##");
_createpdf();
mostCurrent._glb._rightchars(mostCurrent.activityBA,BA.NumberToString(mostCurrent._glb._getcurrentyear(mostCurrent.activityBA)),(int) (2));
// The sentinel makes the next _checkpagebreak create page 1 with its header.
_ypos = 99999;
_checkpagebreak();
_totalpaid = 0;
if (mostCurrent._cursor.getRowCount()==0) { 
_drawtext("Nenhum recibo encontrado",(int) (14),_contentwidth,(int) (0),(int) (1),_margin,_ypos);
_ypos = _ypos+(double) (mostCurrent._textbox.GetHeight());
 }else {
{
final int step107 = 1;
final int limit107 = (int) (mostCurrent._cursor.getRowCount()-1);
for (_i = (int) (0) ; (step107 > 0 && _i <= limit107) || (step107 < 0 && _i >= limit107); _i = ((int)(0 + _i + step107)) ) {
// Each row takes two text lines and a 0.5 cm gap, and a page break is checked before every row.
// The receipt number is followed by the last two digits of the payment year.
mostCurrent._cursor.setPosition(_i);
_checkpagebreak();
_yearsuffix = mostCurrent._glb._rightchars(mostCurrent.activityBA,BA.NumberToString(mostCurrent._glb._getyearfromisodate(mostCurrent.activityBA,mostCurrent._cursor.GetString("DtPagame"))),(int) (2));
mostCurrent._cpfedit.setText(BA.ObjectToCharSequence(mostCurrent._cursor.GetString("NoCPFFav")));
_dataemissao = mostCurrent._glb._isotobrdate(mostCurrent.activityBA,mostCurrent._cursor.GetString("DtEmiRec"));
_drawtext(_dataemissao,(int) (14),_topoints(3),(int) (0),(int) (1),_margin,_ypos);
_drawtext(mostCurrent._cursor.GetString("NoRecibo")+" "+_yearsuffix,(int) (14),_topoints(2),(int) (2097152),(int) (1),_topoints(5.5),_ypos);
// VlPagame is parsed with Double.parseDouble both for display and for the total, so a value that
// is not numeric throws and stops the report.
_drawtext(mostCurrent._glb._formatcurrency(mostCurrent.activityBA,(double)(Double.parseDouble(mostCurrent._cursor.GetString("VlPagame"))),Common.True,(int) (2)),(int) (14),_topoints(4),(int) (2097152),(int) (1),_topoints(7.5),_ypos);
_drawtext(mostCurrent._cpfedit.getText(),(int) (14),_topoints(10),(int) (0),(int) (1),_topoints(12),_ypos);
_ypos = _ypos+(double) (mostCurrent._textbox.GetHeight());
// Cancelled rows are marked by comparing TpCancel with the text of true.
if ((mostCurrent._cursor.GetString("TpCancel")).equals(BA.ObjectToString(Common.True))) { 
_drawtext("**cancelado**",(int) (14),_topoints(5),(int) (0),(int) (1),_margin,_ypos);
 };
_drawtext(mostCurrent._cursor.GetString("NmFavore"),(int) (14),_topoints(15),(int) (0),(int) (1),_topoints(5.5),_ypos);
_ypos = _ypos+(double) (mostCurrent._textbox.GetHeight());
_ypos = _ypos+_topoints(0.5);
_totalpaid = _totalpaid+(double)(Double.parseDouble(mostCurrent._cursor.GetString("VlPagame")));
 }
};
 };
// Leaves 2 cm before the totals, which may move them onto a new page.
_ypos = _ypos+_topoints(2);
_checkpagebreak();
_drawtext("Vr. Total Pago:",(int) (14),_topoints(4),(int) (0),(int) (1),_margin,_ypos);
_drawtext(mostCurrent._glb._formatcurrency(mostCurrent.activityBA,_totalpaid,Common.True,(int) (2)),(int) (14),_topoints(10),(int) (0),(int) (1),_topoints(6.5),_ypos);
_drawtext("Qtde:  "+Common.NumberFormat(mostCurrent._cursor.getRowCount(),(int) (1),(int) (0)),(int) (14),_topoints(5),(int) (0),(int) (1),_topoints(12),_ypos);
_drawfooter();
// Close is asynchronous; showing the file is left to _pdfjetpdf1_closecomplete, whose name comes
// from the "PDFjetPDF1" event prefix given to Initialize.
mostCurrent._pdfdoc.Close(processBA);
_sql.Close();
return "";
}
public static String  _globals() throws Exception{
// Runs through the globals event before every activity_create. It replaces each view and PDF
// wrapper with a new one and resets the layout and report statics to zero or empty.
mostCurrent._clv1 = new customlistview();
mostCurrent._cursor = new SQL.CursorWrapper();
mostCurrent._actionbar = new StdActionBar();
mostCurrent._ime = new IME();
mostCurrent._floatingmenu = new customfloatingmenubutton();
mostCurrent._selectedreceipts = "";
mostCurrent._previousscreen = "";
mostCurrent._startdate = "";
mostCurrent._enddate = "";
mostCurrent._currentdate = "";
mostCurrent._lblfontawesome = new LabelWrapper();
mostCurrent._bottommenu = new custombottommenu();
mostCurrent._lbl = new LabelWrapper();
mostCurrent._lbl2 = new LabelWrapper();
mostCurrent._automacao = new tabelaautomacao2();
mostCurrent._lblmaterial = new LabelWrapper();
mostCurrent._lbic = new LabelWrapper();
mostCurrent._lbdtfinal = new LabelWrapper();
mostCurrent._lbdtinicio = new LabelWrapper();
mostCurrent._tbdtfinal = new FloatLabeledEditTextWrapper();
mostCurrent._tbdtinicio = new FloatLabeledEditTextWrapper();
mostCurrent._automacao = new tabelaautomacao2();
mostCurrent._bottomsheet = new custombottomsheet();
mostCurrent._panel = new PanelWrapper();
mostCurrent._btopc = new ButtonWrapper();
mostCurrent._ckopcccpf = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._ckopcscpf = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._lbopc = new LabelWrapper();
mostCurrent._pdfdoc = new PDFWrapper();
mostCurrent._pdfconstants = new Constants();
mostCurrent._font = new FontWrapper();
mostCurrent._secondfont = new FontWrapper();
mostCurrent._image = new ImageWrapper();
mostCurrent._page = new PageWrapper();
mostCurrent._textbox = new TextBoxWrapper();
mostCurrent._line = new LineWrapper();
_headery = 0;
_margin = 0;
_ypos = 0;
_gap = 0;
_pagewidth = 0;
_contentwidth = 0;
_pagebottom = 0;
_pagecount = 0;
_totalpaid = 0;
mostCurrent._cpfmask = new MaskEditTextWrapper();
mostCurrent._cpfedit = new EditTextWrapper();
mostCurrent._btopcok = new ButtonWrapper();
mostCurrent._ckopcccan = new CompoundButtonWrapper.CheckBoxWrapper();
_writepermitted = false;
_readpermitted = false;
return "";
}
// Draws the page footer.
public static String  _drawfooter() throws Exception{
// Draws the footer on the line at _pagebottom: the fixed app text at the left margin, the page
// number across the full page width, and the generation date across the width minus _gap.
_drawline(_margin,_pagebottom,_margin+_contentwidth);
_drawtext("Acupuntura App",(int) (14),_topoints(10),(int) (0),(int) (1),_margin,_pagebottom);
_drawtext("Pag. N°"+BA.NumberToString(_pagecount),(int) (14),_pagewidth,(int) (1048576),(int) (1),0,_pagebottom);
_drawtext("Dt.geração:"+mostCurrent._glb._gettodaydate(mostCurrent.activityBA),(int) (14),_pagewidth-_gap,(int) (2097152),(int) (1),0,_pagebottom);
return "";
}
public static String  _drawline(double _x1,double _y1,double _x2) throws Exception{
// Only horizontal lines are drawn, because both ends use _y1.
mostCurrent._line.SetStartPoint((float) (_x1),(float) (_y1));
mostCurrent._line.SetEndPoint((float) (_x2),(float) (_y1));
mostCurrent._line.DrawOn(mostCurrent._page.getObject());
return "";
}
public static String  _createpdf() throws Exception{
File.OutputStreamWrapper _out = null;
// Margin and gap are both 2 cm (56.69 pt). Content width is the A4 width minus both, and the
// bottom limit is 2 cm above the A4 height.
_headery = _topoints(2.12);
_margin = _topoints(2);
_gap = _topoints(2);
_pagewidth = Constants.PageSize.A4_PORTRAIT[(int) (0)];
_pagebottom = Constants.PageSize.A4_PORTRAIT[(int) (1)]-_topoints(2);
_contentwidth = _pagewidth-_margin-_gap;
_ypos = _headery;
_out = new File.OutputStreamWrapper();
// Opens acupunturarelato.pdf in the storage directory with append set to false, so each report
// replaces the previous file.
_out = File.OpenOutput(mostCurrent._glb._getstoragedirectory(mostCurrent.activityBA),"acupunturarelato.pdf",Common.False);
mostCurrent._pdfdoc.Initialize("PDFjetPDF1",_out.getObject());
mostCurrent._pdfdoc.SetAuthor("Rafael Souza");
mostCurrent._pdfdoc.SetSubject("Recibo");
mostCurrent._pdfdoc.SetTitle("Recibo de pagamento");
mostCurrent._line.Initialize((float) (0),(float) (0),(float) (0),(float) (0));
// The main font is Helvetica at size 14; _drawtext sets its size again on every call.
mostCurrent._font.Initialize(mostCurrent._pdfdoc.getObject(),Constants.CoreFont.HELVETICA);
mostCurrent._font.SetSize((float) (14));
mostCurrent._secondfont.Initialize(mostCurrent._pdfdoc.getObject(),Constants.CoreFont.HELVETICA);
return "";
}
public static String  _lbdtfinal_click() throws Exception{
InputDialog.DateDialog _ddialog = null;
// Opens a date dialog for the end date. It starts from hardcoded defaults, or from the field when
// _isvalidbrdate accepts it.
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
_ddialog = new InputDialog.DateDialog();
_ddialog.ShowCalendar = mostCurrent._glb._getdevicetype(mostCurrent.activityBA).equals("P")?Common.False:Common.True;
_ddialog.setYear((int) (2000));
_ddialog.setMonth((int) (01));
_ddialog.setDayOfMonth((int) (01));
if (mostCurrent._glb._isvalidbrdate(mostCurrent.activityBA,mostCurrent._tbdtfinal.getText())) { 
// Reads dd/MM/yyyy by position: characters 6–10 are the year, 3–5 the month and 0–2 the day.
_ddialog.setYear((int) (Double.parseDouble(mostCurrent._tbdtfinal.getText().substring((int) (6),(int) (10)))));
_ddialog.setMonth((int) (Double.parseDouble(mostCurrent._tbdtfinal.getText().substring((int) (3),(int) (5)))));
_ddialog.setDayOfMonth((int) (Double.parseDouble(mostCurrent._tbdtfinal.getText().substring((int) (0),(int) (2)))));
 };
if (_ddialog.Show("Informe a data","Data Final","Ok","Cancela","",mostCurrent.activityBA,(Bitmap)(Common.Null))==DialogResponse.POSITIVE) { 
// Writes the chosen date back with a two-digit day and month and a four-digit year, then reloads
// the list.
mostCurrent._tbdtfinal.setText(Common.NumberFormat(_ddialog.getDayOfMonth(),(int) (2),(int) (0))+"/"+Common.NumberFormat(_ddialog.getMonth(),(int) (2),(int) (0))+"/"+BA.NumberToString(_ddialog.getYear()));
_refreshlist();
 };
return "";
}
public static String  _lbdtinicio_click() throws Exception{
InputDialog.DateDialog _ddialog = null;
// Same as _lbdtfinal_click, but for the start date field.
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
_ddialog = new InputDialog.DateDialog();
_ddialog.ShowCalendar = mostCurrent._glb._getdevicetype(mostCurrent.activityBA).equals("P")?Common.False:Common.True;
_ddialog.setYear((int) (2000));
_ddialog.setMonth((int) (01));
_ddialog.setDayOfMonth((int) (01));
if (mostCurrent._glb._isvalidbrdate(mostCurrent.activityBA,mostCurrent._tbdtinicio.getText())) { 
_ddialog.setYear((int) (Double.parseDouble(mostCurrent._tbdtinicio.getText().substring((int) (6),(int) (10)))));
_ddialog.setMonth((int) (Double.parseDouble(mostCurrent._tbdtinicio.getText().substring((int) (3),(int) (5)))));
_ddialog.setDayOfMonth((int) (Double.parseDouble(mostCurrent._tbdtinicio.getText().substring((int) (0),(int) (2)))));
 };
if (_ddialog.Show("Informe a data","Data Início","Ok","Cancela","",mostCurrent.activityBA,(Bitmap)(Common.Null))==DialogResponse.POSITIVE) { 
mostCurrent._tbdtinicio.setText(Common.NumberFormat(_ddialog.getDayOfMonth(),(int) (2),(int) (0))+"/"+Common.NumberFormat(_ddialog.getMonth(),(int) (2),(int) (0))+"/"+BA.NumberToString(_ddialog.getYear()));
_refreshlist();
 };
return "";
}
public static String  _buildlist() throws Exception{
double _controlheight = 0;
int _i = 0;
// Rebuilds the list from the current cursor: one item per row, in cursor order, with NoRecibo as
// the value. With no rows it adds a "Sem Pagamentos" header whose value is 0.
mostCurrent._clv1._clear();
mostCurrent._clv1._jumptoitem((int) (0));
if (mostCurrent._cursor.getRowCount()>0) { 
{
final int step3 = 1;
final int limit3 = (int) (mostCurrent._cursor.getRowCount()-1);
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
mostCurrent._cursor.setPosition(_i);
_addlistitem(mostCurrent._clv1," Início do tratamento 1ª sessão",(Object)(mostCurrent._cursor.GetString("NoRecibo")));
 }
};
 }else {
mostCurrent._clv1._add(_createheaderpanel("Sem Pagamentos",Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.DipToCurrent((int) (100))),Common.DipToCurrent((int) (100)),0);
 };
// Adds a blank filler item, value 0, that takes up any height left below the items, so the list
// fills its view.
_controlheight = _getremainingheight(mostCurrent._clv1);
if (_controlheight>0) { 
mostCurrent._clv1._add(_createheaderpanel("",mostCurrent._clv1._asview().getWidth(),(int) (_controlheight)),(int) (_controlheight),0);
 };
return "";
}
public static String  _mnmenu_click() throws Exception{
// Closes the floating menu if it is open, otherwise toggles it open.
if (mostCurrent._floatingmenu._ismenuopen()) { 
mostCurrent._floatingmenu._hidemenu();
 }else {
mostCurrent._floatingmenu._togglemenu();
 };
return "";
}
public static String  _mnsair_click() throws Exception{
// Finishes this screen and starts the one named in the NMTELAANT store key.
mostCurrent._activity.Finish();
Common.StartActivity(processBA,(Object)(mostCurrent._previousscreen));
return "";
}
public static String  _setreceiptlabels(int _id) throws Exception{
String _dtpaga = "";
// Reads the current cursor row. The status text is appended to whatever _lbl2 already shows from
// the item layout, and it is red for cancelled receipts and green otherwise.
_dtpaga = mostCurrent._glb._isotobrdate(mostCurrent.activityBA,mostCurrent._cursor.GetString("DtPagame"));
if ((mostCurrent._cursor.GetString("TpCancel")).equals(BA.ObjectToString(Common.True))) { 
mostCurrent._lbic.setText(BA.ObjectToCharSequence(Common.Chr((int) (0xe25c))));
mostCurrent._lbic.setTextColor(Colors.Red);
mostCurrent._lbl2.setText(BA.ObjectToCharSequence(mostCurrent._lbl2.getText()+" Recibo Cancelado em "+mostCurrent._glb._isotobrdate(mostCurrent.activityBA,mostCurrent._cursor.GetString("DtCancel"))));
mostCurrent._lbl2.setTextColor(Colors.Red);
 }else {
mostCurrent._lbic.setText(BA.ObjectToCharSequence(Common.Chr((int) (0xe227))));
mostCurrent._lbic.setTextColor((int) (0xff0c5c23));
mostCurrent._lbl2.setText(BA.ObjectToCharSequence(mostCurrent._lbl2.getText()+" Recibo Emitido"));
mostCurrent._lbl2.setTextColor((int) (0xff37a225));
 };
// Builds the main line: emission date, receipt number, the last two characters of the payment
// date, the client name and the value. For example, receipt 15 with a payment year ending in 24
// shows "Recibo: 1524-".
mostCurrent._lbl.setText(BA.ObjectToCharSequence(mostCurrent._glb._isotobrdate(mostCurrent.activityBA,mostCurrent._cursor.GetString("DtEmiRec"))+" Recibo: "+Common.NumberFormat(_id,(int) (1),(int) (0))+mostCurrent._glb._rightchars(mostCurrent.activityBA,_dtpaga,(int) (2))+"-"+mostCurrent._automacao._getcliente("NmCliente",(int) (Double.parseDouble(mostCurrent._cursor.GetString("CdCliente"))))+" Valor:"+mostCurrent._glb._formatcurrency(mostCurrent.activityBA,(double)(Double.parseDouble(mostCurrent._cursor.GetString("VlPagame"))),Common.True,(int) (2))));
// The label's height is fitted to its text first, and _lbl2 is then placed 2 dip below it;
// _addlistitem uses that position to size the cell.
mostCurrent._glb._fitheighttotext(mostCurrent.activityBA,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._lbl.getObject()))));
mostCurrent._lbl2.setTop(mostCurrent._lbl.getTop()+mostCurrent._lbl.getHeight()+Common.DipToCurrent((int) (2)));
return "";
}
public static String  _initfloatingmenu() throws Exception{
// "FMB" is the event prefix, so item taps reach _fmb_click with the tag strings "5", "4" and "3".
mostCurrent._floatingmenu._initialize(mostCurrent.activityBA,mostCurrent._activity,getObject(),"FMB");
mostCurrent._floatingmenu._addmenuitem(BA.ObjectToString(Common.Chr((int) (0xf155))),"Relatório Pagos",mostCurrent._glb._getwhitecolor(mostCurrent.activityBA),(int) (0xff37a225),BA.NumberToString(5));
mostCurrent._floatingmenu._addmenuitem(BA.ObjectToString(Common.Chr((int) (0xf155))),"Cancelar Pagamento",mostCurrent._glb._getwhitecolor(mostCurrent.activityBA),Colors.Red,BA.NumberToString(4));
mostCurrent._floatingmenu._addmenuitem(BA.ObjectToString(Common.Chr((int) (0xf155))),"Gerar novamente",mostCurrent._glb._getwhitecolor(mostCurrent.activityBA),(int) (0xff37a225),BA.NumberToString(3));
return "";
}
/**
 * Only on success: the file is copied to the starter's provider folder and opened through a
 * content URI, with read permission granted so the viewer can read it.
 */
public static String  _pdfjetpdf1_closecomplete(boolean _success) throws Exception{
IntentWrapper _intent = null;
List _packagenames = null;
// On failure nothing is shown apart from the log line.
Common.LogImpl("053411841","PDFjetPDF1_CloseComplete Success="+BA.ObjectToString(_success),0);
if (_success) { 
// The report is copied from the storage directory into the starter's provider folder, the only
// folder the content URI is built for.
File.Copy(mostCurrent._glb._getstoragedirectory(mostCurrent.activityBA),"acupunturarelato.pdf",mostCurrent._starter._providerdir,"acupunturarelato.pdf");
_intent = new IntentWrapper();
_intent.Initialize(IntentWrapper.ACTION_VIEW,BA.ObjectToString(_getfileuri(mostCurrent._starter._providerdir,"acupunturarelato.pdf")));
_intent.SetType("application/pdf");
_intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
_packagenames = new List();
_packagenames = mostCurrent._glb._getintenthandlerpackages(mostCurrent.activityBA,_intent);
// The viewer starts only if at least one installed app can handle the intent; otherwise a message
// is shown.
if (_packagenames.getSize()>0) { 
Common.StartActivity(processBA,(Object)(_intent.getObject()));
 }else {
Common.Msgbox(BA.ObjectToCharSequence("Nenhum visualizador de pdf instalado"),BA.ObjectToCharSequence("RECIBO"),mostCurrent.activityBA);
 };
 };
return "";
}
public static String _process_globals() throws Exception{
// Runs once per process; it creates the permission helper that _activity_permissionresult depends
// on.
_permissions = new RuntimePermissions();
return "";
}
public static String  _s93_menu() throws Exception{
mostCurrent._actionbar.Initialize("std",mostCurrent.activityBA);
// Initializes the table helper before _configuralista and the list handlers use it.
mostCurrent._automacao._initialize(processBA,"sisac.sql");
_previousscreen = BA.ObjectToString(mostCurrent._starter._keyvaluestore._get("NMTELAANT"));
_currentdate = BA.ObjectToString(mostCurrent._starter._keyvaluestore._get("DTATUALPAGO"));
// When the stored date differs from today, the range is reset to the 365 days ending today. Saved
// filters therefore last only until the date changes.
if ((_currentdate).equals(mostCurrent._glb._gettodaydate(mostCurrent.activityBA)) == false) { 
mostCurrent._starter._keyvaluestore._put("DTATUALPAGO",mostCurrent._glb._gettodaydate(mostCurrent.activityBA));
mostCurrent._starter._keyvaluestore._put("DTFINALPAGO",mostCurrent._glb._gettodaydate(mostCurrent.activityBA));
mostCurrent._starter._keyvaluestore._put("DTINICIALPAGO",mostCurrent._glb._subtractdays(mostCurrent.activityBA,mostCurrent._glb._gettodaydate(mostCurrent.activityBA),(int) (365)));
 };
_currentdate = BA.ObjectToString(mostCurrent._starter._keyvaluestore._get("DTATUALPAGO"));
// Phones get a "Voltar" action-bar item, and other devices get a bottom menu button. Both raise
// MnSair.
if (mostCurrent._glb._getdevicetype(mostCurrent.activityBA).equals("P")) { 
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Voltar"),"MnSair",(Bitmap)(Common.Null),Common.True);
 }else {
mostCurrent._bottommenu._initialize(mostCurrent.activityBA,mostCurrent._activity,getObject());
mostCurrent._bottommenu._setbuttoncaption("Voltar","MnSair");
 };
_configureactionbar();
mostCurrent._tbdtinicio.setColor(mostCurrent._glb._getpurplecoloralt(mostCurrent.activityBA));
mostCurrent._tbdtfinal.setColor(mostCurrent._glb._getpurplecoloralt(mostCurrent.activityBA));
mostCurrent._tbdtinicio.getEditText().setTextColor(Colors.White);
mostCurrent._tbdtfinal.getEditText().setTextColor(Colors.White);
return "";
}
/**
 * Scans every list panel for a checked CheckBox and joins the values of those rows with ", "; for
 * example, rows 12 and 15 give "12, 15". Panels without a checkbox are skipped. With _cancel true,
 * each checked receipt is also marked cancelled with today's ISO date and its sessions are reset.
 */
public static String  _collectselectedreceipts(boolean _cancel) throws Exception{
int _i = 0;
String _ret = "";
String _virgula = "";
PanelWrapper _pv = null;
int _nv = 0;
ConcreteViewWrapper _cv = null;
CompoundButtonWrapper.CheckBoxWrapper _chk = null;
_ret = "";
_virgula = "";
_pv = new PanelWrapper();
{
final int step3 = 1;
final int limit3 = (int) (mostCurrent._clv1._getsize()-1);
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_pv = mostCurrent._clv1._getpanel(_i);
{
final int step6 = 1;
final int limit6 = (int) (_pv.getNumberOfViews()-1);
for (_nv = (int) (0) ; (step6 > 0 && _nv <= limit6) || (step6 < 0 && _nv >= limit6); _nv = ((int)(0 + _nv + step6)) ) {
_cv = new ConcreteViewWrapper();
_cv = _pv.GetView(_nv);
if (_cv.getObjectOrNull() instanceof CheckBox) { 
_chk = new CompoundButtonWrapper.CheckBoxWrapper();
_chk.setObject((CheckBox)(_cv.getObject()));
if (_chk.getChecked()) { 
_ret = _ret+_virgula+BA.ObjectToString(mostCurrent._clv1._getvalue(_i));
_virgula = ", ";
if (_cancel==Common.True) { 
mostCurrent._automacao._setpagamebol("TpCancel",Common.True,BA.ObjectToLongNumber(mostCurrent._clv1._getvalue(_i)));
mostCurrent._automacao._setpagame("DtCancel",mostCurrent._glb._gettodayisodate(mostCurrent.activityBA),BA.ObjectToLongNumber(mostCurrent._clv1._getvalue(_i)));
_resetpaidsessions(BA.ObjectToLongNumber(mostCurrent._clv1._getvalue(_i)));
 };
// one checked box per row
 if (true) break;
 };
 };
 }
};
 }
};
if (true) return _ret;
return "";
}
// Clears the paid flag of the sessions billed on the given receipt.
public static String  _resetpaidsessions(long _receiptnumber) throws Exception{
SQL.CursorWrapper _cur = null;
SQL _sql = null;
int _cdcliente = 0;
int _i = 0;
int _evoluc = 0;
int _cdficha = 0;
// Does nothing while _selectedreceipts is empty, so it only works after a collection pass has
// filled that field.
if (mostCurrent._selectedreceipts.trim().equals("") == false) { 
_cur = new SQL.CursorWrapper();
_sql = new SQL();
mostCurrent._glb._initdatabase(mostCurrent.activityBA,_sql);
_cdcliente = (int) (Double.parseDouble(mostCurrent._automacao._getpagamento("CdCliente",_receiptnumber)));
// Finds the sessions of the receipt's client that were billed on this receipt; the numeric values
// are concatenated into the SQL text.
_cur.setObject(_sql.ExecQuery("Select * from TbEvoluc Where CdCliente = "+BA.NumberToString(_cdcliente)+" and NoRecibo = "+BA.NumberToString(_receiptnumber)));
if (_cur.getRowCount()>0) { 
{
final int step12 = 1;
final int limit12 = (int) (_cur.getRowCount()-1);
for (_i = (int) (0) ; (step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12); _i = ((int)(0 + _i + step12)) ) {
_cur.setPosition(_i);
_evoluc = (int) (Double.parseDouble(_cur.GetString("CdEvoluc")));
_cdficha = (int) (Double.parseDouble(_cur.GetString("CdFicha")));
// Each session is located by client, record and session code, and its TpPago flag is cleared.
mostCurrent._automacao._setevolucbol("TpPago",Common.False,_cdcliente,_cdficha,_evoluc);
 }
};
 };
// Closes the cursor and connection opened here; only the guarded branch opens them.
_cur.Close();
_sql.Close();
 };
return "";
}
public static String  _setactionbarbackground(int _colorcode) throws Exception{
JavaObject _jo = null;
ColorDrawable _cd = null;
_jo = new JavaObject();
// Gets the action bar through reflection on the activity context and sets a ColorDrawable of the
// given colour as its background.
_jo.InitializeContext(processBA);
_cd = new ColorDrawable();
_cd.Initialize(_colorcode,(int) (0));
_jo.RunMethodJO("getActionBar",(Object[])(Common.Null)).RunMethod("setBackgroundDrawable",new Object[]{(Object)(_cd.getObject())});
return "";
}
public static String  _configureactionbar() throws Exception{
// Sets the title and subtitle, applies the purple action-bar colour and initializes IME events
// under "ime".
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Consulta Pagos"));
mostCurrent._actionbar.setNavigationMode(StdActionBar.NAVIGATION_MODE_STANDARD);
mostCurrent._actionbar.setSubtitle(BA.ObjectToCharSequence("Reemitir Recibos ou Cancelar Recibos"));
mostCurrent._glb._setactionbarcolor(mostCurrent.activityBA,mostCurrent._glb._getpurplecoloralt(mostCurrent.activityBA));
mostCurrent._glb._setactionbartexts(mostCurrent.activityBA,BA.ObjectToString(mostCurrent._activity.getTitle()),mostCurrent._actionbar.getSubtitle());
mostCurrent._ime.Initialize("ime");
// Typing is disabled in both date fields, and each date label is given the exact bounds of its
// field so it covers the field; a tap on the label opens the date dialog.
mostCurrent._glb._disabletextinput(mostCurrent.activityBA,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._tbdtinicio.getObject()))));
mostCurrent._glb._disabletextinput(mostCurrent.activityBA,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._tbdtfinal.getObject()))));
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
public static String  _drawtext(String _text,int _size,double _width,int _alignment,int _lines,double _xpoint,double _ypoint) throws Exception{
// Re-creates the shared text box on every call, with no border, margin or spacing. Its height is
// the font height times _lines plus 0.01 cm (about 0.28 pt). Callers read _textbox.GetHeight()
// afterwards to move _ypos down.
mostCurrent._font.SetSize((float) (_size));
mostCurrent._textbox.Initialize(mostCurrent._font.getObject());
mostCurrent._textbox.SetNoBorders();
mostCurrent._textbox.SetMargin((float) (0));
mostCurrent._textbox.SetWidth((float) (_width));
mostCurrent._textbox.SetHeight((float) (mostCurrent._font.GetHeight()*_lines+_topoints(0.01)));
mostCurrent._textbox.SetVerticalAlignment((int) (0));
mostCurrent._textbox.SetTextAlignment(_alignment);
mostCurrent._textbox.SetSpacing((float) (0));
mostCurrent._textbox.SetText(_text);
mostCurrent._textbox.SetPosition((float) (_xpoint),(float) (_ypoint));
mostCurrent._textbox.DrawOn(mostCurrent._page.getObject());
return "";
}
}
