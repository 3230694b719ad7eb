/*
 * Describes the plain-text book type, which matches files with a txt extension in any letter case
 * and reports no MIME type.
 */
package org.geometerplus.fbreader.filetype;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.util.MimeType;

public class FileTypeTxt extends FileType {
	protected FileTypeTxt() {
		super("txt");
	}

	@Override
	public boolean acceptsFile(ZLFile file) {
		String extension = file.getExtension();
		// The literal is the receiver, so a null extension just gives false.
		if ("txt".equalsIgnoreCase(extension))
			return true;
		return false;
	}

	@Override
	public String extension() {
		return "txt";
	}

	@Override
	public MimeType mimeType() {
		return null;
	}

}
