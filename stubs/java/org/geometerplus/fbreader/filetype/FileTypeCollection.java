// Plain stand-in of the outside text engine: the registered file types (the project's FileTypeTxt).
package org.geometerplus.fbreader.filetype;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;

public final class FileTypeCollection {
	private static final FileType[] ourTypes = { new FileTypeTxt() };

	public static FileType typeForFile(ZLFile file) {
		for (FileType type : ourTypes) {
			if (type.acceptsFile(file)) {
				return type;
			}
		}
		return null;
	}
}
