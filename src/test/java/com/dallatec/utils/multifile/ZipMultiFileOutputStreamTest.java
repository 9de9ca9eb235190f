/*
 * Writes two entries, one with a folder path, through the MultiFileOutputStream API into memory,
 * then reads them back with ZipInputStream to check the names, the contents and that no third
 * entry exists.
 */
package com.dallatec.utils.multifile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import junit.framework.TestCase;

public class ZipMultiFileOutputStreamTest extends TestCase {

	public void testEntriesReadBackFromZip() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		MultiFileOutputStream out = new ZipMultiFileOutputStream(bytes);
		out.putNextEntry(out.createEntry("a.txt"));
		out.write("first".getBytes("UTF-8"));
		out.putNextEntry(out.createEntry("dir/b.txt"));
		// This uses the single-byte write path.
		out.write('2');
		// close finishes the archive, so the bytes are complete only after it.
		out.close();

		ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		assertEntry(in, "a.txt", "first");
		assertEntry(in, "dir/b.txt", "2");
		assertNull(in.getNextEntry());
	}

	private void assertEntry(ZipInputStream in, String name, String contents) throws IOException {
		ZipEntry entry = in.getNextEntry();
		assertEquals(name, entry.getName());
		ByteArrayOutputStream read = new ByteArrayOutputStream();
		// read returns -1 at the end of the current entry, not of the whole archive, so each call
		// reads one entry.
		for (int b; (b = in.read()) != -1;) {
			read.write(b);
		}
		assertEquals(contents, read.toString("UTF-8"));
	}
}
