/*
 * Checks that ZIP.UnZipFolder extracts folders and nested files into a target folder while
 * skipping entries whose paths climb out of it.
 */
package com.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ZIPTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void unpacksFoldersAndFilesAndSkipsEntriesOutsideTheFolder() throws Exception {
		File zip = temp.newFile("a.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		// Folder entries end in a slash and get no bytes, while each file entry holds its own name
		// as content; the two ../ entries would land in the temporary root, the parent of out.
		String[] names = { "dir/", "../up/", "../evil.txt", "dir/sub/b.bin" };
		for (String name : names) {
			out.putNextEntry(new ZipEntry(name));
			out.write(name.endsWith("/") ? new byte[0] : name.getBytes());
		}
		out.close();
		File folder = temp.newFolder("out");
		assertEquals("dir/sub/b.bin", ZIP.UnZipFolder(zip.getPath(), folder.getPath()));
		// No dir/sub/ entry exists, so reading the nested file also shows that missing parent
		// folders are created.
		assertTrue(new File(folder, "dir").isDirectory());
		assertArrayEquals("dir/sub/b.bin".getBytes(), Files.readAllBytes(new File(folder, "dir/sub/b.bin").toPath()));
		assertFalse(new File(temp.getRoot(), "up").exists());
		assertFalse(new File(temp.getRoot(), "evil.txt").exists());
	}
}
