/*
 * Sends SMS messages through an Oracle stored procedure, over a JDBC connection opened once in the
 * constructor and held until close. Each Send runs pr_send_sms with the phone number first, then
 * the text.
 */
package selrilia;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

import telsoft.sql.Database;
import telsoft.util.AppException;

public class Send_sms {
	private String DB_AUTH_USER = "alert";
	private String DB_AUTH_PWD = "DB_PASSWORD";
	private String DB_ADDR =  "jdbc:oracle:thin:@db.example:1521:QLBH";	
	
	private Connection mcn;
	
public Send_sms() throws AppException {
	mcn = Database.getConnection(DB_ADDR,DB_AUTH_USER,DB_AUTH_PWD);
}

	
	public void Send(String content,String Phonenumber) throws SQLException {
	
    // The block commits itself, so each message is committed when execute returns.
    CallableStatement cstm = mcn.prepareCall("begin  pr_send_sms(?,?); commit; end;");
	try {
	cstm.setString(1, Phonenumber);
	cstm.setString(2, content);
	cstm.execute();
	} finally {
	cstm.close();
	}
	
}
	

	public void close() throws SQLException {
		Database.closeObject(mcn);
	}
}
