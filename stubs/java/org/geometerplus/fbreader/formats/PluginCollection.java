// Plain stand-in of the outside text engine: picks the project's format plugin for a file. A new plugin is made
// for every book (TxtPlugin can read only once).
package org.geometerplus.fbreader.formats;

import org.geometerplus.fbreader.filetype.FileType;
import org.geometerplus.fbreader.filetype.FileTypeCollection;
import org.geometerplus.fbreader.formats.m17k.MTxtNovelPlugin;
import org.geometerplus.fbreader.formats.txt.TxtPlugin;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;

public final class PluginCollection {
	public static JavaFormatPlugin getPlugin(ZLFile file) {
		final FileType type = FileTypeCollection.typeForFile(file);
		final String id = type != null ? type.Id : file.getExtension();
		for (JavaFormatPlugin plugin : new JavaFormatPlugin[] { new MTxtNovelPlugin(), new TxtPlugin() }) {
			if (plugin.supportedFileType().equals(id)) {
				return plugin;
			}
		}
		return null;
	}
}
