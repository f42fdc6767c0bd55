/*
 * Wraps java.io.File to create a folder tree and to delete one file; deleteFile returns false when
 * nothing was deleted.
 */
package util;

import java.io.File;

public class FileUtil {
	/**
	 * Makes the folder and its parents when missing.
	 */
	public static void forceFolderExist(String dir) {
		File folder = new File(dir);
		if (!folder.exists()) {
			folder.mkdirs();
		}
	}

	public static boolean deleteFile(String name) {
		return new File(name).delete();
	}
}
