/*
 * Drives an Android screen for viewing, editing and creating one client record stored in the
 * tbCliente table of a local SQLite database. Android lifecycle, key and menu callbacks are
 * forwarded through processBA, which raises the lower-case event subs further down by name. On
 * create, the screen reads the client code and the previous screen name from the starter key-value
 * store and builds its views. It then either loads that row or leaves a blank, enabled form. The
 * shared string _s_mode decides what edits do: "OK" is viewing, "AL" editing, "IN" inserting.
 * _s11_altera is the only step that switches from viewing to editing, and the OK action validates
 * through _s04_critica before inserting or updating.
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
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StdActionBar;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import de.amberhome.actionbarhelper.ActionModeWrapper;
import de.amberhome.actionbarhelper.MenuItemWrapper;
import de.amberhome.actionbarhelper.MenuWrapper;
import de.donmanfred.MaskEditTextWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import njdude.charcounter.sample.charcounter;

import sis.acbd.httputils2serv;

public class cliente extends Activity implements B4AActivity {
    /**
     * Starts false in onCreate and is set true by WaitForLayout once the root layout has a nonzero
     * width, so afterFirstLayout runs once per creation.
     */
    static boolean afterFirstLayout;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * Instance currently in front. It is set in onCreate and onResume and cleared in onPause, and
     * every static sub below reaches its views through it, so those subs need a live, current
     * instance.
     */
    public static cliente mostCurrent;
    /**
     * Weak reference to an instance that was paused without finishing; a later onCreate finishes
     * it if it is still alive and is a different object.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Process-wide event dispatcher, built only on the first onCreate in the process and reused by
     * later instances.
     */
    public static BA processBA;
    /**
     * Passed to activity_create as its first-time flag and cleared right after, so only the first
     * creation in the process sees true.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    /**
     * Single cursor shared by every query in this screen; each query replaces its contents, and
     * _s08 and _s09 read whatever row it currently holds.
     */
    public static SQL.CursorWrapper _s_cursor = null;
    /**
     * Row index used by _s08_consultaparcial; _s07 and _s10 reset it to 0 before the fill methods
     * run.
     */
    public static int _s_cursorposition = 0;
    /**
     * Validation result of _s04_critica: "S" from the start of each check and after any failure,
     * "N" only when every check passed. The OK handlers act only on "N" or on any value other than
     * "S".
     */
    public static String _sflagvalidacao = "";
    /**
     * HTTP job reused for postal-code lookups; created with the process globals and re-initialized
     * as "Job1" on each lookup.
     */
    public static httpjob _j = null;
    public static SQL _s_conn = null;
    /**
     * Key of the client shown; 0 means no record, so the screen starts as a new entry. It is
     * loaded from the store key CDCLIENTE and replaced with the new row id after an insert.
     */
    public static int _s_clicode = 0;
    /**
     * Name of the activity to return to, read from the store key NMTELAANT and started again by
     * _btsair_click.
     */
    public static String _s_prevscreen = "";
    /**
     * Screen mode: "" before any load, "CN" and "C" while fields are being filled or reset, "OK"
     * viewing, "AL" editing, "IN" inserting. Only "OK" lets text changes start editing.
     */
    public static String _s_mode = "";
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Cached result of the activity_keypress sub lookup; null until the first key press, so the
     * lookup runs once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public _endereco _endereco = null;
    /**
     * Database helper on "sisac.sql"; several methods replace it with a fresh initialized instance
     * before reading the client name or parameters.
     */
    public tabelaautomacao2 _tabelaautomacao = null;
    public PanelWrapper _pn = null;
    public ScrollViewWrapper _svpag1 = null;
    public PanelWrapper _pnnome = null;
    public PanelWrapper _pnpessoal = null;
    public LabelWrapper _lbdtinclus = null;
    public EditTextWrapper _tbnmcliente = null;
    public EditTextWrapper _tbdsendere = null;
    public EditTextWrapper _tbnoendere = null;
    public EditTextWrapper _tbdscomple = null;
    public EditTextWrapper _tbnmbairro = null;
    public EditTextWrapper _tbnmcidade = null;
    public EditTextWrapper _tbnmestado = null;
    public EditTextWrapper _tbnocep = null;
    public EditTextWrapper _tbdtnascime = null;
    public EditTextWrapper _tbhrnascime = null;
    public EditTextWrapper _tbnotelmov = null;
    public EditTextWrapper _tbnotelres = null;
    public EditTextWrapper _tbnotelout = null;
    public EditTextWrapper _tbdsemail = null;
    public CompoundButtonWrapper.RadioButtonWrapper _rdativo = null;
    public CompoundButtonWrapper.RadioButtonWrapper _rdinativo = null;
    /**
     * Its tag holds the status code saved into TpStatus: "A" or "I", set by the status radio
     * handlers and by _s03 and _s09.
     */
    public PanelWrapper _pntpstatus = null;
    public EditTextWrapper _tbnmprofis = null;
    /**
     * Its tag holds the marital-status code saved into TpEstCiv: "C", "S" or empty when none is
     * chosen.
     */
    public PanelWrapper _pnestciv = null;
    /**
     * Its tag holds the sex code saved into TpSexo: "F", "M" or empty when none is chosen.
     */
    public PanelWrapper _pnsexo = null;
    public CompoundButtonWrapper.RadioButtonWrapper _rdcasado = null;
    public CompoundButtonWrapper.RadioButtonWrapper _rdfemini = null;
    public CompoundButtonWrapper.RadioButtonWrapper _rdmascul = null;
    public CompoundButtonWrapper.RadioButtonWrapper _rdsoltei = null;
    public EditTextWrapper _tbnocpf = null;
    public EditTextWrapper _tbdsobserv = null;
    public ButtonWrapper _btcep = null;
    public LabelWrapper _lbqtidade = null;
    public ButtonWrapper _btend = null;
    /**
     * Character counters attached in _s90_formata to the number, postal code, state and phone
     * fields, with limits 6, 8, 2 and 20. They are hidden after setup and fed old and new text by
     * the matching text-changed subs.
     */
    public charcounter _counternoendere = null;
    public charcounter _countercep = null;
    public charcounter _counterestado = null;
    public charcounter _countertelmov = null;
    public charcounter _countertelres = null;
    public charcounter _countertelout = null;
    public ActionModeWrapper _actionmode = null;
    public StdActionBar _actionbar = null;
    public LabelWrapper _lbdspacien = null;
    public LabelWrapper _lbdsdtinclus = null;
    public LabelWrapper _lbdsendere = null;
    public LabelWrapper _lbnmbairro = null;
    public LabelWrapper _lbnmcidade = null;
    public LabelWrapper _lbnotelmov = null;
    public LabelWrapper _lbnotelres = null;
    public LabelWrapper _lbtidtnascime = null;
    public LabelWrapper _lbdsemail = null;
    public LabelWrapper _lbdsnoender = null;
    public LabelWrapper _lbdscomple = null;
    public LabelWrapper _lbnocep = null;
    public LabelWrapper _lbnmestado = null;
    public LabelWrapper _lbtihrnascime = null;
    public LabelWrapper _lbdsqtidade = null;
    public LabelWrapper _lbdstelout = null;
    public LabelWrapper _lbdsestciv = null;
    public LabelWrapper _lbdssexo = null;
    public LabelWrapper _lbdscpf = null;
    public LabelWrapper _lbdsprofis = null;
    public LabelWrapper _lbdsobserv = null;
    public PanelWrapper _pnend = null;
    public PanelWrapper _pnoutros = null;
    public IME _ime = null;
    /**
     * Transparent panel laid over the scroll content. It is shown while a record is only being
     * viewed and hidden when editing or inserting begins; its click and touch subs do nothing.
     */
    public PanelWrapper _dummy = null;
    public custombottommenu _cmmnubot = null;
    public LabelWrapper _lbdtnascime = null;
    public LabelWrapper _lbhrnascime = null;
    /**
     * Mask "###.###.###-##" applied to the CPF field; saving stores the unmasked digits.
     */
    public MaskEditTextWrapper _tbnocpf_mask = null;
    public dateutils _dateutils = null;
    public httputils2serv _httputils2serv = null;
    public anywheresoftware.b4a.samples.httputils2.httputils2service _deprecated_httputils2service = null;
    public main _main = null;
    public glb _glb = null;
    public starter _starter = null;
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each creation makes this instance current. The process dispatcher and the loaded event
        // subs are built once; on later creations a still-alive earlier instance is finished
        // instead.
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "garmenix.apps", "garmenix.apps.cliente");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (cliente).");
                p.finish();
            }
        }
        // Events stay paused until the first layout pass creates the activity-level BA and runs
        // create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // The shared link to the activity BA is cleared here and replaced in afterFirstLayout, so
        // nothing reaches a stale one meanwhile.
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        afterFirstLayout = false;
        // WaitForLayout is handed to the starter helper; when the helper returns true, the polling
        // is started here after 5 ms.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false)) {
            BA.handler.postDelayed(wl, 5L);
        }
    }

    private void afterFirstLayout() {
        // Another instance may have become current while layout was pending; only the current one
        // finishes setup.
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "garmenix.apps", "garmenix.apps.cliente");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            // Resetting the view id counter makes ids assigned while loading layouts start fresh
            // for this activity.
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            if (BA.isShellModeRuntimeCheck(processBA)) {
                if (isFirst) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                processBA.raiseEvent2(null, true, "CREATE", true, "garmenix.apps.cliente", processBA, activityBA,
                        _activity, Common.Density, mostCurrent);
                _activity.reinitializeForShell(activityBA, "activity");
            }
            // Process globals are set before this activity's globals and both before
            // activity_create, which uses the connection, cursor and view fields they create.
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (cliente) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            isFirst = false;
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (cliente) Resume **");
                processBA.raiseEvent(null, "activity_resume");
                // On API 11 and later the options menu is rebuilt through reflection, so menu
                // items added during activity_create appear.
                if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = false;
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when a home-click sub exists; reflection
            // is used so the call also compiles against older APIs.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that handles the menu takes over completely; otherwise each stored item is added
        // with its icon.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            result = true;
        } else if (menuItems != null) {
            for (B4AMenuItem bmi : menuItems) {
                MenuItem mi = menu.add(bmi.title);
                if (bmi.drawable != null) {
                    mi.setIcon(bmi.drawable);
                }
                if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        // Value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, applied to items flagged for
                        // the action bar.
                        if (bmi.addToBar) {
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Event names are lower-cased for dispatch, so "MnAlterar" from _s93_menu raises
                // "mnalterar_click", which reaches _mnalterar_click.
                mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
            }
            result = true;
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // Only the action bar home item is handled here; other items use their own click
        // listeners.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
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
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    public static Class<?> getObject() {
        return cliente.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (!processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            if (onKeySubExist == null) {
                onKeySubExist = processBA.subExists("activity_keypress");
            }
            if (onKeySubExist) {
                // On API 18 and later the back key is posted to the handler and consumed at once;
                // the keypress sub, which may show a modal confirmation, runs after this callback
                // returns.
                if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                    HandleKeyDelayed hk = new HandleKeyDelayed();
                    hk.kc = keyCode;
                    BA.handler.post(hk);
                    return result;
                }
                // Other keys go to the keypress sub synchronously; if runDirectly reports the key
                // as unhandled, default handling follows.
                if (new HandleKeyDelayed().runDirectly(keyCode)) {
                    return result;
                }
            }
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result;
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            result = true;
        } else {
            if (onKeyUpSubExist == null) {
                onKeyUpSubExist = processBA.subExists("activity_keyup");
            }
            if (onKeyUpSubExist) {
                // A null or true result from the key-up sub consumes the key; _activity_keyup
                // returns true, so key-up events stop here whenever that sub is found.
                Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
                if (res == null || res) {
                    return true;
                }
            }
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the stored one so later getIntent calls see it.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause work runs only for the instance that was current and finished setup; for an
        // instance replaced while waiting for layout it is skipped.
        if (_activity != null && this == mostCurrent) {
            // Any open message box is dismissed before the pause event is raised.
            Msgbox.dismiss(true);
            BA.LogInfo("** Activity (cliente) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            if (mostCurrent != null) {
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            }
            processBA.setActivityPaused(true);
            // Clearing mostCurrent stops static subs and queued resume messages from touching this
            // paused instance.
            mostCurrent = null;
            // An instance paused without finishing is remembered, so a new instance created later
            // can finish it.
            if (!activityBA.activity.isFinishing()) {
                previousOne = new WeakReference<>(this);
            }
            Msgbox.isDismissing = false;
            processBA.runHook("onpause", this, null);
        }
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
        Msgbox.isDismissing = false;
        // activityBA is still null while the first layout is pending
        if (activityBA != null) {
            // Resume is posted instead of raised here, so it runs after queued work and only if
            // this instance is still current when it runs.
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is handed to the dispatcher first so waiting subs receive it; the hook sees
        // only the request and result codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Raises the "globals" event, which runs _globals and creates fresh view wrappers for this
        // instance.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            // A grant result of 0 is PackageManager.PERMISSION_GRANTED, so each permission is
            // reported as its name plus a granted flag.
            Object[] o = {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    public static void initializeProcessGlobals() {
        try {
            // Process globals are initialized through the package's main class, found by
            // reflection; any failure is rethrown as a RuntimeException and stops creation.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        // Order matters: the outer layout loads first, _s90_formata builds the scroll view and
        // inner layout, _s01_dbload fills the fields, and _s90_formatafim sizes the panels from
        // the filled content.
        mostCurrent._activity.LoadLayout("cliente", mostCurrent.activityBA);
        _s90_formata();
        _s01_dbload();
        _s90_formatafim();
        return "";
    }

    public static boolean _activity_keydown(int _keycode) throws Exception {
        return true;
    }

    public static boolean _activity_keypress(int _keycode) throws Exception {
        // back key: ask before leaving the screen
        if (_keycode == KeyCodes.KEYCODE_BACK) {
            int yesno = Common.Msgbox2(BA.ObjectToCharSequence("Confirma para voltar?".toUpperCase()),
                    BA.ObjectToCharSequence("C o n f i r m a \u00e7 \u00e3 o"), "Sim", "", "N\u00e3o",
                    (Bitmap) Common.Null, mostCurrent.activityBA);
            switch (BA.switchObjectToInt(yesno, DialogResponse.POSITIVE, DialogResponse.CANCEL,
                    DialogResponse.NEGATIVE)) {
                case 0:
                    _btsair_click();
                    break;
                case 1:
                case 2:
                    return true;
                default:
                    break;
            }
        }
        // Back is always reported as handled, so HandleKeyDelayed does not also finish the
        // activity; other keys return false and fall back to default handling.
        return _keycode == KeyCodes.KEYCODE_BACK;
    }

    public static boolean _activity_keyup(int _keycode) throws Exception {
        return true;
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    public static String _activity_resume() throws Exception {
        return "";
    }

    public static String _activity_touch(int _action, float _x, float _y) throws Exception {
        return "";
    }

    public static String _btcancel_click() throws Exception {
        // Cancelling an insert leaves the screen; cancelling an edit reloads the stored record and
        // returns to viewing.
        if (_s_mode.equals("IN")) {
            _btsair_click();
        } else {
            // Mode "C" is not "OK", so text-changed events raised while fields are reset and
            // refilled do not restart editing through _s11_altera.
            _s_mode = "C";
            mostCurrent._tbnmcliente.setEnabled(false);
            _s03_limpacampos();
            if (_s_clicode != 0) {
                _s10_consultaigual();
                _s08_consultaparcial();
                _s09_consultaclienteprinc();
                _s02_protegedesprotegecampos(true);
            } else {
                _s02_protegedesprotegecampos(false);
                // With no stored client, the fields are disabled and both lookup buttons are
                // switched off.
                mostCurrent._btcep.setEnabled(false);
                mostCurrent._btend.setEnabled(false);
            }
            _s_mode = "OK";
            control._finishactionmode(mostCurrent.activityBA, mostCurrent._actionmode, mostCurrent._cmmnubot);
            mostCurrent._dummy.setVisible(true);
        }
        return "";
    }

    public static String _btcep_click() throws Exception {
        // The postal code must be non-empty and numeric; Double.parseDouble throws on other text.
        if (mostCurrent._tbnocep.getText() != null && !mostCurrent._tbnocep.getText().equals("")) {
            // The job is named "Job1" and targets this activity, so its completion reaches
            // _jobdone, which matches that name.
            _j._initialize(processBA, "Job1", getObject());
            // The code is padded to eight digits without grouping: "1310100" becomes "01310100".
            String _link = "http://www.byjg.com.br/site/webservice.php/ws/cep?httpmethod=obterLogradouroAuth&cep="
                    + Common.NumberFormat2(Double.parseDouble(mostCurrent._tbnocep.getText()), 8, 0, 0, false)
                    + "&usuario=YOUR_USERNAME&senha=YOUR_PASSWORD";
            _j._download(_link, "");
            // The progress dialog stays up until _jobdone or the error handler hides it.
            Common.ProgressDialogShow(mostCurrent.activityBA,
                    BA.ObjectToCharSequence("Consultando o cep na internet..." + BA.ObjectToString(Common.Chr(13))
                    + "Depende de disponibilidade Do site"));
        } else {
            Common.Msgbox(BA.ObjectToCharSequence("Preecha o CEP"), BA.ObjectToCharSequence(" CEP "),
                    mostCurrent.activityBA);
            mostCurrent._tbnocep.RequestFocus();
        }
        return "";
    }

    public static String _btend_click() throws Exception {
        // CEP is reset to 0 before the address-search screen opens; _s15preechecep copies an
        // address back only when CEP is positive again.
        buscalogr2._address.CEP = 0L;
        buscalogr2._address.Logradouro = mostCurrent._tbdsendere.getText();
        buscalogr2._address.Cidade = mostCurrent._tbnmcidade.getText();
        buscalogr2._address.Estado = mostCurrent._tbnmestado.getText();
        Common.StartActivity(processBA, buscalogr2.getObject());
        return "";
    }

    public static String _btnovo_click(String _tipo) throws Exception {
        // Both lookup buttons are enabled for a new entry, and the mode is "IN" before the fields
        // are cleared, so _s11_altera ignores the text changes that clearing raises.
        mostCurrent._btcep.setEnabled(true);
        mostCurrent._btend.setEnabled(true);
        _s_mode = "IN";
        mostCurrent._tbnmcliente.setEnabled(true);
        // _s03_limpacampos does not touch the name field, so it is cleared here separately.
        mostCurrent._tbnmcliente.setText(BA.ObjectToCharSequence(""));
        _s03_limpacampos();
        control._startactionmode(mostCurrent.activityBA, mostCurrent._actionmode, "", "novo paciente",
                mostCurrent._cmmnubot);
        mostCurrent._tbnmcliente.RequestFocus();
        mostCurrent._dummy.setVisible(false);
        return "";
    }

    public static String _btok_click() throws Exception {
        // _s04_critica sets _sflagvalidacao; anything other than "S" lets the save proceed.
        _s04_critica();
        if (!_sflagvalidacao.equals("S")) {
            switch (BA.switchObjectToInt(_s_mode, "IN", "AL")) {
                case 0:
                    // After an insert, the new row id replaces _s_clicode, so the reload and
                    // subtitle below use the new client.
                    _s05_inclui();
                    _s12_consultaultimoincluido();
                    break;
                case 1:
                    _s06_update();
                    break;
                default:
                    break;
            }
            // A fresh helper is created so the subtitle shows the name just saved.
            mostCurrent._tabelaautomacao = new tabelaautomacao2();
            mostCurrent._tabelaautomacao._initialize(processBA, "sisac.sql");
            mostCurrent._actionbar.setSubtitle(BA.ObjectToCharSequence(
                    mostCurrent._tabelaautomacao._getcliente("NmCliente", _s_clicode)));
            glb._setactionbartexts(mostCurrent.activityBA, BA.ObjectToString(mostCurrent._activity.getTitle()),
                    mostCurrent._actionbar.getSubtitle());
            // Mode "CN" keeps the reload below from restarting editing through text-changed
            // events.
            _s_mode = "CN";
            // City and state are stored as defaults in TbParame row CdParame 1, which
            // _s03_limpacampos reads back when a form is cleared.
            mostCurrent._tabelaautomacao._setrecord("TbParame", "ClienteNmCidade", "CdParame",
                    BA.NumberToString(1), mostCurrent._tbnmcidade.getText());
            mostCurrent._tabelaautomacao._setrecord("TbParame", "ClienteUfCidade", "CdParame",
                    BA.NumberToString(1), mostCurrent._tbnmestado.getText());
            _s07_consulta();
            mostCurrent._tbnmcliente.RequestFocus();
            control._finishactionmode(mostCurrent.activityBA, mostCurrent._actionmode, mostCurrent._cmmnubot);
            if (_s_mode.equals("IN")) {
                Common.Msgbox(BA.ObjectToCharSequence("Inclu\u00eddo"), BA.ObjectToCharSequence("Cliente"),
                        mostCurrent.activityBA);
                mostCurrent._activity.Finish();
            } else {
                // After the reload, the screen is back in viewing mode with the cover panel shown.
                _s_mode = "OK";
                mostCurrent._dummy.setVisible(true);
            }
        }
        return "";
    }

    public static String _btsair_click() throws Exception {
        // The finish is requested first; ConfiguraLista on main is queued to run later, and the
        // previous screen is started by its stored name.
        mostCurrent._activity.Finish();
        Common.CallSubDelayed(processBA, main.getObject(), "ConfiguraLista");
        Common.StartActivity(processBA, _s_prevscreen);
        return "";
    }

    public static String _oncepresponse(String _response) throws Exception {
        Common.LogImpl("014745604", _response, 0);
        // The not-found text is matched at offset 16 of the response; any other response is parsed
        // as an address.
        if (_response.startsWith("n\u00e3o encontrado", 16)) {
            Common.Msgbox(BA.ObjectToCharSequence("Cep " + mostCurrent._tbnocep.getText() + " n\u00e3o encontrado"),
                    BA.ObjectToCharSequence("CEP"), mostCurrent.activityBA);
        } else {
            // One leading space is removed from each field, as parts after the commas usually
            // start with one: " Centro" becomes "Centro". Only a single space is stripped.
            mostCurrent._endereco = _parseendereco(_response);
            // strip a single leading space from each field
            if (mostCurrent._endereco.Logr.startsWith(" ")) {
                mostCurrent._endereco.Logr = mostCurrent._endereco.Logr.substring(1,
                        mostCurrent._endereco.Logr.length());
            }
            mostCurrent._tbdsendere.setText(BA.ObjectToCharSequence(mostCurrent._endereco.Logr));
            if (mostCurrent._endereco.Bairro.startsWith(" ")) {
                mostCurrent._endereco.Bairro = mostCurrent._endereco.Bairro.substring(1,
                        mostCurrent._endereco.Bairro.length());
            }
            mostCurrent._tbnmbairro.setText(BA.ObjectToCharSequence(mostCurrent._endereco.Bairro));
            if (mostCurrent._endereco.Cidade.startsWith(" ")) {
                mostCurrent._endereco.Cidade = mostCurrent._endereco.Cidade.substring(1,
                        mostCurrent._endereco.Cidade.length());
            }
            mostCurrent._tbnmcidade.setText(BA.ObjectToCharSequence(mostCurrent._endereco.Cidade));
            if (mostCurrent._endereco.Estado.startsWith(" ")) {
                mostCurrent._endereco.Estado = mostCurrent._endereco.Estado.substring(1,
                        mostCurrent._endereco.Estado.length());
            }
            mostCurrent._tbnmestado.setText(BA.ObjectToCharSequence(mostCurrent._endereco.Estado));
        }
        return "";
    }

    public static String _dscicatr_textchanged(String _old, String _new) throws Exception {
        // Each text or check change calls _s11_altera, which switches to editing only while the
        // screen is viewing a record.
        _s11_altera();
        return "";
    }

    public static String _dscirurg_textchanged(String _old, String _new) throws Exception {
        _s11_altera();
        return "";
    }

    public static String _dscronic_textchanged(String _old, String _new) throws Exception {
        _s11_altera();
        return "";
    }

    public static String _dstratam_textchanged(String _old, String _new) throws Exception {
        _s11_altera();
        return "";
    }

    public static String _dsusomed_textchanged(String _old, String _new) throws Exception {
        _s11_altera();
        return "";
    }

    public static String _dummy_click() throws Exception {
        return "";
    }

    public static String _dummy_touch(int _action, float _x, float _y) throws Exception {
        return "";
    }

    public static String _globals() throws Exception {
        // Runs on each activity creation. The wrappers are empty until LoadLayout binds them to
        // the designer views with matching names.
        mostCurrent._endereco = new _endereco();
        mostCurrent._tabelaautomacao = new tabelaautomacao2();
        mostCurrent._pn = new PanelWrapper();
        mostCurrent._svpag1 = new ScrollViewWrapper();
        mostCurrent._pnnome = new PanelWrapper();
        mostCurrent._pnpessoal = new PanelWrapper();
        mostCurrent._lbdtinclus = new LabelWrapper();
        mostCurrent._tbnmcliente = new EditTextWrapper();
        mostCurrent._tbdsendere = new EditTextWrapper();
        mostCurrent._tbnoendere = new EditTextWrapper();
        mostCurrent._tbdscomple = new EditTextWrapper();
        mostCurrent._tbnmbairro = new EditTextWrapper();
        mostCurrent._tbnmcidade = new EditTextWrapper();
        mostCurrent._tbnmestado = new EditTextWrapper();
        mostCurrent._tbnocep = new EditTextWrapper();
        mostCurrent._tbdtnascime = new EditTextWrapper();
        mostCurrent._tbhrnascime = new EditTextWrapper();
        mostCurrent._tbnotelmov = new EditTextWrapper();
        mostCurrent._tbnotelres = new EditTextWrapper();
        mostCurrent._tbnotelout = new EditTextWrapper();
        mostCurrent._tbdsemail = new EditTextWrapper();
        mostCurrent._rdativo = new CompoundButtonWrapper.RadioButtonWrapper();
        mostCurrent._rdinativo = new CompoundButtonWrapper.RadioButtonWrapper();
        mostCurrent._pntpstatus = new PanelWrapper();
        mostCurrent._tbnmprofis = new EditTextWrapper();
        mostCurrent._pnestciv = new PanelWrapper();
        mostCurrent._pnsexo = new PanelWrapper();
        mostCurrent._rdcasado = new CompoundButtonWrapper.RadioButtonWrapper();
        mostCurrent._rdfemini = new CompoundButtonWrapper.RadioButtonWrapper();
        mostCurrent._rdmascul = new CompoundButtonWrapper.RadioButtonWrapper();
        mostCurrent._rdsoltei = new CompoundButtonWrapper.RadioButtonWrapper();
        mostCurrent._tbnocpf = new EditTextWrapper();
        mostCurrent._tbdsobserv = new EditTextWrapper();
        mostCurrent._btcep = new ButtonWrapper();
        mostCurrent._lbqtidade = new LabelWrapper();
        mostCurrent._btend = new ButtonWrapper();
        mostCurrent._counternoendere = new charcounter();
        mostCurrent._countercep = new charcounter();
        mostCurrent._counterestado = new charcounter();
        mostCurrent._countertelmov = new charcounter();
        mostCurrent._countertelres = new charcounter();
        mostCurrent._countertelout = new charcounter();
        mostCurrent._actionmode = new ActionModeWrapper();
        mostCurrent._actionbar = new StdActionBar();
        mostCurrent._lbdspacien = new LabelWrapper();
        mostCurrent._lbdsdtinclus = new LabelWrapper();
        mostCurrent._lbdsendere = new LabelWrapper();
        mostCurrent._lbnmbairro = new LabelWrapper();
        mostCurrent._lbnmcidade = new LabelWrapper();
        mostCurrent._lbnotelmov = new LabelWrapper();
        mostCurrent._lbnotelres = new LabelWrapper();
        mostCurrent._lbtidtnascime = new LabelWrapper();
        mostCurrent._lbdsemail = new LabelWrapper();
        mostCurrent._lbdsnoender = new LabelWrapper();
        mostCurrent._lbdscomple = new LabelWrapper();
        mostCurrent._lbnocep = new LabelWrapper();
        mostCurrent._lbnmestado = new LabelWrapper();
        mostCurrent._lbtihrnascime = new LabelWrapper();
        mostCurrent._lbdsqtidade = new LabelWrapper();
        mostCurrent._lbdstelout = new LabelWrapper();
        mostCurrent._lbdsestciv = new LabelWrapper();
        mostCurrent._lbdssexo = new LabelWrapper();
        mostCurrent._lbdscpf = new LabelWrapper();
        mostCurrent._lbdsprofis = new LabelWrapper();
        mostCurrent._lbdsobserv = new LabelWrapper();
        // Code, previous screen and mode are reset here; _s90_formata reloads the first two from
        // the store right after.
        _s_clicode = 0;
        _s_prevscreen = "";
        mostCurrent._pnend = new PanelWrapper();
        mostCurrent._pnoutros = new PanelWrapper();
        _s_mode = "";
        mostCurrent._ime = new IME();
        mostCurrent._dummy = new PanelWrapper();
        mostCurrent._cmmnubot = new custombottommenu();
        mostCurrent._lbdtnascime = new LabelWrapper();
        mostCurrent._lbhrnascime = new LabelWrapper();
        mostCurrent._tbnocpf_mask = new MaskEditTextWrapper();
        return "";
    }

    public static String _httpclient1_responseerror(String _response, int _statuscode, int _taskid)
            throws Exception {
        // A failed response hides the progress dialog and shows the response text in the error
        // message.
        Common.LogImpl("014811137", _response, 0);
        Common.LogImpl("014811138", BA.NumberToString(_statuscode), 0);
        Common.ProgressDialogHide();
        Common.Msgbox(BA.ObjectToCharSequence("Erro na conex\u00e3o com o site de cep " + _response + "."),
                BA.ObjectToCharSequence("CEP"), mostCurrent.activityBA);
        return "";
    }

    public static String _jobdone(httpjob _job) throws Exception {
        // Dispatches by job name; only "Job1", the postal-code lookup, is handled.
        Common.LogImpl("014680065",
                "JobName = " + _job._jobname + ", Success = " + BA.ObjectToString(_job._success), 0);
        if (_job._success) {
            switch (BA.switchObjectToInt(_job._jobname, "Job1")) {
                case 0:
                    _oncepresponse(_job._getstring());
                    break;
                default:
                    break;
            }
        } else {
            // On failure the error text is logged and a not-found message is shown.
            Common.LogImpl("014680073", "Error: " + _job._errormessage, 0);
            Common.Msgbox(BA.ObjectToCharSequence("Logradouro n\u00e3o encontrado"),
                    BA.ObjectToCharSequence("Logradouro"), mostCurrent.activityBA);
        }
        // The job is released and the progress dialog hidden whether the request succeeded or
        // failed.
        _job._release();
        Common.ProgressDialogHide();
        return "";
    }

    public static String _lbdtnascime_click() throws Exception {
        mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
        InputDialog.DateDialog _datedialog1 = new InputDialog.DateDialog();
        // Device type "P" gets the dialog without the calendar view; other devices show it.
        if (glb._getdevicetype(mostCurrent.activityBA).equals("P")) {
            _datedialog1.ShowCalendar = false;
        } else {
            _datedialog1.ShowCalendar = true;
        }
        // The dialog defaults to 1 January 2000 unless the field holds a valid date.
        _datedialog1.setYear(2000);
        _datedialog1.setMonth(1);
        _datedialog1.setDayOfMonth(1);
        if (_isvaliddate(mostCurrent._tbdtnascime.getText())) {
            // A valid value is exactly dd/MM/yyyy, so fixed slices work: "25/12/1980" gives year
            // "1980", month "12", day "25".
            _datedialog1.setYear((int) Double.parseDouble(mostCurrent._tbdtnascime.getText().substring(6, 10)));
            _datedialog1.setMonth((int) Double.parseDouble(mostCurrent._tbdtnascime.getText().substring(3, 5)));
            _datedialog1.setDayOfMonth((int) Double.parseDouble(mostCurrent._tbdtnascime.getText().substring(0, 2)));
        }
        if (_datedialog1.Show("Informe a data", "Data do Nascimento", "Ok", "Cancela", "", mostCurrent.activityBA,
                (Bitmap) Common.Null) == DialogResponse.POSITIVE) {
            // Day and month are zero-padded: 5 March 1990 becomes "05/03/1990".
            mostCurrent._tbdtnascime.setText(BA.ObjectToCharSequence(Common.NumberFormat(_datedialog1.getDayOfMonth(), 2, 0)
                    + "/" + Common.NumberFormat(_datedialog1.getMonth(), 2, 0) + "/"
                    + BA.NumberToString(_datedialog1.getYear())));
            _s11_altera();
        }
        return "";
    }

    public static String _lbdtnascime_longclick() throws Exception {
        return "";
    }

    public static String _lbhrnascime_click() throws Exception {
        mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
        InputDialog.TimeDialog _timedialog1 = new InputDialog.TimeDialog();
        // The dialog starts at 00:00 in 24-hour mode unless the field holds a valid time.
        _timedialog1.setHour(0);
        _timedialog1.setMinute(0);
        _timedialog1.setIs24Hours(true);
        if (mostCurrent._tbhrnascime.getText() != null && mostCurrent._tbhrnascime.getText().length() > 0) {
            if (glb._isvalidtime(mostCurrent.activityBA, mostCurrent._tbhrnascime.getText())) {
                // A valid value is HH:MM, so "07:30" gives hour "07" from characters 0–1 and
                // minute "30" from characters 3–4.
                _timedialog1.setHour((int) Double.parseDouble(mostCurrent._tbhrnascime.getText().substring(0, 2)));
                _timedialog1.setMinute((int) Double.parseDouble(mostCurrent._tbhrnascime.getText().substring(3, 5)));
            }
        }
        if (_timedialog1.Show("Informe a hora", "Hora de nascimento", "Ok", "Cancela", "", mostCurrent.activityBA,
                (Bitmap) Common.Null) == DialogResponse.POSITIVE) {
            mostCurrent._tbhrnascime.setText(BA.ObjectToCharSequence(Common.NumberFormat(_timedialog1.getHour(), 2, 0)
                    + ":" + Common.NumberFormat(_timedialog1.getMinute(), 2, 0)));
            // _tbhrnascime_textchanged does nothing, so editing is started explicitly here after a
            // time is picked.
            _s11_altera();
        }
        return "";
    }

    public static String _ltbhrnascime_click() throws Exception {
        return "";
    }

    public static String _m01_fichaavaliacao_click() throws Exception {
        return "";
    }

    public static String _mnalterar_click() throws Exception {
        // The cover panel is hidden before _s11_altera; the mode changes only if a record was
        // being viewed.
        mostCurrent._dummy.setVisible(false);
        _s11_altera();
        return "";
    }

    public static String _mnsair_click() throws Exception {
        _btsair_click();
        return "";
    }

    public static String _mode_closed() throws Exception {
        // Closing the action mode without finishing a save or cancel is treated as a cancel,
        // reverting unsaved edits.
        if (!_s_mode.equals("OK")) {
            _btcancel_click();
        }
        return "";
    }

    public static String _mode_created(MenuWrapper _menu) throws Exception {
        control._mode_created(mostCurrent.activityBA, _menu);
        return "";
    }

    public static String _mode_itemclicked(MenuItemWrapper _item) throws Exception {
        // Item ids come from control; cancel always closes the action mode, while OK closes it
        // only when validation set the flag to "N".
        switch (BA.switchObjectToInt(_item.getId(), control._menu_item_cancel, control._menu_item_ok)) {
            case 0:
                _btcancel_click();
                mostCurrent._actionmode.Finish();
                break;
            case 1:
                _btok_click();
                if (_sflagvalidacao.equals("N")) {
                    mostCurrent._actionmode.Finish();
                }
                break;
            default:
                break;
        }
        return "";
    }

    public static String _mode_prepared(MenuWrapper _menu) throws Exception {
        control._mode_prepared(mostCurrent.activityBA, _menu);
        return "";
    }

    public static _endereco _parseendereco(String _info) throws Exception {
        // Expects a two-character code, one separator character, then at least five
        // comma-separated parts: logradouro, bairro, cidade, estado, codigo. Fewer parts throw
        // ArrayIndexOutOfBoundsException; extra parts are ignored.
        _endereco result = new _endereco();
        result.Resp = _info.substring(0, 2);
        String[] _values = Regex.Split(",", _info.substring(3));
        result.Logr = _values[0];
        result.Bairro = _values[1];
        result.Cidade = _values[2];
        result.Estado = _values[3];
        result.Codigo = _values[4];
        return result;
    }

    public static String _process_globals() throws Exception {
        // Process-wide objects shared by every instance: the cursor, the HTTP job and the database
        // connection.
        _s_cursor = new SQL.CursorWrapper();
        _s_cursorposition = 0;
        _sflagvalidacao = "";
        _j = new httpjob();
        _s_conn = new SQL();
        return "";
    }

    public static String _qtaborto_textchanged(String _old, String _new) throws Exception {
        _s11_altera();
        return "";
    }

    public static String _qtgesta_textchanged(String _old, String _new) throws Exception {
        _s11_altera();
        return "";
    }

    public static String _rdativo_checkedchange(boolean _checked) throws Exception {
        _s11_altera();
        // The tag is updated only while inserting or editing; in other modes the check change only
        // calls _s11_altera.
        if (!_s_mode.equals("IN")) {
            if (!_s_mode.equals("AL")) {
                return "";
            }
        }
        if (_checked) {
            mostCurrent._pntpstatus.setTag("A");
        }
        return "";
    }

    public static String _rdcasado_checkedchange(boolean _checked) throws Exception {
        _s11_altera();
        if (!_s_mode.equals("IN")) {
            if (!_s_mode.equals("AL")) {
                return "";
            }
        }
        if (_checked) {
            mostCurrent._pnestciv.setTag("C");
        }
        return "";
    }

    public static String _rdfemini_checkedchange(boolean _checked) throws Exception {
        _s11_altera();
        if (!_s_mode.equals("IN")) {
            if (!_s_mode.equals("AL")) {
                return "";
            }
        }
        if (_checked) {
            mostCurrent._pnsexo.setTag("F");
        }
        return "";
    }

    public static String _rdinativo_checkedchange(boolean _checked) throws Exception {
        _s11_altera();
        if (!_s_mode.equals("IN")) {
            if (!_s_mode.equals("AL")) {
                return "";
            }
        }
        if (_checked) {
            mostCurrent._pntpstatus.setTag("I");
        }
        return "";
    }

    public static String _rdmascul_checkedchange(boolean _checked) throws Exception {
        _s11_altera();
        if (!_s_mode.equals("IN")) {
            if (!_s_mode.equals("AL")) {
                return "";
            }
        }
        if (_checked) {
            mostCurrent._pnsexo.setTag("M");
        }
        return "";
    }

    public static String _rdsoltei_checkedchange(boolean _checked) throws Exception {
        _s11_altera();
        if (!_s_mode.equals("IN")) {
            if (!_s_mode.equals("AL")) {
                return "";
            }
        }
        if (_checked) {
            mostCurrent._pnestciv.setTag("S");
        }
        return "";
    }

    public static String _s01_dbload() throws Exception {
        // The shared connection is opened before any query.
        glb._initdatabase(mostCurrent.activityBA, _s_conn);
        mostCurrent._tabelaautomacao._initialize(processBA, "sisac.sql");
        if (_s_clicode != 0) {
            // A stored client is loaded under mode "CN" so the fills do not start editing, then
            // the lookup buttons are enabled and viewing begins.
            _s_mode = "CN";
            _s10_consultaigual();
            _s08_consultaparcial();
            _s09_consultaclienteprinc();
            mostCurrent._btcep.setEnabled(true);
            mostCurrent._btend.setEnabled(true);
            _s_mode = "OK";
        } else {
            // With no client code, all input fields are enabled and the mode stays "".
            _s02_protegedesprotegecampos(true);
        }
        return "";
    }

    public static String _s02_protegedesprotegecampos(boolean _enabled) throws Exception {
        // Toggles every input field and radio button together; the two lookup buttons are not
        // changed here.
        mostCurrent._tbnmcliente.setEnabled(_enabled);
        mostCurrent._tbdsendere.setEnabled(_enabled);
        mostCurrent._rdcasado.setEnabled(_enabled);
        mostCurrent._tbnoendere.setEnabled(_enabled);
        mostCurrent._rdfemini.setEnabled(_enabled);
        mostCurrent._tbdscomple.setEnabled(_enabled);
        mostCurrent._rdmascul.setEnabled(_enabled);
        mostCurrent._tbnmbairro.setEnabled(_enabled);
        mostCurrent._rdsoltei.setEnabled(_enabled);
        mostCurrent._tbnmcidade.setEnabled(_enabled);
        mostCurrent._tbnmprofis.setEnabled(_enabled);
        mostCurrent._tbnmestado.setEnabled(_enabled);
        mostCurrent._tbnocep.setEnabled(_enabled);
        mostCurrent._tbdtnascime.setEnabled(_enabled);
        mostCurrent._tbnocpf.setEnabled(_enabled);
        mostCurrent._tbhrnascime.setEnabled(_enabled);
        mostCurrent._tbdsobserv.setEnabled(_enabled);
        mostCurrent._tbnotelmov.setEnabled(_enabled);
        mostCurrent._tbnotelres.setEnabled(_enabled);
        mostCurrent._tbnotelout.setEnabled(_enabled);
        mostCurrent._tbdsemail.setEnabled(_enabled);
        mostCurrent._rdativo.setEnabled(_enabled);
        mostCurrent._rdinativo.setEnabled(_enabled);
        return "";
    }

    public static String _s03_limpacampos() throws Exception {
        mostCurrent._lbdtinclus.setText(BA.ObjectToCharSequence(""));
        mostCurrent._lbqtidade.setText(BA.ObjectToCharSequence(""));
        mostCurrent._tbdsendere.setText(BA.ObjectToCharSequence(""));
        mostCurrent._tbdscomple.setText(BA.ObjectToCharSequence(""));
        mostCurrent._tbnoendere.setText(BA.ObjectToCharSequence(""));
        mostCurrent._tbnmbairro.setText(BA.ObjectToCharSequence(""));
        mostCurrent._tbnmcidade.setText(BA.ObjectToCharSequence(""));
        mostCurrent._tbnmestado.setText(BA.ObjectToCharSequence(""));
        mostCurrent._tbnocep.setText(BA.ObjectToCharSequence(""));
        mostCurrent._tbdtnascime.setText(BA.ObjectToCharSequence(""));
        mostCurrent._tbhrnascime.setText(BA.ObjectToCharSequence(""));
        mostCurrent._tbnotelres.setText(BA.ObjectToCharSequence(""));
        mostCurrent._tbnotelmov.setText(BA.ObjectToCharSequence(""));
        mostCurrent._tbnotelout.setText(BA.ObjectToCharSequence(""));
        mostCurrent._tbdsemail.setText(BA.ObjectToCharSequence(""));
        // A cleared form defaults to status active ("A") with no marital status or sex chosen.
        mostCurrent._rdativo.setChecked(true);
        mostCurrent._rdinativo.setChecked(false);
        mostCurrent._pntpstatus.setTag("A");
        mostCurrent._pnestciv.setTag("");
        mostCurrent._tbnmprofis.setText(BA.ObjectToCharSequence(""));
        mostCurrent._pnsexo.setTag("");
        mostCurrent._rdcasado.setChecked(false);
        mostCurrent._rdfemini.setChecked(false);
        mostCurrent._rdmascul.setChecked(false);
        mostCurrent._rdsoltei.setChecked(false);
        mostCurrent._tbdsobserv.setText(BA.ObjectToCharSequence(""));
        mostCurrent._tbnocpf.setText(BA.ObjectToCharSequence(""));
        // default city and state come from the parameter table
        if (mostCurrent._tabelaautomacao._getrecord("TbParame", "ClienteNmCidade", "CdParame",
                BA.NumberToString(1)).equals("OK")) {
            mostCurrent._tbnmcidade.setText(BA.ObjectToCharSequence(mostCurrent._tabelaautomacao._getcontent()));
        }
        if (mostCurrent._tabelaautomacao._getrecord("TbParame", "ClienteUfCidade", "CdParame",
                BA.NumberToString(1)).equals("OK")) {
            mostCurrent._tbnmestado.setText(BA.ObjectToCharSequence(mostCurrent._tabelaautomacao._getcontent()));
        }
        return "";
    }

    public static String _s04_critica() throws Exception {
        // Starts as failed; only the success path sets "N", so each early return leaves "S".
        _sflagvalidacao = "S";
        if (mostCurrent._tbnmcliente.getText() != null && !mostCurrent._tbnmcliente.getText().equals("")) {
            _s_cursor.setObject(_s_conn.ExecQuery2("SELECT * FROM tbCliente where NmCliente = ?",
                    new String[]{mostCurrent._tbnmcliente.getText()}));
            // When inserting, any row with the same name fails. When editing, a second query
            // excludes the current key: editing client 7 named "Ana" matches its own row, but the
            // query with CdCliente <> 7 finds none and passes.
            if (_s_cursor.getRowCount() > 0) {
                if (_s_mode.equals("IN")) {
                    Common.Msgbox(BA.ObjectToCharSequence("Este nome de cliente j\u00e1 existe"),
                            BA.ObjectToCharSequence("Nome do Cliente"), mostCurrent.activityBA);
                    mostCurrent._tbnmcliente.RequestFocus();
                    return "";
                }
                _s_cursor.setObject(_s_conn.ExecQuery2("SELECT * FROM tbCliente where NmCliente = ? and CdCliente <> "
                        + BA.NumberToString(_s_clicode), new String[]{mostCurrent._tbnmcliente.getText()}));
                if (_s_cursor.getRowCount() > 0) {
                    Common.Msgbox(BA.ObjectToCharSequence("Este nome de cliente j\u00e1 existe para outro cliente"),
                            BA.ObjectToCharSequence("Nome do Cliente"), mostCurrent.activityBA);
                    mostCurrent._tbnmcliente.RequestFocus();
                    return "";
                }
            }
            // The birth date is required and must pass the Brazilian date check; the birth time is
            // optional but must be a valid HH:MM when present.
            if (!glb._isvalidbrdate(mostCurrent.activityBA, mostCurrent._tbdtnascime.getText())) {
                Common.Msgbox(BA.ObjectToCharSequence("Data De Nascimento inv\u00e1lida, o formato deve ser DD/MM/AAAA"),
                        BA.ObjectToCharSequence("Campo inv\u00e1lido"), mostCurrent.activityBA);
                _sflagvalidacao = "S";
                mostCurrent._tbdtnascime.RequestFocus();
            } else {
                if (mostCurrent._tbhrnascime.getText() != null && mostCurrent._tbhrnascime.getText().length() > 0) {
                    if (!glb._isvalidtime(mostCurrent.activityBA, mostCurrent._tbhrnascime.getText())) {
                        Common.Msgbox(BA.ObjectToCharSequence("Hora De Nascimento inv\u00e1lida, o formato deve ser HH:MM"),
                                BA.ObjectToCharSequence("Campo inv\u00e1lido"), mostCurrent.activityBA);
                        _sflagvalidacao = "S";
                        mostCurrent._tbhrnascime.RequestFocus();
                        return "";
                    }
                }
                if (_s_mode.equals("IN")) {
                    mostCurrent._tabelaautomacao = new tabelaautomacao2();
                    mostCurrent._tabelaautomacao._initialize(processBA, "sisac.sql");
                    // trial version: at most 4 clients
                    if (mostCurrent._tabelaautomacao._countrowsdefault("TbCliente") > 3L) {
                        Common.Msgbox(BA.ObjectToCharSequence("Na vers\u00e3o trial h\u00e1 um limite de 4 paciente"),
                                BA.ObjectToCharSequence("adiquira a vers\u00e3o sem limita\u00e7\u00e3o"),
                                mostCurrent.activityBA);
                        return "";
                    }
                }
                _sflagvalidacao = "N";
            }
        } else {
            Common.Msgbox(BA.ObjectToCharSequence("Preencha o nome do cliente"),
                    BA.ObjectToCharSequence("campo inv\u00e1lido"), mostCurrent.activityBA);
            mostCurrent._tbnmcliente.RequestFocus();
            _sflagvalidacao = "S";
        }
        return "";
    }

    public static String _s05_inclui() throws Exception {
        StringBuilderWrapper _stmt = new StringBuilderWrapper();
        StringBuilderWrapper _stmt2 = new StringBuilderWrapper();
        _stmt.Initialize();
        _stmt2.Initialize();
        // 23 columns are listed; CdCliente receives null so the database assigns the key, and the
        // other 22 columns take placeholders.
        _stmt.Append("insert into tbcliente ");
        _stmt.Append("(");
        _stmt.Append("CdCliente,");
        _stmt.Append("NmCliente,");
        _stmt.Append("NmClienteS,");
        _stmt.Append("DtNascime,");
        _stmt.Append("HrNascime,");
        _stmt.Append("DsEndere,");
        _stmt.Append("DsComple,");
        _stmt.Append("NoEndere,");
        _stmt.Append("NmBairro,");
        _stmt.Append("NmCidade,");
        _stmt.Append("NmEstado,");
        _stmt.Append("NoCep,");
        _stmt.Append("NoTelRes,");
        _stmt.Append("NoTelMov,");
        _stmt.Append("NoTelOut,");
        _stmt.Append("DsEmail,");
        _stmt.Append("TpStatus,");
        _stmt.Append("DsObserv,");
        _stmt.Append("NoCpf,");
        _stmt.Append("NmProfis,");
        _stmt.Append("TpEstCiv,");
        _stmt.Append("TpSexo,");
        _stmt.Append("DtInclus");
        _stmt.Append(")");
        _stmt2.Append("values ");
        _stmt2.Append("( null,");
        // 21 "?," plus one final "?" make 22 placeholders, one per element of _args, in the same
        // order as the column list.
        for (int i = 0; i < 21; i++) {
            _stmt2.Append("?,");
        }
        _stmt2.Append("?");
        _stmt2.Append(")");
        // The name is stored title-cased in NmCliente and accent-free in NmClienteS, the date
        // converted to ISO, the CPF unmasked, and DtInclus set to today's ISO date.
        Object[] _args = new Object[]{
                glb._totitlecase(mostCurrent.activityBA, mostCurrent._tbnmcliente.getText()),
                glb._removeaccents(mostCurrent.activityBA, mostCurrent._tbnmcliente.getText()),
                glb._brtoisodate(mostCurrent.activityBA, mostCurrent._tbdtnascime.getText()),
                mostCurrent._tbhrnascime.getText(),
                mostCurrent._tbdsendere.getText(),
                mostCurrent._tbdscomple.getText(),
                mostCurrent._tbnoendere.getText(),
                mostCurrent._tbnmbairro.getText(),
                mostCurrent._tbnmcidade.getText(),
                mostCurrent._tbnmestado.getText(),
                mostCurrent._tbnocep.getText(),
                mostCurrent._tbnotelres.getText(),
                mostCurrent._tbnotelmov.getText(),
                mostCurrent._tbnotelout.getText(),
                mostCurrent._tbdsemail.getText(),
                BA.ObjectToString(mostCurrent._pntpstatus.getTag()),
                mostCurrent._tbdsobserv.getText(),
                mostCurrent._tbnocpf_mask.unMask(mostCurrent._tbnocpf.getText()),
                mostCurrent._tbnmprofis.getText(),
                BA.ObjectToString(mostCurrent._pnestciv.getTag()),
                BA.ObjectToString(mostCurrent._pnsexo.getTag()),
                glb._gettodayisodate(mostCurrent.activityBA)};
        _s_conn.ExecNonQuery2(BA.ObjectToString(_stmt) + BA.ObjectToString(_stmt2), Common.ArrayToList(_args));
        return "";
    }

    public static String _s06_update() throws Exception {
        // 22 placeholders in SET order, followed by the key as a number; the argument list puts
        // DsEndere before DtNascime to match this order. DtAltera gets today's date, and DtInclus
        // is not changed.
        _s_conn.ExecNonQuery2("UPDATE tbcliente set  NmCliente = ?"
                + ",  NmClienteS = ?"
                + ",  DsEndere = ?"
                + ",  DtNascime = ?"
                + ",  HrNascime = ?"
                + ",  DsComple = ?"
                + ",  NoEndere = ?"
                + ",  NmBairro = ?"
                + ",  NmCidade = ?"
                + ",  NmEstado = ?"
                + ",  NoCep    = ?"
                + ",  NoTelRes = ?"
                + ",  NoTelMov = ?"
                + ",  NoTelOut = ?"
                + ",  DsEmail  = ?"
                + ",  TpStatus = ?"
                + ",  DsObserv = ?"
                + ",  NoCpf    = ?"
                + ",  NmProfis = ?"
                + ",  TpEstCiv = ?"
                + ",  TpSexo   = ?"
                + ",  DtAltera = ?"
                + "  WHERE CdCliente = " + BA.NumberToString(_s_clicode),
                Common.ArrayToList(new Object[]{
                        glb._totitlecase(mostCurrent.activityBA, mostCurrent._tbnmcliente.getText()),
                        glb._removeaccents(mostCurrent.activityBA, mostCurrent._tbnmcliente.getText()),
                        mostCurrent._tbdsendere.getText(),
                        glb._brtoisodate(mostCurrent.activityBA, mostCurrent._tbdtnascime.getText()),
                        mostCurrent._tbhrnascime.getText(),
                        mostCurrent._tbdscomple.getText(),
                        mostCurrent._tbnoendere.getText(),
                        mostCurrent._tbnmbairro.getText(),
                        mostCurrent._tbnmcidade.getText(),
                        mostCurrent._tbnmestado.getText(),
                        mostCurrent._tbnocep.getText(),
                        mostCurrent._tbnotelres.getText(),
                        mostCurrent._tbnotelmov.getText(),
                        mostCurrent._tbnotelout.getText(),
                        mostCurrent._tbdsemail.getText(),
                        BA.ObjectToString(mostCurrent._pntpstatus.getTag()),
                        mostCurrent._tbdsobserv.getText(),
                        mostCurrent._tbnocpf_mask.unMask(mostCurrent._tbnocpf.getText()),
                        mostCurrent._tbnmprofis.getText(),
                        BA.ObjectToString(mostCurrent._pnestciv.getTag()),
                        BA.ObjectToString(mostCurrent._pnsexo.getTag()),
                        glb._gettodayisodate(mostCurrent.activityBA)}));
        return "";
    }

    public static String _s07_consulta() throws Exception {
        // Reloads the saved row. When it is found, the form is cleared and refilled from row 0.
        _s_cursor.setObject(_s_conn.ExecQuery("SELECT * FROM tbCliente where CdCliente = "
                + BA.NumberToString(_s_clicode)));
        if (_s_cursor.getRowCount() == 0) {
            Common.Msgbox(BA.ObjectToCharSequence("Erro inesperado, Registro n\u00e3o encontrado"),
                    BA.ObjectToCharSequence("Consulta"), mostCurrent.activityBA);
        } else {
            _s_cursorposition = 0;
            _s03_limpacampos();
            _s08_consultaparcial();
            _s09_consultaclienteprinc();
        }
        return "";
    }

    public static String _s08_consultaparcial() throws Exception {
        // The cursor must already hold the row, so callers run _s10 or _s07 first.
        _s_cursor.setPosition(_s_cursorposition);
        mostCurrent._tbnmcliente.setText(BA.ObjectToCharSequence(_s_cursor.GetString("NmCliente")));
        mostCurrent._lbdtinclus.setText(BA.ObjectToCharSequence(""));
        // A null inclusion date leaves the label empty; otherwise the ISO date is shown in
        // Brazilian format.
        if (_s_cursor.GetString("DtInclus") != null) {
            mostCurrent._lbdtinclus.setText(BA.ObjectToCharSequence(
                    glb._isotobrdate(mostCurrent.activityBA, _s_cursor.GetString("DtInclus"))));
        }
        return "";
    }

    public static String _s09_consultaclienteprinc() throws Exception {
        // Age is computed from the stored birth date and shown as years, months and days, for
        // example "34a 2m 5d".
        dateutils._period _idade = glb._getperiodsince(mostCurrent.activityBA, _s_cursor.GetString("DtNascime"));
        mostCurrent._lbqtidade.setText(BA.ObjectToCharSequence(BA.NumberToString(_idade.Years) + "a "
                + BA.NumberToString(_idade.Months) + "m " + BA.NumberToString(_idade.Days) + "d"));
        // Null columns are skipped, leaving the values set by _s03_limpacampos.
        if (_s_cursor.GetString("DsEndere") != null) {
            mostCurrent._tbdsendere.setText(BA.ObjectToCharSequence(_s_cursor.GetString("DsEndere")));
        }
        if (_s_cursor.GetString("DsComple") != null) {
            mostCurrent._tbdscomple.setText(BA.ObjectToCharSequence(_s_cursor.GetString("DsComple")));
        }
        if (_s_cursor.GetString("NoEndere") != null) {
            mostCurrent._tbnoendere.setText(BA.ObjectToCharSequence(_s_cursor.GetString("NoEndere")));
        }
        if (_s_cursor.GetString("NmBairro") != null) {
            mostCurrent._tbnmbairro.setText(BA.ObjectToCharSequence(_s_cursor.GetString("NmBairro")));
        }
        if (_s_cursor.GetString("NmCidade") != null) {
            mostCurrent._tbnmcidade.setText(BA.ObjectToCharSequence(_s_cursor.GetString("NmCidade")));
        }
        if (_s_cursor.GetString("NmEstado") != null) {
            mostCurrent._tbnmestado.setText(BA.ObjectToCharSequence(_s_cursor.GetString("NmEstado")));
        }
        if (_s_cursor.GetString("NoCep") != null) {
            mostCurrent._tbnocep.setText(BA.ObjectToCharSequence(_s_cursor.GetString("NoCep")));
        }
        if (_s_cursor.GetString("DtNascime") != null) {
            mostCurrent._tbdtnascime.setText(BA.ObjectToCharSequence(
                    glb._isotobrdate(mostCurrent.activityBA, _s_cursor.GetString("DtNascime"))));
        }
        if (_s_cursor.GetString("HrNascime") != null && !_s_cursor.GetString("HrNascime").equals("")) {
            mostCurrent._tbhrnascime.setText(BA.ObjectToCharSequence(
                    glb._getfirstfivechars(mostCurrent.activityBA, _s_cursor.GetString("HrNascime"))));
        }
        if (_s_cursor.GetString("NoTelRes") != null) {
            mostCurrent._tbnotelres.setText(BA.ObjectToCharSequence(_s_cursor.GetString("NoTelRes")));
        }
        if (_s_cursor.GetString("NoTelMov") != null) {
            mostCurrent._tbnotelmov.setText(BA.ObjectToCharSequence(_s_cursor.GetString("NoTelMov")));
        }
        if (_s_cursor.GetString("NoTelOut") != null) {
            mostCurrent._tbnotelout.setText(BA.ObjectToCharSequence(_s_cursor.GetString("NoTelOut")));
        }
        if (_s_cursor.GetString("DsEmail") != null) {
            mostCurrent._tbdsemail.setText(BA.ObjectToCharSequence(_s_cursor.GetString("DsEmail")));
        }
        if (_s_cursor.GetString("TpStatus") != null) {
            mostCurrent._pntpstatus.setTag(_s_cursor.GetString("TpStatus"));
            // Any status other than "A" checks the inactive button.
            if (_s_cursor.GetString("TpStatus").equals("A")) {
                mostCurrent._rdativo.setChecked(true);
            } else {
                mostCurrent._rdinativo.setChecked(true);
            }
        }
        if (_s_cursor.GetString("DsObserv") != null) {
            mostCurrent._tbdsobserv.setText(BA.ObjectToCharSequence(_s_cursor.GetString("DsObserv")));
        }
        if (_s_cursor.GetString("NoCpf") != null) {
            // A CPF that converts to a positive number is zero-padded to 11 digits without
            // grouping: "1234567890" is shown as "01234567890".
            if (glb._tolongorzero(mostCurrent.activityBA, _s_cursor.GetString("NoCpf")) > 0L) {
                mostCurrent._tbnocpf.setText(BA.ObjectToCharSequence(Common.NumberFormat2(
                        Double.parseDouble(_s_cursor.GetString("NoCpf")), 11, 0, 0, false)));
            }
        }
        if (_s_cursor.GetString("NmProfis") != null) {
            mostCurrent._tbnmprofis.setText(BA.ObjectToCharSequence(_s_cursor.GetString("NmProfis")));
        }
        // Both buttons are cleared first. Any stored code other than "C" checks single, and below
        // any code other than "F" checks male.
        mostCurrent._rdcasado.setChecked(false);
        mostCurrent._rdsoltei.setChecked(false);
        if (_s_cursor.GetString("TpEstCiv") != null && !_s_cursor.GetString("TpEstCiv").equals("")) {
            mostCurrent._pnestciv.setTag(_s_cursor.GetString("TpEstCiv"));
            if (mostCurrent._pnestciv.getTag().equals("C")) {
                mostCurrent._rdcasado.setChecked(true);
            } else {
                mostCurrent._rdsoltei.setChecked(true);
            }
        }
        mostCurrent._rdfemini.setChecked(false);
        mostCurrent._rdmascul.setChecked(false);
        if (_s_cursor.GetString("TpSexo") != null && !_s_cursor.GetString("TpSexo").equals("")) {
            mostCurrent._pnsexo.setTag(_s_cursor.GetString("TpSexo"));
            if (mostCurrent._pnsexo.getTag().equals("F")) {
                mostCurrent._rdfemini.setChecked(true);
            } else {
                mostCurrent._rdmascul.setChecked(true);
            }
        }
        // Panels are resized because filled texts change the heights of the name and observation
        // fields.
        _s90_formatafim();
        return "";
    }

    public static String _s10_consultaigual() throws Exception {
        // Loads the row for the current key into the shared cursor and returns "OK", or "ER" after
        // a message when no row exists.
        _s_cursor.setObject(_s_conn.ExecQuery("SELECT * FROM tbCliente where CdCliente = "
                + BA.NumberToString(_s_clicode)));
        String _s_ret;
        if (_s_cursor.getRowCount() == 0) {
            Common.Msgbox(BA.ObjectToCharSequence("Erro na consulta n\u00e3o encontrado"),
                    BA.ObjectToCharSequence("Igual"), mostCurrent.activityBA);
            _s_ret = "ER";
        } else {
            _s_cursorposition = 0;
            _s_ret = "OK";
        }
        return _s_ret;
    }

    public static String _s11_altera() throws Exception {
        // Only viewing moves to editing. In "IN", "AL", "CN", "C" or "" nothing changes, so
        // programmatic fills and edits already under way do not reopen the action mode.
        if (_s_mode.equals("OK")) {
            _s_mode = "AL";
            control._startactionmode(mostCurrent.activityBA, mostCurrent._actionmode, _s_mode,
                    mostCurrent._tbnmcliente.getText(), mostCurrent._cmmnubot);
        }
        return "";
    }

    public static String _s12_consultaultimoincluido() throws Exception {
        SQL _s_conni = new SQL();
        SQL.CursorWrapper _s_cursori = new SQL.CursorWrapper();
        glb._initdatabase(mostCurrent.activityBA, _s_conni);
        // last_insert_rowid() reports the last insert on the same connection, so the query runs on
        // _s_conn, which performed the insert. Every returned row holds that same value, and only
        // row 0 is read.
        _s_cursori.setObject(_s_conn.ExecQuery("Select last_insert_rowid() As CdCliente FROM TbCliente"));
        if (_s_cursori.getRowCount() == 0) {
            Common.Msgbox(BA.ObjectToCharSequence("houve um erro na busca do \u00faltimo registro inclu\u00eddo"),
                    BA.ObjectToCharSequence("inclus\u00e3o"), mostCurrent.activityBA);
        } else {
            _s_cursori.setPosition(0);
            // The new key replaces _s_clicode and is also stored under CDCLIENTE for other
            // screens.
            _s_clicode = (int) Double.parseDouble(_s_cursori.GetString("CdCliente"));
            starter._keyvaluestore._put("CDCLIENTE", _s_clicode);
        }
        _s_cursori.Close();
        _s_conni.Close();
        return "";
    }

    public static String _s15preechecep() throws Exception {
        // Copies the address chosen on the search screen only when it stored a positive postal
        // code, padded to eight digits.
        if (buscalogr2._address.CEP > 0L) {
            mostCurrent._tbdsendere.setText(BA.ObjectToCharSequence(buscalogr2._address.Logradouro));
            mostCurrent._tbnmbairro.setText(BA.ObjectToCharSequence(buscalogr2._address.Bairro));
            mostCurrent._tbnmcidade.setText(BA.ObjectToCharSequence(buscalogr2._address.Cidade));
            mostCurrent._tbnmestado.setText(BA.ObjectToCharSequence(buscalogr2._address.Estado));
            mostCurrent._tbnocep.setText(BA.ObjectToCharSequence(Common.NumberFormat2(buscalogr2._address.CEP, 8, 0, 0, false)));
        }
        return "";
    }

    public static String _s90_formata() throws Exception {
        // The client code and previous screen come from the store before any view or query uses
        // them.
        _s_clicode = (int) BA.ObjectToNumber(starter._keyvaluestore._get("CDCLIENTE"));
        _s_prevscreen = BA.ObjectToString(starter._keyvaluestore._get("NMTELAANT"));
        mostCurrent._activity.setTitleColor(Colors.Yellow);
        mostCurrent._ime.Initialize("ime");
        // Phones get action bar menu items; other devices get the custom bottom menu with the same
        // event names.
        if (glb._getdevicetype(mostCurrent.activityBA).equals("P")) {
            _s93_menu();
        } else {
            _s93_menut();
        }
        mostCurrent._svpag1.Initialize(mostCurrent.activityBA,
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
        // The scroll view spans the full width and the usable height reported by glb, and holds
        // the phone or tablet data layout.
        mostCurrent._activity.AddView(mostCurrent._svpag1.getObject(), 0, 0, Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                glb._getusableheight(mostCurrent.activityBA));
        mostCurrent._svpag1.setColor(Colors.RGB(255, 205, 250));
        // "P" is a phone layout, anything else is a tablet
        if (glb._getdevicetype(mostCurrent.activityBA).equals("P")) {
            mostCurrent._svpag1.getPanel().LoadLayout("clientedados", mostCurrent.activityBA);
        } else {
            mostCurrent._svpag1.getPanel().LoadLayout("clientedadosT", mostCurrent.activityBA);
        }
        // Each counter is attached to the activity's root view and linked to one field with its
        // length limit: 6 for the number, 8 for the postal code, 20 for each phone and 2 for the
        // state.
        mostCurrent._counternoendere._initialize(mostCurrent.activityBA,
                (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                (ViewGroup) mostCurrent._activity.getObject()), mostCurrent._tbnoendere, 6, "A", "L", "");
        mostCurrent._countercep._initialize(mostCurrent.activityBA,
                (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                (ViewGroup) mostCurrent._activity.getObject()), mostCurrent._tbnocep, 8, "A", "L", "");
        mostCurrent._countertelmov._initialize(mostCurrent.activityBA,
                (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                (ViewGroup) mostCurrent._activity.getObject()), mostCurrent._tbnotelmov, 20, "A", "L", "");
        mostCurrent._countertelres._initialize(mostCurrent.activityBA,
                (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                (ViewGroup) mostCurrent._activity.getObject()), mostCurrent._tbnotelres, 20, "A", "L", "");
        mostCurrent._countertelout._initialize(mostCurrent.activityBA,
                (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                (ViewGroup) mostCurrent._activity.getObject()), mostCurrent._tbnotelout, 20, "A", "L", "");
        mostCurrent._counterestado._initialize(mostCurrent.activityBA,
                (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                (ViewGroup) mostCurrent._activity.getObject()), mostCurrent._tbnmestado, 2, "A", "L", "");
        mostCurrent._counternoendere._setvisible(false);
        mostCurrent._countercep._setvisible(false);
        mostCurrent._countertelmov._setvisible(false);
        mostCurrent._countertelres._setvisible(false);
        mostCurrent._counterestado._setvisible(false);
        mostCurrent._countertelout._setvisible(false);
        mostCurrent._tbnocpf_mask.Initialize(processBA, "Mask", mostCurrent._tbnocpf.getObject(), "###.###.###-##");
        mostCurrent._dummy.Initialize(mostCurrent.activityBA, "dummy");
        mostCurrent._dummy.setColor(Colors.Transparent);
        mostCurrent._dummy.setVisible(true);
        mostCurrent._dummy.BringToFront();
        // The cover panel starts at the current height of _pn; _s90_formatafim later sets it to
        // the final content height.
        mostCurrent._svpag1.getPanel().AddView(mostCurrent._dummy.getObject(), 0, 0,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), mostCurrent._pn.getHeight());
        return "";
    }

    public static String _s90_formatafim() throws Exception {
        // Stacks the sections vertically: each top equals the previous top plus its height. With
        // pnnome at top 0 and height 60, pnend starts at 60; if pnend is 200 high, pnoutros starts
        // at 260.
        mostCurrent._tbnmcliente.setHeight((int) glb._getviewtextheight(mostCurrent.activityBA,
                mostCurrent._tbnmcliente.getObject()));
        mostCurrent._pnnome.setHeight(mostCurrent._tbnmcliente.getTop() + mostCurrent._tbnmcliente.getHeight());
        mostCurrent._pnend.setTop(mostCurrent._pnnome.getTop() + mostCurrent._pnnome.getHeight());
        mostCurrent._pnoutros.setTop(mostCurrent._pnend.getTop() + mostCurrent._pnend.getHeight());
        mostCurrent._pnpessoal.setTop(mostCurrent._pnoutros.getTop() + mostCurrent._pnoutros.getHeight());
        mostCurrent._tbdsobserv.setHeight((int) glb._getviewtextheight(mostCurrent.activityBA,
                mostCurrent._tbdsobserv.getObject()));
        // The personal section ends 12 dip below the observation field, which grows with its text.
        mostCurrent._pnpessoal.setHeight(mostCurrent._tbdsobserv.getTop() + mostCurrent._tbdsobserv.getHeight()
                + Common.DipToCurrent(12));
        mostCurrent._pn.setHeight(mostCurrent._pnpessoal.getTop() + mostCurrent._pnpessoal.getHeight());
        // Content is never shorter than the scroll view, so the cover panel always fills the
        // visible area.
        if (mostCurrent._pn.getHeight() < mostCurrent._svpag1.getHeight()) {
            mostCurrent._pn.setHeight(mostCurrent._svpag1.getHeight());
        }
        mostCurrent._svpag1.getPanel().setHeight(mostCurrent._pn.getHeight());
        mostCurrent._dummy.setHeight(mostCurrent._pn.getHeight());
        // transparent labels over the date and time fields catch the clicks
        mostCurrent._lbdtnascime.setLeft(mostCurrent._tbdtnascime.getLeft());
        mostCurrent._lbdtnascime.setTop(mostCurrent._tbdtnascime.getTop());
        mostCurrent._lbdtnascime.setWidth(mostCurrent._tbdtnascime.getWidth());
        mostCurrent._lbdtnascime.setHeight(mostCurrent._tbdtnascime.getHeight());
        mostCurrent._lbdtnascime.setColor(Colors.Transparent);
        mostCurrent._lbhrnascime.setLeft(mostCurrent._tbhrnascime.getLeft());
        mostCurrent._lbhrnascime.setTop(mostCurrent._tbhrnascime.getTop());
        mostCurrent._lbhrnascime.setWidth(mostCurrent._tbhrnascime.getWidth());
        mostCurrent._lbhrnascime.setHeight(mostCurrent._tbhrnascime.getHeight());
        mostCurrent._lbhrnascime.setColor(Colors.Transparent);
        return "";
    }

    public static String _s91_trocaapostrofe() throws Exception {
        // Applies the apostrophe doubling to each text field in place.
        mostCurrent._tbnmcliente.setText(BA.ObjectToCharSequence(_s92_camposemapostrofe(mostCurrent._tbnmcliente.getText())));
        mostCurrent._tbdsendere.setText(BA.ObjectToCharSequence(_s92_camposemapostrofe(mostCurrent._tbdsendere.getText())));
        mostCurrent._tbnoendere.setText(BA.ObjectToCharSequence(_s92_camposemapostrofe(mostCurrent._tbnoendere.getText())));
        mostCurrent._tbdscomple.setText(BA.ObjectToCharSequence(_s92_camposemapostrofe(mostCurrent._tbdscomple.getText())));
        mostCurrent._tbnmbairro.setText(BA.ObjectToCharSequence(_s92_camposemapostrofe(mostCurrent._tbnmbairro.getText())));
        mostCurrent._tbnmcidade.setText(BA.ObjectToCharSequence(_s92_camposemapostrofe(mostCurrent._tbnmcidade.getText())));
        mostCurrent._tbnmestado.setText(BA.ObjectToCharSequence(_s92_camposemapostrofe(mostCurrent._tbnmestado.getText())));
        mostCurrent._tbnocep.setText(BA.ObjectToCharSequence(_s92_camposemapostrofe(mostCurrent._tbnocep.getText())));
        mostCurrent._tbnotelmov.setText(BA.ObjectToCharSequence(_s92_camposemapostrofe(mostCurrent._tbnotelmov.getText())));
        mostCurrent._tbnotelres.setText(BA.ObjectToCharSequence(_s92_camposemapostrofe(mostCurrent._tbnotelres.getText())));
        mostCurrent._tbnotelout.setText(BA.ObjectToCharSequence(_s92_camposemapostrofe(mostCurrent._tbnotelout.getText())));
        mostCurrent._tbdsemail.setText(BA.ObjectToCharSequence(_s92_camposemapostrofe(mostCurrent._tbdsemail.getText())));
        mostCurrent._tbdsobserv.setText(BA.ObjectToCharSequence(_s92_camposemapostrofe(mostCurrent._tbdsobserv.getText())));
        mostCurrent._tbnmprofis.setText(BA.ObjectToCharSequence(_s92_camposemapostrofe(mostCurrent._tbnmprofis.getText())));
        return "";
    }

    /**
     * For example, "D'Ávila" becomes "D''Ávila".
     */
    public static String _s92_camposemapostrofe(String _texto) throws Exception {
        // doubles apostrophes for use inside SQL string literals
        return _texto.replace("'", "''");
    }

    public static String _s93_menu() throws Exception {
        // Both menu styles initialize the action bar and the action mode named "Mode", whose
        // events reach _mode_created, _mode_prepared, _mode_itemclicked and _mode_closed.
        mostCurrent._actionbar.Initialize("std", mostCurrent.activityBA);
        mostCurrent._actionmode.Initialize(mostCurrent.activityBA, "Mode");
        mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Alterar"), "MnAlterar", (Bitmap) Common.Null, true);
        mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Voltar"), "MnSair", (Bitmap) Common.Null, true);
        _configureactionbar();
        return "";
    }

    public static String _s93_menut() throws Exception {
        mostCurrent._actionbar.Initialize("std", mostCurrent.activityBA);
        mostCurrent._actionmode.Initialize(mostCurrent.activityBA, "Mode");
        // The bottom menu buttons use event names "MnAlterar" and "MnSair", so they reach the same
        // click subs as the phone menu items.
        mostCurrent._cmmnubot._initialize(mostCurrent.activityBA, mostCurrent._activity, getObject());
        mostCurrent._cmmnubot._setbuttoncaption("Alterar", "MnAlterar");
        mostCurrent._cmmnubot._setbuttoncaption("Voltar", "MnSair");
        _configureactionbar();
        return "";
    }

    public static String _s95_fechar() throws Exception {
        // Closes the shared cursor and connection only when they are initialized, so it can run
        // before any load.
        if (_s_cursor.IsInitialized()) {
            _s_cursor.Close();
        }
        if (_s_conn.IsInitialized()) {
            _s_conn.Close();
        }
        return "";
    }

    public static String _configureactionbar() throws Exception {
        mostCurrent._actionbar.setNavigationMode(StdActionBar.NAVIGATION_MODE_STANDARD);
        mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Cadastro de Pacientes"));
        // Code 0 shows a new-entry subtitle; otherwise a fresh helper looks up the client name for
        // the subtitle.
        if (_s_clicode == 0) {
            mostCurrent._actionbar.setSubtitle(BA.ObjectToCharSequence("Novo paciente"));
        } else {
            mostCurrent._tabelaautomacao = new tabelaautomacao2();
            mostCurrent._tabelaautomacao._initialize(processBA, "sisac.sql");
            mostCurrent._actionbar.setSubtitle(BA.ObjectToCharSequence(
                    mostCurrent._tabelaautomacao._getcliente("NmCliente", _s_clicode)));
        }
        glb._setactionbarcolor(mostCurrent.activityBA, glb._getpurplecoloralt(mostCurrent.activityBA));
        glb._setactionbartexts(mostCurrent.activityBA, BA.ObjectToString(mostCurrent._activity.getTitle()),
                mostCurrent._actionbar.getSubtitle());
        return "";
    }

    public static String _tbdscomple_textchanged(String _old, String _new) throws Exception {
        // Fields that can change height also re-run the panel layout after starting editing.
        _s11_altera();
        _s90_formatafim();
        return "";
    }

    public static String _tbdsemail_textchanged(String _old, String _new) throws Exception {
        _s11_altera();
        _s90_formatafim();
        return "";
    }

    public static String _tbdsendere_textchanged(String _old, String _new) throws Exception {
        _s11_altera();
        _s90_formatafim();
        return "";
    }

    public static String _tbdsobjeti_textchanged(String _old, String _new) throws Exception {
        _s11_altera();
        return "";
    }

    public static String _tbdsobserv_textchanged(String _old, String _new) throws Exception {
        _s11_altera();
        _s90_formatafim();
        return "";
    }

    public static String _tbdsquepri_textchanged(String _old, String _new) throws Exception {
        _s11_altera();
        return "";
    }

    public static String _tbdsquesec_textchanged(String _old, String _new) throws Exception {
        _s11_altera();
        return "";
    }

    public static String _tbdtnascime_focuschanged(boolean _hasfocus) throws Exception {
        return "";
    }

    public static String _tbdtnascime_textchanged(String _old, String _new) throws Exception {
        _s11_altera();
        return "";
    }

    public static String _tbhrnascime_focuschanged(boolean _hasfocus) throws Exception {
        return "";
    }

    public static String _tbhrnascime_textchanged(String _old, String _new) throws Exception {
        return "";
    }

    public static String _tbnmbairro_textchanged(String _old, String _new) throws Exception {
        _s11_altera();
        _s90_formatafim();
        return "";
    }

    public static String _tbnmcidade_textchanged(String _old, String _new) throws Exception {
        _s11_altera();
        return "";
    }

    public static String _tbnmcliente_enterpressed() throws Exception {
        return "";
    }

    public static String _tbnmcliente_textchanged(String _old, String _new) throws Exception {
        // a line break in the name is rejected by restoring the old text
        if (_new.contains("\n")) {
            mostCurrent._tbnmcliente.setText(BA.ObjectToCharSequence(_old));
            // The cursor is placed at the end of the restored text.
            mostCurrent._tbnmcliente.setSelectionStart(glb._getstringlength(mostCurrent.activityBA,
                    mostCurrent._tbnmcliente.getText()));
        } else {
            _s11_altera();
            _s90_formatafim();
        }
        return "";
    }

    public static String _tbnmestado_textchanged(String _old, String _new) throws Exception {
        // The counter gets both texts before editing starts; the same order is used for the postal
        // code, number and phone fields.
        mostCurrent._counterestado._update(_old, _new);
        _s11_altera();
        return "";
    }

    public static String _tbnmprofis_textchanged(String _old, String _new) throws Exception {
        _s11_altera();
        _s90_formatafim();
        return "";
    }

    public static String _tbnocep_textchanged(String _old, String _new) throws Exception {
        mostCurrent._countercep._update(_old, _new);
        _s11_altera();
        return "";
    }

    public static String _tbnocpf_textchanged(String _old, String _new) throws Exception {
        _s11_altera();
        return "";
    }

    public static String _tbnoendere_textchanged(String _old, String _new) throws Exception {
        mostCurrent._counternoendere._update(_old, _new);
        _s11_altera();
        _s90_formatafim();
        return "";
    }

    public static String _tbnotelmov_textchanged(String _old, String _new) throws Exception {
        mostCurrent._countertelmov._update(_old, _new);
        _s11_altera();
        return "";
    }

    public static String _tbnotelout_textchanged(String _old, String _new) throws Exception {
        mostCurrent._countertelout._update(_old, _new);
        _s11_altera();
        return "";
    }

    public static String _tbnotelres_textchanged(String _old, String _new) throws Exception {
        mostCurrent._countertelres._update(_old, _new);
        _s11_altera();
        return "";
    }

    public static boolean _isvaliddate(String _date) throws Exception {
        // The date format is set here for the DateTime parser, so later parsing through DateTime
        // uses dd/MM/yyyy too.
        DateTime.setDateFormat("dd/MM/yyyy");
        String _testdate;
        boolean _error;
        try {
            _testdate = BA.NumberToString(DateTime.DateParse(_date));
            _error = false;
        } catch (Exception e) {
            processBA.setLastException(e);
            _testdate = "";
            _error = true;
        }
        // Both a successful parse and exactly 10 characters are required: "1/2/2000" may parse but
        // has length 8, so it is rejected and callers can slice fixed positions.
        return !_error && _date.length() == 10;
    }

    public static String _webview_pagefinished(String _url) throws Exception {
        return "";
    }

    /**
     * Holds one postal-code response split by _parseendereco: the code, the street, the district,
     * the city, the state and the last part. Initialize sets each string to empty.
     */
    public static class _endereco {
        public String Bairro;
        public String Cidade;
        public String Codigo;
        public String Estado;
        public boolean IsInitialized;
        public String Logr;
        public String Resp;

        public void Initialize() {
            IsInitialized = true;
            Resp = "";
            Logr = "";
            Bairro = "";
            Cidade = "";
            Estado = "";
            Codigo = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Resume event posted from onResume; it holds the instance weakly and raises activity_resume
     * only if that instance is still current when the message runs.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            cliente mc = cliente.mostCurrent;
            if (mc != null && mc == activity.get()) {
                cliente.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (cliente) Resume **");
                if (mc == cliente.mostCurrent) {
                    cliente.processBA.raiseEvent(mc._activity, "activity_resume", (Object[]) null);
                }
            }
        }
    }

    /**
     * Sends a key to the activity_keypress sub, either later through run or at once through
     * runDirectly.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        /**
         * A null or true result counts as handled; false on the back key finishes the activity and
         * counts as handled; false on any other key is unhandled, and default handling follows.
         */
        public boolean runDirectly(int keyCode) {
            boolean handled = false;
            Boolean res = (Boolean) cliente.processBA.raiseEvent2(cliente.this._activity, false, "activity_keypress",
                    false, keyCode);
            if (res != null && !res) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    cliente.this.finish();
                    handled = true;
                }
            } else {
                handled = true;
            }
            return handled;
        }
    }

    /**
     * Raises "<event>_click" with the item title as sender when a stored menu item is tapped, and
     * always consumes the click.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            cliente.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Polls every 5 ms until the current instance's root layout has a nonzero width, then fixes
     * its layout params to the measured size and runs afterFirstLayout once.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (!cliente.afterFirstLayout && cliente.mostCurrent != null) {
                if (cliente.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    cliente.mostCurrent.layout.getLayoutParams().height = cliente.mostCurrent.layout.getHeight();
                    cliente.mostCurrent.layout.getLayoutParams().width = cliente.mostCurrent.layout.getWidth();
                    cliente.afterFirstLayout = true;
                    cliente.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
