/*
 * Reads a chapter only from its saved local plain-text file, decodes the bytes as UTF-8 and
 * formats paragraphs with ContentUtils. It never downloads. It returns an empty string for a null
 * chapter, a missing or empty file, or a failure.
 */
package org.geometerplus.fbreader.formats.m17k;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.content.ContentUtils;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.network.ContentService;

import java.io.File;

public final class ChapterReader {
	// 只读本地的章
	public static String readContent(Chapter chapter) {
		if (chapter == null) {
			return "";
		}

		String data = "";
		String filePath = Chapter.getSaveFilePlainTextPath(
				chapter.getBookId(), chapter.getId());
		File file = new File(filePath);
		if (file.isFile() && file.exists()) {
			byte[] tmpData = new ContentService(GlobalApp
					.getInstance()).readFileData(file);

			if (tmpData != null && tmpData.length > 0) {
				String textCode = "utf-8";
				try {
					String strContent = new String(tmpData, textCode);
					data = ContentUtils.formatParagraph(strContent);
				} catch (Exception e) {
					// If decoding or formatting throws, the file is deleted and the empty string
					// is returned.
					file.delete();
				}
			}
		}
		return data;
	}

}
