/*
 * Looks up one setting by key: get reads config.xml and DB reads configDB.xml, both XML property
 * files resolved against the working directory and reloaded on every call, and an absent key
 * yields null.
 */
package selrilia;

import java.io.FileInputStream;
import java.util.Properties;

public class get_para {	
	public static String get(String para) throws Exception {
		Properties prop = new Properties();
		prop.loadFromXML(new FileInputStream("config.xml"));  
		return prop.getProperty(para);
		}
	
	public static String DB(String para) throws Exception {
		Properties prop = new Properties();
		prop.loadFromXML(new FileInputStream("configDB.xml"));  
		return prop.getProperty(para);
	}
	public static void main(String[] args) throws Exception {
		Properties prop = new Properties();
		prop.loadFromXML(new FileInputStream("config.xml")); 
	}
}
