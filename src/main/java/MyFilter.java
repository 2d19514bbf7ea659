import java.io.File;

import javax.swing.filechooser.FileFilter;

// Filter for .url shortcut files; folders are shown too, so the chooser can list and enter them
class MyFilter extends FileFilter {

	/**
	 * The match is case-sensitive, so names ending in .URL are hidden.
	 */
	public boolean accept(File file) {
		return file.isDirectory() || file.getName().endsWith(".url");
	}

	public String getDescription() {
		return "*.url";
	}
}
