// Stand-in for the B4A runtime's Regex keyword. Patterns are Unicode-aware, as on a device.
package anywheresoftware.b4a.keywords;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Regex {
	private static Pattern compile(String pattern) {
		return Pattern.compile(pattern, Pattern.UNICODE_CHARACTER_CLASS);
	}

	public static boolean IsMatch(String pattern, String text) {
		return compile(pattern).matcher(text).matches();
	}

	public static String[] Split(String pattern, String text) {
		String[] s = compile(pattern).split(text);
		if (s.length == 1 && s[0].length() == 0)
			return new String[0];
		return s;
	}

	public static MatcherWrapper Matcher(String pattern, String text) {
		MatcherWrapper m = new MatcherWrapper();
		m.matcher = compile(pattern).matcher(text);
		return m;
	}

	public static class MatcherWrapper {
		Matcher matcher;

		public boolean Find() {
			return matcher.find();
		}

		public String getMatch() {
			return matcher.group();
		}

		public int GetStart(int group) {
			return matcher.start(group);
		}

		public int GetEnd(int group) {
			return matcher.end(group);
		}
	}
}
