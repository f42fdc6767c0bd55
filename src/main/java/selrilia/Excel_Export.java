/*
 * Fills Excel workbooks from a template workbook and rows of record values, using JExcelApi. The
 * template's first sheet marks its layout in one column: the row 0 cell holding "H" fixes that
 * marker column, and rows marked "H", "F" and "D" give the header, the footer and the data
 * position. create and insert add a new sheet to the destination workbook, copy the header and
 * footer into it through ReadTmpSheet, then insert the records below the data position. one_sheet
 * and insert_sheet instead append records below the used rows of existing named sheets. check_Int
 * and check_Float decide whether a value becomes a number cell or text.
 */
package selrilia;

import com.vt.bc.ExcelReportUtil;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import jxl.Cell;
import jxl.CellType;
import jxl.FormulaCell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.biff.formula.FormulaException;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.VerticalAlignment;
import jxl.read.biff.BiffException;
import jxl.write.Formula;
import jxl.write.Label;
import jxl.write.NumberFormat;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class Excel_Export {
	/**
	 * Template workbook path; ReadTmpSheet reads its first sheet, and one_sheet and insert_sheet
	 * copy it as a starting workbook.
	 */
	private String mstrtmpFile;
	/**
	 * Destination workbook path; create, insert and one_sheet reopen it when present, and all four
	 * writers write their output to this path.
	 */
	private String mstrFile;
	/**
	 * Section selectors passed to ReadTmpSheet; any value other than DATA or HEADER is handled as
	 * the footer.
	 */
	private final static String DATA = "data";
	private final static String HEADER = "header";
	private final static String FOOTER = "footer";

	public Excel_Export(String TmpFile, String DestFile) {
		mstrtmpFile = TmpFile;
		mstrFile = DestFile;
	}

	public static void main(String[] arguments) throws Exception {

		// Eleven digits exceed the int range, so check_Int fails and the float branch takes this
		// value, parsed as a double to keep all its digits.
		String s = "84988267104";
		if (check_Int(s)) {
			System.out.println(Integer.parseInt(s) + "day la 1 so nguyen");
		} else if (check_Float(s)) {
			System.out.println(Double.parseDouble(s) + "day la 1 so TP");
		} else {
			System.out.println(s.substring(s.length(), 8) + "day la 1 xau");
		}

	}

	/**
	 * Appends record rows to existing sheets: v_records[i] goes to the sheet named type_name[i]
	 * for each sheet index of the output workbook, so both arrays need at least as many entries as
	 * there are sheets. Each record is a Vector read for as many columns as the sheet already has.
	 */
	public void one_sheet(Vector[] v_records, String[] type_name)
			throws Exception
	{

		String tmp_filename = mstrtmpFile;
		String inp_filename = mstrFile;
		ExcelReportUtil style = new ExcelReportUtil();

		WritableWorkbook outp_wb = null;
		Workbook inp_wb = null;
		File inp_file = new File(inp_filename);
		File tmp_file = new File(tmp_filename);
		try {
			try {
				// Starts from the destination when it exists, so repeated calls keep adding to it;
				// otherwise it starts from the template.
				if (inp_file.exists())
					inp_wb = Workbook.getWorkbook(inp_file);
				else {
					if (tmp_file.exists())
						inp_wb = Workbook.getWorkbook(tmp_file);
					else
						throw new Exception("File temp: Không tồn tại");
				}
				// The writable copy targets the destination path it may have been read from; the
				// read workbook stays open until the finally block.
				outp_wb = Workbook.createWorkbook(new File(inp_filename), inp_wb);
			} catch (Exception Ex) {
				throw new Exception("Lỗi Load file tmp: " + tmp_filename + " " + Ex.getMessage());
			}

			int sheetnum = outp_wb.getNumberOfSheets();
			WritableSheet oldsheet;
			try {
				for (int i = 0; i < sheetnum; i++) {
					oldsheet = outp_wb.getSheet(type_name[i]);
					// getRows gives the count of used rows, so new rows start just below them:
					// with rows 0 to 9 filled, the first record lands on row 10 and the next on
					// 11.
					int rownum = oldsheet.getRows();
					int rowcol = oldsheet.getColumns();
					for (int j = 0; j < v_records[i].size(); j++) {
						Vector vt_records = (Vector) v_records[i].elementAt(j);
						oldsheet.insertRow(rownum);
						for (int k = 0; k < rowcol; k++) {
							String cell_data = stringUt.nvl(vt_records.elementAt(k),
									"");
							// Values that parse as int or double become numeric cells; anything
							// else, including codes with a leading zero, is stored as text.
							if (check_Int(cell_data)) {
								oldsheet.addCell(new jxl.write.Number(k, rownum,
										Integer.parseInt(cell_data), style.INTEGER_DATA_CELL[0]));
							} else if (check_Float(cell_data)) {
								oldsheet.addCell(new jxl.write.Number(k, rownum,
										Double.parseDouble(cell_data), style.FLOAT_DATA_CELL[0]));
							} else {
								oldsheet.addCell(new Label(k, rownum, cell_data,
										style.STRING_DATA_CELL[0]));
							}
						}
						rownum++;
					}
				}
			} catch (WriteException E) {
				throw new Exception("Loi insert du lieu " + E.getMessage());
			}
			outp_wb.write();
		} catch (Exception E) {
			// On any failure, including the wrapped load and insert errors, both workbooks and the
			// path go to ExcelReportUtil.discard, and outp_wb is nulled so the finally block skips
			// closing it.
			ExcelReportUtil.discard(outp_wb, inp_wb, inp_filename);
			outp_wb = null;
			throw new Exception(E.getMessage());
		} finally {
			if (inp_wb != null)
				inp_wb.close();
			if (outp_wb != null)
				outp_wb.close();
		}
	}

	/**
	 * Rebuilds the destination from the template on every call. An existing destination is
	 * deleted, the template is copied, and v_records[i] is appended as text cells below the used
	 * rows of the sheet named type_name[i]. Unlike one_sheet, it fails with a message when a named
	 * sheet is missing, and on failure it only closes the workbooks.
	 */
	public void insert_sheet(Vector[] v_records, String[] type_name) throws Exception {
		String tmp_filename = mstrtmpFile;
		String inp_filename = mstrFile;
		ExcelReportUtil style = new ExcelReportUtil();
		WritableWorkbook outp_wb = null;
		Workbook inp_wb = null;
		File inp_file = new File(inp_filename);
		File tmp_file = new File(tmp_filename);
		try {
			if (inp_file.exists())
				inp_file.delete();
			if (tmp_file.exists())
				inp_wb = Workbook.getWorkbook(tmp_file);
			else
				throw new Exception("File temp khong ton tai");

			outp_wb = Workbook.createWorkbook(new File(inp_filename), inp_wb);
			int sheetnum = outp_wb.getNumberOfSheets();
			WritableSheet oldsheet;
			for (int i = 0; i < sheetnum; i++) {
				oldsheet = outp_wb.getSheet(type_name[i]);
				if (oldsheet == null)
					throw new Exception("Khong Load duoc sheet: " + type_name[i]);
				int rownum = oldsheet.getRows();
				int rowcol = oldsheet.getColumns();
				for (int j = 0; j < v_records[i].size(); j++) {
					Vector vt_records = (Vector) v_records[i].elementAt(j);
					oldsheet.insertRow(rownum);
					for (int k = 0; k < rowcol; k++) {
						String cell_data = stringUt.nvl(vt_records.elementAt(k),
								"");
						oldsheet.addCell(new Label(k, rownum, cell_data,
								style.STRING_DATA_CELL[0]));
					}
					rownum++;
				}
			}
			outp_wb.write();
		} finally {
			if (outp_wb != null)
				outp_wb.close();
			if (inp_wb != null)
				inp_wb.close();
		}

	}

	/**
	 * Adds a new sheet at index 0 of the destination workbook, which is opened if present and
	 * created empty otherwise. It copies the template header and footer into that sheet, then
	 * inserts each record of v_records as a typed row.
	 */
	public void create(Vector v_records, String v_bdate) throws Exception {
		String tmp_filename = mstrtmpFile;
		String inp_filename = mstrFile;
		ExcelReportUtil style = new ExcelReportUtil();
		WritableWorkbook outp_wb = null;
		Workbook inp_wb = null;
		File inp_file = new File(inp_filename);
		WritableSheet newsheet = null;
		int row_data = 0;
		int colnum = 0;
		try {
			if (inp_file.exists()) {

				inp_wb = Workbook.getWorkbook(inp_file);
				outp_wb = Workbook.createWorkbook(new File(inp_filename), inp_wb);

			} else {
				WorkbookSettings w = new WorkbookSettings();
				outp_wb = Workbook.createWorkbook(new File(inp_filename), w);

			}
			// The sheet is named v_bdate, or v_bdate followed by the current HHmmss time when that
			// name is already taken.
			if (outp_wb.getSheet(v_bdate) == null) {
				newsheet = outp_wb.createSheet(v_bdate, 0);
			} else {
				newsheet = outp_wb.createSheet(v_bdate + DateUtils.now("HHmmss"), 0);
			}
			// colnum is the template's marker column index plus one; -1 means the template file is
			// missing and 0 means reading it failed.
			colnum = ReadTmpSheet(tmp_filename, newsheet, HEADER);
			if (colnum == -1)
				throw new Exception("File temp không tồn tại");
			if (colnum == 0)
				throw new Exception("File temp: Không Load được Header");
			// A footer with no "F" rows copies nothing but still returns the column count, so only
			// a read failure trips this check.
			if (ReadTmpSheet(tmp_filename, newsheet, FOOTER) == 0)
				throw new Exception("File temp: Không Load được Footer");
			// row_data becomes the first "D" row of the template, or 1 if there is none.
			row_data = ReadTmpSheet(tmp_filename, newsheet, DATA);

		} 
		catch (Exception exception) {
			ExcelReportUtil.discard(outp_wb, inp_wb, inp_filename);
			throw new Exception("Lỗi load file tmp:  " + exception.getMessage());
		}
		try {
			for (int i = 0; i < v_records.size(); i++) {
				Vector vt_records = (Vector) v_records.elementAt(i);
				// Incrementing before insertRow puts the first record one row below the marker
				// row. With the first "D" on row 5, records go to rows 6, 7 and so on, and each
				// insertRow pushes the copied footer further down.
				row_data++;
				newsheet.insertRow(row_data);
				// Only colnum - 1 fields are read, matching the header columns copied without the
				// marker column; a record shorter than that throws and aborts the insert.
				for (int j = 0; j < colnum - 1; j++) {
					// A null field is written as an empty string.
					String cell_data = stringUt.nvl(vt_records.elementAt(j), "");
					if (check_Int(cell_data)) {
						newsheet.addCell(new jxl.write.Number(j, row_data, Integer.parseInt(cell_data), style.INTEGER_DATA_CELL[0]));
					} 
					else if (check_Float(cell_data)) {
						newsheet.addCell(new jxl.write.Number(j, row_data, Double.parseDouble(cell_data), style.FLOAT_DATA_CELL[0]));
					} 
					else {
						newsheet.addCell(new Label(j, row_data, cell_data, style.STRING_DATA_CELL[0]));
					}
				}
			}
		} catch (Exception ex) {
			ExcelReportUtil.discard(outp_wb, inp_wb, inp_filename);
			throw new Exception("Lỗi insert dữ liệu");
		}
		try {
			// Widths are set after all rows are in, so they fit the longest header, data or footer
			// text.
			resize_sheet(newsheet);
			outp_wb.write();
		} catch (Exception exception) {
			throw new Exception("Lỗi ghi file");
		} finally {
			outp_wb.close();
			if (inp_wb != null)
				inp_wb.close();
		}
	}

	/**
	 * Follows the same flow as create, including sheet naming, header, footer and row positions,
	 * but every field is written as a text label with no number detection.
	 */
	public void insert(Vector v_records, String v_bdate) throws Exception {
		String tmp_filename = mstrtmpFile;
		String inp_filename = mstrFile;
		ExcelReportUtil style = new ExcelReportUtil();
		WritableWorkbook outp_wb = null;
		Workbook inp_wb = null;
		File inp_file = new File(inp_filename);
		WritableSheet newsheet = null;
		int row_data = 0;
		int colnum = 0;
		try {
			if (inp_file.exists()) {

				inp_wb = Workbook.getWorkbook(inp_file);
				outp_wb = Workbook.createWorkbook(new File(inp_filename), inp_wb);

			} else {
				WorkbookSettings w = new WorkbookSettings();
				outp_wb = Workbook.createWorkbook(new File(inp_filename), w);

			}
			if (outp_wb.getSheet(v_bdate) == null) {
				newsheet = outp_wb.createSheet(v_bdate, 0);
			} else {
				newsheet = outp_wb.createSheet(v_bdate + DateUtils.now("HHmmss"), 0);
			}
			colnum = ReadTmpSheet(tmp_filename, newsheet, HEADER);
			if (colnum == -1)
				throw new Exception("File temp không tồn tại");
			if (colnum == 0)
				throw new Exception("File temp: Không Load được Header");
			if (ReadTmpSheet(tmp_filename, newsheet, FOOTER) == 0)
				throw new Exception("File temp: Không Load được Footer");
			row_data = ReadTmpSheet(tmp_filename, newsheet, DATA);

		} 
		catch (Exception exception) {
			ExcelReportUtil.discard(outp_wb, inp_wb, inp_filename);
			throw new Exception("Lỗi load file tmp:  " + exception.getMessage());
		}
		try {
			for (int i = 0; i < v_records.size(); i++) {
				Vector vt_records = (Vector) v_records.elementAt(i);
				row_data++;
				newsheet.insertRow(row_data);
				for (int j = 0; j < colnum - 1; j++) {
					String cell_data = stringUt.nvl(vt_records.elementAt(j), "");
					newsheet.addCell(new Label(j, row_data, cell_data, style.STRING_DATA_CELL[0]));
				}
			}
		} catch (Exception ex) {
			ExcelReportUtil.discard(outp_wb, inp_wb, inp_filename);
			throw new Exception("Lỗi insert dữ liệu");
		}
		try {
		resize_sheet(newsheet);
		outp_wb.write();
		} catch (Exception exception) {
			throw new Exception("Lỗi ghi file");
		} finally {
			outp_wb.close();
			if (inp_wb != null)
				inp_wb.close();
		}
	}

	/**
	 * Accepts strings that Integer.parseInt can parse, except multi-character strings starting
	 * with "0". "0" and "-42" pass, "0912345678" stays text so its leading zero is kept, and
	 * "84988267104" fails on int overflow. Empty or null input ends in the catch and returns
	 * false.
	 */
	private static boolean check_Int(String s) {
		try {
			if (s.length() > 1 && s.substring(0, 1).equals("0"))
				return false;
			if (s.length() > 1 && s.substring(0, 2).equals("0."))
				return false;
			Integer.parseInt(s);
			// s nhận được giá trị là Int
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Treats strings starting with "0." as decimals when Float.parseFloat accepts them and rejects
	 * other multi-character strings starting with "0". Otherwise it accepts whatever
	 * Float.parseFloat parses, such as "12.5" or "1e3". Callers then parse with
	 * Double.parseDouble, so the stored value keeps double precision.
	 */
	private static boolean check_Float(String s) {
		try {
			if (s.length() > 1 && s.substring(0, 2).equals("0.")) {
				Float.parseFloat(s);
				return true;
			}
			if (s.length() > 1 && s.substring(0, 1).equals("0"))
				return false;
			Float.parseFloat(s);
			// s nhận được giá trị là Float
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Reads the template's first sheet and, depending on type, either copies its header or footer
	 * rows into s or reports where data starts. Returns -1 when the template file is missing, 0 on
	 * any exception, the first "D" row (1 if none) for DATA, and the marker column index plus one
	 * otherwise. The template workbook is closed in the finally block whenever it was opened.
	 */
	public static int ReadTmpSheet(String file_tmp, WritableSheet s, String type)
			throws WriteException, IOException, BiffException, FormulaException,
			Exception {
		File tmp_file = new File(file_tmp);
		ExcelReportUtil style = new ExcelReportUtil();
		Sheet tmp_sheet = null;
		Workbook tmp_wb = null;
		try {
			if (tmp_file.exists()) {
				tmp_wb = Workbook.getWorkbook(tmp_file);
				tmp_sheet = tmp_wb.getSheet(0);
			} else
				return -1;
			int rowcol = tmp_sheet.getColumns();
			int rownum = 0;
			// Walks left from the last column until the row 0 cell holds "H". With 6 columns and
			// "H" in column index 4, rowcol goes from 6 to 5 and stops, so columns 0 to 3 carry
			// content and column 4 is the marker.
			while (!tmp_sheet.getCell(rowcol - 1, rownum).getContents().equals("H")) {
				rowcol--;
			}
			// firstrow stays 1 when no row carries the wanted marker; kt records that no match has
			// been seen yet, and rownum ends on the last match.
			int firstrow = 1;
			boolean kt = true;
			if (type.equals(DATA)) {
				for (int i = 0; i < tmp_sheet.getRows(); i++) {
					if (tmp_sheet.getCell(rowcol - 1, i).getContents().equals(
							"D")) {
						if (kt) {
							firstrow = i;
							kt = false;
						}
						rownum = i;
					}
				}
				// DATA only locates rows; nothing is copied into s.
				return firstrow;
			} 
			else if (type.equals(HEADER)) {
				for (int i = 0; i < tmp_sheet.getRows(); i++) {
					if (tmp_sheet.getCell(rowcol - 1, i).getContents().equals(
							"H")) {
						if (kt) {
							firstrow = i;
							kt = false;
						}
						rownum = i;
					}
				}
				// Row 0 holds "H" once the walk above ends, so the header block runs from row 0 to
				// the last "H" row, and unmarked rows between them are copied too.
				for (int i = firstrow; i <= rownum; i++) {
					for (int j = 0; j < rowcol - 1; j++) {
						Cell c = tmp_sheet.getCell(j, i);
						String str_content = c.getContents();
						// Cells keep their template row and column, so the header occupies the
						// same positions in the new sheet.
						s.addCell(new Label(j, i, str_content, style.HEADER_COL[0]));
					}
				}
			} 
			else {
				for (int i = 0; i < tmp_sheet.getRows(); i++) {
					if (tmp_sheet.getCell(rowcol - 1, i).getContents().equals(
							"F")) {
						if (kt) {
							firstrow = i;
							kt = false;
						}
						rownum = i;
					}
				}
				for (int i = firstrow; i <= rownum; i++) {
					for (int j = 0; j < rowcol - 1; j++) {
						Cell c = tmp_sheet.getCell(j, i);
						// Formula cells are rebuilt as formulas from their text, keeping the
						// template cell's number format in a bold, pale blue, bordered style;
						// plain cells become text labels in the TOTAL_CELL style.
						if (c.getType() == CellType.NUMBER_FORMULA
								|| c.getType() == CellType.STRING_FORMULA
								|| c.getType() == CellType.BOOLEAN_FORMULA
								|| c.getType() == CellType.DATE_FORMULA
								|| c.getType() == CellType.FORMULA_ERROR) {
							FormulaCell nfc = (FormulaCell) c;
							String str_content = nfc.getFormula();
							WritableFont fntHeader = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD, false);
							NumberFormat fmtFooter = new NumberFormat(nfc.getCellFormat().getFormat().getFormatString());
							WritableCellFormat TOTAL_CELL = new WritableCellFormat(fntHeader, fmtFooter);
							TOTAL_CELL.setBackground(Colour.PALE_BLUE);
							TOTAL_CELL.setAlignment(Alignment.RIGHT);
							TOTAL_CELL.setVerticalAlignment(VerticalAlignment.CENTRE);
							TOTAL_CELL.setBorder(Border.ALL, BorderLineStyle.THIN);
							s.addCell(new Formula(j, i, str_content, TOTAL_CELL));
							
						} 
						else {
							String str_content = c.getContents();
							s.addCell(new Label(j, i, str_content, style.TOTAL_CELL[0]));
						}
					}
				}
			}
			return rowcol;
		} 
		catch (Exception exception) {
			return 0;
		} finally {
			if (tmp_wb != null)
				tmp_wb.close();
		}
	}

	/**
	 * Sets each column's width to its longest cell text plus one character; a column whose longest
	 * content is 12 characters gets width 13.
	 */
	private static void resize_sheet(WritableSheet s) {
		int[] max_col_length = new int[s.getColumns()];
		for(int col=0;col<s.getColumns();col++)
			max_col_length[col]=0;
		for (int col = 0; col < s.getColumns(); col++){
			for (int row = 0; row < s.getRows(); row++){
				if(s.getCell(col,row).getContents().length() > max_col_length[col])
				{
					max_col_length[col]=s.getCell(col,row).getContents().length();
				}
			}
			s.setColumnView(col, max_col_length[col]+1);
		}
	}
}
