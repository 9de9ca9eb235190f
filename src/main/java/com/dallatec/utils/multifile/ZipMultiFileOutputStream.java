/*
 * A multi-file output stream in zip form: each entry becomes a zip entry, and close finishes the
 * archive.
 */
package com.dallatec.utils.multifile;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipMultiFileOutputStream extends MultiFileOutputStream {

	private ZipOutputStream zip;

	public ZipMultiFileOutputStream(OutputStream out) {
		zip = new ZipOutputStream(out);
	}

	@Override
	public void putNextEntry(MultiFileEntry entry) throws IOException {
		zip.putNextEntry(((ZipMultiFileEntry) entry).getZipEntry());
	}

	@Override
	public MultiFileEntry createEntry(String name) {
		return new ZipMultiFileEntry(new ZipEntry(name));
	}

	@Override
	public void write(int b) throws IOException {
		zip.write(b);
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		zip.write(b, off, len);
	}

	@Override
	public void close() throws IOException {
		zip.close();
	}
}
