/*
 * Writes a string to a .txt file inside a directory, creating the directory first if it is absent.
 */
package com.renlenix.colors.utils;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class StringSaver {
	private static final String TAG = StringSaver.class.getSimpleName();

	public static String save(String path, String filename, String string) throws IOException {
		LogUtil.i(TAG, "Saving " + filename + " in " + path);

		File filepath = new File(path);

		if (!filepath.exists()) {
			LogUtil.i(TAG, "Creating directory " + filepath);
			boolean created = filepath.mkdirs();

			if (!created) {
				LogUtil.w(TAG, "Unable to create directory " + filepath);
				// Returns null, not an exception, when the directory cannot be created.
				return null;
			}
		}

		// For path "notes" and filename "red" the result is notes/red.txt; an existing file is
		// overwritten.
		String pathAndFile = filepath.toString() + "/" + filename + ".txt";
		File f = new File(pathAndFile);

		FileUtils.writeStringToFile(f, string);

		return pathAndFile;
	}
}
