/*
 * Fills Excel workbooks through the jxl library from vectors of row vectors, where each inner
 * vector holds one row's cell values. one_sheet appends rows to the end of each named sheet,
 * working either on an existing output file or on a copy of a template when the output is absent.
 * create adds a new first sheet and copies the header and footer rows of a template's first sheet
 * into it through ReadTmpSheet. It then inserts the records below the template's data marker row,
 * sizes the columns to their text and saves. Every cell value goes through check_Int and then
 * check_Float to choose an integer, decimal or text cell, and both public builders return 1 on
 * success and 0 on a handled failure.
 */
package com.vt.bc;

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

import selrilia.DateUtils;
import selrilia.get_para;
import selrilia.log;
import selrilia.stringUt;

public class create_file_bk{

    /**
     * Section names passed to ReadTmpSheet; any value other than DATA or HEADER is read as the
     * footer.
     */
    private static final String DATA = "data";
    private static final String HEADER = "header";
    private static final String FOOTER = "footer";


    /**
     * Prints whether a fixed sample string is taken as an integer, a decimal or text, using the
     * same two checks as the cell writers; the sample contains letters, so the text branch runs.
     */
    public static void main(String[] arguments) throws Exception {
        String s = "QTD_dv_T05";
        if (check_Int(s)) {
            System.out.println (Integer.parseInt(s) + "day la 1 so nguyen");
        }
        else if (check_Float(s)) {
            System.out.println (Float.parseFloat(s) + "day la 1 so TP");
        }
        else {
            System.out.println (s + "day la 1 xau");
        }

    }


    /**
     * Appends v_records[i] to the sheet named type_name[i] for each sheet index i of the workbook,
     * so both arrays need at least as many entries as the workbook has sheets, and each record
     * needs at least as many values as its sheet has columns. An existing file at filename is
     * extended in place; otherwise the template under temp_DIR is copied to filename first.
     */
    public static int one_sheet(Vector[] v_records, String form_name, String[] type_name, String filename) throws Exception{
      String tmp_filename	=	get_para.get("temp_DIR") +  form_name + ".xls";                 /* ten file khuon dang */
      String inp_filename =   filename;
      ExcelReportUtil style = new ExcelReportUtil();

      WritableWorkbook outp_wb = null;
      Workbook inp_wb;

      File inp_file = new File(inp_filename);
      File tmp_file = new File(tmp_filename);


      // An existing output takes precedence over the template, so repeated calls keep adding rows
      // to the same file.
      if (inp_file.exists()) {                                       /* file output ton tai */
        log.write(" Load exists file ");
        inp_wb	= Workbook.getWorkbook(inp_file);                    /* tao 1 sheet tu file input */
      }
      else {
      	if (!tmp_file.exists()){                      /* file khuon dang khong ton tai */
        	log.error(DateUtils.now("yyyy/MM/dd hh:mm:ss") + " File temp: Khong ton tai");
        	return 0;
      	}
      	else {	log.write(" Load file temp");
      	        inp_wb	= Workbook.getWorkbook(tmp_file);}
      }
    try{
        // The writable copy targets filename itself, so the later write replaces that file with
        // the filled version.
        outp_wb = Workbook.createWorkbook(new File(inp_filename), inp_wb);   /* tao 1 file output tu sheet input */
    }catch(java.io.IOException e) {return 0;}

    int sheetnum;                          /* so sheet */
    sheetnum = outp_wb.getNumberOfSheets();

     try{
        for (int i = 0; i < sheetnum; i++){
            // Sheets are looked up by name, not by position i, so the order of type_name decides
            // which record vector lands on which sheet.
            WritableSheet oldsheet = outp_wb.getSheet(type_name[i]);
            // Rows start right after the last used row; for example, a sheet with 4 used rows gets
            // its first record at row index 4.
            int rownum = oldsheet.getRows();           /* so hang can insert */
            int rowcol = oldsheet.getColumns();        /* so cot can insert */
            for (int j = 0; j < v_records[i].size(); j++){                         /*dong hang thuc te */
                Vector vt_records = (Vector)v_records[i].elementAt(j);
                oldsheet.insertRow(rownum);
                // Only the first rowcol values of each record are written, and any extra values
                // are ignored.
                for (int k = 0; k < rowcol; k++){
                    String cell_data = stringUt.nvl(vt_records.elementAt(k),"");
                    // The integer test runs first so whole numbers get the integer format. Values
                    // beyond int range fail parseInt and fall through to the float branch, where
                    // they are parsed as doubles to keep all their digits.
                    if (check_Int(cell_data))   oldsheet.addCell(new jxl.write.Number(k,rownum,Integer.parseInt(cell_data),      style.INTEGER_DATA_CELL[0]));
                    else if (check_Float(cell_data))oldsheet.addCell(new jxl.write.Number(k,rownum,Double.parseDouble(cell_data),style.FLOAT_DATA_CELL[0]));
                    else oldsheet.addCell(new Label(k,rownum,cell_data, style.STRING_DATA_CELL[0]));
                }
                 rownum++;
            }
        }
        }catch(NumberFormatException e){
            log.error(DateUtils.now("yyyy/MM/dd hh:mm:ss") + "Loi insert du lieu");
            log.error("  " + e.toString());
            ExcelReportUtil.discard(outp_wb, inp_wb, inp_filename);
            return 0;
        }catch(WriteException e){
            log.error(DateUtils.now("yyyy/MM/dd hh:mm:ss") + "Loi insert du lieu");
            log.error("  " + e.toString());
            ExcelReportUtil.discard(outp_wb, inp_wb, inp_filename);
            return 0;
        }catch(RuntimeException e){
            // Other runtime failures, such as a record shorter than the sheet's column count,
            // still discard the partial copy before the exception propagates.
            ExcelReportUtil.discard(outp_wb, inp_wb, inp_filename);
            throw e;
        }

        log.write(" Save file...");
        // The write runs only after every sheet has been filled without an exception.
        outp_wb.write();
        outp_wb.close();
        return 1;
    }


    /**
     * Adds a sheet at position 0 of the workbook at filename, creating the workbook when it is
     * absent, and fills the sheet from the template named tmp_name. Header and footer rows are
     * copied at their template row positions. Each record is then inserted as a new row beneath
     * the first data marker row, which pushes the footer rows down. Returns 1 once the file is
     * written, and 0 when the header or footer cannot be loaded, a cell cannot be written or the
     * save fails.
     */
    public static int create(Vector v_records, String v_bdate, String tmp_name, String filename) throws BiffException, IOException, WriteException, Exception{

      String tmp_filename	=	get_para.get("temp_DIR") +  tmp_name + ".xls";                 /* ten file khuon dang */
      String inp_filename =   filename;
      ExcelReportUtil style = new ExcelReportUtil();

      WritableWorkbook outp_wb = null;
      Workbook inp_wb = null;
      File inp_file = new File(inp_filename);
      if (inp_file.exists()) {
      	inp_wb	= Workbook.getWorkbook(inp_file);                    /* tao 1 sheet tu file input */
      	outp_wb = Workbook.createWorkbook(new File(inp_filename), inp_wb);   /* tao 1 file output tu sheet input */
      }
      else{
       WorkbookSettings w = new WorkbookSettings();
       outp_wb = Workbook.createWorkbook(new File(inp_filename),w);         /* tao 1 file output tu sheet moi */
      }

    WritableSheet newsheet = null;      /* tao sheet moi */
    // Named after v_bdate, or v_bdate + "_1", "_2" and so on when that name is already taken.
    if (outp_wb.getSheet(v_bdate) == null) newsheet = outp_wb.createSheet(v_bdate, 0);
    else {
        // For v_bdate "X" with sheets "X" and "X_1" already present, n climbs to 2 and the new
        // sheet is named "X_2".
        int n = 1;
        while (outp_wb.getSheet(v_bdate + "_" + n) != null) n++;
        newsheet = outp_wb.createSheet(v_bdate + "_" + n, 0);
    }

    int colnum;                         /* so cot */
    log.write(" Load Header");
    // colnum is the template's column count, including its marker column; 0 means the template
    // could not be read, so nothing further is tried.
    if ( (colnum = ReadTmpSheet(tmp_filename, newsheet, HEADER)) ==0 )
    {log.error(DateUtils.now("yyyy/MM/dd hh:mm:ss") + "File temp: Khong Load duoc Header"); ExcelReportUtil.discard(outp_wb, inp_wb, inp_filename); return 0;}

    log.write(" Load Footer");
    if ((ReadTmpSheet(tmp_filename, newsheet, FOOTER)) ==0 ){                     /* tim khuon dang footer*/
        log.error(DateUtils.now("yyyy/MM/dd hh:mm:ss") + "File temp: Khong Load duoc Footer");
        ExcelReportUtil.discard(outp_wb, inp_wb, inp_filename);
        return 0;
    }

    log.write(" Import data...");
    int row_data;                         /* so hang */
    // For DATA, ReadTmpSheet copies nothing and returns the index of the first row marked "D", or
    // 1 when no row is marked.
    row_data = ReadTmpSheet(tmp_filename, newsheet, DATA);    /* tim khuon dang data*/
    try{
        for (int i = 0; i < v_records.size(); i++){                         /*dong hang thuc te */
            Vector vt_records = (Vector)v_records.elementAt(i);
            // Incrementing before insertRow puts the first record directly under the marker row.
            // For example, a marker at row 5 gives records at rows 6, 7 and so on, and each insert
            // shifts the footer down one row.
            row_data++;
            newsheet.insertRow(row_data);

            // The last template column holds the section markers, so only colnum-1 values are
            // written per record. A record shorter than that makes elementAt throw
            // ArrayIndexOutOfBoundsException, which propagates out of create.
            for (int j = 0; j < colnum-1; j++){                             /* dong cot thuc te */
                String cell_data = stringUt.nvl(vt_records.elementAt(j),"");
                if (check_Int(cell_data))   newsheet.addCell(new jxl.write.Number(j,row_data,Integer.parseInt(cell_data),style.INTEGER_DATA_CELL[0]));
                else if (check_Float(cell_data))newsheet.addCell(new jxl.write.Number(j,row_data,Double.parseDouble(cell_data),style.FLOAT_DATA_CELL[0]));
                    else newsheet.addCell(new Label(j,row_data,cell_data, style.STRING_DATA_CELL[0]));
            }
        }
        }catch(NumberFormatException e){
            log.error(DateUtils.now("yyyy/MM/dd hh:mm:ss") + "Loi insert du lieu");
            log.error("  " + e.toString());
            ExcelReportUtil.discard(outp_wb, inp_wb, inp_filename);
            return 0;
        }catch(WriteException e){
            log.error(DateUtils.now("yyyy/MM/dd hh:mm:ss") + "Loi insert du lieu");
            log.error("  " + e.toString());
            ExcelReportUtil.discard(outp_wb, inp_wb, inp_filename);
            return 0;
        }

        try{
            // Widths are set after all rows exist, so they fit the longest text in each column,
            // including header and footer text.
            resize_sheet(newsheet);
            log.write(" Save file...");
            outp_wb.write();
        }catch(Exception e){ log.error(DateUtils.now("yyyy/MM/dd hh:mm:ss") + e.toString()); outp_wb.close(); return 0;}
        outp_wb.close();
        if (inp_wb != null) inp_wb.close();

        return 1;
    }

    /**
     * Accepts what Integer.parseInt accepts, except multi-character strings starting with "0": "0"
     * passes, while "07", "00" and "0.5" fail. Empty, null and out-of-int-range strings give false
     * through the caught exception.
     */
    private static boolean check_Int (String s){
        try{
            if (s.length() > 1){if (s.substring(0,2 ).equals("0.")) return false;}
            if (s.length() > 1){if (s.substring(0,1 ).equals("0")) return false;}
           Integer.parseInt(s);
           return true;
        }catch (Exception e){return false;}
    }

    /**
     * "0.5" is parsed before the leading-zero rule can reject it, so "0.1.2" gives false. "0123"
     * is rejected, and otherwise anything Float.parseFloat accepts passes, including "1e3".
     */
    private static boolean check_Float (String s){
        // Null or empty input fails inside the try and gives false. Since Float.parseFloat decides
        // the rest, strings such as "NaN", "Infinity" or "2d" also pass and become numeric cells.
        try{
            if (s.length() > 1){if (s.substring(0,2 ).equals("0.")) {Float.parseFloat(s); return true;}}
            if (s.length() > 1){if (s.substring(0,1 ).equals("0")) return false;}
           Float.parseFloat(s);
           return true;
        }catch (Exception e){return false;}
    }


    /**
     * Reads the first sheet of the template and finds one section by the marker in that sheet's
     * last column: "D" for data, "H" for header, and "F" for any other type. A section runs from
     * the first to the last marked row, including any unmarked rows between them. Header and
     * footer cells are copied into s at the same row and column, leaving out the marker column.
     * Returns the first data row for DATA and the template's column count otherwise, or 0 when the
     * file is missing or any step throws; a "D" at row 0 also yields 0.
     */
    public static int ReadTmpSheet(String file_tmp, WritableSheet s, String type) throws WriteException, IOException,
                                                                             BiffException, FormulaException,Exception
    {
         File tmp_file = new File(file_tmp);
         ExcelReportUtil style = new ExcelReportUtil();
         Sheet tmp_sheet = null;
         try{
              if (!tmp_file.exists()) {                  /* file temp khong ton tai */
                  log.error(DateUtils.now("yyyy/MM/dd hh:mm:ss") + "File temp: Khong ton tai");
                  return 0;
              }

              log.write("  Loading...");
              Workbook tmp_wb = Workbook.getWorkbook(tmp_file);

              tmp_sheet = tmp_wb.getSheet(0);                            /* tim sheet chua khuon dang */

              int rowcol = tmp_sheet.getColumns();                       /* doc dong cot */
              int rownum = 0;                                            /* doc dong hang */
              // firstrow keeps its default of 1 when no row carries the marker while rownum stays
              // 0, so the copy loops below then run zero times.
              int firstrow = 1;
              // kt stays true until the first marked row is seen, so firstrow records the first
              // match while rownum tracks the last one.
              boolean kt = true;

              if (type.equals(DATA)){
// Tim data
                  for (int i = 0; i < tmp_sheet.getRows(); i++){
                     if (tmp_sheet.getCell(rowcol - 1, i).getContents().equals("D"))
                     {if (kt) {firstrow = i; kt = false;}  rownum = i;}
                  }
                  return firstrow;
              }

              /// Tim Header 
              else if (type.equals(HEADER)){
			  for (int i = 0; i < tmp_sheet.getRows(); i++){
			     if (tmp_sheet.getCell(rowcol - 1, i).getContents().equals("H"))
			     {if (kt) {firstrow = i; kt = false;}  rownum = i;}
			 }
			  for (int i = firstrow; i <= rownum; i++){
		           for (int j = 0 ; j < rowcol - 1 ; j++){
		                Cell c = tmp_sheet.getCell(j, i);
		                String str_content = c.getContents();
		                // Header cells are copied as plain labels in the shared header style, so
		                // numbers and formulas in header rows become their displayed text.
		                s.addCell(new Label(j, i, str_content, style.HEADER_COL[0]));
		         }
		      }
		  }
		
              ///  Tim Footer
              else
                 {for (int i = 0; i < tmp_sheet.getRows(); i++){
                     if (tmp_sheet.getCell(rowcol - 1, i).getContents().equals("F"))
                     {if (kt) {firstrow = i; kt = false;}  rownum = i; }}
                     
                  for (int i = firstrow; i <= rownum; i++){
                     for (int j = 0 ; j < rowcol - 1 ; j++){
                        Cell c = tmp_sheet.getCell(j, i);
                        // Formula cells are recreated from their formula text rather than their
                        // cached value, and other cells are copied as styled text.
                        if (c.getType() == CellType.NUMBER_FORMULA  ||
                            c.getType() == CellType.STRING_FORMULA  ||
                            c.getType() == CellType.BOOLEAN_FORMULA ||
                            c.getType() == CellType.DATE_FORMULA    ||
                            c.getType() == CellType.FORMULA_ERROR)
                        {    FormulaCell nfc = (FormulaCell) c;
                             String str_content = nfc.getFormula();
                             WritableFont fntHeader = new WritableFont(WritableFont.ARIAL, 10,WritableFont.BOLD,false);
                             // The new format keeps only the source cell's number format string
                             // and sets its own font, fill, alignment and border, so the
                             // template's other styling of that cell is not carried over.
                             NumberFormat fmtFooter = new NumberFormat(nfc.getCellFormat().getFormat().getFormatString());
                             WritableCellFormat TOTAL_CELL = new WritableCellFormat(fntHeader,fmtFooter);
                             TOTAL_CELL.setBackground(Colour.PALE_BLUE);
                             TOTAL_CELL.setAlignment(Alignment.RIGHT);
                             TOTAL_CELL.setVerticalAlignment(VerticalAlignment.CENTRE);
                             TOTAL_CELL.setBorder(Border.ALL, BorderLineStyle.THIN);
                             s.addCell(new Formula(j,i,str_content, TOTAL_CELL));
                        }
                        else {String str_content = c.getContents();
                            s.addCell(new Label(j, i, str_content, style.TOTAL_CELL[0]));
                        }
                     }
                 }
              }
         }catch(Exception e){log.error("  " + e.toString());return 0;}


        // Reached only for HEADER and FOOTER, and the count includes the marker column.
        return tmp_sheet.getColumns();
    }

  private static void resize_sheet(WritableSheet s)
  {
        // Widths are measured in characters of each cell's displayed text. For example, a column
        // holding "abc" and "hello" gets width 5, and a column of empty cells gets width 0.
        int max_col_length[] = new int[s.getColumns()];

        for (int col = 0; col < s.getColumns(); col++) {max_col_length[col] = 0; }

        for (int col = 0; col  < s.getColumns(); col++)
        {
          for (int row = 0; row < s.getRows(); row++)
          {
             if  (  (s.getCell(col,row).getContents().length()) > max_col_length[col] )
             {
                max_col_length[col]  =  s.getCell(col,row).getContents().length();
             }
          }
          s.setColumnView(col,max_col_length[col]);

          }
      }

}
