/*
 * Static helpers that drive an action-bar action mode for adding or editing a record.
 * _startactionmode titles and starts the mode. _mode_created adds the Cancelar and Salvar items,
 * and _finishactionmode ends the mode. The device type string from glb decides which extra UI each
 * step touches: "T" swaps the bottom menu's panels, and "P" puts the buttons in the action bar.
 * The menu ids are set in _process_globals, which has to run before _mode_created uses them.
 */
package garmenix.apps;

import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

import de.amberhome.actionbarhelper.ActionModeWrapper;
import de.amberhome.actionbarhelper.MenuItemWrapper;
import de.amberhome.actionbarhelper.MenuWrapper;

import sis.acbd.httputils2serv;

public class control {
	private static control mostCurrent = new control();
/**
 * Both ids stay 0 until _process_globals assigns 1 to cancel and 2 to ok.
 */
public static int _menu_item_cancel = 0;
public static int _menu_item_ok = 0;
public Common __c = null;
public dateutils _dateutils = null;
public httputils2serv _httputils2serv = null;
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
public garmenix.apps.historico _historico = null;
public garmenix.apps.listaevol _listaevol = null;
public garmenix.apps.listamovim _listamovim = null;
public garmenix.apps.listapagos _listapagos = null;
public garmenix.apps.recibo2 _recibo2 = null;
public garmenix.apps.relflor _relflor = null;
public garmenix.apps.httputils2service _httputils2service = null;
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public static String  _finishactionmode(BA _ba,ActionModeWrapper _actionmode,garmenix.apps.custombottommenu _bottommenu) throws Exception{
// After finishing on device type "T", the bottom panel is shown again, undoing the update panel
// that _startactionmode displayed.
_actionmode.Finish();
if ((mostCurrent._glb._getdevicetype(_ba)).equals("T")) { 
_bottommenu._showbottompanel();};
return "";
}
public static String  _mode_closed(BA _ba) throws Exception{
return "";
}
public static String  _mode_created(BA _ba,MenuWrapper _menu) throws Exception{
if ((mostCurrent._glb._getdevicetype(_ba)).equals("P")) { 
// Only device type "P" gets these action-bar items; on "T" the update panel of the bottom menu
// plays that role instead.
_menu.Add2(_menu_item_cancel,2,"Cancelar",(Drawable) Common.Null);
_menu.Add2(_menu_item_ok,1,"Salvar",(Drawable) Common.Null);
 };
return "";
}
public static String  _mode_itemclicked(BA _ba,MenuItemWrapper _item) throws Exception{
return "";
}
public static String  _mode_prepared(BA _ba,MenuWrapper _menu) throws Exception{
return "";
}
public static String  _process_globals() throws Exception{
_menu_item_cancel = 1;
_menu_item_ok = 2;
return "";
}
// An empty record key means a new record is being added.
public static String  _startactionmode(BA _ba,ActionModeWrapper _actionmode,String _recordkey,String _subtitle,garmenix.apps.custombottommenu _bottommenu) throws Exception{
// Title, Start and the update panel happen only when the mode is not already active, so a repeated
// call on an open mode only refreshes the subtitle.
if (Common.Not(_actionmode.IsActive())) { 
if ((_recordkey).equals("")) { 
_actionmode.setTitle("Incluindo");
 }else {
_actionmode.setTitle("Alterando");
 };
_actionmode.Start();
if ((mostCurrent._glb._getdevicetype(_ba)).equals("T")) { 
_bottommenu._showupdatepanel();};
 };
// An empty subtitle leaves whatever subtitle is already set unchanged.
if ((_subtitle).equals("") == false) { 
_actionmode.setSubTitle(_subtitle);};
return "";
}
}
