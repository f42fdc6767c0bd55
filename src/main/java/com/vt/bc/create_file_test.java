/*
 * Runs a standalone jxl trial in the working directory. When the template workbook is present, it
 * copies it to ngay.xls, inserting a row on its "son" sheet and writing a number there. It then
 * copies the first two rows of the "temp" sheet of ngay.xls into a new first sheet of either a
 * rewritten input.xls or a new output.xls, printing each cell as it goes. ngay.xls must exist by
 * then, from this run or an earlier one, or getWorkbook fails and the IOException handler prints
 * the trace.
 */
package com.vt.bc;

import java.io.File;
import java.io.IOException;

import jxl.Cell;
import jxl.CellReferenceHelper;
import jxl.CellType;
import jxl.FormulaCell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.biff.formula.FormulaException;
import jxl.read.biff.BiffException;
import jxl.write.Formula;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class create_file_test {
  public static void main(String[] args) throws IOException, BiffException, FormulaException
  {
    try
      {

         File inp_file = new File("input.xls");
         WritableWorkbook outp_wb = null;
          // An existing input.xls is rewritten in place with the new sheet added; otherwise the
          // output goes to output.xls.
          if (inp_file.exists()) {
            Workbook inp_wb 	= Workbook.getWorkbook(inp_file);                    /* tao 1 sheet tu file input */
            outp_wb = Workbook.createWorkbook(new File("input.xls"), inp_wb);   /* tao 1 file output tu sheet input */
          }
          else{
           WorkbookSettings w = new WorkbookSettings();
           outp_wb = Workbook.createWorkbook(new File("output.xls"),w);         /* tao 1 file output tu sheet moi */
        }
         WritableSheet s = outp_wb.createSheet("newsheet", 0);


         File tmp_file = new File("tmp_QTD_dichvu.xls");

         if (!tmp_file.exists()) System.out.println("file tmp ko ton tai");
         else{
           Workbook tmp_wb 	= Workbook.getWorkbook(tmp_file);
           WritableWorkbook out_tmp_wb = Workbook.createWorkbook(new File("ngay.xls"), tmp_wb);
           WritableSheet sheet = out_tmp_wb.getSheet("son");

           int i = 100;

           // insertRow(3) opens row index 3, the fourth row, before the number 100 is written at
           // column 3 of that row.
           sheet.insertRow(3);
           ExcelReportUtil style = new ExcelReportUtil();

           sheet.addCell(new jxl.write.Number(3,3,i,
            style.INTEGER_DATA_CELL[0]));

        out_tmp_wb.write();
        out_tmp_wb.close();

         }

        File ngay_file = new File("ngay.xls");
        Workbook in_ngay_file 	= Workbook.getWorkbook(ngay_file);
        Sheet sheet1 = in_ngay_file.getSheet("temp");

        int so_cot = sheet1.getColumns();
        // Only the first two rows are copied, whatever the sheet's height.
        int so_hang = 2;
        System.out.println("so_cot: " + so_cot);
        System.out.println("so_hang: " + so_hang);
         ExcelReportUtil style = new ExcelReportUtil();
        
         for (int i = 0; i < so_hang; i++){
            for (int j = 0 ; j < so_cot ; j++){
                System.out.println(i + " " + j );
                Cell c = sheet1.getCell(j, i);
                if (c.getType() == CellType.NUMBER_FORMULA  ||
                    c.getType() == CellType.STRING_FORMULA  ||
                    c.getType() == CellType.BOOLEAN_FORMULA ||
                    c.getType() == CellType.DATE_FORMULA    ||
                    c.getType() == CellType.FORMULA_ERROR)
                {    FormulaCell nfc = (FormulaCell) c;
                     StringBuffer sb = new StringBuffer();
                     CellReferenceHelper.getCellReference(c.getColumn(), c.getRow(), sb);
                     System.out.println("Formula in " + sb.toString() + " value:  " + c.getContents());
                     System.out.println(" formula: " + nfc.getFormula());

                     String stringa1 = nfc.getFormula();
                     // Unlike the footer copy in create_file_bk, the recreated formula keeps the
                     // source cell's whole format rather than a rebuilt one.
                     s.addCell(new Formula(j,i,stringa1,nfc.getCellFormat()));
                }
                else
                {
                  String stringa1 = c.getContents();
                  System.out.println(stringa1);
                  // Non-formula cells are written as text labels in the integer data style.
                  s.addCell(new Label(j,i,stringa1, style.INTEGER_DATA_CELL[0]));
                }
             }
         }
         outp_wb.write();
         outp_wb.close();
      }
      catch(IOException e)
      {
         e.printStackTrace();
      }
      catch(WriteException e)
      {
         e.printStackTrace();
      }
  }

  private static void writeDataSheet(WritableSheet s) throws WriteException
  {
      //First header
        ExcelReportUtil style = new ExcelReportUtil();
      s.addCell(new Label(0,0,"Báo cáo", style.INTEGER_DATA_CELL[0]));

  }
}
