/*
 * Shows one client's treatment evaluations within a date range as a scrolling list, with a side
 * navigation drawer, a floating action menu and two date pickers that re-run the query. Startup
 * goes through onCreate, then WaitForLayout polls until the root layout has a width, and
 * afterFirstLayout builds the per-instance BA and raises globals, activity_create and
 * activity_resume in that order. _activity_create loads the layouts, calls _s93_menu to read the
 * client and dates from starter._keyvaluestore, then _configuralista to query TbAvalia and fill
 * _clv1, then _buildnavigation to fill the drawer list. Static fields such as clientCode and the
 * date strings are shared by all instances, and the key-value store carries selections such as
 * CDFICHA and screen names to the activities opened from here. The static handlers read every view
 * through mostCurrent.
 */
package garmenix.apps;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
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
import anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StdActionBar;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.samples.customlistview.customlistview;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import de.amberhome.actionbarhelper.MenuItemWrapper;
import de.amberhome.actionbarhelper.MenuWrapper;
import de.amberhome.actionbarhelper.PopupMenuWrapper;
import de.amberhome.navdrawer.NavigationDrawer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import sis.acbd.httputils2serv;

/**
 * Implements B4AActivity so the runtime can hand menu items to addMenuItem before
 * onCreateOptionsMenu builds the options menu.
 */
public class listaaval extends Activity implements B4AActivity{
	/**
	 * Instance whose views the static handlers use; set in onCreate and onResume and cleared in
	 * onPause, so it is null while no instance is in the foreground.
	 */
	public static listaaval mostCurrent;
	/**
	 * Set once WaitForLayout has seen a non-zero layout width; it stops any further polling.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; afterFirstLayout passes
	 * it to _activity_create as _firsttime.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA, created by the first onCreate and reused by later instances; events, hooks
	 * and sub lookups all go through it.
	 */
	public static BA processBA;
 /**
  * Per-instance BA created in afterFirstLayout; the static handlers pass it to views, dialogs and
  * glb helpers through mostCurrent.
  */
 BA activityBA;
	ActivityWrapper _activity;
	/**
	 * Items collected by addMenuItem during activity_create and turned into real menu entries in
	 * onCreateOptionsMenu.
	 */
	ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Paused instance that is not finishing; the next onCreate finishes it, and onDestroy clears
     * it.
     */
    public static WeakReference<Activity> previousOne;

/**
 * Static SQL object that _loadclient opens through glb._initdatabase to read the client row.
 */
public static SQL database = null;
/**
 * Read from CDCLIENTE in _s93_menu; every client, treatment and history query and every
 * automacaoTable lookup is keyed by it.
 */
public static int clientCode = 0;
/**
 * Copies of DTINICIAL and DTFINAL read in _configuralista and shown in the date fields.
 */
public static String startDate = "";
public static String endDate = "";
/**
 * Date under DTATUAL; when it differs from today, _s93_menu resets the stored range.
 */
public static String todayDate = "";
public customlistview _clv1 = null;
/**
 * Filled by _preparetreatments and closed at the end of _populatelist, so each rebuild of the list
 * needs a fresh query.
 */
public SQL.CursorWrapper treatmentCursor = null;
public StdActionBar actionBar = null;
public IME ime = null;
public customfloatingmenubutton floatingMenu = null;
/**
 * Positioned on row 0 by _loadclient; _setupactionbar and _buildnavigation read NmCliente from it.
 */
public SQL.CursorWrapper clientCursor = null;
public LabelWrapper _lblfontawesome = null;
public FloatLabeledEditTextWrapper _tbdtinicio = null;
public FloatLabeledEditTextWrapper _tbdtfinal = null;
public custombottommenu bottomMenu = null;
public LabelWrapper _lbdtinicio = null;
public LabelWrapper _lbdtfinal = null;
public LabelWrapper _smlb1 = null;
public LabelWrapper _lbmaterial = null;
public NavigationDrawer drawer = null;
public customlistview _clvmn = null;
public LabelWrapper _ic = null;
public LabelWrapper _opcao = null;
public LabelWrapper _opcao2 = null;
public LabelWrapper _lbfloral = null;
public LabelWrapper _lbic = null;
/**
 * The code writes the labels of the most recently loaded treatment row through these two fields;
 * _createheaderpanel also replaces _lbl with a new label of its own.
 */
public LabelWrapper _lbl = null;
public LabelWrapper _lbl2 = null;
/**
 * Recreated by _preparetreatments and _confirmlongperiod; _bindtreatmentitem reads each
 * treatment's fields from it by client and CdFicha.
 */
public tabelaautomacao2 automacaoTable = null;
public dateutils _dateutils = null;
public httputils2serv _httputils2serv = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _deprecated_httputils2service = null;
public main _main = null;
public glb _glb = null;
public starter _starter = null;
public cliente _cliente = null;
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
 * Builds the screen. The drawer wraps the whole activity panel and opens to 80% of the screen
 * width. Device type "P" loads the listaaval content layout; any other value loads listaavalT.
 * After the menus and client are set up, the treatment list and drawer list are filled and the
 * progress dialog is hidden.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("Tela",mostCurrent.activityBA);
mostCurrent.drawer.Initialize(mostCurrent.activityBA,"Drawer",(PanelWrapper)(AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(mostCurrent._activity.getObject()))),Common.PerXToCurrent((float) (80),mostCurrent.activityBA));
if ((glb._getdevicetype(mostCurrent.activityBA)).equals("P")) { 
mostCurrent.drawer.getContentPanel().LoadLayout("listaaval",mostCurrent.activityBA);
 }else {
mostCurrent.drawer.getContentPanel().LoadLayout("listaavalT",mostCurrent.activityBA);
 };
_s93_menu();
// A client code with no client row has already closed the screen in _s93_menu.
if (mostCurrent.clientCursor.getRowCount()==0) { 
return "";
 };
// Order matters: _configuralista needs the date fields from the content layout, and
// _buildnavigation reads NmCliente from the clientCursor that _s93_menu positioned.
_configuralista();
_buildnavigation();
Common.ProgressDialogHide();
return "";
}
/**
 * Back starts main and finishes this screen. HandleKeyDelayed.runDirectly receives the returned
 * value, and a true result means the key was consumed.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==KeyCodes.KEYCODE_BACK) { 
Common.StartActivity(processBA,main.getObject());
mostCurrent._activity.Finish();
 };
// Only Back is marked as handled, so other keys such as volume keep their default handling.
return _keycode==KeyCodes.KEYCODE_BACK;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// Logs the full screen height in pixels.
Common.LogImpl("016842753",BA.NumberToString(Common.PerYToCurrent((float) (100),mostCurrent.activityBA)),0);
return "";
}
/**
 * Builds a separator row of height _y for the drawer list, sized to the full width of _clvmn. The
 * line is drawn at half the panel height, so _y = 1 puts it at y = 0.5. The row is added with
 * value 0, which _clvmn_itemclick ignores.
 */
public static String  _drawseparator(int _y) throws Exception{
PanelWrapper _line = null;
CanvasWrapper _cv = null;
_line = new PanelWrapper();
_line.Initialize(mostCurrent.activityBA,"");
// Adding the panel to the activity first lets SetLayout give it a real size, which the canvas
// needs before drawing.
mostCurrent._activity.AddView((View)(_line.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_line.SetLayout((int) (0),(int) (0),mostCurrent._clvmn._asview().getWidth(),_y);
// Removed again because an Android view can only be added to one parent, and _clvmn._add must
// attach it to the list.
_line.RemoveView();
_cv = new CanvasWrapper();
_cv.Initialize((View)(_line.getObject()));
_drawshadowline(_cv,(float) (_line.getLeft()),(float) (_line.getHeight()/(double)2),(float) (_line.getWidth()),(float) (_line.getHeight()/(double)2),Common.DipToCurrent((int) (1)),Common.DipToCurrent((int) (1)),Colors.LightGray);
mostCurrent._clvmn._add(_line,_y,(Object)(0));
return "";
}
/**
 * Adds one drawer row, 50dip high on phones ("P") and 80dip otherwise, matching the height
 * _buildmenuitempanel gives the panel. _esubr is the numeric code as text, converted to int and
 * dispatched by _md_itemclick.
 */
public static String  _addmenuentry(String _ico,String _title,String _subtitle,int _iconcolor,int _titlecolor,String _esubr) throws Exception{
if ((glb._getdevicetype(mostCurrent.activityBA)).equals("P")) { 
mostCurrent._clvmn._add(_buildmenuitempanel(_title,_subtitle,_ico,_iconcolor,_titlecolor),Common.DipToCurrent((int) (50)),(Object)(_esubr));
 }else {
mostCurrent._clvmn._add(_buildmenuitempanel(_title,_subtitle,_ico,_iconcolor,_titlecolor),Common.DipToCurrent((int) (80)),(Object)(_esubr));
 };
return "";
}
/**
 * A corner radius of 0 gives a plain rectangular fill, used behind the date fields.
 */
public static ColorDrawable  _createcolordrawable(int _clr) throws Exception{
ColorDrawable _r = null;
_r = new ColorDrawable();
_r.Initialize(_clr,Common.DipToCurrent((int) (0)));
return _r;
}
/**
 * Shows a popup menu anchored to the view that raised the click, found through Sender; its events
 * use the PopupMenu1 prefix.
 */
public static String  _button_click() throws Exception{
PopupMenuWrapper _popupmenu1 = null;
ConcreteViewWrapper _btnview = null;
_popupmenu1 = new PopupMenuWrapper();
_btnview = new ConcreteViewWrapper();
_btnview.setObject((View)(Common.Sender(mostCurrent.activityBA)));
_popupmenu1.Initialize(mostCurrent.activityBA,"PopupMenu1",(View)(_btnview.getObject()));
_popupmenu1.Show();
return "";
}
/**
 * Finds the list item holding the checkbox that raised the event, reads the item panel's third
 * child (index 2) as a CheckBox and shows the item's value and checked state. The cast requires
 * that child to be a CheckBox.
 */
public static String  _chk_checkedchange(boolean _checked) throws Exception{
int _idx = 0;
PanelWrapper _cp = null;
CompoundButtonWrapper.CheckBoxWrapper _chk = null;
_idx = mostCurrent._clv1._getitemfromview((ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(Common.Sender(mostCurrent.activityBA)))));
_cp = new PanelWrapper();
_cp = mostCurrent._clv1._getpanel(_idx);
_chk = new CompoundButtonWrapper.CheckBoxWrapper();
_chk.setObject((CheckBox)(_cp.GetView((int) (2)).getObject()));
Common.Msgbox(BA.ObjectToCharSequence("Item value: "+BA.ObjectToString(mostCurrent._clv1._getvalue(_idx))+Common.CRLF+"Check value: "+BA.ObjectToString(_chk.getChecked())),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
return "";
}
/**
 * Treatment rows carry their CdFicha as value, while header and padding rows carry Integer 0 and
 * are ignored. A chosen treatment is stored under CDFICHA for listaevol, which is started before
 * this screen finishes.
 */
public static String  _clv1_itemclick(int _index,Object _value) throws Exception{
mostCurrent.ime.HideKeyboard(mostCurrent.activityBA);
if (_value.equals(0) == false) { 
starter._keyvaluestore._put("CDFICHA",_value);
Common.StartActivity(processBA,listaevol.getObject());
mostCurrent._activity.Finish();
 };
return "";
}
// Height left free below the list items, used to pad the list to its full height
public static double  _remainingspace(customlistview _c1) throws Exception{
// Item heights are summed only when the list does not hold exactly 14 items; with 14 the result
// stays 0. Example: a 1000 px view with three 82 px items gives 1000 - 246 = 754. When the items
// already fill or exceed the view, the result is 0.
double _result = 0;
double _height = 0;
int _i = 0;
_height = 0;
_result = 0;
if (_c1._getsize()!=14) { 
{
final int step7 = 1;
final int limit7 = (int) (_c1._getsize()-1);
_i = (int) (0) ;
for (;_i <= limit7 ;_i = _i + step7 ) {
_height = _c1._getpanel(_i).getHeight()+_height;
 }
};
if (_height<(_c1._asview().getHeight())) { 
_result = ((_c1._asview().getHeight())-_height);
 };
 };
return _result;
}
/**
 * The separator row has value 0 and does nothing; every tap, including the separator, closes the
 * drawer.
 */
public static String  _clvmn_itemclick(int _index,Object _value) throws Exception{
if ((_value).equals(0) == false) { 
_md_itemclick(_index,(int)(BA.ObjectToNumber(_value)));};
mostCurrent.drawer.CloseDrawer();
return "";
}
/**
 * Resets _clv1's default colors and text size, puts the stored range into the date fields and
 * rebuilds the list only when _preparetreatments found rows.
 */
public static String  _configuralista() throws Exception{
mostCurrent._clv1._clear();
mostCurrent._clv1._defaulttextbackgroundcolor = Colors.White;
mostCurrent._clv1._defaulttextcolor = Colors.Gray;
mostCurrent._clv1._defaulttextsize = glb._addphonepadding(mostCurrent.activityBA,(int) (14));
// DateParse in _preparetreatments reads the field text with this format, so it must match the
// dd/MM/yyyy text the fields hold.
DateTime.setDateFormat("dd/MM/yyyy");
startDate = BA.ObjectToString(starter._keyvaluestore._get("DTINICIAL"));
endDate = BA.ObjectToString(starter._keyvaluestore._get("DTFINAL"));
mostCurrent._tbdtinicio.setText(startDate);
mostCurrent._tbdtfinal.setText(endDate);
mostCurrent.automacaoTable._initialize(processBA,"sisac.sql");
if (_preparetreatments()) { 
_populatelist();};
return "";
}
/**
 * Asks whether to run a query spanning more than a year. Only the positive button returns true; it
 * also sets TpMaiorUmAno on a fresh automacaoTable, so later runs of _preparetreatments skip the
 * 365-day check. Cancel, negative and any other response return false.
 */
public static boolean  _confirmlongperiod() throws Exception{
boolean _result = false;
Short _response = (short)0;
_result = false;
_response = (short)0;
_response = (short)(Common.Msgbox2(BA.ObjectToCharSequence(("Confirma a consulta para tratamentos com mais de um ano?").toUpperCase()),BA.ObjectToCharSequence("C o n f i r m a \u00e7 \u00e3 o"),"Sim","","N\u00e3o",(Bitmap)(Common.Null),mostCurrent.activityBA));
switch (BA.switchObjectToInt(_response,new Object[]{(short) DialogResponse.POSITIVE,(short) DialogResponse.CANCEL,(short) DialogResponse.NEGATIVE})) {
case 0: {
mostCurrent.automacaoTable = new tabelaautomacao2();
mostCurrent.automacaoTable._initialize(processBA,"sisac.sql");
mostCurrent.automacaoTable._setparamebol("TpMaiorUmAno",true);
_result = true;
 break; }
case 1: 
case 2: {
_result = false;
 break; }
default: {
_result = false;
 break; }
}
;
return _result;
}
/**
 * Re-runs the query after a date change. The list scrolls to its top first and is rebuilt only
 * when rows were found, so a rejected or empty range leaves the old rows in place.
 */
public static String  _loadtreatments() throws Exception{
mostCurrent._clv1._jumptoitem((int) (0));
if (_preparetreatments()) { 
_populatelist();};
return "";
}
/**
 * Checks the range in the date fields and queries treatmentCursor, returning true only when rows
 * were found. On success the range is written back to DTINICIAL and DTFINAL, so the next visit
 * starts with it.
 */
public static boolean  _preparetreatments() throws Exception{
boolean _result = false;
_result = false;
mostCurrent.automacaoTable = new tabelaautomacao2();
mostCurrent.automacaoTable._initialize(processBA,"sisac.sql");
// When CdParame reads back as the text "null" in any letter case, a TbParame row with CdParame 1
// is inserted and TpMaiorUmAno is set to true.
if (mostCurrent.automacaoTable._getparame("CdParame").toLowerCase().equals("null")) { 
SQL _db = new SQL();
glb._initdatabase(mostCurrent.activityBA,_db);
_db.ExecNonQuery("INSERT INTO TbParame (CdParame) VALUES(1) ");
_db.Close();
mostCurrent.automacaoTable._setparamebol("TpMaiorUmAno",true);
 };
DateTime.setDateFormat("dd/MM/yyyy");
// A start after the end shows a message, focuses the start field and returns false without
// querying.
if (DateTime.DateParse(mostCurrent._tbdtinicio.getText())>DateTime.DateParse(mostCurrent._tbdtfinal.getText())) { 
Common.Msgbox(BA.ObjectToCharSequence("Data inicial maior que final"),BA.ObjectToCharSequence("per\u00edodo"),mostCurrent.activityBA);
mostCurrent._tbdtinicio.RequestFocus();
 }else {
// The 365-day limit applies only while TpMaiorUmAno is false. Example: 01/01/2023 to 15/01/2024
// spans 379 days, so a message and then _confirmlongperiod follow, and a refusal returns false.
if (!mostCurrent.automacaoTable._getparamebol("TpMaiorUmAno")) { 
if (glb._getdaysbetween(mostCurrent.activityBA,mostCurrent._tbdtinicio.getText(),mostCurrent._tbdtfinal.getText())>365L) { 
Common.Msgbox(BA.ObjectToCharSequence("Intervalo de datas n\u00e3o pode ser maior que 365 dias"),BA.ObjectToCharSequence("Per\u00edodo"),mostCurrent.activityBA);
if (!_confirmlongperiod()) { 
mostCurrent._tbdtinicio.RequestFocus();
return _result;
 };
 };
 };
// Both dates are converted from dd/MM/yyyy to ISO form before being bound to the two placeholders.
// The newest evaluations come first, ties ordered by CdFicha descending. This query runs on
// main._database, not on the local database field.
mostCurrent.treatmentCursor.setObject(main._database.ExecQuery2("SELECT * from TbAvalia where CdCliente = "+BA.NumberToString(clientCode)+" And  DtAvalia BETWEEN ? AND ? order by DtAvalia Desc, CdFicha Desc",new String[]{glb._convertbrtoisodate(mostCurrent.activityBA,mostCurrent._tbdtinicio.getText()),glb._convertbrtoisodate(mostCurrent.activityBA,mostCurrent._tbdtfinal.getText())}));
if (mostCurrent.treatmentCursor.getRowCount()==0) { 
Common.Msgbox(BA.ObjectToCharSequence("Nenhum tratamento encontrado para a data selecionada"),BA.ObjectToCharSequence("Per\u00edodo"),mostCurrent.activityBA);
 }else {
// Moved to row 0 so reads start at the first row; _populatelist repositions for each row anyway.
mostCurrent.treatmentCursor.setPosition((int) (0));
starter._keyvaluestore._put("DTINICIAL",mostCurrent._tbdtinicio.getText());
starter._keyvaluestore._put("DTFINAL",mostCurrent._tbdtfinal.getText());
_result = true;
 };
 };
return _result;
}
/**
 * Builds a white panel for _clv1. With an empty label it stays blank and serves as bottom padding
 * in _populatelist. Otherwise a left-aligned, vertically centred black label sits 5dip from the
 * left and 2dip from the top and fills the height less 4dip. It also replaces the shared _lbl
 * field with that label and raises _clv1's default text size to the padded 16.
 */
public static PanelWrapper  _createheaderpanel(String _tlabel,int _width,int _height) throws Exception{
PanelWrapper _pnl = null;
ButtonWrapper _setupbutton = null;
_pnl = new PanelWrapper();
_pnl.Initialize(mostCurrent.activityBA,"");
_pnl.setColor(Colors.White);
if ((_tlabel).equals("") == false) { 
_setupbutton = new ButtonWrapper();
_setupbutton.Initialize(mostCurrent.activityBA,"button");
mostCurrent._lbl = new LabelWrapper();
mostCurrent._lbl.Initialize(mostCurrent.activityBA,"");
mostCurrent._lbl.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.LEFT));
mostCurrent._lbl.setText(BA.ObjectToCharSequence(_tlabel));
mostCurrent._lbl.setTextSize(glb._addphonepadding(mostCurrent.activityBA,(int) (16)));
mostCurrent._clv1._defaulttextsize = glb._addphonepadding(mostCurrent.activityBA,(int) (16));
mostCurrent._lbl.setTextColor(Colors.Black);
_setupbutton.setText(BA.ObjectToCharSequence("Menu"));
_setupbutton.setTextSize((float) (14));
_pnl.AddView((View)(mostCurrent._lbl.getObject()),Common.DipToCurrent((int) (5)),Common.DipToCurrent((int) (2)),_width-5,_height-Common.DipToCurrent((int) (4)));
 };
return _pnl;
}
/**
 * Builds one treatment row, 80dip with AvalItem on phones and 100dip with AvalItemT otherwise. The
 * panel is added to the activity at full list width and removed before LoadLayout, so the layout
 * loads into a panel that already has its size. The row's labels are then written through _lbl and
 * _lbl2 and completed by _bindtreatmentitem.
 */
public static  String  _addtreatmentitem(customlistview _c,String _desc,Object _value) throws Exception{
int _width = 0;
int _height = 0;
String _layout = "";
PanelWrapper _item = null;
int _itemheight = 0;
_width = _c._asview().getWidth();
_height = 0;
if ((glb._getdevicetype(mostCurrent.activityBA)).equals("P")) { 
_height = Common.DipToCurrent((int) (80));
_layout = "AvalItem";
 }else {
_height = Common.DipToCurrent((int) (100));
_layout = "AvalItemT";
 };
_item = new PanelWrapper();
_item.Initialize(mostCurrent.activityBA,"");
_item.setColor(Colors.White);
mostCurrent._activity.AddView((View)(_item.getObject()),(int) (0),(int) (0),_width,_height);
_item.RemoveView();
_item.LoadLayout(_layout,mostCurrent.activityBA);
// _lbl must hold its title before _bindtreatmentitem runs, because that method may append the
// finished marker to it.
mostCurrent._lbl.setText(BA.ObjectToCharSequence(_desc));
mostCurrent._lbl.setTextColor(_c._defaulttextcolor);
mostCurrent._lbl2.setTextColor(_c._defaulttextcolor);
// _value is the CdFicha text taken from the cursor; ObjectToNumber turns it into the int key used
// for the lookups.
_bindtreatmentitem((int)(BA.ObjectToNumber(_value)));
_itemheight = 0;
// The row grows when _lbl2, fitted to its text by _bindtreatmentitem, ends below the base height.
// Example in pixels: base 80, _lbl2 top 50 and height 40 give 92, and the row is inserted at 94
// with the 2dip gap.
if ((mostCurrent._lbl2.getTop()+mostCurrent._lbl2.getHeight()+Common.DipToCurrent((int) (2)))>_height) { 
_itemheight = (int) ((mostCurrent._lbl2.getTop()+mostCurrent._lbl2.getHeight()+Common.DipToCurrent((int) (2))));
 }else {
_itemheight = _height;
 };
// Inserting at the current size appends the row after all existing ones.
mostCurrent._clv1._insertat(mostCurrent._clv1._getsize(),_item,(int) (Common.DipToCurrent((int) (2))+_itemheight),_value);
return "";
}
/**
 * Builds a drawer row panel at _clvmn's width and 50dip high on phones or 80dip otherwise, loading
 * NvItem or NvItemT into it. Text sizes are 16 for the title, 14 for the subtitle and 26 for the
 * icon; device type "T" raises them to 24, 20 and 34. A device type that is neither "P" nor "T"
 * therefore gets the 80dip NvItemT layout with the smaller sizes.
 */
public static PanelWrapper  _buildmenuitempanel(String _title,String _optionsubtitle,String _icon,int _iconcolor,int _titlecolor) throws Exception{
PanelWrapper _item = null;
_item = new PanelWrapper();
_item.Initialize(mostCurrent.activityBA,"");
mostCurrent._activity.AddView((View)(_item.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
if ((glb._getdevicetype(mostCurrent.activityBA)).equals("P")) { 
_item.SetLayout((int) (0),(int) (0),mostCurrent._clvmn._asview().getWidth(),Common.DipToCurrent((int) (50)));
 }else {
_item.SetLayout((int) (0),(int) (0),mostCurrent._clvmn._asview().getWidth(),Common.DipToCurrent((int) (80)));
 };
// Returned without a parent so that _clvmn._add can attach it.
_item.RemoveView();
if ((glb._getdevicetype(mostCurrent.activityBA)).equals("P")) { 
_item.LoadLayout("NvItem",mostCurrent.activityBA);
 }else {
_item.LoadLayout("NvItemT",mostCurrent.activityBA);
 };
_item.setColor(Colors.White);
// _opcao, _opcao2 and _ic are written right after the load, so they describe the row just loaded.
mostCurrent._opcao.setTextColor(_titlecolor);
mostCurrent._opcao.setText(BA.ObjectToCharSequence(_title));
mostCurrent._opcao2.setText(BA.ObjectToCharSequence(_optionsubtitle));
mostCurrent._opcao2.setTextSize((float) (14));
mostCurrent._opcao2.setTextColor(Colors.DarkGray);
mostCurrent._opcao.setTextSize((float) (16));
mostCurrent._ic.setTextSize((float) (26));
if ((glb._getdevicetype(mostCurrent.activityBA)).equals("T")) { 
mostCurrent._opcao2.setTextSize((float) (20));
mostCurrent._opcao.setTextSize((float) (24));
mostCurrent._ic.setTextSize((float) (34));
 };
mostCurrent._ic.setText(BA.ObjectToCharSequence(_icon));
mostCurrent._ic.setTextColor(_iconcolor);
return _item;
}
/**
 * Only logs which side closed; the gravity check has no effect.
 */
public static String  _drawer_drawerclosed(int _gravity) throws Exception{
Common.LogImpl("018481153","Drawer Closed: "+BA.NumberToString(_gravity),0);
if (_gravity==mostCurrent.drawer.GRAVITY_START) { 
 };
return "";
}
public static String  _drawer_draweropened(int _gravity) throws Exception{
Common.LogImpl("018546689","Drawer Opened: "+BA.NumberToString(_gravity),0);
if (_gravity==mostCurrent.drawer.GRAVITY_START) { 
 };
return "";
}
// Draws the line twice on the canvas: a blurred stroke and a solid one on top
public static String  _drawshadowline(CanvasWrapper _cv,float _x1,float _y1,float _x2,float _y2,float _width,float _blurwidth,int _color) throws Exception{
JavaObject _canvas = new JavaObject();
JavaObject _paint = new JavaObject();
JavaObject _filter = new JavaObject();
_canvas.setObject(_cv);
// The native android.graphics.Canvas is read from the wrapper's canvas field, so drawLine can take
// a raw Paint carrying a mask filter.
_canvas.setObject(_canvas.GetField("canvas"));
_paint.InitializeNewInstance("android.graphics.Paint",(Object[])(Common.Null));
_paint.RunMethod("setStrokeCap",new Object[]{"ROUND"});
_paint.RunMethod("setColor",new Object[]{_color});
_paint.RunMethod("setStrokeWidth",new Object[]{_blurwidth});
// BlurMaskFilter needs a radius above zero, so Max raises any width below 1 to 1. In
// _drawseparator both widths are 1dip, so both passes use a radius of Max(1dip, 1).
_filter.InitializeNewInstance("android.graphics.BlurMaskFilter",new Object[]{(float) Common.Max(_blurwidth,1.0),"NORMAL"});
_paint.RunMethod("setMaskFilter",new Object[]{_filter.getObject()});
_canvas.RunMethod("drawLine",new Object[]{_x1,_y1,_x2,_y2,_paint.getObject()});
// The second pass reuses the same Paint, so its color and round cap carry over; only stroke width
// and filter change, with SOLID drawing the line solid and blurring only outside it.
_paint.RunMethod("setStrokeWidth",new Object[]{_width});
_filter.InitializeNewInstance("android.graphics.BlurMaskFilter",new Object[]{(float) Common.Max(_width,1.0),"SOLID"});
_paint.RunMethod("setMaskFilter",new Object[]{_filter.getObject()});
_canvas.RunMethod("drawLine",new Object[]{_x1,_y1,_x2,_y2,_paint.getObject()});
return "";
}
/**
 * Handles floating-menu taps (event prefix FMB) and drawer code 2. Tag "1" prepares a new
 * treatment with CDAVEVOPC "A" and zeroed CDFICHA and CDEVOLUC, then queues FichaFl's BtNovo_Click
 * through CallSubDelayed. Tag "2" opens historico with the same values under NMTELAHIST. Whatever
 * the tag, the menu is hidden and this activity finishes.
 */
public static String  _fmb_click(String _tag) throws Exception{
mostCurrent.floatingMenu._hidemenu();
// switchObjectToInt returns the index of the matching text, so "1" maps to case 0, "2" to case 1
// and any other tag to the default.
switch (BA.switchObjectToInt(_tag,BA.NumberToString(1),BA.NumberToString(2))) {
case 0: {
starter._keyvaluestore._put("NMTELA","ListaAval");
starter._keyvaluestore._put("CDAVEVOPC","A");
starter._keyvaluestore._put("CDFICHA",0);
starter._keyvaluestore._put("CDEVOLUC",0);
Common.CallSubDelayed(processBA,"FichaFl","BtNovo_Click");
 break; }
case 1: {
starter._keyvaluestore._put("NMTELAHIST","ListaAval");
starter._keyvaluestore._put("CDAVEVOPC","A");
starter._keyvaluestore._put("CDFICHA",0);
starter._keyvaluestore._put("CDEVOLUC",0);
Common.StartActivity(processBA,"historico");
 break; }
default: {
 break; }
}
;
mostCurrent._activity.Finish();
return "";
}
/**
 * Creates the static SQL object that _loadclient later opens through glb._initdatabase.
 */
public static String  _process_globals() throws Exception{
database = new SQL();
return "";
}
/**
 * Resolves the client and then sets up menus, action bar and floating menu. When the stored
 * DTATUAL is not today, it stores today, sets DTFINAL to today and DTINICIAL to today minus 365
 * days via glb._subtractdays. Phones ("P") get a Menu item and an exit item in the options menu;
 * other devices get a bottom menu with Menu and Voltar buttons tied to MnPrinci and MnSair.
 */
public static String  _s93_menu() throws Exception{
mostCurrent.actionBar.Initialize("std",mostCurrent.activityBA);
todayDate = BA.ObjectToString(starter._keyvaluestore._get("DTATUAL"));
if (!(todayDate).equals(glb._gettodaydate(mostCurrent.activityBA))) { 
starter._keyvaluestore._put("DTATUAL",glb._gettodaydate(mostCurrent.activityBA));
starter._keyvaluestore._put("DTFINAL",glb._gettodaydate(mostCurrent.activityBA));
starter._keyvaluestore._put("DTINICIAL",glb._subtractdays(mostCurrent.activityBA,glb._gettodaydate(mostCurrent.activityBA),(int) (365)));
 };
todayDate = BA.ObjectToString(starter._keyvaluestore._get("DTATUAL"));
// The client chosen elsewhere arrives through CDCLIENTE and keys every later query.
clientCode = (int)(BA.ObjectToNumber(starter._keyvaluestore._get("CDCLIENTE")));
_loadclient();
// A client code without a TbCliente row finishes the activity before any menu, action bar or
// floating menu is built.
if (mostCurrent.clientCursor.getRowCount()==0) { 
mostCurrent._activity.Finish();
return "";
 };
if ((glb._getdevicetype(mostCurrent.activityBA)).equals("P")) { 
// The event name MnPrinci makes the menu listener raise mnprinci_click, handled by
// _mnprinci_click.
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Menu"),"MnPrinci",(Bitmap)(Common.Null),true);
glb._addexitmenuitem(mostCurrent.activityBA,mostCurrent._activity,"Voltar",mostCurrent._lblfontawesome);
 }else {
mostCurrent.bottomMenu._initialize(mostCurrent.activityBA,mostCurrent._activity,getObject());
mostCurrent.bottomMenu._setbuttoncaption("Menu","MnPrinci");
mostCurrent.bottomMenu._setbuttoncaption("Voltar","MnSair");
 };
_setupactionbar();
_initfloatingmenu();
return "";
}
/**
 * Sets the action bar background to a solid color by calling getActionBar on the context through
 * JavaObject.
 */
public static String  _setactionbarcolor(int _color) throws Exception{
JavaObject _ab = null;
ColorDrawable _cd = null;
_ab = new JavaObject();
_ab.InitializeContext(processBA);
_cd = new ColorDrawable();
_cd.Initialize(_color,(int) (0));
_ab.RunMethodJO("getActionBar",(Object[])(Common.Null)).RunMethod("setBackgroundDrawable",new Object[]{(Object)(_cd.getObject())});
return "";
}
/**
 * Sets the title, the client-name subtitle and the purple accent color, then lays the two date
 * fields side by side at half the screen width each: on a 1080 px screen the start field spans 0
 * to 540 and the end field starts at 540. Text input on both fields is disabled, and the labels
 * _lbdtinicio and _lbdtfinal are placed exactly over them, so taps land on the labels whose click
 * handlers open the date dialogs.
 */
public static String  _setupactionbar() throws Exception{
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Tratamentos do Paciente"));
mostCurrent.actionBar.setNavigationMode(StdActionBar.NAVIGATION_MODE_STANDARD);
// Needs clientCursor already positioned on row 0, which _loadclient does.
mostCurrent.actionBar.setSubtitle(BA.ObjectToCharSequence(mostCurrent.clientCursor.GetString("NmCliente")));
glb._setactionbarcolor(mostCurrent.activityBA,glb._getpurplecoloralt(mostCurrent.activityBA));
mostCurrent._tbdtinicio.setBackground(_createcolordrawable(glb._getpurplecoloralt(mostCurrent.activityBA)).getObject());
mostCurrent._tbdtfinal.setBackground(_createcolordrawable(glb._getpurplecoloralt(mostCurrent.activityBA)).getObject());
glb._setactionbartexts(mostCurrent.activityBA,BA.ObjectToString(mostCurrent._activity.getTitle()),mostCurrent.actionBar.getSubtitle());
mostCurrent._tbdtinicio.setLeft((int) (0));
mostCurrent._tbdtinicio.setWidth((int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)2));
mostCurrent._tbdtfinal.setWidth((int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)2));
// The end field's left edge depends on the start field's width set just above, so these lines must
// keep this order.
mostCurrent._tbdtfinal.setLeft((int) (mostCurrent._tbdtinicio.getLeft()+mostCurrent._tbdtinicio.getWidth()));
// IME is initialized here, before _clv1_itemclick and the date dialogs call HideKeyboard.
mostCurrent.ime.Initialize("ime");
glb._disabletextinput(mostCurrent.activityBA,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._tbdtinicio.getObject()))));
glb._disabletextinput(mostCurrent.activityBA,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._tbdtfinal.getObject()))));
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
public static String  _tbdtfinal_enterpressed() throws Exception{
return "";
}
public static String  _tbdtfinal_focuschanged(boolean _hasfocus) throws Exception{
return "";
}
public static String  _tbdtinicio_enterpressed() throws Exception{
return "";
}
public static String  _tbdtinicio_focuschanged(boolean _hasfocus) throws Exception{
return "";
}
/**
 * Opens the static database and loads the TbCliente row for clientCode. With no row it shows an
 * error and leaves the cursor unpositioned, and the callers check getRowCount and stop. With a row
 * it moves to row 0 so GetString reads work.
 */
public static String  _loadclient() throws Exception{
glb._initdatabase(mostCurrent.activityBA,database);
mostCurrent.clientCursor.setObject(database.ExecQuery("Select * from TbCliente where CdCliente = "+BA.NumberToString(clientCode)));
if (mostCurrent.clientCursor.getRowCount()==0) { 
Common.Msgbox(BA.ObjectToCharSequence("houve um erro no cadastro de pacientes"),BA.ObjectToCharSequence("verifique"),mostCurrent.activityBA);
 }else {
mostCurrent.clientCursor.setPosition((int) (0));
 };
return "";
}
/**
 * Rebuilds _clv1 from treatmentCursor: one row per treatment, titled with and carrying its
 * CdFicha, or a "Sem tratamentos" header with value 0 when there are none. A blank panel then pads
 * the list to its view height, and the cursor is closed, so another rebuild needs a new query from
 * _preparetreatments.
 */
public static String  _populatelist() throws Exception{
int _i = 0;
int _itemlayoutheigth = 0;
double _space = 0;
// This height is used only for the empty-list header: 50 on phones, 100 otherwise, in raw pixels
// rather than dip.
if ((glb._getdevicetype(mostCurrent.activityBA)).equals("P")) { 
_itemlayoutheigth = (int) (50);
 }else {
_itemlayoutheigth = (int) (100);
 };
mostCurrent._clv1._clear();
mostCurrent._clv1._jumptoitem((int) (0));
if (mostCurrent.treatmentCursor.getRowCount()>0) { 
{
final int step9 = 1;
final int limit9 = (int) (mostCurrent.treatmentCursor.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit9 ;_i = _i + step9 ) {
// Each row is positioned before its CdFicha is read.
mostCurrent.treatmentCursor.setPosition(_i);
_addtreatmentitem(mostCurrent._clv1,"Tratamento N\u00ba "+mostCurrent.treatmentCursor.GetString("CdFicha"),(Object)(mostCurrent.treatmentCursor.GetString("CdFicha")));
 }
};
 }else {
mostCurrent._clv1._add(_createheaderpanel("Sem tratamentos",Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.DipToCurrent((int) (50))),_itemlayoutheigth,(Object)(0));
 };
// Example: a 1200 px list view holding two 94 px rows leaves 1012 px, added as one blank item with
// value 0.
_space = _remainingspace(mostCurrent._clv1);
if (_space>0) { 
mostCurrent._clv1._add(_createheaderpanel("",mostCurrent._clv1._asview().getWidth(),(int) (_space)),(int) (_space),(Object)(0));
 };
mostCurrent.treatmentCursor.Close();
return "";
}
public static String  _md_itemclick(int _index,int _value) throws Exception{
switch (_value) {
case 2: {
_fmb_click(BA.NumberToString(1));
 break; }
case 10: {
Common.CallSubDelayed3(processBA,"Atlas","Show","ListaAval","Todos");
 break; }
case 11: {
try {
IntentWrapper _i = new IntentWrapper();
// The calendar URI ends with the current time in milliseconds from DateTime.getNow. A failure to
// start it, such as no app handling the intent, is caught, logged and shown as a message.
_i.Initialize("android.intent.action.VIEW","content://com.android.calendar/time/"+BA.NumberToString(DateTime.getNow()));
_i.AddCategory("android.intent.category.DEFAULT");
_i.PutExtra("id",(Object)("6637"));
Common.StartActivity(processBA,(Object)(_i.getObject()));
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
Common.LogImpl("017367062","Error Caught: "+BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
Common.Msgbox(BA.ObjectToCharSequence("Houve um erro na chamada"),BA.ObjectToCharSequence("Agenda"),mostCurrent.activityBA);
 };
 break; }
case 28: {
starter._keyvaluestore._put("NMTELAANT","ListaAval");
Common.StartActivity(processBA,"Cliente");
 break; }
case 29: {
starter._keyvaluestore._put("NMTELAANT","ListaAval");
Common.StartActivity(processBA,"FichaFl");
 break; }
default: {
 break; }
}
;
return "";
}
/**
 * Toggles the floating menu, closing the drawer before opening it so the two are not open
 * together.
 */
public static String  _mnmenu_click() throws Exception{
if (mostCurrent.floatingMenu._ismenuopen()) { 
mostCurrent.floatingMenu._hidemenu();
 }else {
mostCurrent.drawer.CloseDrawer();
mostCurrent.floatingMenu._togglemenu();
 };
return "";
}
/**
 * Toggles the drawer, hiding the floating menu when the drawer opens.
 */
public static String  _mnprinci_click() throws Exception{
if (mostCurrent.drawer.IsDrawerOpen()) { 
mostCurrent.drawer.CloseDrawer();
 }else {
mostCurrent.drawer.OpenDrawer();
mostCurrent.floatingMenu._hidemenu();
 };
return "";
}
/**
 * Finishes and starts main, the same target as Back in _activity_keypress.
 */
public static String  _mnsair_click() throws Exception{
mostCurrent._activity.Finish();
Common.StartActivity(processBA,main.getObject());
return "";
}
/**
 * Adds a Cancela item with id 1 and order 1 to the dropdown menu.
 */
public static String  _mode_created(MenuWrapper _dropdownmenu) throws Exception{
MenuItemWrapper _mitem = null;
_mitem = new MenuItemWrapper();
_mitem = _dropdownmenu.Add2((int) (1),(int) (1),"Cancela",(Drawable)(Common.Null));
if (_mitem.equals(_mitem)) { 
 };
return "";
}
/**
 * Fills the labels of the row just loaded from automacaoTable for clientCode and _cdficha: _lbic
 * gets a fixed glyph and color, _lbl2 the evaluation date converted from ISO to dd/MM/yyyy. The
 * flags are compared with BA.ObjectToString(true), the text "true". An inactive treatment appends
 * a marker to _lbl2 and a finished one appends a marker to _lbl, turning that label red.
 */
public static String  _bindtreatmentitem(int _cdficha) throws Exception{
mostCurrent._lbic.setText(BA.ObjectToCharSequence(Character.valueOf(Common.Chr(57933))));
mostCurrent._lbic.setTextColor(-15967197);
mostCurrent._lbl2.setText(BA.ObjectToCharSequence("Avalia\u00e7\u00e3o: "+glb._isotobrdate(mostCurrent.activityBA,mostCurrent.automacaoTable._getevalue("DtAvalia",clientCode,_cdficha))));
if (mostCurrent.automacaoTable._getevalue("TpInativ",clientCode,_cdficha).equals(BA.ObjectToString(true))) { 
mostCurrent._lbl2.setText(BA.ObjectToCharSequence(mostCurrent._lbl2.getText()+" ***Inativa***"));
mostCurrent._lbl2.setTextColor(Colors.Red);
 };
if (mostCurrent.automacaoTable._getevalue("TpFinali",clientCode,_cdficha).equals(BA.ObjectToString(true))) { 
mostCurrent._lbl.setText(BA.ObjectToCharSequence(mostCurrent._lbl.getText()+" ***Finalizada***"));
mostCurrent._lbl.setTextColor(Colors.Red);
 };
mostCurrent._lbfloral.setVisible(false);
// _lbfloral is shown when either DsAnteceF or DsHMAF holds text and stays hidden only when both
// are empty.
if (glb._objecttosafestring(mostCurrent.activityBA,mostCurrent.automacaoTable._getevalue("DsAnteceF",clientCode,_cdficha)).equals("")) { 
if (!glb._objecttosafestring(mostCurrent.activityBA,mostCurrent.automacaoTable._getevalue("DsHMAF",clientCode,_cdficha)).equals("")) { 
mostCurrent._lbfloral.setVisible(true);
 };
 }else {
mostCurrent._lbfloral.setVisible(true);
 };
// Fitting _lbl2 to its possibly longer text changes its height, which _addtreatmentitem then uses
// to size the row.
glb._fitheighttotext(mostCurrent.activityBA,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._lbl2.getObject()))));
return "";
}
/**
 * Opens a date dialog for the end date, without the calendar view on phones and with it otherwise.
 * It starts at 1 Jan 2000 unless the field holds a valid dd/MM/yyyy date. OK writes the date back
 * with zero-padded day and month, so 5 March 2024 becomes 05/03/2024, and reloads the list;
 * Cancela changes nothing.
 */
public static String  _lbdtfinal_click() throws Exception{
InputDialog.DateDialog _dlg = null;
mostCurrent.ime.HideKeyboard(mostCurrent.activityBA);
_dlg = new InputDialog.DateDialog();
if ((glb._getdevicetype(mostCurrent.activityBA)).equals("P")) { 
_dlg.ShowCalendar = false;
 }else {
_dlg.ShowCalendar = true;
 };
_dlg.setYear((int) (2000));
_dlg.setMonth((int) (1));
_dlg.setDayOfMonth((int) (1));
if (glb._isvalidbrdate(mostCurrent.activityBA,mostCurrent._tbdtfinal.getText())) { 
// Split by position, which relies on glb._isvalidbrdate having accepted the text: "15/03/2024"
// gives year 2024 from 6 to 10, month 3 from 3 to 5 and day 15 from 0 to 2.
_dlg.setYear((int) (Double.parseDouble(mostCurrent._tbdtfinal.getText().substring((int) (6),(int) (10)))));
_dlg.setMonth((int) (Double.parseDouble(mostCurrent._tbdtfinal.getText().substring((int) (3),(int) (5)))));
_dlg.setDayOfMonth((int) (Double.parseDouble(mostCurrent._tbdtfinal.getText().substring((int) (0),(int) (2)))));
 };
if (_dlg.Show("Informe a data","Data Final","Ok","Cancela","",mostCurrent.activityBA,(Bitmap)(Common.Null))==DialogResponse.POSITIVE) { 
mostCurrent._tbdtfinal.setText(Common.NumberFormat(_dlg.getDayOfMonth(),(int) (2),(int) (0))+"/"+Common.NumberFormat(_dlg.getMonth(),(int) (2),(int) (0))+"/"+BA.NumberToString(_dlg.getYear()));
_loadtreatments();
 };
return "";
}
/**
 * Same dialog for the start field; the reload rejects the range if the new start falls after the
 * end.
 */
public static String  _lbdtinicio_click() throws Exception{
InputDialog.DateDialog _dlg = null;
mostCurrent.ime.HideKeyboard(mostCurrent.activityBA);
_dlg = new InputDialog.DateDialog();
if ((glb._getdevicetype(mostCurrent.activityBA)).equals("P")) { 
_dlg.ShowCalendar = false;
 }else {
_dlg.ShowCalendar = true;
 };
_dlg.setYear((int) (2000));
_dlg.setMonth((int) (1));
_dlg.setDayOfMonth((int) (1));
if (glb._isvalidbrdate(mostCurrent.activityBA,mostCurrent._tbdtinicio.getText())) { 
_dlg.setYear((int) (Double.parseDouble(mostCurrent._tbdtinicio.getText().substring((int) (6),(int) (10)))));
_dlg.setMonth((int) (Double.parseDouble(mostCurrent._tbdtinicio.getText().substring((int) (3),(int) (5)))));
_dlg.setDayOfMonth((int) (Double.parseDouble(mostCurrent._tbdtinicio.getText().substring((int) (0),(int) (2)))));
 };
if (_dlg.Show("Informe a data","Data In\u00edcio","Ok","Cancela","",mostCurrent.activityBA,(Bitmap)(Common.Null))==DialogResponse.POSITIVE) { 
mostCurrent._tbdtinicio.setText(Common.NumberFormat(_dlg.getDayOfMonth(),(int) (2),(int) (0))+"/"+Common.NumberFormat(_dlg.getMonth(),(int) (2),(int) (0))+"/"+BA.NumberToString(_dlg.getYear()));
_loadtreatments();
 };
return "";
}
/**
 * Builds the floating menu with event prefix FMB, so taps arrive at _fmb_click with the item's
 * tag. The history item (tag "2") is added first and only when TbEvoluc has rows for clientCode;
 * Novo Tratamento (tag "1") is always added. A temporary SQL is opened for the count and closed
 * before the second item.
 */
public static String  _initfloatingmenu() throws Exception{
SQL _db = null;
mostCurrent.floatingMenu._initialize(mostCurrent.activityBA,mostCurrent._activity,getObject(),"FMB");
_db = new SQL();
glb._initdatabase(mostCurrent.activityBA,_db);
if ((int)(Double.parseDouble(_db.ExecQuerySingleResult("SELECT count(*) FROM TbEvoluc where CdCliente = "+BA.NumberToString(clientCode))))>0) { 
mostCurrent.floatingMenu._addmenuitem(BA.ObjectToString(Common.Chr((int) (62140))),"Hist\u00f3rico do paciente",glb._getwhitecolor(mostCurrent.activityBA),glb._getbluecolor(mostCurrent.activityBA),BA.NumberToString(2));
 };
_db.Close();
mostCurrent.floatingMenu._addmenuitem(BA.ObjectToString(Common.Chr((int) (61686))),"Novo Tratamento",glb._getwhitecolor(mostCurrent.activityBA),glb._getbluecolor(mostCurrent.activityBA),BA.NumberToString(1));
return "";
}
/**
 * Fills the drawer. Nvleft is loaded into the navigation panel, and the client name goes into
 * _smlb1 at size 14 on phones and 20 otherwise. The list then holds Novo Tratamento (code 2),
 * Cadastro (28), a 1 px separator and Agenda (11), whose codes are what _md_itemclick dispatches.
 */
public static String  _buildnavigation() throws Exception{
Common.LogImpl("017432577","pnl"+BA.NumberToString(Common.PerYToCurrent((float) (100),mostCurrent.activityBA)),0);
mostCurrent.drawer.getNavigationPanel().LoadLayout("Nvleft",mostCurrent.activityBA);
// The swipe edge becomes three times its current width, making the drawer easier to pull open.
mostCurrent.drawer.SetEdgeSize(mostCurrent.drawer.GRAVITY_START,(int) (mostCurrent.drawer.GetEdgeSize(mostCurrent.drawer.GRAVITY_START)*3));
mostCurrent._lbmaterial.setTextColor(-49023);
mostCurrent._smlb1.setText(BA.ObjectToCharSequence(mostCurrent.clientCursor.GetString("NmCliente")));
if ((glb._getdevicetype(mostCurrent.activityBA)).equals("P")) { 
mostCurrent._smlb1.setTextSize((float) (Double.parseDouble("14")));
 }else {
mostCurrent._smlb1.setTextSize((float) (Double.parseDouble("20")));
 };
mostCurrent._clvmn._clear();
mostCurrent._clvmn._asview().setColor(Colors.White);
_addmenuentry(BA.ObjectToString(Common.Chr((int) (59548))),"Novo Tratamento","do paciente",(int) (-15515105),Colors.Black,BA.NumberToString(2));
_addmenuentry(BA.ObjectToString(Common.Chr((int) (59555))),"Cadastro ","do paciente",(int) (-15950248),Colors.Black,BA.NumberToString(28));
_drawseparator((int) (1));
_addmenuentry(BA.ObjectToString(Common.Chr((int) (59670))),"Agenda","Consultar a agenda android",(int) (-1936114),Colors.Black,BA.NumberToString(11));
mostCurrent.drawer.getNavigationPanel().setColor(Colors.White);
return "";
}
/**
 * Raised by initializeGlobals before activity_create in each instance. It gives every view and
 * helper field a fresh wrapper and resets clientCode and the date strings, which are static and
 * would otherwise keep the previous instance's values.
 */
public static String  _globals() throws Exception{
mostCurrent._clv1 = new customlistview();
mostCurrent.treatmentCursor = new SQL.CursorWrapper();
mostCurrent.actionBar = new StdActionBar();
mostCurrent.ime = new IME();
mostCurrent.floatingMenu = new customfloatingmenubutton();
clientCode = 0;
mostCurrent.clientCursor = new SQL.CursorWrapper();
mostCurrent._lblfontawesome = new LabelWrapper();
mostCurrent._tbdtinicio = new FloatLabeledEditTextWrapper();
mostCurrent._tbdtfinal = new FloatLabeledEditTextWrapper();
mostCurrent.bottomMenu = new custombottommenu();
mostCurrent._lbdtinicio = new LabelWrapper();
mostCurrent._lbdtfinal = new LabelWrapper();
startDate = "";
endDate = "";
todayDate = "";
mostCurrent._smlb1 = new LabelWrapper();
mostCurrent._lbmaterial = new LabelWrapper();
mostCurrent.drawer = new NavigationDrawer();
mostCurrent._clvmn = new customlistview();
mostCurrent._ic = new LabelWrapper();
mostCurrent._opcao = new LabelWrapper();
mostCurrent._opcao2 = new LabelWrapper();
mostCurrent._lbfloral = new LabelWrapper();
mostCurrent._lbic = new LabelWrapper();
mostCurrent._lbl = new LabelWrapper();
mostCurrent._lbl2 = new LabelWrapper();
mostCurrent.automacaoTable = new tabelaautomacao2();
return "";
}

/**
 * Cached lookups of whether activity_keypress and activity_keyup exist, filled on the first key
 * event.
 */
private Boolean onKeySubExist = null;
private Boolean onKeyUpSubExist = null;

    /**
     * Only the first instance in the process creates processBA and loads its sub table; a later
     * instance finishes the one held in previousOne. The BALayout becomes the content view, and
     * WaitForLayout is posted after 5 ms only when ServiceHelper.StarterHelper.startFromActivity
     * returns true.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "garmenix.apps", "garmenix.apps.listaaval");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (listaaval).");
                p.finish();
            }
        }
        // Kept paused until afterFirstLayout has raised activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // The old activity BA link is dropped until afterFirstLayout creates the new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    /**
     * Polls every 5 ms until the root layout has a width, then pins its layout params to the
     * measured size and runs afterFirstLayout. It stops early when that already ran or no instance
     * is current.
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
            // Fixing the params to the measured pixels keeps the layout size stable for the views
            // that activity_create adds.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Builds the per-instance BA and ActivityWrapper, then raises process globals, globals and
     * activity_create in that order, so _globals has created the wrappers before _activity_create
     * uses them.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "garmenix.apps", "garmenix.apps.listaaval");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids restart at 0 for each new activity.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "garmenix.apps.listaaval", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (listaaval) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // Re-checked after activity_create; if another instance became current meanwhile, this one
        // raises no resume.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (listaaval) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection on API 11 and above, so menu items
        // added during activity_create appear.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

/**
 * Creates the list on first use and keeps items in the order added.
 */
@Override
public void addMenuItem(B4AMenuItem item) {
    if (menuItems == null)
        menuItems = new ArrayList<B4AMenuItem>();
    menuItems.add(item);
}
 /**
  * The home button is enabled only when an activity_actionbarhomeclick sub exists. A hook
  * returning true takes over; with no menuItems the method returns false and no menu is shown.
  * Each item gets its title and optional icon, setShowAsAction(1) (show if room) on API 11+ when
  * addToBar is set, and a listener raising the lowercase event name plus _click.
  */
 @Override
public boolean onCreateOptionsMenu(Menu menu) {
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
    MenuItem mi = menu.add(bmi.title);
    if (bmi.drawable != null)
        mi.setIcon(bmi.drawable);
    if (Build.VERSION.SDK_INT >= 11) {
        try {
            if (bmi.addToBar) {
				MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
}
return true;
}   
 /**
  * The home button raises activity_actionbarhomeclick; other items go to the default handling.
  */
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
     if (item.getItemId() == android.R.id.home) {
         processBA.raiseEvent(null, "activity_actionbarhomeclick");
         return true;
     }
     else
         return super.onOptionsItemSelected(item); 
}
/**
 * Passes the menu to a hook and always keeps it shown.
 */
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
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
    /**
     * The focus event is raised only when its sub exists.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	/**
	 * Raises eventName_click with the item title as sender; for example, MnPrinci becomes
	 * mnprinci_click.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Class used by StartActivity calls and by the bottom and floating menus as the activity type.
     */
    public static Class<?> getObject() {
		return listaaval.class;
	}
    /**
     * A hook can consume the key first. When activity_keypress exists, Back on API 18 and above is
     * consumed at once and handed to the sub on the next handler turn through HandleKeyDelayed.
     * Other keys run the sub directly and reach the default handling only when it returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            if (keyCode == KeyCodes.KEYCODE_BACK &&
                    Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hke = new HandleKeyDelayed();
                hke.kc = keyCode;
                BA.handler.post(hke);
                return true;
            }
            else {
                if (new HandleKeyDelayed().runDirectly(keyCode))
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * activity_keyup consumes the key when it returns true or nothing.
     */
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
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
	/**
	 * Stores the new intent so later getIntent calls see it, then passes it to a hook.
	 */
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
        }
    /**
     * Acts only for the current, fully created instance. It dismisses any open message box, raises
     * activity_pause with whether the activity is finishing, marks the process paused and clears
     * mostCurrent. A paused instance that is not finishing is kept in previousOne, so the next
     * onCreate finishes it.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (listaaval) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
@Override
	public void onDestroy() {
        super.onDestroy();
        // Dropping the reference keeps a destroyed instance from being finished again by a later
        // onCreate.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
}
    /**
     * Raises activity_permissionresult once per permission, with its name and whether its result
     * is 0, Android's PERMISSION_GRANTED.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * Raises activity_resume after onResume returns, but only if the instance it was made for is still
 * mostCurrent when it runs.
 */
private static class ResumeMessage implements Runnable {
    private final WeakReference<Activity> activity;
    public ResumeMessage(Activity activity) {
        this.activity = new WeakReference<Activity>(activity);
    }
    @Override
    public void run() {
        listaaval mc = mostCurrent;
        if (mc == null || mc != activity.get())
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (listaaval) Resume **");
        if (mc != mostCurrent)
            return;
        processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
    }
}
    /**
     * Makes this instance current again and posts a ResumeMessage.
     */
    @Override
	public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // activityBA is still null while the activity waits for its first layout
        if (activityBA != null) {
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * The result, including the data, is forwarded to processBA; the hook receives only the two
     * codes.
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the globals event, which runs _globals.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }

/**
 * Delegates to main.initializeProcessGlobals, found by reflection from the package name; any
 * failure is rethrown unchecked and stops the activity's creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
}

/**
 * Runs activity_keypress for a key. A true or null result consumes the key. A false result for
 * Back finishes the activity and also consumes the key. Other false keys go to the default
 * handling. _activity_keypress returns true only for Back.
 */
private class HandleKeyDelayed implements Runnable {
    int kc;
    @Override
    public void run() {
        runDirectly(kc);
    }
    public boolean runDirectly(int key) {
        Boolean res =  (Boolean)processBA.raiseEvent2(listaaval.this._activity, false, "activity_keypress", false, key);
        if (res == null || res == true) {
            return true;
        }
        else if (key == KeyCodes.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }
}

	}
