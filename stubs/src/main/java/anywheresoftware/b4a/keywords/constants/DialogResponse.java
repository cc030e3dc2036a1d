// Stand-in for the B4A runtime's DialogResponse constants: the buttons of Android's dialogs.
package anywheresoftware.b4a.keywords.constants;

public class DialogResponse {
	public static final int POSITIVE = -1;
	public static final int CANCEL = -3;
	public static final int NEGATIVE = -2;
}
