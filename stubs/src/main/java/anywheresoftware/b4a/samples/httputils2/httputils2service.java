// Stand-in for the HttpUtils2 service module (anywheresoftware.b4a.samples.httputils2): the app
// only names the type and runs its process globals, so that is all it has.
package anywheresoftware.b4a.samples.httputils2;

public class httputils2service {
	public static String _process_globals() throws Exception {
		return "";
	}
}
