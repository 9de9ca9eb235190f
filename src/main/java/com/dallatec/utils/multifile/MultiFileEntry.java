/*
 * A named entry within a multi-file output stream, identified only by its name.
 */
package com.dallatec.utils.multifile;

public interface MultiFileEntry {
	public String getName();
}
