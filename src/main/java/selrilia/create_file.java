/*
 * Writes rows of record data into Excel workbooks through the jxl library, using .xls templates.
 * one_sheet and insert_sheet open the target file, or the template when it is missing, and append
 * each record below the last used row of the sheet named for its position; one_sheet stores
 * numeric text as numbers, while insert_sheet keeps all cells as text. create and insert_old add a
 * new first sheet, copy the template's header and footer into it with ReadTmpSheet, insert records
 * after the template's first data row, size the columns and save. Results always go to the target
 * filename, and errors while filling a sheet hand the workbook to ExcelReportUtil.discard.
 */
package selrilia;

import com.vt.bc.ExcelReportUtil;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import jxl.Cell;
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
import jxl.write.WriteException;

public class create_file {

	//----------------------------------
	// Constants
	//----------------------------------
	private static final String DATA = "data";
	/**
	 * HEADER and FOOTER, together with DATA, select which template section ReadTmpSheet handles;
	 * any type other than DATA or HEADER is handled as the footer.
	 */
	private static final String HEADER = "header";
	private static final String FOOTER = "footer";
	
	/**
	 * Classifies a sample string in the same order the sheet writers use: integer first, then
	 * float, otherwise text.
	 */
	public static void main(String[] arguments) throws Exception {
		// "84988267104" exceeds the int range, so parseInt fails and check_Float accepts it; it is
		// parsed as a double to keep all its digits.
		String s = "84988267104";
		if(check_Int(s)){
			System.out.println(Integer.parseInt(s)+"day la 1 so nguyen");
		}
		else if(check_Float(s)){
			System.out.println(Double.parseDouble(s)+"day la 1 so TP");
		}
		else{	
			System.out.println(s.substring(s.length(), 8)+"day la 1 xau");
		}
	}
	/**
	 * Appends the record list v_records[i] to the sheet named type_name[i] for every i below the
	 * output workbook's sheet count, so both arrays need at least that many entries. The target
	 * file is read when it exists, otherwise the template temp_DIR + form_name + ".xls" is read;
	 * either way the result is written to filename. Returns 1 after saving, or 0 when neither file
	 * exists or a read, parse or write fails; other runtime errors, such as a record with too few
	 * elements, discard the workbook and propagate.
	 */
	public static int one_sheet(Vector[] v_records,String form_name,String type_name[],String filename) throws Exception
	{
		String tmp_filename= get_para.get("temp_DIR")+form_name+".xls";
		String inp_filename=filename;
		ExcelReportUtil style = new ExcelReportUtil();
		jxl.write.WritableSheet oldsheet;
		jxl.write.WritableWorkbook outp_wb=null;
		File inp_file=new File(inp_filename);
		File tmp_file=new File(tmp_filename);
		Workbook inp_wb=null;
		//Mo Workbook Excel de doc
		try {
			if (inp_file.exists()) {
				log.write(" Load exists file ");
				inp_wb=Workbook.getWorkbook(inp_file);				
			} 
			else if (tmp_file.exists()) {
				log.write(" Load file temp");
				inp_wb=Workbook.getWorkbook(tmp_file);				
			}else{
				log.error(DateUtils.now("yyyy/MM/dd hh:mm:ss")+" File temp: Khong ton tai");
				return 0;
			}
			// createWorkbook copies the loaded sheets into a writable workbook bound to filename;
			// nothing is saved until write() is called at the end.
			outp_wb = Workbook.createWorkbook(new File(inp_filename), inp_wb);
			
		} catch (IOException iOException) {
			log.error(DateUtils.now("yyyy/MM/dd hh:mm:ss ")+iOException.toString());
			return 0;
		} 
		//Mo sheet	
		int sheetnum=outp_wb.getNumberOfSheets();
		try{
			for(int i=0;i<sheetnum;i++){	
				oldsheet = outp_wb.getSheet(type_name[i]);
				// Appending starts at the sheet's current row count, so new rows follow the last
				// used row; for example, a sheet using rows 0 to 4 receives its first record at
				// row 5.
				int rownum = oldsheet.getRows();
				// The sheet's column count fixes how many fields are read from each record, so
				// every record needs at least that many elements.
				int rowcol= oldsheet.getColumns();
				for(int j=0;j<v_records[i].size();j++)
				{
					// Each element of v_records[i] is cast to Vector and holds one row's fields in
					// column order.
					Vector vt_records=(Vector) v_records[i].elementAt(j);
					oldsheet.insertRow(rownum);
					for (int k=0; k<rowcol;k++)
					{
						String cell_data=stringUt.nvl(vt_records.elementAt(k),"");
						// Text that passes check_Int becomes an integer number, text that passes
						// check_Float becomes a double, and the rest stays a label; "007" stays
						// text because both checks reject a leading zero.
						if (check_Int(cell_data)) 
						{	oldsheet.addCell(new jxl.write.Number(k, rownum, Integer.parseInt(cell_data), style.INTEGER_DATA_CELL[0]));	}
						else if(check_Float(cell_data))
						{	oldsheet.addCell(new jxl.write.Number(k, rownum, Double.parseDouble(cell_data), style.FLOAT_DATA_CELL[0]));		}
						else 
						{	oldsheet.addCell(new Label(k, rownum, cell_data, style.STRING_DATA_CELL[0]));	}		
					}
					rownum++;
				}
			}
		}	
		catch(NumberFormatException numberFormatException)
		{
			log.error(DateUtils.now("yyyy/MM/dd hh:mm:ss")+"Loi insert du lieu");
			log.error("  "+numberFormatException.toString());
			ExcelReportUtil.discard(outp_wb, inp_wb, inp_filename);
			return 0;				
		}
		catch (WriteException writeException)
		{
			log.error(DateUtils.now("yyyy/MM/dd hh:mm:ss")+"Loi insert du lieu");
			log.error("  "+writeException.toString());
			ExcelReportUtil.discard(outp_wb, inp_wb, inp_filename);
			return 0;
		}
		catch (RuntimeException runtimeException)
		{
			ExcelReportUtil.discard(outp_wb, inp_wb, inp_filename);
			throw runtimeException;
		}
		log.write(" Save file...");
		// The workbook is saved only here, after every sheet has been filled.
		outp_wb.write();
		outp_wb.close();
		return 1;
	}
	
	/**
	 * Same flow as one_sheet, but every field is stored as a text label, so numeric-looking values
	 * such as "12" keep their exact text.
	 */
	public static int insert_sheet(Vector[] v_records,String form_name,String type_name[],String filename) throws Exception
	{
		String tmp_filename= get_para.get("temp_DIR")+form_name+".xls";
		String inp_filename=filename;
		ExcelReportUtil style = new ExcelReportUtil();
		jxl.write.WritableSheet oldsheet;
		jxl.write.WritableWorkbook outp_wb=null;
		File inp_file=new File(inp_filename);
		File tmp_file=new File(tmp_filename);
		Workbook inp_wb=null;
		//Mo Workbook Excel de doc
		try {
			if (inp_file.exists()) {
				log.write(" Load exists file ");
				inp_wb=Workbook.getWorkbook(inp_file);				
			} 
			else if (tmp_file.exists()) {
				log.write(" Load file temp");
				inp_wb=Workbook.getWorkbook(tmp_file);				
			}else{
				log.error(DateUtils.now("yyyy/MM/dd hh:mm:ss")+" File temp: Khong ton tai");
				return 0;
			}
			outp_wb = Workbook.createWorkbook(new File(inp_filename), inp_wb);
			
		} catch (IOException iOException) {
			log.error(DateUtils.now("yyyy/MM/dd hh:mm:ss ")+iOException.toString());
			return 0;
		} 
		//Mo sheet	
		int sheetnum=outp_wb.getNumberOfSheets();
		try{
			for(int i=0;i<sheetnum;i++){	
				oldsheet = outp_wb.getSheet(type_name[i]);
				int rownum = oldsheet.getRows();
				int rowcol= oldsheet.getColumns();
				for(int j=0;j<v_records[i].size();j++)
				{
					Vector vt_records=(Vector) v_records[i].elementAt(j);
					oldsheet.insertRow(rownum);
					for (int k=0; k<rowcol;k++)
					{
						String cell_data=stringUt.nvl(vt_records.elementAt(k),"");
						oldsheet.addCell(new Label(k, rownum, cell_data, style.STRING_DATA_CELL[0]));		
					}
					rownum++;
				}
			}
		}	
		catch(NumberFormatException numberFormatException)
		{
			log.error(DateUtils.now("yyyy/MM/dd hh:mm:ss")+"Loi insert du lieu");
			log.error("  "+numberFormatException.toString());
			ExcelReportUtil.discard(outp_wb, inp_wb, inp_filename);
			return 0;				
		}
		catch (WriteException writeException)
		{
			log.error(DateUtils.now("yyyy/MM/dd hh:mm:ss")+"Loi insert du lieu");
			log.error("  "+writeException.toString());
			ExcelReportUtil.discard(outp_wb, inp_wb, inp_filename);
			return 0;
		}
		catch (RuntimeException runtimeException)
		{
			ExcelReportUtil.discard(outp_wb, inp_wb, inp_filename);
			throw runtimeException;
		}
		log.write(" Save file...");
		outp_wb.write();
		outp_wb.close();
		return 1;
	}
	

	//Tao file tu file template
	public static int create(Vector v_records, String v_bdate, String tmp_name, String filename) 
		throws BiffException, IOException, WriteException, Exception

	{		
		// Builds a new sheet from template tmp_name in temp_DIR, fills it with v_records and saves
		// to filename; returns 1 on success and 0 on each logged failure.
		String tmp_filename= get_para.get("temp_DIR")+tmp_name+".xls";
		String inp_filename=filename;
		ExcelReportUtil style = new ExcelReportUtil();
		jxl.write.WritableSheet newsheet;
		jxl.write.WritableWorkbook outp_wb=null;
		Workbook inp_wb=null;
		File inp_file=new File(inp_filename);
		//Mo Workbook Excel de doc
		try {
			// An existing target keeps its sheets; otherwise a new empty workbook with default
			// settings is created.
			if (inp_file.exists()) {
				inp_wb=Workbook.getWorkbook(inp_file);
				outp_wb = Workbook.createWorkbook(new File(inp_filename), inp_wb);
			} 

			else {
				WorkbookSettings w = new WorkbookSettings();
				outp_wb = Workbook.createWorkbook(new File(inp_filename), w);
			}
		}
		catch(Exception Ex)
		{
			log.error(DateUtils.now("yyyy/MM/dd hh:mm:ss ")+Ex.toString());
			return 0;
		}
		//Tao sheet moi
		if (outp_wb.getSheet(v_bdate) == null){
			newsheet = outp_wb.createSheet(v_bdate, 0);
		} 

		else {
			int n = 1;
			while (outp_wb.getSheet(v_bdate + "_" + n) != null) n++;
			newsheet = outp_wb.createSheet(v_bdate + "_" + n, 0);
		}
		
		log.write(" Load Header");
		// colnum is the template sheet's full column count; zero means the template is missing or
		// unreadable, which stops the build before any data is written.
		int colnum= ReadTmpSheet(tmp_filename, newsheet, HEADER);
		if(colnum==0){
			log.error(DateUtils.now("yyyy/MM/dd hh:mm:ss")+"File temp: Khong Load duoc Header");
			ExcelReportUtil.discard(outp_wb, inp_wb, inp_filename);
			return 0;
		}
		log.write(" Load Footer");
		if(ReadTmpSheet(tmp_filename, newsheet, FOOTER)==0)
		{
			log.error(DateUtils.now("yyyy/MM/dd hh:mm:ss")+"File temp: Khong Load duoc Footer");
			ExcelReportUtil.discard(outp_wb, inp_wb, inp_filename);
			return 0;
		}
		
		log.write(" Import data...");
		// row_data is the index of the first template row marked D (1 when none is), and records
		// go into the rows after it.
		int row_data = ReadTmpSheet(tmp_filename, newsheet, DATA);
		
		try{
			for(int i=0;i<v_records.size();i++)
			{
				Vector vt_records=(Vector) v_records.elementAt(i);
				// Incrementing before insertRow places the first record just below the D row, so D
				// at row 3 gives records at rows 4, 5 and so on; insertRow pushes the copied
				// footer down so it stays under the data.
				row_data++;
				newsheet.insertRow(row_data);
				// colnum-1 columns are filled, one fewer than the template's column count, which
				// leaves out the template's last column; each record needs at least that many
				// elements.
				for (int j=0; j<colnum-1;j++)
				{
					String cell_data=stringUt.nvl(vt_records.elementAt(j),"");
					if (check_Int(cell_data)) 
					{newsheet.addCell(new jxl.write.Number(j, row_data, Integer.parseInt(cell_data), style.INTEGER_DATA_CELL[0]));	}
					else if(check_Float(cell_data))
					{newsheet.addCell(new jxl.write.Number(j, row_data, Double.parseDouble(cell_data), style.FLOAT_DATA_CELL[0]));		}
					else 
					{newsheet.addCell(new Label(j, row_data, cell_data, style.STRING_DATA_CELL[0]));	}		
				}
			}
		}	
		catch(NumberFormatException numberFormatException)
		{
			log.error(DateUtils.now("yyyy/MM/dd hh:mm:ss")+"Loi insert du lieu");
			log.error("  "+numberFormatException.toString());
			ExcelReportUtil.discard(outp_wb, inp_wb, inp_filename);
			return 0;				
		}
		catch (WriteException writeException)
		{
			log.error(DateUtils.now("yyyy/MM/dd hh:mm:ss")+"Loi insert du lieu");
			log.error("  "+writeException.toString());			
			ExcelReportUtil.discard(outp_wb, inp_wb, inp_filename);
			return 0;
		}
		//resize lai column
		try 
		{
			//Can chinh do dai cot
			resize_sheet(newsheet);
			//Save file
			log.write(" Save file...");
			outp_wb.write();
		}
		catch(Exception exception)
		{
			log.error(DateUtils.now("yyyy/MM/dd hh:mm:ss")+exception.toString());
			outp_wb.close();
			return 0;
		}
		outp_wb.close();
		if (inp_wb != null) inp_wb.close();
		return 1;
	}

	
	////Tao file ket qua tu file template moi
	public static void insert_old(Vector v_records, String v_bdate, String tmp_name,
			String filename, String  tmpDir) throws Exception

	{		
		// Works like create, but the template folder comes from tmpDir, every field is written as
		// text, and failures throw an Exception with a message instead of returning 0.
		String tmp_filename= tmpDir+tmp_name+".xls";
		String inp_filename=filename;
		ExcelReportUtil style = new ExcelReportUtil();
		jxl.write.WritableWorkbook outp_wb=null;
		Workbook inp_wb=null;
		File inp_file=new File(inp_filename);
		jxl.write.WritableSheet newsheet = null;
		int row_data = 0;
		int colnum  = 0;

		//Mo Workbook Excel de doc
		try {
			if (inp_file.exists()) {
				inp_wb=Workbook.getWorkbook(inp_file);
				outp_wb = Workbook.createWorkbook(new File(inp_filename), inp_wb);
			} 
			else {
				WorkbookSettings w = new WorkbookSettings();
				outp_wb = Workbook.createWorkbook(new File(inp_filename), w);
			}
			//Tao sheet moi
			if (outp_wb.getSheet(v_bdate) == null){
				newsheet = outp_wb.createSheet(v_bdate, 0);
			} 

			else {		
				int n = 1;
				while (outp_wb.getSheet(v_bdate + "_" + n) != null) n++;
				newsheet = outp_wb.createSheet(v_bdate + "_" + n, 0);
			}

			 // The Header and Footer checks throw so that the catch below discards the workbook
			 // and rethrows with "Loi load file tmp" prefixed to the message.
			 colnum = ReadTmpSheet(tmp_filename, newsheet, HEADER);
			 if(colnum==0){
					throw new Exception("File temp: Khong Load duoc Header");
				}
			 
			 if(ReadTmpSheet(tmp_filename, newsheet, FOOTER)==0)
				{
					throw new Exception("File temp: Khong Load duoc Footer");
				}
			
			 row_data = ReadTmpSheet(tmp_filename, newsheet, DATA);
		}
		catch(Exception ex)
		{			
			ExcelReportUtil.discard(outp_wb, inp_wb, inp_filename);
			throw new Exception("Loi load file tmp"+ex.getMessage());
		}
			
		try{
			for(int i=0;i<v_records.size();i++)
			{
				Vector vt_records=(Vector) v_records.elementAt(i);
				row_data++;
				newsheet.insertRow(row_data);
				for (int j=0; j<colnum-1; j++)
				{
					String cell_data=stringUt.nvl(vt_records.elementAt(j),"");
					newsheet.addCell(new Label(j, row_data, cell_data, style.STRING_DATA_CELL[0]));	
				}
			}
		}	
		catch(Exception ex)
		{
			ExcelReportUtil.discard(outp_wb, inp_wb, inp_filename);
			throw new Exception("Loi insert du lieu");				
		}
		
		//resize lai column
		try 
		{
			//Can chinh do dai cot
			resize_sheet(newsheet);
			//Save file
			outp_wb.write();
		}
		catch(Exception exception)
		{
			throw new Exception("Loi ghi file");
		}
		finally
		{
			// This finally block closes both workbooks whether or not saving succeeded; failures
			// in the earlier blocks throw before reaching it.
			outp_wb.close();
			if (inp_wb != null) inp_wb.close();
		}		
	}
	
	
	//---------------------------------
	// check_Int
	//--------------------------------
	/*
	 *  Description: Kiem tra s la 1 so kieu int hay khong
	 *  Param: String
	 *  Return: True/False
	 *---------------------------------
	 */
	private static boolean check_Int(String s) {
		try {
		
			// A string longer than one character that starts with "0" is rejected, so "0" counts
			// as an integer while "007" and "0.5" do not.
			if(s.length()>1 && s.substring(0, 1).equals("0"))
	    	{
	    		return false;
	    	}
	    	// Nguocj lai so bat ky neu 2 ki tu dau co ki tu "."thi khong la so kieu nguyen
	    	if(s.length()>1 && s.substring(0, 2).equals("0."))
	    	{
	    		return false;
	    	}
		// Anything Integer.parseInt rejects, including values above 2147483647 and a null input,
		// returns false through the catch.
		Integer.parseInt(s);
		return (true);

	}catch (Exception e) {
		return false;
	}
	}
	//---------------------------------
	// check_Float
	//--------------------------------
	/*
	*  Description: Kiem tra chuoi truyen vao co phai la 1 so Kieu float hay khong
	*  Param: String
	*  Return: True/False
	*---------------------------------
	*/
	private static boolean check_Float(String s){

		try {
		    //Kiem tra 2 ki tu dau tien la neu kieu: 0.yy thi chap nhan la so kieu float
		    
		    	if(s.length()>1 && s.substring(0, 2).equals("0."))
		    	{
		    		Float.parseFloat(s);
		    		return true;
		    	}
		    	// Nguocj lai so bat ky neu 1 ki tu dau la ki tu 0 t
		    	else if(s.length()>1 && s.substring(0, 1).equals("0"))
		    	{
		    		return false;
		    	
		    	}
		    
			    // Float.parseFloat also accepts an exponent such as "1e3", a trailing f or d, and
			    // NaN or Infinity, so those strings count as floats too; callers store them with
			    // Double.parseDouble, which accepts the same forms.
			    Float.parseFloat(s);

			return(true);
	    
		} catch (Exception e) {
			return false;
		}
	}

	/*
	 *  Description: Doc gia tri file tmp
	 *  Param: String
	 *  Return: dong dau tien cua du lieu (data) hoac so cot (header/footer), 0 neu loi
	 *---------------------------------
	 */
	public static int ReadTmpSheet(String file_tmp, jxl.write.WritableSheet sheet, String type)
	throws WriteException,IOException,BiffException,FormulaException,Exception {		
		
		// firstrow stays 1 when no row carries the wanted marker; for HEADER and the footer,
		// rownum then stays 0, so nothing is copied.
		int firstrow = 1; //Khoi tao dong dau tien
	
		File tmp_file=new File(file_tmp);
		ExcelReportUtil style = new ExcelReportUtil();
		Sheet tmp_sheet = null;
		try {
			if(!tmp_file.exists())
			{
				return 0;
			}
			else {
				Workbook tmp_wb = Workbook.getWorkbook(tmp_file);
				// Only the template's first sheet is read.
				tmp_sheet = tmp_wb.getSheet(0);
				//xac dinh so cot
				int rowcol = tmp_sheet.getColumns();
				int rownum = 0;
		
				//Doc ra status cua cot
				while(!tmp_sheet.getCell(rowcol-1, rownum).getContents().equals("H")) {
					rowcol--;
				}
				
				//Status cho cot
				//status ={D=Data; F=Footer; H=Header}
				//Xac dinh vi tri Status cho dong. VD: Status=DDDDFFFFFDDDDDHHHH
				//Xac dinh dong dau tien
				boolean kt = true;
				// For DATA nothing is copied and only the index of the first D row is returned;
				// row markers H, H, D, D, D, F give 2.
				if(type.equals(DATA)) {
					for(int i = 0; i < tmp_sheet.getRows(); i++) {
						if(tmp_sheet.getCell(rowcol-1, i).getContents().equals("D")) {
							if(kt) {
								firstrow=i;
								kt=false;
							}
							rownum=i;
						}					
					}
				//Data
				return firstrow;
				}
		
				
				//Kiem tra header
				else if(type.equals(HEADER)) {		
					for(int i = 0; i < tmp_sheet.getRows(); i++) {
						if(tmp_sheet.getCell(rowcol-1, i).getContents().equals("H")) {
						    if(kt) {
						      firstrow=i;
						      kt=false;
						    }
						    rownum=i;
					    }
				    }
				    //Header
					for(int i=firstrow;i<=rownum;i++){
						for(int j=0;j<rowcol-1;j++){							
							Cell c = tmp_sheet.getCell(j, i);				
							String str_content = c.getContents();					
							sheet.addCell(new Label(j,i,str_content, style.HEADER_COL[0]));
						}
					}
				} 
				else {

					//Doc status dong
					for(int i = 0; i < tmp_sheet.getRows(); i++) {
						if(tmp_sheet.getCell(rowcol-1, i).getContents().equals("F")) {
						    if(kt) {
						      firstrow=i;
						      kt=false;
						    }
						    rownum=i;
					    }				    
				    }
					//Footer
					for(int i=firstrow;i<=rownum;i++){
						for(int j=0;j<rowcol-1;j++){	
							Cell c = tmp_sheet.getCell(j, i); 
						  if (c.getType() == jxl.CellType.NUMBER_FORMULA ||
							  c.getType() == jxl.CellType.STRING_FORMULA ||
							  c.getType() == jxl.CellType.BOOLEAN_FORMULA ||
							  c.getType() == jxl.CellType.DATE_FORMULA ||
							  c.getType() == jxl.CellType.FORMULA_ERROR) {
								 
					
							jxl.FormulaCell nfc = (jxl.FormulaCell)c;

							String str_content = nfc.getFormula();
					
							WritableFont fntHeader = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD,false);
							// Each formula cell keeps the template's number format string,
							// combined with bold 10-point Arial, a pale blue fill, right and
							// centred alignment, and thin borders on all sides.
							NumberFormat fmtFooter = new NumberFormat(nfc.getCellFormat().getFormat().getFormatString());
							WritableCellFormat TOTAL_CELL = new WritableCellFormat(fntHeader,fmtFooter);
							TOTAL_CELL.setBackground(Colour.PALE_BLUE);
							TOTAL_CELL.setAlignment(Alignment.RIGHT);
							TOTAL_CELL.setVerticalAlignment(VerticalAlignment.CENTRE);
							TOTAL_CELL.setBorder(Border.ALL, BorderLineStyle.THIN);
							sheet.addCell(new Formula(j,i,str_content,TOTAL_CELL));
						  }
						  else {
								String str_content = c.getContents();
						        sheet.addCell(new Label(j,i,str_content, style.TOTAL_CELL[0]));
						  }
					    }
				    }
				} // End if header
			}
			
		}//end try
		catch(Exception exception)
		{
			return 0;
		}
		// After a HEADER or footer copy, the template sheet's full column count is returned,
		// marker column included, so callers that write colnum-1 columns leave out one column.
		return tmp_sheet.getColumns();
	}
	
	/*
	 *  Description: Dieu chinh do dai cot
	 *  Param: WritableSheet
	 *  Return: Void
	 *---------------------------------
	 */
	
	private static void resize_sheet(jxl.write.WritableSheet sheet){
		// Each column is set to the length of its longest cell text plus one character; a column
		// whose longest entry is "12345" gets width 6, and empty cells count as length 0.
		int[] max_col_length=new int[sheet.getColumns()];

		// Khoi tao gia tri max do dai
		for(int col=0; col < sheet.getColumns();col++){
			max_col_length[col] = 0;
		}
		//chinh do dai cot
		for(int col=0; col < sheet.getColumns();col++){
			for(int row=0;row<sheet.getRows();row++){	
				if(sheet.getCell(col,row).getContents().length()>max_col_length[col]){
					max_col_length[col]= sheet.getCell(col,row).getContents().length();
				}
			}
			sheet.setColumnView(col,max_col_length[col]+1);
		}
	}
}
