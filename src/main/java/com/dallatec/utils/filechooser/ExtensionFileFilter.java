/*
 * Swing file-chooser filter that always shows directories and shows a file only when the text
 * after its last dot exactly matches, case-sensitively, one of the given extensions. The
 * description lists the extensions as patterns after the caller's label.
 */
package com.dallatec.utils.filechooser;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ExtensionFileFilter extends FileFilter {

	private String[] extensions;
	private String description;
	public ExtensionFileFilter(String description, String ...extensions) {
		this.extensions = extensions;
		StringBuilder desc = new StringBuilder();
		for(String extension : extensions) {
			desc.append(",*.").append(extension);		
		}
		// For example, "Text" with "txt" and "csv" gives "Text (*.txt,*.csv)". substring(1) drops
		// the leading comma, so at least one extension must be given.
		this.description = description + " (" + desc.substring(1) + ")";
	}
	
	@Override
	public boolean accept(File f) {
		if (f.isDirectory()) {
            return true;
        }

		String name = f.getName();
		int index = name.lastIndexOf(".");
		if(index == -1) {
			return false;
		}
		
		String extension  = name.substring(index + 1);
		for(String test : extensions) {
			if(extension.equals(test)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String getDescription() {
		return description;
	}

}
