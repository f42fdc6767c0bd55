/*
 * Exercises three Excel writers side by side (create_file, create_file_bk and Excel_Export)
 * against templates/sample.xls, whose "sample" sheet has four rows, since one_sheet appends from
 * row 4. Each test writes under target/xls through out(), then reopens the output with jxl and
 * checks cell text, cell type and row or sheet counts. The static helpers build raw Vectors of
 * string fields and compare cells. Other checks cover failure returns, thrown messages, the error
 * log, and that a failed run leaves an existing output file as it was.
 */
package selrilia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import com.vt.bc.create_file_bk;

import jxl.CellType;
import jxl.FormulaCell;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;

import org.junit.Test;

public class ExcelTest {
	static final String TEMPLATE = "templates/sample.xls";
	static final String[] SHEETS = { "sample" };

	/**
	 * Deleting first gives each test a fresh output, which matters because one_sheet appends to a
	 * file that already exists.
	 */
	static String out(String name) {
		File f = new File("target/xls/" + name);
		// Creates target/xls on first use; later calls find it already there.
		f.getParentFile().mkdirs();
		f.delete();
		return f.getPath();
	}

	static Vector row(String... values) {
		return new Vector(Arrays.asList(values));
	}

	static Vector rows(Vector... rows) {
		return new Vector(Arrays.asList(rows));
	}

	static Workbook book(String file) throws Exception {
		return Workbook.getWorkbook(new File(file));
	}

	static void assertCell(Sheet s, int col, int row, CellType type, String contents) {
		assertEquals(contents, s.getCell(col, row).getContents());
		assertEquals(type, s.getCell(col, row).getType());
	}

	@Test
	public void oneSheetAppendsTypedRecordsBelowTheLastRow() throws Exception {
		String file = out("one.xls");
		// Both calls write to the same file: the first adds row 4 under the four template rows and
		// the second appends row 5, so the sheet ends with 6 rows.
		assertEquals(1, create_file.one_sheet(new Vector[] { rows(row("0123", "7", "0.5", "x")) }, "sample", SHEETS, file));
		assertEquals(1, create_file.one_sheet(new Vector[] { rows(row("A", "8", "1.5", "y")) }, "sample", SHEETS, file));
		Sheet s = book(file).getSheet("sample");
		assertEquals(6, s.getRows());
		// "0123" must stay a label so its leading zero is kept, while "7" and "0.5" become
		// numbers.
		assertCell(s, 0, 4, CellType.LABEL, "0123");
		assertEquals(7, ((NumberCell) s.getCell(1, 4)).getValue(), 0);
		assertEquals(0.5, ((NumberCell) s.getCell(2, 4)).getValue(), 0);
		assertCell(s, 0, 5, CellType.LABEL, "A");

		String bk = out("one_bk.xls");
		// For create_file_bk, only the numeric type of the second field is checked.
		assertEquals(1, create_file_bk.one_sheet(new Vector[] { rows(row("0123", "7", "0.5", "x")) }, "sample", SHEETS, bk));
		assertEquals(CellType.NUMBER, book(bk).getSheet("sample").getCell(1, 4).getType());
	}

	@Test
	public void oneSheetWithoutTemplateFails() throws Exception {
		Vector[] records = { rows(row("a", "1", "2", "")) };
		// create_file reports a missing template by returning 0, whereas Excel_Export throws with
		// the message checked below.
		assertEquals(0, create_file.one_sheet(records, "missing", SHEETS, out("none.xls")));
		try {
			new Excel_Export("templates/missing.xls", out("none.xls")).one_sheet(records, SHEETS);
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("File temp: Không tồn tại"));
		}
	}

	@Test
	public void insertSheetWritesText() throws Exception {
		String file = out("insert.xls");
		assertEquals(1, create_file.insert_sheet(new Vector[] { rows(row("0123", "7", "0.5", "x")) }, "sample", SHEETS, file));
		assertCell(book(file).getSheet("sample"), 1, 4, CellType.LABEL, "7");
		try {
			// Even an empty record set must fail when the named sheet is not in the template.
			new Excel_Export(TEMPLATE, out("insert2.xls")).insert_sheet(new Vector[] { rows() }, new String[] { "other" });
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Khong Load duoc sheet: other"));
		}
	}

	/** Header on row 0, the "D" row 1, records from row 2, the blank second "D" row, then the footer. */
	static void assertReport(Sheet s, CellType numbers) throws Exception {
		assertCell(s, 0, 0, CellType.LABEL, "Code");
		assertCell(s, 2, 0, CellType.LABEL, "Price");
		assertEquals("", s.getCell(0, 1).getContents());
		assertCell(s, 0, 2, CellType.LABEL, "A01");
		assertCell(s, 1, 2, numbers, "3");
		assertCell(s, 0, 3, CellType.LABEL, "0123");
		assertCell(s, 0, 5, CellType.LABEL, "Total");
		// In zero-based jxl rows, the sum spans rows 1 to 4: the first "D" row, both records and
		// the blank second "D" row, so it totals 3 + 2 from column 1.
		assertEquals("SUM(B2:B5)", ((FormulaCell) s.getCell(1, 5)).getFormula());
		assertEquals(3, s.getColumns());
		// "Total" is the longest value of column 0: width 5, or 6 where one character is added
		assertEquals(5.5, s.getColumnView(0).getDimension(), 0.5);
	}

	/**
	 * The second record's code has a leading zero and must come out as text; its price, 0.25, must
	 * come out as a number.
	 */
	static final Vector RECORDS = rows(row("A01", "3", "1.5"), row("0123", "2", "0.25"));

	@Test
	public void createBuildsTypedReportFromTemplate() throws Exception {
		String file = out("create.xls");
		String bk = out("create_bk.xls");
		// Three runs into the same file: the expected names show that each new sheet goes first
		// and that repeats of the name gain _1 and then _2.
		for (int i = 0; i < 3; i++) {
			assertEquals(1, create_file.create(RECORDS, "20261216", "sample", file));
			assertEquals(1, create_file_bk.create(RECORDS, "20261216", "sample", bk));
		}
		Workbook wb = book(file);
		String[] names = { "20261216_2", "20261216_1", "20261216" };
		assertArrayEquals(names, wb.getSheetNames());
		assertArrayEquals(names, book(bk).getSheetNames());
		assertReport(wb.getSheet(0), CellType.NUMBER);
		assertReport(wb.getSheet("20261216"), CellType.NUMBER);
		// Sheet 0 is the newest sheet; the cell at column 2, row 3 is the second record's price.
		assertEquals(0.25, ((NumberCell) wb.getSheet(0).getCell(2, 3)).getValue(), 0);
		assertReport(book(bk).getSheet("20261216"), CellType.NUMBER);

		String ex = out("create_ex.xls");
		// Excel_Export makes a repeated name unique by appending six digits instead, as the
		// pattern below checks.
		new Excel_Export(TEMPLATE, ex).create(RECORDS, "20261216");
		new Excel_Export(TEMPLATE, ex).create(RECORDS, "20261216");
		wb = book(ex);
		assertTrue(wb.getSheet(0).getName().matches("20261216\\d{6}"));
		assertReport(wb.getSheet("20261216"), CellType.NUMBER);
	}

	@Test
	public void createWithoutTemplateFails() throws Exception {
		assertEquals(0, create_file.create(RECORDS, "20261216", "missing", out("none.xls")));
		// The error log sits in the folder named by the log_DIR setting, and the failure message
		// must be its last line.
		String errors = new String(Files.readAllBytes(new File(get_para.get("log_DIR") + "error.log").toPath()));
		assertTrue(errors.trim().endsWith("File temp: Khong Load duoc Header"));
		try {
			new Excel_Export("templates/missing.xls", out("none.xls")).create(RECORDS, "20261216");
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("File temp không tồn tại"));
		}
	}

	@Test
	public void longNumbersKeepTheirDigits() throws Exception {
		// 84988267104 is beyond the int range, so every writer must store it, and 1234.5678, as
		// full doubles with no loss.
		Vector[] records = { rows(row("A", "84988267104", "1234.5678", "")) };
		Vector report = rows(row("A", "84988267104", "1234.5678"));
		String[] files = { out("big1.xls"), out("big2.xls"), out("big3.xls"), out("big4.xls"), out("big5.xls"), out("big6.xls") };
		create_file.one_sheet(records, "sample", SHEETS, files[0]);
		create_file_bk.one_sheet(records, "sample", SHEETS, files[1]);
		new Excel_Export(TEMPLATE, files[2]).one_sheet(records, SHEETS);
		create_file.create(report, "d", "sample", files[3]);
		create_file_bk.create(report, "d", "sample", files[4]);
		new Excel_Export(TEMPLATE, files[5]).create(report, "d");
		for (int i = 0; i < files.length; i++) {
			Sheet s = book(files[i]).getSheet(0);
			// one_sheet outputs append below the four template rows, at row 4; create outputs
			// start records at row 2, after the header and "D" row.
			int r = i < 3 ? 4 : 2;
			assertEquals(files[i], 84988267104d, ((NumberCell) s.getCell(1, r)).getValue(), 0);
			assertEquals(files[i], 1234.5678, ((NumberCell) s.getCell(2, r)).getValue(), 0);
		}
	}

	@Test
	public void dottedTextAndNullFieldsAreWrittenAsText() throws Exception {
		// A dotted value that is not a number and a null field must both be written as text, the
		// null one as an empty cell.
		Vector[] records = { rows(row("0.1.2", null, "1", "")) };
		String file = out("dotted.xls");
		assertEquals(1, create_file.one_sheet(records, "sample", SHEETS, file));
		assertCell(book(file).getSheet(0), 0, 4, CellType.LABEL, "0.1.2");
		assertEquals("", book(file).getSheet(0).getCell(1, 4).getContents());
		new Excel_Export(TEMPLATE, out("dotted_ex.xls")).one_sheet(records, SHEETS);
		assertEquals(1, create_file_bk.create(rows(row("0.1.2", null, "1")), "d", "sample", out("dotted_bk.xls")));
	}

	@Test
	public void failedRunLeavesTheExistingFileAsItWas() throws Exception {
		String file = out("kept.xls");
		assertEquals(1, create_file.create(RECORDS, "d", "sample", file));
		Vector[] records = { rows(row("a", "1", "2", "")) };
		String[] other = { "other" };
		// A missing template must not leave the file empty after it was opened for writing.
		assertEquals(0, create_file.create(RECORDS, "e", "missing", file));
		assertEquals(0, create_file_bk.create(RECORDS, "e", "missing", file));
		assertThrows(Exception.class, () -> new Excel_Export("templates/missing.xls", file).create(RECORDS, "e"));
		// A sheet name that is not in the template must throw rather than return 0.
		assertThrows(Exception.class, () -> new Excel_Export(TEMPLATE, file).one_sheet(records, other));
		assertThrows(Exception.class, () -> create_file.one_sheet(records, "sample", other, file));
		assertThrows(Exception.class, () -> create_file_bk.one_sheet(records, "sample", other, file));
		Workbook wb = book(file);
		assertArrayEquals(new String[] { "d" }, wb.getSheetNames());
		assertReport(wb.getSheet(0), CellType.NUMBER);
	}

	@Test
	public void insertBuildsTextReportFromTemplate() throws Exception {
		String file = out("insert_old.xls");
		// insert_old takes the template folder as a separate argument and writes every field as
		// text, hence LABEL in assertReport.
		create_file.insert_old(RECORDS, "20261216", "sample", file, "templates/");
		assertReport(book(file).getSheet("20261216"), CellType.LABEL);

		String ex = out("insert_ex.xls");
		new Excel_Export(TEMPLATE, ex).insert(RECORDS, "20261216");
		assertReport(book(ex).getSheet("20261216"), CellType.LABEL);
	}

	@Test
	public void mainClassifiesValues() throws Exception {
		// create_file_bk's printed classification is compared whole; for create_file only the end
		// of its output is compared.
		assertEquals("QTD_dv_T05day la 1 xau", StdOut.of(() -> create_file_bk.main(new String[0])).trim());
		assertTrue(StdOut.of(() -> create_file.main(new String[0])).trim().endsWith("day la 1 so TP"));
	}
}
