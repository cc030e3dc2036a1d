/*
 * Static helpers shared by the app's screens. They convert dates between dd/MM/yyyy and yyyy-MM-dd
 * text and count days through dateutils. They also clean text (accent removal, title case, digit
 * filtering), compute Brazilian CPF/CNPJ check digits, format currency, style the action bar
 * through reflection and size views from screen metrics. Several date methods call
 * DateTime.setDateFormat or setTimeFormat, which set process-wide formats, so any later date
 * parsing or formatting uses whatever format the last helper here left. Screen methods chain: the
 * diagonal in inches picks phone or tablet, and that choice sets paddings and usable height.
 */
package garmenix.apps;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.agraham.richstring.RichStringBuilder;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.samples.customlistview.customlistview;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import com.wrapp.floatlabelededittext.FloatLabeledEditText;

import sis.acbd.httputils2serv;

public class glb {
  private static glb mostCurrent = new glb();

  public Common __c = null;
  public dateutils _dateutils = null;
  public httputils2serv _httputils2serv = null;
  public anywheresoftware.b4a.samples.httputils2.httputils2service _deprecated_httputils2service = null;
  public main _main = null;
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
   * Always throws a RuntimeException instead of returning an instance; the helpers are reached
   * through the static methods.
   */
  public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
  }

  public static String _process_globals() throws Exception {
    return "";
  }

  /**
   * A null text throws NullPointerException here, since length() is called on it directly.
   */
  public static int _getstringlength(BA _ba, String _text) throws Exception {
    return _text.length();
  }

  /**
   * Parses the date with the dd/MM/yyyy format set just before and moves it back by the given
   * number of days through a negative dateutils period. A negative count therefore moves the date
   * forward. Text that does not match the format makes DateParse throw.
   */
  public static String _subtractdays(BA _ba, String _currentdate, int _days) throws Exception {
    DateTime.setDateFormat("dd/MM/yyyy");
    long _started = DateTime.DateParse(_currentdate);
    dateutils._period _p = new dateutils._period();
    _p.Days = _days * -1;
    _started = dateutils._addperiod(_ba, _started, _p);
    // Keeps only the first 10 characters of the ticks string, which under the dd/MM/yyyy format
    // set above are the date itself.
    return dateutils._tickstostring(_ba, _started).substring(0, 10);
  }

  public static String _getfirstfivechars(BA _ba, String _text) throws Exception {
    // Text shorter than five characters makes substring throw StringIndexOutOfBoundsException.
    return _text.substring(0, 5);
  }

  public static String _gettodaydate(BA _ba) throws Exception {
    DateTime.setDateFormat("dd/MM/yyyy");
    return DateTime.Date(DateTime.getNow());
  }

  public static String _gettodayisodate(BA _ba) throws Exception {
    DateTime.setDateFormat("yyyy-MM-dd");
    return DateTime.Date(DateTime.getNow());
  }

  /**
   * Only the day of the month is returned, as a string without a leading zero; for example, the
   * fifth gives "5". The format set first does not change GetDayOfMonth, but it does leave the
   * process-wide format as yyyyMMdd.
   */
  public static String _getcurrentday(BA _ba) throws Exception {
    DateTime.setDateFormat("yyyyMMdd");
    return BA.NumberToString(DateTime.GetDayOfMonth(DateTime.getNow()));
  }

  /**
   * Sets both action bar lines in white. The title gets a fixed marker appended, and the same
   * RichString object is initialized again for the subtitle after the title has been handed over.
   */
  public static String _setactionbartexts(BA _ba, String _title1, String _subtitletext) throws Exception {
    RichStringBuilder.RichString _subtitle = new RichStringBuilder.RichString();
    _subtitle.Initialize(BA.ObjectToCharSequence(_title1 + " *** TRIAL ***"));
    _subtitle.Color(Colors.White, 0, _subtitle.getLength());
    _setactionbartitle(_ba, _subtitle);
    _subtitle.Initialize(BA.ObjectToCharSequence(_subtitletext));
    _subtitle.Color(Colors.White, 0, _subtitle.getLength());
    _setactionbarsubtitle(_ba, _subtitle);
    return "";
  }

  public static String _setactionbartitle(BA _ba, RichStringBuilder.RichString _title1) throws Exception {
    JavaObject _activity = new JavaObject();
    // Uses the process BA when one is set, so the JavaObject wraps the activity context and
    // getActionBar can be called on it.
    _activity.InitializeContext(_ba.processBA != null ? _ba.processBA : _ba);
    _activity.RunMethodJO("getActionBar", (Object[]) Common.Null)
        .RunMethod("setTitle", new Object[]{_title1.getObject()});
    return "";
  }

  public static String _setactionbarsubtitle(BA _ba, RichStringBuilder.RichString _subtitle) throws Exception {
    JavaObject _activity = new JavaObject();
    _activity.InitializeContext(_ba.processBA != null ? _ba.processBA : _ba);
    _activity.RunMethodJO("getActionBar", (Object[]) Common.Null)
        .RunMethod("setSubtitle", new Object[]{_subtitle.getObject()});
    return "";
  }

  public static String _setactionbarcolor(BA _ba, int _newcolor) throws Exception {
    JavaObject _activity = new JavaObject();
    _activity.InitializeContext(_ba.processBA != null ? _ba.processBA : _ba);
    ColorDrawable _d = new ColorDrawable();
    // Second argument is the corner radius; 0 gives a plain rectangular fill behind the action
    // bar.
    _d.Initialize(_newcolor, 0);
    _activity.RunMethodJO("getActionBar", (Object[]) Common.Null)
        .RunMethod("setBackgroundDrawable", new Object[]{_d.getObject()});
    return "";
  }

  /**
   * Valid only when DateParse accepts the text under dd/MM/yyyy and the text is exactly 10
   * characters. The length check rejects forms such as 1/2/2020 even when the parser accepts them.
   */
  public static boolean _isvalidbrdate(BA _ba, String _brdate) throws Exception {
    DateTime.setDateFormat("dd/MM/yyyy");
    boolean _parsefailed;
    try {
      DateTime.DateParse(_brdate);
      _parsefailed = false;
    } catch (Exception e) {
      (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
      _parsefailed = true;
    }
    return !_parsefailed && _brdate.length() == 10;
  }

  public static String _getdevicetype(BA _ba) throws Exception {
    // "T" for tablet (diagonal above 6 inches), "P" for phone
    return _getscreendiagonalinches(_ba) > 6.0F ? "T" : "P";
  }

  public static String _addexitmenuitem(BA _ba, ActivityWrapper _activity, String _title1, LabelWrapper _menulabel)
      throws Exception {
    // Below SDK 20 the item gets a 32 dip icon drawn from a font glyph in the label's typeface and
    // colored blue. From SDK 20 on, the item is added with no icon. Either way it is shown as an
    // action item and raises its events under the name MnSair.
    if (Phone.getSdkVersion() < 20) {
      CharSequence _title = BA.ObjectToCharSequence(_title1);
      String _icontext = BA.ObjectToString(Common.Chr(61714));
      _activity.AddMenuItem3(_title, "MnSair",
          _createtexticonbitmap(_ba, _icontext, 28.0F, _menulabel, Colors.RGB(30, 144, 255)).getObject(), true);
    } else {
      _activity.AddMenuItem3(BA.ObjectToCharSequence(_title1), "MnSair", (Bitmap) Common.Null, true);
    }
    return "";
  }

  public static int _getpurplecolor(BA _ba) throws Exception {
    return Colors.ARGB(255, 125, 18, 186);
  }

  public static int _getpurplecoloralt(BA _ba) throws Exception {
    return Colors.ARGB(255, 125, 18, 186);
  }

  /**
   * Draws text centered in a new 32x32 dip bitmap. CENTER alignment puts the x position at the
   * middle. The baseline sits half the text height below the vertical middle, which centers the
   * glyph vertically. For example, at scale 2 the bitmap is 64 px, so a 20 px tall glyph gets a
   * baseline of 10 + 32 = 42.
   */
  public static CanvasWrapper.BitmapWrapper _createtexticonbitmap(BA _ba, String _txt, float _txtsize,
      LabelWrapper _fontlabel, int _clr) throws Exception {
    CanvasWrapper.BitmapWrapper _b = new CanvasWrapper.BitmapWrapper();
    _b.InitializeMutable(Common.DipToCurrent(32), Common.DipToCurrent(32));
    CanvasWrapper _cvs = new CanvasWrapper();
    _cvs.Initialize2(_b.getObject());
    double _textheight = _cvs.MeasureStringHeight(_txt, _fontlabel.getTypeface(), _txtsize);
    _cvs.DrawText(_ba, _txt, (float) (_b.getWidth() / 2.0), (float) (_textheight / 2.0 + _b.getHeight() / 2.0),
        _fontlabel.getTypeface(), _txtsize, _clr, BA.getEnumFromString(Paint.Align.class, "CENTER"));
    return _b;
  }

  /**
   * A FloatLabeledEditText wraps an EditText, so the inner EditText is taken from it. Any other
   * view must itself be an EditText, or the cast throws ClassCastException. INPUT_TYPE_NONE stops
   * the keyboard from editing the field.
   */
  public static String _disabletextinput(BA _ba, ConcreteViewWrapper _myview) throws Exception {
    if (_myview.getObjectOrNull() instanceof FloatLabeledEditText) {
      FloatLabeledEditTextWrapper _flet = new FloatLabeledEditTextWrapper();
      _flet.setObject((FloatLabeledEditText) _myview.getObject());
      EditTextWrapper _edittext = _flet.getEditText();
      _edittext.setInputType(EditTextWrapper.INPUT_TYPE_NONE);
    } else {
      EditTextWrapper _edittext = new EditTextWrapper();
      _edittext.setObject((EditText) _myview.getObject());
      _edittext.setInputType(EditTextWrapper.INPUT_TYPE_NONE);
    }
    return "";
  }

  /**
   * Doubles each single quote so the text can sit inside a SQL string literal; for example, d'agua
   * becomes d''agua.
   */
  public static String _escapesqlquotes(BA _ba, String _text) throws Exception {
    return _text.replace("'", "''");
  }

  /**
   * Null input or text that trims to empty gives 0. Anything else goes to ObjectToLongNumber
   * unchanged, padding included.
   */
  public static long _tolongorzero(BA _ba, Object _text) throws Exception {
    String _temp = BA.ObjectToString(_text).trim();
    return _text != null && !_temp.equals("") ? BA.ObjectToLongNumber(_text) : 0L;
  }

  public static String _objecttosafestring(BA _ba, Object _input) throws Exception {
    String _temp = BA.ObjectToString(_input);
    // Null input, or input that is exactly one space, gives an empty string. Anything else gives
    // its string form.
    return _input != null && !_temp.equals(" ") ? BA.ObjectToString(_input) : "";
  }

  /**
   * Adds 10 to the padding when the device type is tablet ("T") and returns it unchanged on a
   * phone.
   */
  public static int _addphonepadding(BA _ba, int _padding) throws Exception {
    return !_getdevicetype(_ba).equals("P") ? _padding + 10 : _padding;
  }

  /**
   * Formats with grouping and exactly the given number of decimals, then rebuilds the text
   * character by character. Digits and the minus sign are kept, commas and points swap, and every
   * other character is dropped. For example, 1,234.56 becomes 1.234,56. With rs set, the text gets
   * an "R$ " prefix.
   */
  public static String _formatcurrency(BA _ba, double _valortotal, boolean _rs, int _precision) throws Exception {
    String _formatted = Common.NumberFormat2(_valortotal, 1, _precision, _precision, true);
    int _last = _formatted.length() - 1;
    String _result = "";
    // keeps digits and the minus sign and swaps the grouping and decimal separators
    for (int _i1 = 0; _i1 <= _last; _i1++) {
      if (Common.IsNumber(_formatted.substring(_i1, _i1 + 1)) || _formatted.substring(_i1, _i1 + 1).equals("-")) {
        _result = _result + _formatted.substring(_i1, _i1 + 1);
      } else if (_formatted.substring(_i1, _i1 + 1).equals(",")) {
        _result = _result + ".";
      } else if (_formatted.substring(_i1, _i1 + 1).equals(".")) {
        _result = _result + ",";
      }
    }
    return _rs ? "R$ " + _result : _result;
  }

  public static String _initdatabase(BA _ba, SQL _gsqlfile) throws Exception {
    // Opens the database only once; later calls with the same SQL object leave it alone. The false
    // flag means the file sisac.sql must already exist in the internal directory.
    if (!_gsqlfile.IsInitialized()) {
      _gsqlfile.Initialize(File.getDirInternal(), "sisac.sql", false);
    }
    return "";
  }

  /**
   * Width and height in pixels are divided by the scale to get dip and by 160 to get inches, then
   * combined by Pythagoras. For example, 720x1280 px at scale 2 gives 2.25 x 4 inches, about 4.59
   * diagonal, so the device counts as a phone. 1600x2560 at scale 2 gives 5 x 8, about 9.43, a
   * tablet.
   */
  public static float _getscreendiagonalinches(BA _ba) throws Exception {
    LayoutValues _lv = Common.GetDeviceLayoutValues(_ba);
    double _heightsquared = Common.Power((double) _lv.Height / _lv.Scale / 160.0, 2.0);
    return (float) Common.Sqrt(Common.Power((double) _lv.Width / _lv.Scale / 160.0, 2.0) + _heightsquared);
  }

  public static String _getfoldername(BA _ba) throws Exception {
    return "florais";
  }

  /**
   * Asks the PackageManager, through reflection, for the activities that can handle the intent,
   * with flags 0. Returns the packageName of each match's activityInfo. A package with several
   * matching activities appears once per activity.
   */
  public static List _getintenthandlerpackages(BA _ba, IntentWrapper _intent) throws Exception {
    Reflection _r = new Reflection();
    _r.Target = _r.GetContext(_ba.processBA != null ? _ba.processBA : _ba);
    _r.Target = _r.RunMethod("getPackageManager");
    List _infos = new List();
    _infos.setObject((java.util.List) _r.RunMethod4("queryIntentActivities",
        new Object[]{_intent.getObject(), 0}, new String[]{"android.content.Intent", "java.lang.int"}));
    List _res = new List();
    _res.Initialize();
    int _last = _infos.getSize() - 1;
    for (int _i1 = 0; _i1 <= _last; _i1++) {
      _r.Target = _infos.Get(_i1);
      _r.Target = _r.GetField("activityInfo");
      _res.Add(_r.GetField("packageName"));
    }
    return _res;
  }

  public static int _getcurrentyear(BA _ba) throws Exception {
    DateTime.setDateFormat("yyyyMMdd");
    return DateTime.GetYear(DateTime.getNow());
  }

  /**
   * Logs whether the safe external directory differs from the default external directory. It then
   * requests write and read permission for external storage. The returned path depends on the
   * storage state at the moment of the call: the default external directory when it is both
   * readable and writable, the internal directory otherwise.
   */
  public static String _getstoragedirectory(BA _ba) throws Exception {
    RuntimePermissions _perm = new RuntimePermissions();
    String _res = _perm.GetSafeDirDefaultExternal("");
    if (!_res.equals(File.getDirDefaultExternal())) {
      Common.LogImpl("04718596", "Please post: " + _perm.GetSafeDirDefaultExternal(""), 0);
      Common.LogImpl("04718597", File.getDirDefaultExternal(), 0);
    } else {
      Common.LogImpl("04718599", "Nothing interesting", 0);
    }
    _perm.CheckAndRequest(_ba.processBA == null ? _ba : _ba.processBA,
        "android.permission.WRITE_EXTERNAL_STORAGE");
    _perm.CheckAndRequest(_ba.processBA == null ? _ba : _ba.processBA,
        "android.permission.READ_EXTERNAL_STORAGE");
    _perm.GetSafeDirDefaultExternal(_getfoldername(_ba));
    if (File.getExternalReadable() && File.getExternalWritable()) {
      return File.getDirDefaultExternal();
    }
    return File.getDirInternal();
  }

  /**
   * Returns the multi-line text height plus extra room that depends on the view type. A CheckBox
   * adds its text size, an EditText or Button adds 12 dip, and a plain TextView adds nothing. The
   * order of the tests matters: CheckBox is a Button and Button and EditText are TextViews, so
   * testing TextView first would catch all of them without their extra room.
   */
  public static double _getviewtextheight(BA _ba, Object _view) throws Exception {
    StringUtils _utils = new StringUtils();
    double _height;
    if (_view instanceof CheckBox) {
      CompoundButtonWrapper.CheckBoxWrapper _checkbox = new CompoundButtonWrapper.CheckBoxWrapper();
      _checkbox.setObject((CheckBox) _view);
      _height = _utils.MeasureMultilineTextHeight(_checkbox.getObject(), BA.ObjectToCharSequence(_checkbox.getText()))
          + _checkbox.getTextSize();
    } else if (_view instanceof EditText) {
      EditTextWrapper _edittext = new EditTextWrapper();
      _edittext.setObject((EditText) _view);
      _height = _utils.MeasureMultilineTextHeight(_edittext.getObject(), BA.ObjectToCharSequence(_edittext.getText()))
          + Common.DipToCurrent(12);
    } else if (_view instanceof Button) {
      ButtonWrapper _button = new ButtonWrapper();
      _button.setObject((Button) _view);
      _height = _utils.MeasureMultilineTextHeight(_button.getObject(), BA.ObjectToCharSequence(_button.getText()))
          + Common.DipToCurrent(12);
    } else if (_view instanceof TextView) {
      LabelWrapper _label = new LabelWrapper();
      _label.setObject((TextView) _view);
      _height = _utils.MeasureMultilineTextHeight(_label.getObject(), BA.ObjectToCharSequence(_label.getText()));
    } else {
      LabelWrapper _label = new LabelWrapper();
      _label.setObject((TextView) _view);
      _height = _utils.MeasureMultilineTextHeight(_label.getObject(), BA.ObjectToCharSequence(_label.getText()));
    }
    return _height;
  }

  public static String _fitheighttotext(BA _ba, ConcreteViewWrapper _view) throws Exception {
    // The double height is cut to an int, so any fraction of a pixel is dropped.
    _view.setHeight((int) _getviewtextheight(_ba, _view.getObject()));
    return "";
  }

  // height left free below the items of the list, or 0 when the items fill it
  public static double _getlistviewemptyspace(BA _ba, customlistview _listview) throws Exception {
    double _emptyspace = 0.0;
    if (_listview._getsize() != 18) {
      int _last = _listview._getsize() - 1;
      double _itemsheight = 0.0;
      for (int _i = 0; _i <= _last; _i++) {
        // Each item counts its panel height plus 2 dip. For example, three 100 px panels at scale
        // 1 total 306, and a 500 px list leaves 194 empty.
        _itemsheight = _itemsheight + _listview._getpanel(_i).getHeight() + Common.DipToCurrent(2);
      }
      if (_itemsheight < _listview._asview().getHeight()) {
        _emptyspace = _listview._asview().getHeight() - _itemsheight;
      }
    }
    return _emptyspace;
  }

  public static int _getwhitecolor(BA _ba) throws Exception {
    return Colors.White;
  }

  public static int _getbluecolor(BA _ba) throws Exception {
    return Colors.ARGB(255, 30, 144, 255);
  }

  // yyyy-MM-dd... to dd/MM/yyyy
  public static String _isotobrdate(BA _ba, String _isodate) throws Exception {
    // The day comes from characters 8-9, the month from 5-6 and the year from 0-3. Null or text
    // shorter than 10 characters gives an empty string, and anything after the tenth character is
    // ignored.
    return _isodate == null ? ""
        : _isodate.length() > 9
            ? _isodate.substring(8, 10) + "/" + _isodate.substring(5, 7) + "/" + _isodate.substring(0, 4) : "";
  }

  public static int _getdayfromisodate(BA _ba, String _isodate) throws Exception {
    // Reads the day from characters 8-9 of a 10-character yyyy-MM-dd value. Any other length
    // reaches Double.parseDouble with an empty string, which throws NumberFormatException; the
    // month and year helpers below behave the same way.
    return _isodate.length() == 10 ? (int) Double.parseDouble(_isodate.substring(8, 10))
        : (int) Double.parseDouble("");
  }

  public static int _getmonthfromisodate(BA _ba, String _isodate) throws Exception {
    return _isodate.length() == 10 ? (int) Double.parseDouble(_isodate.substring(5, 7))
        : (int) Double.parseDouble("");
  }

  public static int _getyearfromisodate(BA _ba, String _isodate) throws Exception {
    return _isodate.length() == 10 ? (int) Double.parseDouble(_isodate.substring(0, 4))
        : (int) Double.parseDouble("");
  }

  public static int _getcurrentmonth(BA _ba) throws Exception {
    DateTime.setDateFormat("yyyyMMdd");
    return DateTime.GetMonth(DateTime.getNow());
  }

  /**
   * A null date starts the period at tick 0. Today is rebuilt from the current year, month and day
   * as plain date parts, so the time of day plays no part in the period.
   */
  public static dateutils._period _getperiodsince(BA _ba, String _isodate) throws Exception {
    long _start = 0L;
    if (_isodate != null) {
      _start = dateutils._setdate(_ba, _getyearfromisodate(_ba, _isodate), _getmonthfromisodate(_ba, _isodate),
          _getdayfromisodate(_ba, _isodate));
    }
    long _today = dateutils._setdate(_ba, _getcurrentyear(_ba), _getcurrentmonth(_ba),
        (int) Double.parseDouble(_getcurrentday(_ba)));
    return dateutils._periodbetween(_ba, _start, _today);
  }

  /**
   * Both dates must be dd/MM/yyyy, or DateParse throws. The result is the day count of the
   * dateutils period from the start to the end, negative when the end comes first.
   */
  public static long _getdaysbetween(BA _ba, String _startdate, String _enddate) throws Exception {
    DateTime.setDateFormat("dd/MM/yyyy");
    long _start = DateTime.DateParse(_startdate);
    return dateutils._periodbetweenindays(_ba, _start, DateTime.DateParse(_enddate)).Days;
  }

  // dd/MM/yyyy to yyyy-MM-dd
  public static String _brtoisodate(BA _ba, String _brdate) throws Exception {
    return _brdate == null ? ""
        : _brdate.length() > 9
            ? _brdate.substring(6, 10) + "-" + _brdate.substring(3, 5) + "-" + _brdate.substring(0, 2) : "";
  }

  /**
   * NFD decomposition splits each accented letter into its base letter followed by combining
   * marks. The loop drops those marks and the result is upper-cased; for example, ação becomes
   * ACAO.
   */
  public static String _removeaccents(BA _ba, String _text) throws Exception {
    JavaObject _normalizer = new JavaObject();
    _normalizer.InitializeStatic("java.text.Normalizer");
    String _normalized = BA.ObjectToString(_normalizer.RunMethod("normalize", new Object[]{_text, "NFD"}));
    StringBuilderWrapper _sb = new StringBuilderWrapper();
    _sb.Initialize();
    int _last = _normalized.length() - 1;
    for (int _i = 0; _i <= _last; _i++) {
      if (!Regex.IsMatch("\\p{InCombiningDiacriticalMarks}", BA.ObjectToString(_normalized.charAt(_i)))) {
        _sb.Append(BA.ObjectToString(_normalized.charAt(_i)));
      }
    }
    return _sb.ToString().toUpperCase();
  }

  /**
   * Keeps each character that IsNumber accepts on its own; for example, 123.456-78 becomes
   * 12345678.
   */
  public static String _digitsonly(BA _ba, String _text) throws Exception {
    String _digits = "";
    if (_text.length() == 0) {
      _digits = "";
    } else {
      int _last = _text.length() - 1;
      for (int _i = 0; _i <= _last; _i++) {
        if (Common.IsNumber(_text.substring(_i, _i + 1))) {
          _digits = _digits + _text.substring(_i, _i + 1);
        }
      }
    }
    return _digits;
  }

  /**
   * A count larger than the text returns the whole text; for example, "abcdef" with 3 gives "def"
   * and with 10 gives "abcdef".
   */
  public static String _rightchars(BA _ba, String _text, int _count) throws Exception {
    int _length = _count > _text.length() ? _text.length() : _count;
    return _text.substring(_text.length() - _length);
  }

  /**
   * Full screen height in pixels minus 100 dip on a tablet or 48 dip on a phone.
   */
  public static int _getusableheight(BA _ba) throws Exception {
    int _height;
    if (_getdevicetype(_ba).equals("T")) {
      _height = Common.PerYToCurrent(100.0F, _ba) - Common.DipToCurrent(100);
    } else {
      _height = Common.PerYToCurrent(100.0F, _ba) - Common.DipToCurrent(48);
    }
    return _height;
  }

  /**
   * Only the space character is trimmed; tabs and other whitespace stay. The loop cuts after the
   * last non-space character, and if there is none the text comes back as it was given.
   */
  public static String _trimend(BA _ba, String _text) throws Exception {
    for (int _i = _text.length() - 1; _i >= 0; _i--) {
      if (_text.charAt(_i) != BA.ObjectToChar(" ")) {
        _text = _text.substring(0, _i + 1);
        break;
      }
    }
    return _text;
  }

  /**
   * Mirror of _trimend from the front: cuts before the first non-space character and returns the
   * text unchanged when it has none.
   */
  public static String _trimstart(BA _ba, String _text) throws Exception {
    int _last = _text.length() - 1;
    for (int _i = 0; _i <= _last; _i++) {
      if (_text.charAt(_i) != BA.ObjectToChar(" ")) {
        _text = _text.substring(_i, _text.length());
        break;
      }
    }
    return _text;
  }

  public static String _totitlecase(BA _ba, String _text) throws Exception {
    StringBuilderWrapper _sb = new StringBuilderWrapper();
    String _lower = _text.toLowerCase();
    _sb.Initialize();
    // first letter of the text or of each word
    Regex.MatcherWrapper _matcher = Regex.Matcher("(^\\w)|([\\s\\']\\w)", _lower);
    int _position = 0;
    while (_matcher.Find()) {
      if (_matcher.getMatch().length() > 1) {
        // For a two-character match, the text is copied up to and including the separator, then
        // only the letter after it is upper-cased. This is how MARIA da o'neil becomes Maria Da
        // O'Neil.
        _sb.Append(_lower.substring(_position, _matcher.GetStart(0) + 1));
        _sb.Append(_matcher.getMatch().substring(1).toUpperCase());
      } else {
        _sb.Append(_lower.substring(_position, _matcher.GetStart(0)));
        _sb.Append(_matcher.getMatch().toUpperCase());
      }
      // Moving the position to the end of the match keeps the already appended letter from being
      // copied again with the next stretch.
      _position = _matcher.GetEnd(0);
    }
    if (_position < _lower.length()) {
      _sb.Append(_lower.substring(_position));
    }
    return _sb.ToString();
  }

  // CNPJ (14 digits): "true", "false" or "erro"; CPF (11 digits): its two computed check digits;
  // any other length: "erro"
  public static String _checkcpfcnpj(BA _ba, String _document) throws Exception {
    String _digits = _digitsonly(_ba, _document);
    String _result;
    if (_digits.trim().length() != 11 && _digits.trim().length() != 14) {
      _result = "erro";
    } else if (_digits.trim().length() == 14) {
      int _sum = 0;
      int _weight = 5;
      // The first CNPJ check digit weights the first 12 digits 5,4,3,2 and then 9 down to 2. The
      // weight wraps to 9 each time it would reach 1.
      for (int _i = 0; _i <= 11; _i++) {
        _sum += (int) Double.parseDouble(_digits.substring(_i, _i + 1)) * _weight;
        if (--_weight == 1) {
          _weight = 9;
        }
      }
      // The sum mod 11 is computed with Floor. A remainder of 0 or 1 gives check digit 0, and any
      // other remainder r gives 11 - r.
      int _remainder = (int) (_sum - Common.Floor(_sum / 11.0) * 11.0);
      String _firstdigit;
      if (_remainder != 0 && _remainder != 1) {
        _firstdigit = BA.NumberToString(11 - _remainder);
      } else {
        _firstdigit = "0";
      }
      if (!_firstdigit.equals(_digits.substring(12, 13))) {
        _result = BA.ObjectToString(false);
      } else {
        int _sum2 = 0;
        int _weight2 = 6;
        // The second CNPJ digit weights the same 12 digits 6 down to 2 and then 9 down to 3. The
        // first check digit, weighted 2, is added just after.
        for (int _i = 0; _i <= 11; _i++) {
          _sum2 += (int) Double.parseDouble(_digits.substring(_i, _i + 1)) * _weight2;
          if (--_weight2 == 1) {
            _weight2 = 9;
          }
        }
        int _total = (int) Double.parseDouble(_firstdigit) * 2 + _sum2;
        int _remainder2 = (int) (_total - Common.Floor(_total / 11.0) * 11.0);
        _result = (_remainder2 != 0 && _remainder2 != 1 ? BA.NumberToString(11 - _remainder2) : "0")
            .equals(_digits.substring(13)) ? BA.ObjectToString(Boolean.valueOf(true)) : "erro";
      }
    } else {
      int _sum = 0;
      int _weight = 10;
      // The first CPF check digit weights the first nine digits 10 down to 2. For example, for
      // 111444777 the sum is 162, remainder 8, so the digit is 3.
      for (int _i = 0; _i <= 8; _i++) {
        _sum += (int) Double.parseDouble(_digits.substring(_i, _i + 1)) * _weight;
        _weight--;
      }
      int _remainder = (int) (_sum - Common.Floor(_sum / 11.0) * 11.0);
      String _firstdigit;
      if (_remainder != 0 && _remainder != 1) {
        _firstdigit = BA.NumberToString(11 - _remainder);
      } else {
        _firstdigit = "0";
      }
      int _sum2 = 0;
      int _weight2 = 11;
      // The second CPF digit weights the nine digits 11 down to 3 and adds the first check digit
      // times 2. For 111444777 that gives 204 + 6 = 210, remainder 1, so the digit is 0 and the
      // method returns "30".
      for (int _i = 0; _i <= 8; _i++) {
        _sum2 += (int) Double.parseDouble(_digits.substring(_i, _i + 1)) * _weight2;
        _weight2--;
      }
      int _total = (int) Double.parseDouble(_firstdigit) * 2 + _sum2;
      int _remainder2 = (int) (_total - Common.Floor(_total / 11.0) * 11.0);
      _result = _firstdigit + (_remainder2 != 0 && _remainder2 != 1 ? BA.NumberToString(11 - _remainder2) : "0");
    }
    return _result;
  }

  /**
   * Valid only when TimeParse accepts the text under HH:mm and it is exactly five characters, so
   * 9:30 is rejected even if it parses. A parse error is stored as the BA's last exception.
   */
  public static boolean _isvalidtime(BA _ba, String _time) throws Exception {
    DateTime.setTimeFormat("HH:mm");
    boolean _parsefailed;
    try {
      DateTime.TimeParse(_time);
      _parsefailed = false;
    } catch (Exception e) {
      (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
      _parsefailed = true;
    }
    return !_parsefailed && _time.length() == 5;
  }

  // dd/MM/yyyy to yyyy-MM-dd, without length check
  public static String _convertbrtoisodate(BA _ba, String _brdate) throws Exception {
    // Text shorter than 10 characters makes substring throw StringIndexOutOfBoundsException
    // instead of returning an empty string as _brtoisodate does.
    return _brdate.substring(6, 10) + "-" + _brdate.substring(3, 5) + "-" + _brdate.substring(0, 2);
  }
}
