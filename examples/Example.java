/*
 * Runs create_file.create once on three text records and prints its int result; the tests expect 1
 * on success and 0 when the template cannot be loaded.
 */
import java.util.Arrays;
import java.util.Vector;

import selrilia.create_file;

/** Fills templates/sample.xls with three records into report.xls. */
public class Example {
	public static void main(String[] args) throws Exception {
		Vector<Vector<String>> records = new Vector<>();
		records.add(new Vector<>(Arrays.asList("A01", "3", "1.5")));
		records.add(new Vector<>(Arrays.asList("A02", "2", "0.25")));
		// The leading zero must survive, so ExcelTest expects a code like this one to stay a text
		// cell.
		records.add(new Vector<>(Arrays.asList("0123", "5", "10")));
		int result = create_file.create(records, "20261216", "sample", "report.xls");
		System.out.println("result " + result + ", file report.xls");
	}
}
