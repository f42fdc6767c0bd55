/*
 * Checks create_file_test.main against a workbook the test builds itself: a "son" sheet of four
 * labels and a "temp" sheet with two rows plus a third row that must not be copied. After main
 * runs, ngay.xls must hold a number on its "son" sheet, and output.xls must hold temp's first two
 * rows, formula included, on "newsheet". The @After method deletes all three files, so each run
 * starts without earlier output.
 */
package com.vt.bc;

import static org.junit.Assert.assertEquals;

import java.io.File;

import jxl.CellType;
import jxl.FormulaCell;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Formula;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.After;
import org.junit.Test;

public class CreateFileTestTest {
	static final String[] FILES = { "tmp_QTD_dichvu.xls", "ngay.xls", "output.xls" };

	@After
	public void removeFiles() {
		for (String name : FILES)
			new File(name).delete();
	}

	@Test
	public void mainCopiesTemplateRowsIntoNewWorkbook() throws Exception {
		WritableWorkbook tmp = Workbook.createWorkbook(new File("tmp_QTD_dichvu.xls"));
		WritableSheet son = tmp.createSheet("son", 0);
		for (int i = 0; i < 4; i++)
			son.addCell(new Label(0, i, "son" + i));
		WritableSheet temp = tmp.createSheet("temp", 1);
		temp.addCell(new Label(0, 0, "Ma"));
		temp.addCell(new jxl.write.Number(1, 0, 4));
		temp.addCell(new Label(0, 1, "Tong"));
		temp.addCell(new Formula(1, 1, "B1+B1"));
		temp.addCell(new Label(0, 2, "not copied"));
		tmp.write();
		tmp.close();

		create_file_test.main(new String[0]);

		Sheet ngay = Workbook.getWorkbook(new File("ngay.xls")).getSheet("son");
		// jxl's getCell takes the column first and then the row, so (3, 3) is cell D4.
		assertEquals(100, ((NumberCell) ngay.getCell(3, 3)).getValue(), 0);
		Sheet copy = Workbook.getWorkbook(new File("output.xls")).getSheet("newsheet");
		assertEquals(2, copy.getRows());
		assertEquals("Ma", copy.getCell(0, 0).getContents());
		assertEquals("4", copy.getCell(1, 0).getContents());
		assertEquals("Tong", copy.getCell(0, 1).getContents());
		assertEquals(CellType.NUMBER_FORMULA, copy.getCell(1, 1).getType());
		assertEquals("B1+B1", ((FormulaCell) copy.getCell(1, 1)).getFormula());
	}
}
