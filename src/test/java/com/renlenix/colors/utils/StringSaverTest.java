/*
 * Checks that StringSaver.save makes missing folders, writes the text to name.txt and returns that
 * path, or returns null when a folder can't be made.
 */
package com.renlenix.colors.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StringSaverTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void savesTextUnderNewFolders() throws Exception {
		String path = temp.getRoot() + "/reports/today";

		String saved = StringSaver.save(path, "trace", "boom\n");

		// The name gets a .txt suffix inside the given folder.
		assertEquals(path + "/trace.txt", saved);
		assertEquals("boom\n", FileUtils.readFileToString(new File(saved), "UTF-8"));
	}

	@Test
	public void returnsNullWhenTheFolderCannotBeMade() throws Exception {
		File file = temp.newFile("plain");

		// A plain file stands where a parent folder must go.
		assertNull(StringSaver.save(file + "/folder", "trace", "boom"));
	}
}
