// Plain stand-in of the outside text engine: a file the reader can open, typed by its extension.
package org.geometerplus.zlibrary.core.filesystem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public abstract class ZLFile {
	private String myExtension = "";

	/** A ZLPhysicalFile for an existing plain file, otherwise null. */
	public static ZLFile createFileByPath(String path) {
		final File file = new File(path);
		return file.isFile() ? new ZLPhysicalFile(file) : null;
	}

	protected ZLFile() {
	}

	protected void setExtension(String extension) {
		myExtension = extension;
	}

	public String getExtension() {
		return myExtension;
	}

	public abstract boolean exists();
	public abstract boolean isDirectory();
	public abstract String getPath();
	public abstract String getLongName();
	public abstract long size();
	public abstract ZLFile getParent();
	public abstract InputStream getInputStream() throws IOException;
	public abstract ZLPhysicalFile getPhysicalFile();
}
