// Replacement for the outside telsoft library's AppException: a checked exception.
package telsoft.util;

public class AppException extends Exception {
}
