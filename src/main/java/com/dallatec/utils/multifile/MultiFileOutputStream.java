/*
 * An abstract output stream that holds several named entries. createEntry builds an entry from a
 * name, and putNextEntry begins that entry in the stream.
 */
package com.dallatec.utils.multifile;

import java.io.IOException;
import java.io.OutputStream;

public abstract class MultiFileOutputStream extends OutputStream {

	public abstract void putNextEntry(MultiFileEntry entry) throws IOException;

	public abstract MultiFileEntry createEntry(String name);	
}
