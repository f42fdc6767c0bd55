// Replacement for the outside telsoft library's AppException: a checked exception with a message.
package telsoft.util;

public class AppException extends Exception {
	public AppException(String message) {
		super(message);
	}
}
