/*
 * Adapts a java.util.zip.ZipEntry to MultiFileEntry. The name comes from the zip entry, and
 * getZipEntry returns the wrapped entry itself.
 */
package com.dallatec.utils.multifile;

import java.util.zip.ZipEntry;

public class ZipMultiFileEntry implements MultiFileEntry {

	private ZipEntry entry;

	public ZipMultiFileEntry(ZipEntry entry) {
		this.entry = entry;
	}
	
	@Override
	public String getName() {
		return entry.getName();
	}

	public ZipEntry getZipEntry() {
		return entry;
	}
}
