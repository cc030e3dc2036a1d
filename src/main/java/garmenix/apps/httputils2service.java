/*
 * _submitjob starts one thread per job, which fetches the job's URL and fills in its result or
 * error. The thread then posts _completejob to the main handler, and _completejob raises JobDone
 * on the job's target module. The job object is the only state shared between the two threads.
 */
package garmenix.apps;

import anywheresoftware.b4a.BA;

/**
 * Runs the HTTP jobs. Each job's GET runs on its own thread; the reply is read as UTF-8 and the
 * job is completed on the main thread.
 */
public class httputils2service {
	private static httputils2service mostCurrent = new httputils2service();
public anywheresoftware.b4a.keywords.Common __c = null;
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _submitjob(final anywheresoftware.b4a.BA _ba,final httpjob _job) throws Exception{
new Thread(new Runnable() {
public void run() {
java.net.HttpURLConnection _con = null;
try {
_con = (java.net.HttpURLConnection) new java.net.URL(_job._link).openConnection();
int _code = _con.getResponseCode();
// A status outside 2xx becomes an error. For example, 404 leaves _success false and _errormessage
// "java.io.IOException: HTTP 404".
if (_code / 100 != 2) throw new java.io.IOException("HTTP " + _code);
java.io.InputStream _in = _con.getInputStream();
_job._result = new String(_in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
_in.close();
_job._success = true;
} catch (Exception e) {
_job._success = false;
_job._errormessage = String.valueOf(e);
} finally {
// The connection is closed on both success and failure.
if (_con != null) _con.disconnect();
}
// The result is handed back through BA.handler, so completion never runs on the worker thread.
BA.handler.post(new Runnable() {
public void run() {
try {
_completejob(_ba,_job);
} catch (Exception e) {
throw new RuntimeException(e);
}
}
});
}
}).start();
return "";
}
public static String  _completejob(anywheresoftware.b4a.BA _ba,httpjob _job) throws Exception{
// JobDone is delivered through CallSubDelayed2 with the job as its argument.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(_ba,_job._target,"JobDone",(Object)(_job));
return "";
}
}
