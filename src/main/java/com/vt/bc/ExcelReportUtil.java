package com.vt.bc;

import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.VerticalAlignment;
import jxl.write.NumberFormat;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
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

	public ExcelReportUtil() throws WriteException {
		WritableFont fntBold = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD, false);
		WritableFont fntData = new WritableFont(WritableFont.ARIAL, 10);

		HEADER_COL[0] = new WritableCellFormat(fntBold);
		HEADER_COL[0].setAlignment(Alignment.CENTRE);
		HEADER_COL[0].setVerticalAlignment(VerticalAlignment.CENTRE);
		HEADER_COL[0].setBorder(Border.ALL, BorderLineStyle.THIN);

		STRING_DATA_CELL[0] = new WritableCellFormat(fntData);
		STRING_DATA_CELL[0].setBorder(Border.ALL, BorderLineStyle.THIN);

		INTEGER_DATA_CELL[0] = new WritableCellFormat(fntData, new NumberFormat("#,##0"));
		INTEGER_DATA_CELL[0].setBorder(Border.ALL, BorderLineStyle.THIN);

		FLOAT_DATA_CELL[0] = new WritableCellFormat(fntData, new NumberFormat("#,##0.00"));
		FLOAT_DATA_CELL[0].setBorder(Border.ALL, BorderLineStyle.THIN);

		TOTAL_CELL[0] = new WritableCellFormat(fntBold);
		TOTAL_CELL[0].setBackground(Colour.PALE_BLUE);
		TOTAL_CELL[0].setAlignment(Alignment.RIGHT);
		TOTAL_CELL[0].setVerticalAlignment(VerticalAlignment.CENTRE);
		TOTAL_CELL[0].setBorder(Border.ALL, BorderLineStyle.THIN);
	}
}
