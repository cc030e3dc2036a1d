package garmenix.apps;

/**
 * The flower report screen. No code starts it; the other modules only name it.
 */
public class relflor {
	public static relflor mostCurrent;
public static String  _process_globals() throws Exception{
return "";
}
}
