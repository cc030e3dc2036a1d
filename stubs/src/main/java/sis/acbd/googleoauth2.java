// Plain stand-in for the Google OAuth2 sign-in class (sis.acbd.googleoauth2): the sign-in is NOT
// rebuilt. No account is asked for and the client id is not checked; a token request always
// succeeds with a token made on this machine, raised as <EventName>_AccessTokenAvailable(True,
// token) on the module, posted to the main thread.
package sis.acbd;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

import java.util.UUID;

public class googleoauth2 {
	private BA target;
	private String eventName;
	private String token = "";

	public String _initialize(BA _ba, Object _module, String _eventname, String _clientid, String _scope)
			throws Exception {
		target = moduleBA(_ba, _module);
		eventName = _eventname;
		return "";
	}

	public String _resettoken() throws Exception {
		token = "";
		return "";
	}

	public String _getaccesstoken() throws Exception {
		if (token.length() == 0)
			token = "local-" + UUID.randomUUID();
		target.raiseEventFromDifferentThread(this, null, 0, eventName + "_AccessTokenAvailable", false,
				new Object[] { true, token });
		return "";
	}

	public String _callfromresume(IntentWrapper _intent) throws Exception {
		return "";
	}

	/**
	 * The BA whose subs the events reach: a class instance's own, or the static processBA of a module
	 * given as its Class or its name; otherwise the caller's.
	 */
	static BA moduleBA(BA ba, Object module) throws Exception {
		if (module instanceof B4AClass)
			return ((B4AClass) module).getBA();
		Class<?> cls = module instanceof Class ? (Class<?>) module
				: Class.forName(ba.className.substring(0, ba.className.lastIndexOf('.') + 1)
						+ String.valueOf(module).toLowerCase(BA.cul));
		try {
			java.lang.reflect.Field f = cls.getDeclaredField("processBA");
			f.setAccessible(true);
			BA processBA = (BA) f.get(null);
			return processBA == null ? ba : processBA;
		} catch (NoSuchFieldException e) {
			return ba;
		}
	}
}
