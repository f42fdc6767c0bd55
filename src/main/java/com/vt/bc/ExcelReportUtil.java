/*
 * Builds five jxl cell formats once per instance and provides a static rollback for a failed
 * workbook write. The constructor makes two Arial 10 fonts, one bold and one plain, and builds
 * each format on one of them. Every format gets a thin border on all sides, so cells drawn with
 * any mix of them line up in one grid. Each format sits in a one-element array field, so callers
 * read it as FIELD[0].
 */
package com.vt.bc;

import java.io.File;
import java.io.IOException;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.VerticalAlignment;
import jxl.write.NumberFormat;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * Cell styles for the report sheets: header, text, integer, float and total cells.
 */
public class ExcelReportUtil {
	public WritableCellFormat[] HEADER_COL = new WritableCellFormat[1];
	public WritableCellFormat[] STRING_DATA_CELL = new WritableCellFormat[1];
	public WritableCellFormat[] INTEGER_DATA_CELL = new WritableCellFormat[1];
	public WritableCellFormat[] FLOAT_DATA_CELL = new WritableCellFormat[1];
	public WritableCellFormat[] TOTAL_CELL = new WritableCellFormat[1];

	/**
	 * Declares WriteException because jxl's format setters, such as setBorder and setAlignment,
	 * declare it; if one fails, no instance is returned.
	 */
	public ExcelReportUtil() throws WriteException {
		WritableFont fntBold = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD, false);
		WritableFont fntData = new WritableFont(WritableFont.ARIAL, 10);

		HEADER_COL[0] = new WritableCellFormat(fntBold);
		HEADER_COL[0].setAlignment(Alignment.CENTRE);
		HEADER_COL[0].setVerticalAlignment(VerticalAlignment.CENTRE);
		HEADER_COL[0].setBorder(Border.ALL, BorderLineStyle.THIN);

		STRING_DATA_CELL[0] = new WritableCellFormat(fntData);
		STRING_DATA_CELL[0].setBorder(Border.ALL, BorderLineStyle.THIN);

		// Groups thousands and shows no decimals, so 1234.6 displays as 1,235 while the stored
		// value stays exact.
		INTEGER_DATA_CELL[0] = new WritableCellFormat(fntData, new NumberFormat("#,##0"));
		INTEGER_DATA_CELL[0].setBorder(Border.ALL, BorderLineStyle.THIN);

		// Always shows two decimals: 0.25 displays as 0.25 and 1234.5678 as 1,234.57.
		FLOAT_DATA_CELL[0] = new WritableCellFormat(fntData, new NumberFormat("#,##0.00"));
		FLOAT_DATA_CELL[0].setBorder(Border.ALL, BorderLineStyle.THIN);

		// Differs from the header format only by its pale blue fill and right alignment.
		TOTAL_CELL[0] = new WritableCellFormat(fntBold);
		TOTAL_CELL[0].setBackground(Colour.PALE_BLUE);
		TOTAL_CELL[0].setAlignment(Alignment.RIGHT);
		TOTAL_CELL[0].setVerticalAlignment(VerticalAlignment.CENTRE);
		TOTAL_CELL[0].setBorder(Border.ALL, BorderLineStyle.THIN);
	}

	/**
	 * Closes outp_wb unwritten after a failure. Opening the destination for writing emptied it, so
	 * inp_wb, the workbook read before, is written back to filename and closed.
	 */
	public static void discard(WritableWorkbook outp_wb, Workbook inp_wb, String filename)
			throws IOException, WriteException {
		// A null outp_wb means the destination was never opened for writing, so there is nothing
		// to close or restore.
		if (outp_wb == null)
			return;
		outp_wb.close();
		if (inp_wb != null) {
			// A jxl Workbook is read-only, so restoring it means building a writable copy of it at
			// filename and writing that copy.
			WritableWorkbook wb = Workbook.createWorkbook(new File(filename), inp_wb);
			wb.write();
			wb.close();
			// The read workbook is released only after its copy has been written and closed.
			inp_wb.close();
		}
	}
}
