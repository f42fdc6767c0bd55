// Replacement for the outside telsoft database helper, and stand-in for the Oracle database behind
// Send_sms, which cannot be had here: getConnection reaches no server and hands back a stand-in
// connection whose callable statements print their SQL and values to standard output.
package telsoft.sql;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.util.TreeMap;

import telsoft.util.AppException;

public class Database {
	public static Connection getConnection(String url, String user, String password) throws AppException {
		InvocationHandler connection = (proxy, method, args) -> {
			switch (method.getName()) {
			case "prepareCall":
				return newStatement((String) args[0]);
			case "close":
				return null;
			default:
				// Any Connection method other than prepareCall and close throws
				// UnsupportedOperationException in this stub, where a JDBC connection would serve
				// it; statements likewise accept only setString, execute and close.
				throw new UnsupportedOperationException(method.getName());
			}
		};
		return (Connection) Proxy.newProxyInstance(Database.class.getClassLoader(),
				new Class<?>[] { Connection.class }, connection);
	}

	private static CallableStatement newStatement(String sql) {
		final TreeMap<Integer, String> values = new TreeMap<Integer, String>();
		InvocationHandler statement = (proxy, method, args) -> {
			switch (method.getName()) {
			case "setString":
				values.put((Integer) args[0], (String) args[1]);
				return null;
			case "execute":
				System.out.println(sql + " " + values.values());
				return false;
			case "close":
				return null;
			default:
				throw new UnsupportedOperationException(method.getName());
			}
		};
		return (CallableStatement) Proxy.newProxyInstance(Database.class.getClassLoader(),
				new Class<?>[] { CallableStatement.class }, statement);
	}

	public static void closeObject(Connection cn) {
		try {
			if (cn != null) {
				cn.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
