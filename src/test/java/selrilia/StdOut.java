/*
 * Swaps System.out for a UTF-8 buffer while call.run executes and restores the old stream in
 * finally, even if the call throws; the captured text is decoded as UTF-8.
 */
package selrilia;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** Test helper: what a call prints to standard output. */
public class StdOut {
	public interface Call {
		void run() throws Exception;
	}

	public static String of(Call call) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			call.run();
		} finally {
			System.setOut(old);
		}
		return buf.toString("UTF-8");
	}
}
