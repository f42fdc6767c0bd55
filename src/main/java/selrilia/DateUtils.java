/*
 * Builds a new SimpleDateFormat on each call, so concurrent callers share no formatter state.
 */
package selrilia;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
	/**
	 * The current time formatted with pattern, e.g. "yyyy/MM/dd hh:mm:ss".
	 */
	public static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
