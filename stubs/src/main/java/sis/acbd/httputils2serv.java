// Stand-in for the HttpUtils2 service module (sis.acbd.httputils2serv): the app only names the
// type and runs its process globals, so that is all it has.
package sis.acbd;

public class httputils2serv {
	public static String _process_globals() throws Exception {
		return "";
	}
}
