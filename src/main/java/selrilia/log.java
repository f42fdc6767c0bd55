package selrilia;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import util.FileUtil;

public class log {

	public static	String	log_dir;
	/*  
	 *Description: Ghi lai thong tin vao file baocao.log
	 *  Param:Chuoi
	 *  Return:Void
	 *---------------------------------
	 */
	    public static void write(String message) throws Exception {

	        // log_DIR is read on each call and joined to the file name as it is, so it must end
	        // with a separator. For example, "logs/" gives "logs/baocao.log".
	        log_dir= get_para.get("log_DIR");
	        FileUtil.forceFolderExist(log_dir);
	        String file_name =log_dir+"baocao.log";
	        // Append mode keeps earlier entries. An IOException is printed, not thrown, so logging
	        // failures never stop the caller.
	        try {
	            // Create file 
	            FileWriter outFile = new FileWriter(file_name,true);
	 
	            PrintWriter out = new PrintWriter(outFile);
	 
	            // Write text to file
	            out.println(message);
	 
	            //Close file
	            out.close();
	        }
	        catch (IOException e) {
	            e.printStackTrace();
	        }
	    }
	    /*
		 *Description: Ghi lai cac loi gap phai vao file error.log
		 *  Param:Chuoi
		 *  Return:Void
		 *---------------------------------
		 */
	    public static void error(String message) throws Exception {

	        // Same path rule as write, but entries go to error.log.
	        log_dir= get_para.get("log_DIR");
	        FileUtil.forceFolderExist(log_dir);
	        String file_name =log_dir+"error.log";
	        try {
	            // Create file 
	            FileWriter outFile = new FileWriter(file_name,true);
	 
	            PrintWriter out = new PrintWriter(outFile);
	 
	            // Write text to file
	            out.println(message);
	 
	            //Close file
	            out.close();
	        }
	        catch (IOException e) {
	            e.printStackTrace();
	        }
	    }
	    
}
