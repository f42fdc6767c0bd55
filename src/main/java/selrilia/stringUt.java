/*
 * Static helpers for a null fallback, splitting on delimiter characters, and left padding.
 */
package selrilia;

import java.util.StringTokenizer;

public class stringUt {
	public static String nvl(Object value, String ifNull) {
		return value == null ? ifNull : value.toString();
	}

	/**
	 * The entries between delimiters, empty ones skipped: "a@x;;b@y" gives {"a@x", "b@y"}.
	 */
	public static String[] toStringArray(String list, String delimiter) {
		// StringTokenizer treats each character of delimiter as a separator of its own, not the
		// whole string.
		StringTokenizer st = new StringTokenizer(list, delimiter);
		String[] result = new String[st.countTokens()];
		for (int i = 0; i < result.length; i++) {
			result[i] = st.nextToken();
		}
		return result;
	}

	public static String leftPad(String value, int length, char pad) {
		StringBuilder sb = new StringBuilder();
		// A value at or past length gets no padding and is never cut: leftPad("7", 3, '0') gives
		// "007", and leftPad("12345", 3, '0') stays "12345".
		for (int i = value.length(); i < length; i++) {
			sb.append(pad);
		}
		return sb.append(value).toString();
	}
}
