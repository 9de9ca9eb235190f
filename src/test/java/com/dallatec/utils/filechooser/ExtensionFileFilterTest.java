/*
 * Checks that ExtensionFileFilter shows its extensions in the description, accepts a name ending
 * in a dot and a listed extension (case-sensitive), and accepts a directory.
 */
package com.dallatec.utils.filechooser;

import java.io.File;

import junit.framework.TestCase;

public class ExtensionFileFilterTest extends TestCase {

	public void testAcceptsListedExtensionsAndDirectories() {
		ExtensionFileFilter filter = new ExtensionFileFilter("Sheets", "xls", "csv");
		assertEquals("Sheets (*.xls,*.csv)", filter.getDescription());
		assertTrue(filter.accept(new File("book.xls")));
		assertTrue(filter.accept(new File("data.old.csv")));
		assertFalse(filter.accept(new File("book.xlsx")));
		assertFalse(filter.accept(new File("book.XLS")));
		// A name equal to the extension but with no dot is refused.
		assertFalse(filter.accept(new File("xls")));
		assertTrue(filter.accept(new File(System.getProperty("java.io.tmpdir"))));
	}
}
