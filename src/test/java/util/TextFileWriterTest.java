/*
 * Drives TextFileWriter against an in-memory H2 table of two rows: one name holds non-ASCII text
 * and a ';', and the other is null. Tests write under target/txt and read files back as UTF-8.
 * They check CRLF line ends, the delimiter, header and row prefix, nulls written as empty, the
 * splitting of large results into numbered files of at most two rows, and the list of details kept
 * for each file.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class TextFileWriterTest {
	static Connection cn;

	@BeforeClass
	public static void openDatabase() throws Exception {
		// An H2 in-memory database lives only while a connection to it is open, so this connection
		// is kept for the whole class and closed afterwards.
		cn = DriverManager.getConnection("jdbc:h2:mem:export");
		Statement st = cn.createStatement();
		st.execute("create table t(id int, name varchar(20))");
		st.execute("insert into t values (1, 'Hà Nội;'), (2, null)");
		new File("target/txt").mkdirs();
	}

	@AfterClass
	public static void closeDatabase() throws Exception {
		cn.close();
	}

	static ResultSet query(String sql) throws Exception {
		return cn.createStatement().executeQuery(sql);
	}

	static String read(String file) throws Exception {
		return new String(Files.readAllBytes(new File(file).toPath()), "UTF-8");
	}

	@Test
	public void resultSetIsWrittenWithHeaderPrefixAndDelimiter() throws Exception {
		TextFileWriter w = new TextFileWriter();
		w.newFile("target/txt/exp.txt");
		w.setHeader("ID;NAME");
		w.setRowPrefix("R|");
		w.setContent(query("select id, name from t order by id"));
		w.closeFile();
		// The ';' inside the name is dropped from the output, and the null name leaves nothing
		// after the delimiter.
		assertEquals("ID;NAME\r\nR|1;Hà Nội\r\nR|2;\r\n", read("target/txt/exp.txt"));
		// Both rows are counted as read and as written successfully.
		assertEquals(2, w.miTotalRecords);
		assertEquals(2, w.miSuccessRecords);

		w = new TextFileWriter();
		w.newFile("target/txt/exp2.txt");
		w.setDelimit(",");
		w.setContent(query("select id, name from t order by id"));
		w.closeFile();
		assertEquals("1,Hà Nội\r\n2,\r\n", read("target/txt/exp2.txt"));
	}

	static TextFileWriter split(String base, int rows) throws Exception {
		// Parts left from an earlier run are deleted, so the existence checks that follow reflect
		// this run only.
		for (String seq : new String[] { "", "00000001", "00000002", "00000003" })
			new File(base + seq + ".txt").delete();
		TextFileWriter w = new TextFileWriter();
		// With these arguments, the tests expect parts of at most two rows each: the first part
		// has no number and later parts carry an eight-digit sequence.
		w.newFile(base, ".txt", 0, 2);
		w.setHeaderMultipleFile("HDR");
		w.setLargeContent(query("select x from system_range(1, " + rows + ")"));
		return w;
	}

	static Vector detail(String file, String count) {
		// Each detail entry holds the file name, its row count twice, and "0".
		return new Vector(Arrays.asList(file, count, count, "0"));
	}

	@Test
	public void largeContentIsSplitIntoFilesOfMaxRows() throws Exception {
		String base = "target/txt/part";
		TextFileWriter w = split(base, 5);
		// 5 rows at 2 per file split as 2 + 2 + 1, and each part repeats the header.
		assertEquals("HDR\r\n1\r\n2\r\n", read(base + ".txt"));
		assertEquals("HDR\r\n3\r\n4\r\n", read(base + "00000001.txt"));
		assertEquals("HDR\r\n5\r\n", read(base + "00000002.txt"));
		assertEquals(Arrays.asList(detail(base + ".txt", "2"), detail(base + "00000001.txt", "2"),
				detail(base + "00000002.txt", "1")), w.mvtExportedFiles);
		// The sequence ends at the number of parts written, 3.
		assertEquals(3, w.miFileSeq);
	}

	@Test
	public void emptyLastPartIsDeleted() throws Exception {
		String base = "target/txt/even";
		TextFileWriter w = split(base, 4);
		// 4 rows fill two parts exactly, so the empty third part is removed and left out of the
		// list.
		assertFalse(new File(base + "00000002.txt").exists());
		assertEquals(Arrays.asList(detail(base + ".txt", "2"), detail(base + "00000001.txt", "2")), w.mvtExportedFiles);

		base = "target/txt/empty";
		// With no rows, even the first file is removed and no detail is recorded.
		w = split(base, 0);
		assertFalse(new File(base + ".txt").exists());
		assertEquals(0, w.mvtExportedFiles.size());
	}

	@Test
	public void vectorsAreWrittenAsRows() throws Exception {
		Vector rows = new Vector();
		rows.add(new Vector(Arrays.asList("a", "b")));
		rows.add(new Vector(Arrays.asList("c")));
		TextFileWriter w = new TextFileWriter();
		w.newFile("target/txt/vec.txt");
		w.setContent(rows);
		w.setContentOneDimension(new Vector(Arrays.asList("x", "y")));
		w.closeFile();
		// setContent writes each inner Vector with a delimiter after every field, including the
		// last, while setContentOneDimension writes one bare value per line.
		assertEquals("a;b;\r\nc;\r\nx\r\ny\r\n", read("target/txt/vec.txt"));
	}
}
