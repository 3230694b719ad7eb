// Plain stand-in of the outside text engine: a ZLFile over a file on disk.
package org.geometerplus.zlibrary.core.filesystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ZLPhysicalFile extends ZLFile {
	private final File myFile;

	ZLPhysicalFile(File file) {
		myFile = file;
		final String name = file.getName();
		setExtension(name.substring(name.lastIndexOf('.') + 1));
	}

	public boolean exists() {
		return myFile.exists();
	}

	public boolean isDirectory() {
		return myFile.isDirectory();
	}

	public String getPath() {
		return myFile.getPath();
	}

	public String getLongName() {
		return myFile.getName();
	}

	public long size() {
		return myFile.length();
	}

	public ZLFile getParent() {
		final File parent = myFile.getParentFile();
		return parent != null ? new ZLPhysicalFile(parent) : null;
	}

	public InputStream getInputStream() throws IOException {
		return new FileInputStream(myFile);
	}

	public ZLPhysicalFile getPhysicalFile() {
		return this;
	}
}
