/*
 * SQLite schema helpers: existence checks for tables and columns that answer "S" or "N", table
 * creation from an ordered column map, column addition, a one-row DBVersion table, and a
 * migration. _migratedatabase walks every table of sisac.ori in the internal directory. For each
 * source column missing from the target file it calls _columnexists, which in turn uses
 * _tableexists. It then either creates the table with that first column via _createtable or
 * appends the column via _addcolumn. The column type strings are static and filled by
 * _process_globals.
 */
package garmenix.apps;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import sis.acbd.httputils2serv;

public class criacampo {
	private static criacampo mostCurrent = new criacampo();
		
/**
 * These type strings are empty until _process_globals assigns them, so they must not be used
 * before it runs.
 */
public static String _db_real = "";
public static String _db_integer = "";
public static String _db_blob = "";
public static String _db_text = "";

public Common __c = null;
public dateutils _dateutils = null;
public httputils2serv _httputils2serv = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _deprecated_httputils2service = null;
public garmenix.apps.main _main = null;
public garmenix.apps.glb _glb = null;
public garmenix.apps.starter _starter = null;
public garmenix.apps.cliente _cliente = null;
public garmenix.apps.listaaval _listaaval = null;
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
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public static String  _addcolumn(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _db,String _column,String _tablename,String _coltype) throws Exception{
// Table and column names are concatenated unquoted and the type is appended as given, so names
// must be plain SQL identifiers. SQLite rejects a duplicate column, and that exception propagates
// to the caller.
_db.ExecNonQuery("ALTER TABLE "+_tablename+" add COLUMN "+_column+" "+_coltype);
return "";
}
public static String  _addcolumnifmissing(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _db,String _tablename,String _column,String _coltype) throws Exception{
// Argument order differs between helpers: this method takes table then column, while _columnexists
// and _addcolumn take column then table.
if ((_columnexists(_ba,_db,_column,_tablename)).equals("N")) { 
_addcolumn(_ba,_db,_column,_tablename,_coltype);};
return "";
}
/**
 * Returns "S" on the first row whose name equals the column name (case-sensitive String.equals).
 * Returns "N" when the table is missing or no row matches.
 */
public static String  _columnexists(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _db,String _columnname,String _tablename) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
int _i = 0;
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if ((_tableexists(_ba,_db,_tablename)).equals("S")) { 
// PRAGMA table_info is read afresh each time; a cached SELECT * keeps a dropped table's columns.
_rs.setObject(_db.ExecQuery("PRAGMA table_info("+_tablename+")"));
{
final int step12 = 1;
final int limit12 = (int) (_rs.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit12 ;_i = _i + step12 ) {
_rs.setPosition(_i);
if ((_rs.GetString("name")).equals(_columnname)) { 
// The cursor is closed before the early return, because the close after the loop is skipped on a
// match.
_rs.Close();
if (true) return "S";};
 }
};
_rs.Close();
 };
return "N";
}
/**
 * Builds the column list in the map's index order. For example, {"id":"TEXT","n":"INTEGER"} with
 * pk "id" gives CREATE TABLE IF NOT EXISTS [T] ([id] TEXT PRIMARY KEY, [n] INTEGER). A pk that
 * matches no key adds no key clause, and an empty map yields "()", which SQLite rejects.
 */
public static String  _createtable(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _db,String _tablename,anywheresoftware.b4a.objects.collections.Map _columns,String _pk) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
String _colname = "";
int _i = 0;
String _coltype = "";
String _sql = "";
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_sb.Append("(");
{
final int step6 = 1;
final int limit6 = (int) (_columns.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
_colname = BA.ObjectToString(_columns.GetKeyAt(_i));
_coltype = BA.ObjectToString(_columns.GetValueAt(_i));
// A separator goes before every column except the first.
if (_i>0) { 
_sb.Append(", ");};
_sb.Append("[").Append(_colname).Append("] ").Append(_coltype);
if ((_colname).equals(_pk)) { 
_sb.Append(" PRIMARY KEY");};
 }
};
_sb.Append(")");
_sql = "CREATE TABLE IF NOT EXISTS ["+_tablename+"] "+_sb.ToString();
anywheresoftware.b4a.keywords.Common.LogImpl("","CreateTable: "+_sql,0);
_db.ExecNonQuery(_sql);
return "";
}
public static int  _getdbversion(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _db) throws Exception{
int _version = 0;
anywheresoftware.b4a.objects.collections.Map _columns = null;
// The single result comes back as a string, so it is parsed as a double before the int comparison.
if ((int)(Double.parseDouble(_db.ExecQuerySingleResult("SELECT count(*) FROM sqlite_master WHERE Type='table' AND name='DBVersion'")))>0) { 
_version = (int)(Double.parseDouble(_db.ExecQuerySingleResult("SELECT version FROM DBVersion")));
 }else {
// With no DBVersion table yet, one is created with a single row holding 1, and 1 is returned
// without reading it back.
_columns = new anywheresoftware.b4a.objects.collections.Map();
_columns.Initialize();
_columns.Put((Object)("version"),(Object)(_db_integer));
_createtable(_ba,_db,"DBVersion",_columns,"version");
_db.ExecNonQuery("INSERT INTO DBVersion VALUES (1)");
if (true) return (int) (1);
 };
if (true) return _version;
return 0;
}
// Brings the new database up to the table and column layout of sisac.ori.
public static String  _migratedatabase(anywheresoftware.b4a.BA _ba,String _newdbfilename) throws Exception{
int _i = 0;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _r = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _mastertable = null;
anywheresoftware.b4a.sql.SQL _oldb = null;
anywheresoftware.b4a.sql.SQL _newdb = null;
anywheresoftware.b4a.objects.collections.Map _columns = null;
_mastertable = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Both files are opened with create=false, so sisac.ori and the target file must already exist in
// the internal directory.
_oldb = new anywheresoftware.b4a.sql.SQL();
_oldb.Initialize(File.getDirInternal(),"sisac.ori",false);
_newdb = new anywheresoftware.b4a.sql.SQL();
_newdb.Initialize(File.getDirInternal(),_newdbfilename,false);
_r = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_mastertable.setObject(_oldb.ExecQuery("SELECT * from  sqlite_master WHERE type='table'  "));
// If the source has no tables, only a message is shown, and the connections are still closed
// below.
if (_mastertable.getRowCount()==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Erro"),BA.ObjectToCharSequence("nenhuma tabela existente"),_ba);
 }else {
{
final int step13 = 1;
final int limit13 = (int) (_mastertable.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit13 ;_i = _i + step13 ) {
_mastertable.setPosition(_i);
// _r holds the column list of the current source table and is closed after its rows are consumed.
_r.setObject(_oldb.ExecQuery("PRAGMA table_info("+_mastertable.GetString("name")+")"));
if ((_mastertable.GetString("name")).equals("TbPagame")) { 
// A target TbPagame lacking CdPagame is dropped whole, so the loop below rebuilds it from the
// source columns; this method copies no rows back.
if ((_columnexists(_ba,_newdb,"CdPagame","TbPagame")).equals("N")) { 
_newdb.ExecNonQuery(" Drop table TbPagame");
 };
 };
while (_r.NextRow()) {
if ((_columnexists(_ba,_newdb,_r.GetString("name"),_mastertable.GetString("name"))).equals("N")) { 
// The first missing column of a missing table creates the table with just that column, and later
// columns are then added by ALTER. For source T(a,b) that means CREATE with a, then ADD COLUMN b.
if ((_tableexists(_ba,_newdb,_mastertable.GetString("name"))).equals("N")) { 
_columns = new anywheresoftware.b4a.objects.collections.Map();
_columns.Initialize();
_columns.Put((Object)(_r.GetString("name")),(Object)(_r.GetString("type")));
// "semchave" matches no column name, so tables created here get no primary key.
_createtable(_ba,_newdb,_mastertable.GetString("name"),_columns,"semchave");
 }else {
_addcolumn(_ba,_newdb,_r.GetString("name"),_mastertable.GetString("name"),_r.GetString("type"));
 };
 };
 }
_r.Close();
 }
};
 };
_mastertable.Close();
_oldb.Close();
_newdb.Close();
return "";
}
public static String  _process_globals() throws Exception{
_db_real = "";
_db_integer = "";
_db_blob = "";
_db_text = "";
_db_real = BA.__b(new byte[]{}, 996881);
_db_integer = BA.__b(new byte[]{}, 486314);
_db_blob = BA.__b(new byte[]{}, 630857);
_db_text = BA.__b(new byte[]{}, 738875);
return "";
}
public static String  _setdbversion(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _db,int _version) throws Exception{
// There is no WHERE clause, so every row of DBVersion is set. The table must already exist, as
// _getdbversion ensures.
_db.ExecNonQuery2("UPDATE DBVersion set version = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_version)}));
return "";
}
public static String  _tableexists(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _db,String _tablename) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _mastertable = null;
_mastertable = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_mastertable.setObject(_db.ExecQuery2("SELECT * from  sqlite_master WHERE type='table' and name = ?",new String[]{_tablename}));
if (_mastertable.getRowCount()==0) { 
_mastertable.Close();
if (true) return "N";
 }else {
_mastertable.Close();
if (true) return "S";
 };
return "";
}
}
