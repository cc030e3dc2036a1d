/*
 * Wraps one SQLite database opened from internal storage and offers read and write helpers on
 * tables keyed by one, two or three columns. Reads go through _getrecord, _getrecord2key or
 * _getrecord3key. These return "OK" or "ER" as a status and leave the found value in the shared
 * _resultstring field; _getrecord also fills _resultint. Wrapper methods then turn that status and
 * shared content into a string, int or boolean. _initialize must run first: it creates the holders
 * and the SQL object through class_globals, then opens the file. Each lookup overwrites the shared
 * fields left by the one before.
 */
package garmenix.apps;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

import sis.acbd.httputils2serv;

public class tabelaautomacao2 extends B4AClass.ImplB4AClass implements BA.SubDelegator
{
/**
 * Static, so all instances share it; it is filled from this class by loadHtSubs on the first
 * innerInitialize and reused afterwards.
 */
private static HashMap<String, Method> htSubs;

	
    public Common __c = null;
    /**
     * Text holder for lookups; Initialize sets Conteudo to "", so a lookup that finds no row
     * leaves "" here.
     */
    public static class _retorno2 {
		public boolean IsInitialized;
		/**
		 * Resultado da pesquisa. Se nada for encontrado o resultado eh vazio.
		 */
		public String Conteudo;
		public void Initialize() {
			IsInitialized = true;
			Conteudo = "";
		}
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}
    /**
     * Shared output of every _getrecord* call; it is overwritten by each lookup and read by
     * _getcontent and the wrappers.
     */
    public _retorno2 _resultstring = null;
public static class _retornoint {
		public boolean IsInitialized;
		/**
		 * Resultado da pesquisa. Se nada for encontrado o resultado eh zero.
		 */
		public int Conteudo;
		public void Initialize() {
			IsInitialized = true;
			Conteudo = 0;
		}
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}
    /**
     * Created empty in _class_globals and opened in _initialize; every query and update in this
     * class goes through it.
     */
    public SQL _banco = null;
    /**
     * Set only by _getrecord, and only when the found text is numeric; the two- and three-key
     * lookups neither reset nor fill it.
     */
    public _retornoint _resultint = null;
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
public garmenix.apps.control _control = null;
public garmenix.apps.historico _historico = null;
public garmenix.apps.listaevol _listaevol = null;
public garmenix.apps.listamovim _listamovim = null;
public garmenix.apps.listapagos _listapagos = null;
public garmenix.apps.recibo2 _recibo2 = null;
public garmenix.apps.relflor _relflor = null;
public garmenix.apps.httputils2service _httputils2service = null;
/**
 * Builds the BA once per instance, then runs class_globals, by reflection in shell mode or by
 * raised event otherwise, so the result holders and _banco exist before _initialize checks _banco.
 */
private void innerInitialize(BA _ba) throws Exception{
if (ba == null) {
ba = new BA(_ba, this, htSubs, "garmenix.apps.tabelaautomacao2");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
if (BA.isShellModeRuntimeCheck(ba)) {
this.getClass().getMethod("_class_globals", tabelaautomacao2.class).invoke(this, new Object[] {null});
} else {
ba.raiseEvent2(null, true, "class_globals", false);
}
}
// Retorna o maior valor do campo na tabela, ou "0" se a tabela estiver vazia
public String  _getlastvalue(String _tabela,String _campo) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _query = null;
String _valor = "";
_query = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Sorts descending and reads the first row, so the order follows SQLite comparison: a text column
// holding "9" and "10" returns "9".
_query.setObject(_banco.ExecQuery("Select "+_campo+" From "+_tabela+" order by "+_campo+" desc"));
if (_query.getRowCount()==0) { 
_query.Close();
// An empty table gives the string "0", not "".
if (true) return BA.NumberToString(0);
 }else {
_query.setPosition((int) (0));
_valor = _query.GetString(_campo);
_query.Close();
if (true) return _valor;
 };
return "";
}
/**
 * Gives fresh result holders and an unopened SQL object; innerInitialize runs it before
 * _initialize opens the file.
 */
public String  _class_globals() throws Exception{
_resultstring = new _retorno2();
_banco = new SQL();
_resultint = new _retornoint();
return "";
}
public String  _closedatabase() throws Exception{
// Closes only an opened database, so calling this twice, or before _initialize, does nothing.
if (_banco.IsInitialized()==__c.True) { 
_banco.Close();
 };
return "";
}
public int  _counttablerows(String _tabela) throws Exception{
// count(*) arrives as text and is parsed as a double, then cast, e.g. "42" becomes 42.0 then 42.
if (true) return (int) (Double.parseDouble(_banco.ExecQuerySingleResult("SELECT count(*) FROM "+_tabela)));
return 0;
}
public long  _countrows(SQL _bancodados,String _tabela) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Works on any SQL object passed in; it loads every row and counts the cursor rather than letting
// SQL count.
_cursor.setObject(_bancodados.ExecQuery("select * from  "+_tabela));
if (true) return _cursor.getRowCount();
return 0L;
}
public long  _countrowsdefault(String _tabela) throws Exception{
if (true) return _countrows(_banco,_tabela);
return 0L;
}
public String  _getcontent() throws Exception{
// Whatever the last lookup left; after a miss this is "" because each lookup resets the holder
// first.
if (true) return _resultstring.Conteudo;
return "";
}
public String  _getevalue(String _campo,int _cdcliente,int _cdficha) throws Exception{
// The ints are turned to text here and parsed back in _getrecordou2key.
if (true) return _getrecordou2key("TbAvalia",_campo,"CdCliente","CdFicha",BA.NumberToString(_cdcliente),BA.NumberToString(_cdficha));
return "";
}
public boolean  _getrecordoubool(String _tabela,String _campo,String _campochave,String _valor) throws Exception{
boolean _sreturn = false;
_sreturn = __c.False;
// A found value is false only when it equals the text of False ("false"); any other non-empty
// text, e.g. "0" or "1", gives true. A missing row, or an empty or null value, gives false.
if ((_getrecord(_tabela,_campo,_campochave,_valor)).equals("OK")) { 
if (_resultstring.Conteudo!= null && (_resultstring.Conteudo).equals("") == false) { 
if ((_resultstring.Conteudo).equals(BA.ObjectToString(__c.False))) { 
_sreturn = __c.False;
 }else {
_sreturn = __c.True;
 };
 }else {
// Both branches give false, so the result does not depend on the column type, though the type
// query still runs.
if ((_getcolumntype(_tabela,_campo)).toUpperCase().equals(("boolean").toUpperCase())) { 
_sreturn = __c.False;
 }else {
_sreturn = __c.False;
 };
 };
 }else {
_sreturn = __c.False;
 };
if (true) return _sreturn;
return false;
}
public boolean  _getrecordoubool3key(String _tabela,String _campo,String _campochave1,String _campochave2,String _campochave3,int _valor1,String _valor2,String _valor3) throws Exception{
boolean _sreturn = false;
_sreturn = __c.False;
// Same rules as _getrecordoubool, with three keys matched through _getrecord3key.
if ((_getrecord3key(_tabela,_campo,_campochave1,_campochave2,_campochave3,_valor1,_valor2,_valor3)).equals("OK")) { 
if (_resultstring.Conteudo!= null && (_resultstring.Conteudo).equals("") == false) { 
if ((_resultstring.Conteudo).equals(BA.ObjectToString(__c.False))) { 
_sreturn = __c.False;
 }else {
_sreturn = __c.True;
 };
 }else {
if ((_getcolumntype(_tabela,_campo)).toUpperCase().equals(("boolean").toUpperCase())) { 
_sreturn = __c.False;
 }else {
_sreturn = __c.False;
 };
 };
 }else {
_sreturn = __c.False;
 };
if (true) return _sreturn;
return false;
}
public String  _getcliente(String _campo,int _cdclient) throws Exception{
if (true) return _getrecordou("TbCliente",_campo,"CdCliente",BA.NumberToString(_cdclient));
return "";
}
public String  _getevoluc(String _campo,int _cdcliente,int _cdficha,int _cdevoluc) throws Exception{
// The first key goes as an int and the other two as text, matching the parameter types of
// _getrecord3key.
if (true) return _getrecordou3key("TbEvoluc",_campo,"CdCliente","CdFicha","CdEvoluc",_cdcliente,BA.NumberToString(_cdficha),BA.NumberToString(_cdevoluc));
return "";
}
public boolean  _getevolucbol(String _campo,int _cdcliente,int _cdficha,int _cdevoluc) throws Exception{
if (true) return _getrecordoubool3key("TbEvoluc",_campo,"CdCliente","CdFicha","CdEvoluc",_cdcliente,BA.NumberToString(_cdficha),BA.NumberToString(_cdevoluc));
return false;
}
public String  _getpagamento(String _campo,long _norecibo) throws Exception{
// Payments are looked up by receipt number in TbPagame.
if (true) return _getrecordou("TbPagame",_campo,"NoRecibo",BA.NumberToString(_norecibo));
return "";
}
public boolean  _getpagamebol(String _campo,long _norecibo) throws Exception{
if (true) return _getrecordoubool("TbPagame",_campo,"NoRecibo",BA.NumberToString(_norecibo));
return false;
}
public String  _getparame(String _campo) throws Exception{
// The parameters table is read from its row with CdParame = 1.
if (true) return _getrecordou("TbParame",_campo,"CdParame",BA.NumberToString(1));
return "";
}
public boolean  _getparamebol(String _campo) throws Exception{
if (true) return _getrecordoubool("TbParame",_campo,"CdParame",BA.NumberToString(1));
return false;
}
public String  _getrecordou(String _tabela,String _campo,String _campochave,String _valor) throws Exception{
Object _sreturn = null;
// A found row whose column is null yields "", while a missing row yields Null passed through
// ObjectToString, so callers can tell the two apart.
if ((_getrecord(_tabela,_campo,_campochave,_valor)).equals("OK")) { 
_sreturn = (Object)(_resultstring.Conteudo);
 }else {
_sreturn = __c.Null;
 };
if (true) return BA.ObjectToString(_sreturn);
return "";
}
public String  _getrecordou2key(String _tabela,String _campo,String _campochave1,String _campochave2,String _valor1,String _valor2) throws Exception{
Object _sreturn = null;
// _valor1 is parsed as a double and truncated, so "12" works, but non-numeric text throws
// NumberFormatException.
if ((_getrecord2key(_tabela,_campo,_campochave1,_campochave2,(int) (Double.parseDouble(_valor1)),_valor2)).equals("OK")) { 
_sreturn = (Object)(_resultstring.Conteudo);
 }else {
_sreturn = __c.Null;
 };
if (true) return BA.ObjectToString(_sreturn);
return "";
}
public String  _getrecordou3key(String _tabela,String _campo,String _campochave1,String _campochave2,String _campochave3,int _valor1,String _valor2,String _valor3) throws Exception{
Object _sreturn = null;
if ((_getrecord3key(_tabela,_campo,_campochave1,_campochave2,_campochave3,_valor1,_valor2,_valor3)).equals("OK")) { 
_sreturn = (Object)(_resultstring.Conteudo);
 }else {
_sreturn = __c.Null;
 };
if (true) return BA.ObjectToString(_sreturn);
return "";
}
public String  _getstring(String _tabela,String _campo,String _campochave,String _valor) throws Exception{
String _sreturn = "";
// Defaults: an empty value gives the text of False for a column declared "boolean" and "0"
// otherwise; a missing row gives "0".
if ((_getrecord(_tabela,_campo,_campochave,_valor)).equals("OK")) { 
if (_resultstring.Conteudo!= null && (_resultstring.Conteudo).equals("") == false) { 
_sreturn = _resultstring.Conteudo;
 }else {
if ((_getcolumntype(_tabela,_campo)).toUpperCase().equals(("boolean").toUpperCase())) { 
_sreturn = BA.ObjectToString(__c.False);
 }else {
_sreturn = BA.NumberToString(0);
 };
 };
 }else {
_sreturn = BA.NumberToString(0);
 };
if (true) return _sreturn;
return "";
}
public int  _getint(String _tabela,String _campo,String _campochave,String _valor) throws Exception{
// All three tests must pass to parse; text such as "3.7" gives 3, while non-numeric, non-empty
// text throws on the parse.
if ((_getrecord(_tabela,_campo,_campochave,_valor)).equals("OK") && _resultstring.Conteudo!= null && (_resultstring.Conteudo).equals("") == false) { 
if (true) return (int) (Double.parseDouble(_resultstring.Conteudo));
 }else {
if (true) return (int) (0);
 };
return 0;
}
/**
 * Opens the named file in internal storage only if _banco is not already open; the False flag
 * means the file is not created, so it must exist.
 */
public String  _initialize(BA _ba,String _nomebdados) throws Exception{
innerInitialize(_ba);
if (_banco.IsInitialized()==__c.False) { 
_banco.Initialize(__c.File.getDirInternal(),_nomebdados,__c.False);
 };
return "";
}
// Busca o campo pela chave; retorna "OK" se achou o registro, senao "ER"
public String  _getrecord(String _tabela,String _campo,String _campochave,String _valor) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _query = null;
_query = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Both holders are reset before querying, so no value from an earlier lookup survives a miss.
_resultstring.Initialize();
_resultint.Initialize();
// Numeric key values are written into the SQL text, e.g. "15" gives WHERE CdCliente = 15; other
// values are bound as a parameter.
if (__c.IsNumber(_valor)) { 
_query.setObject(_banco.ExecQuery("SELECT "+_campo+" FROM "+_tabela+" WHERE "+_campochave+" = "+_valor));
 }else {
_query.setObject(_banco.ExecQuery2("SELECT "+_campo+" FROM "+_tabela+" WHERE "+_campochave+" = ?",new String[]{_valor}));
 };
// Only the first row is read when several match.
if (_query.getRowCount()==0) { 
_query.Close();
if (true) return "ER";
 }else {
_query.setPosition((int) (0));
if (_query.GetString(_campo)!= null) { 
_resultstring.Conteudo = _query.GetString(_campo);
// Numeric text also fills _resultint by truncation, e.g. "2.9" gives 2.
if (__c.IsNumber(_query.GetString(_campo))) { 
_resultint.Conteudo = (int)(Double.parseDouble(_query.GetString(_campo)));
 };
 }else {
_resultstring.Conteudo = "";
 };
_query.Close();
if (true) return "OK";
 };
return "";
}
public String  _getrecord2key(String _tabela,String _campo,String _campochave1,String _campochave2,int _valor1,String _valor2) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _query = null;
_query = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_resultstring.Initialize();
// The int key is always written into the SQL; the second key is bound unless it is numeric. Only
// _resultstring is reset here.
if (__c.IsNumber(_valor2) == false) { 
_query.setObject(_banco.ExecQuery2("SELECT "+_campo+" FROM "+_tabela+" WHERE "+_campochave1+" = "+BA.NumberToString(_valor1)+" AND "+_campochave2+" = ?",new String[]{_valor2}));
 }else {
_query.setObject(_banco.ExecQuery("SELECT "+_campo+" FROM "+_tabela+" WHERE "+_campochave1+" = "+BA.NumberToString(_valor1)+" AND "+_campochave2+" = "+_valor2));
 };
if (_query.getRowCount()==0) { 
_query.Close();
if (true) return "ER";
 }else {
_query.setPosition((int) (0));
if (_query.GetString(_campo)!= null) { 
_resultstring.Conteudo = _query.GetString(_campo);
 }else {
_resultstring.Conteudo = "";
 };
_query.Close();
if (true) return "OK";
 };
return "";
}
public String  _getrecord3key(String _tabela,String _campo,String _campochave1,String _campochave2,String _campochave3,int _valor1,String _valor2,String _valor3) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _query = null;
_query = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_resultstring.Initialize();
// All three values are written into the SQL text, so _valor2 and _valor3 must already be valid SQL
// literals such as numbers.
_query.setObject(_banco.ExecQuery("SELECT "+_campo+" FROM "+_tabela+" WHERE "+_campochave1+" = "+BA.NumberToString(_valor1)+" AND "+_campochave2+" = "+_valor2+" AND "+_campochave3+" = "+_valor3));
if (_query.getRowCount()==0) { 
_query.Close();
if (true) return "ER";
 }else {
_query.setPosition((int) (0));
if (_query.GetString(_campo)!= null) { 
_resultstring.Conteudo = _query.GetString(_campo);
 }else {
_resultstring.Conteudo = "";
 };
_query.Close();
if (true) return "OK";
 };
return "";
}
// Retorna o tipo declarado da coluna, ou "" se a coluna nao existir
public String  _getcolumntype(String _tabela,String _campo) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _query = null;
String _tipo = "";
_query = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_query.setObject(_banco.ExecQuery("PRAGMA table_info ('"+_tabela+"')"));
// For an unknown table the row count is 0, so _ultimo is -1, the loop does not run, and "" is
// returned.
final int _ultimo = _query.getRowCount()-1;
for (int _i = 0; _i <= _ultimo; _i++) {
_query.setPosition(_i);
if ((_query.GetString("name")).equals(_campo)) { 
_tipo = _query.GetString("type");
_query.Close();
if (true) return _tipo;
 };
}
_query.Close();
return "";
}
public String  _setcliente(String _campo,String _valor,int _cdcliente) throws Exception{
if (true) return _setrecord("TbCliente",_campo,"CdCliente",BA.NumberToString(_cdcliente),_valor);
return "";
}
public String  _setrecord(String _tabela,String _campo,String _campochave,String _valor,String _novovalor) throws Exception{
if (__c.IsNumber(_valor)) { 
// The new value is bound to the first ?; a non-numeric key is bound second, matching the order of
// placeholders in the statement.
_banco.ExecNonQuery2("UPDATE "+_tabela+" set  "+_campo+" = ?  WHERE "+_campochave+" = "+_valor,Common.ArrayToList(new Object[]{_novovalor}));
 }else {
_banco.ExecNonQuery2("UPDATE "+_tabela+" set  "+_campo+" = ?  WHERE "+_campochave+" = ?",Common.ArrayToList(new Object[]{_novovalor,_valor}));
 };
return "";
}
public String  _setevoluc(String _campo,String _valor,int _cdcliente,int _cdficha,int _cdevoluc) throws Exception{
// A numeric value is written into the SQL text; any other value is bound, and the three keys come
// from ints.
if (__c.IsNumber(_valor)) { 
_banco.ExecNonQuery("UPDATE TbEvoluc set  "+_campo+" = "+_valor+" WHERE CdCliente = "+BA.NumberToString(_cdcliente)+" And CdFicha   = "+BA.NumberToString(_cdficha)+" And CdEvoluc  = "+BA.NumberToString(_cdevoluc));
 }else {
_banco.ExecNonQuery2("UPDATE TbEvoluc set  "+_campo+" = ?  WHERE CdCliente = "+BA.NumberToString(_cdcliente)+" And CdFicha   = "+BA.NumberToString(_cdficha)+" And CdEvoluc  = "+BA.NumberToString(_cdevoluc),Common.ArrayToList(new Object[]{_valor}));
 };
return "";
}
public String  _setevolucbol(String _campo,boolean _valor,int _cdcliente,int _cdficha,int _cdevoluc) throws Exception{
// The boolean is stored as quoted text, the same form that _getrecordoubool3key compares against.
_banco.ExecNonQuery("UPDATE TbEvoluc set  "+_campo+" = '"+BA.ObjectToString(_valor)+"'  WHERE CdCliente = "+BA.NumberToString(_cdcliente)+" And CdFicha   = "+BA.NumberToString(_cdficha)+" And CdEvoluc  = "+BA.NumberToString(_cdevoluc));
return "";
}
public String  _setpagame(String _campo,String _valor,long _norecibo) throws Exception{
if (__c.IsNumber(_valor)) { 
_banco.ExecNonQuery("UPDATE TbPagame set  "+_campo+" = "+_valor+" WHERE NoRecibo = "+BA.NumberToString(_norecibo));
 }else {
_banco.ExecNonQuery2("UPDATE TbPagame set  "+_campo+" = ?  WHERE NoRecibo = "+BA.NumberToString(_norecibo),Common.ArrayToList(new Object[]{_valor}));
 };
return "";
}
public String  _setpagamebol(String _campo,boolean _valor,long _norecibo) throws Exception{
// Stores the text form of the boolean, which _getpagamebol reads back as true or false.
_banco.ExecNonQuery("UPDATE TbPagame set  "+_campo+" = '"+BA.ObjectToString(_valor)+"'  WHERE NoRecibo = "+BA.NumberToString(_norecibo));
return "";
}
public String  _setparame(String _campo,String _valor) throws Exception{
if (true) return _setrecord("TbParame",_campo,"CdParame",BA.NumberToString(1),_valor);
return "";
}
public String  _setparamebyte(String _campo,byte _valor) throws Exception{
// The byte is bound as a parameter, so its numeric value is stored rather than text.
_banco.ExecNonQuery2("UPDATE TbParame set "+_campo+" =? WHERE  CdParame = 1",Common.ArrayToList(new Object[]{Byte.valueOf(_valor)}));
return "";
}
public String  _setparamebol(String _campo,boolean _valor) throws Exception{
// The boolean goes through its text form, which _getparamebol reads back.
if (true) return _setrecord("TbParame",_campo,"CdParame",BA.NumberToString(1),BA.ObjectToString(_valor));
return "";
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}
