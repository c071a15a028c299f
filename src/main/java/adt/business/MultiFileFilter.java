package adt.business;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for one extension. The save dialog reads the extension of the chosen filter
 * back to pick the output format.
 */
public class MultiFileFilter extends FileFilter {

	private String extension;
	private String description;

	public MultiFileFilter(String extension, String description) {
		this.extension = extension;
		this.description = description;
	}

	/**
	 * Folders are accepted so that the user can move through them.
	 */
	public boolean accept(File f) {
		return f.isDirectory() || f.getName().endsWith("." + extension);
	}

	public String getDescription() {
		return description;
	}

	public String getExtension() {
		return extension;
	}
}
