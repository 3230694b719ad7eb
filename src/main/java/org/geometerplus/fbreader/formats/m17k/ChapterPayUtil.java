package org.geometerplus.fbreader.formats.m17k;

import android.content.Context;

import com.ixneren.readerapi.entity.Chapter;

/**
 * 阅读章节前的收费判断(应用代码). 只在本地就能确定可以直接阅读时返回true:
 * 章节标记为免费, 或章节内容已经下载在本地. 其余情况返回false, 由服务器的计费模式决定
 * (MTxtNovelReader.DoReadAyncTask).
 */
public class ChapterPayUtil {

	public static boolean isFree(Context ctx, String bookId, Chapter chapter) {
		if (chapter == null) {
			return false;
		}
		if (chapter.isFree()) {
			return true;
		}
		return Chapter.hasDownload(bookId, chapter.getId());
	}
}
