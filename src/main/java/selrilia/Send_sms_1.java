package selrilia;

import sendmt.MtStub;

import telsoft.util.AppException;

public class Send_sms_1 {
	
	public static final String URL = "http://sms.example:8108/vasp/Service.asmx";
	public static final String XMLNS = "http://tempuri.org/";
	public static final String USER_NAME="SMS_USER";
	public static final String PASSWORD="SMS_PASSWORD";
	public static final String COUNTRY_CODE="84";
	/**
	 * Shared by all instances, created on the first Send and again after close; if creation
	 * fails, only the stack trace is printed and the send call then throws NullPointerException.
	 */
	public static MtStub SMS_CONNECTION=null;

public Send_sms_1() throws AppException {
}
	public void Send(String message,String receiver)
	{	
		if(SMS_CONNECTION==null)
		{
			try {
				SMS_CONNECTION = new MtStub(URL,XMLNS,USER_NAME,PASSWORD);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			} 
		}
		
		// The receiver is prefixed with "84", so pass it without the country code.
		SMS_CONNECTION.send("0","warning","155",COUNTRY_CODE+receiver,"0",message,"1");
	}

	public void close()
	{	
		if (SMS_CONNECTION != null)
			SMS_CONNECTION.close();
		SMS_CONNECTION = null;
	}
}
