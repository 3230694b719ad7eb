/*
 * Caches chapter text in memory as lines of char arrays, held through soft references so the
 * garbage collector can reclaim them. loadChapter downloads a chapter on a background thread when
 * it is not saved locally, reads it with ChapterReader and stores it via putChapterContentToCache.
 * getChapterContentByChapterId then returns the lines, or null. All access to the cache and to the
 * list of chapters being loaded goes through the instance lock.
 */
package org.geometerplus.fbreader.formats.m17k;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.network.ContentService;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.geometerplus.fbreader.fbreader.FBView;

public class ChapterPreLoader {

	private static ChapterPreLoader instance = null;

	/**
	 * A key can be present while its soft reference has already been cleared, so readers must
	 * still check the referenced value for null.
	 */
	private HashMap<String, SoftReference<char[][]>> chapterContentCache = new HashMap<String, SoftReference<char[][]>>();

	private List<String> mLoadingChapterIds = new ArrayList<String>();

	/**
	 * Created on first use; after deleteInstance the next call builds a new, empty preloader.
	 */
	public static ChapterPreLoader Instance() {

		if (instance == null) {
			instance = new ChapterPreLoader();
		}
		return instance;
	}

	public static void deleteInstance() {
		if (instance != null) {
			instance.chapterContentCache.clear();
		}
		System.gc();
		instance = null;
	}

	/**
	 * 向缓存中存入内容
	 */
	public synchronized void putChapterContentToCache(String chapterId,
			String strContent) {
		// 如果已经缓存了该章内容，则删除
		if (chapterContentCache.containsKey(chapterId)) {
			chapterContentCache.remove(chapterId);
		}
		// Null or empty text is stored as the shared FBView.emptyContents, so the chapter still
		// counts as loaded.
		if (strContent == null || strContent.equals("")) {
			chapterContentCache.put(chapterId, new SoftReference<char[][]>(
					FBView.emptyContents));
			return;
		}
		// For example, "a\r\nb\r\n" splits into two rows, "a" and "b", because split drops
		// trailing empty strings.
		String[] strChapterContents = strContent.split("\r\n");
		char[][] cacheContents = new char[strChapterContents.length][];
		for (int i = 0; i < strChapterContents.length; i++) {
			cacheContents[i] = strChapterContents[i].toCharArray();
			strChapterContents[i] = null;
		}
		chapterContentCache.put(chapterId, new SoftReference<char[][]>(
				cacheContents));
		System.gc();
	}

	/**
	 * 取缓存中当前章的内容
	 */
	public synchronized char[][] getChapterContentByChapterId(String chapterId) {
		if (chapterContentCache.containsKey(chapterId)) {
			// Returns null when the soft reference was cleared, just as when the chapter was never
			// cached.
			return chapterContentCache.get(chapterId).get();
		} else {
			return null;
		}
	}

	/**
	 * 加载当前章
	 */
	public synchronized void loadChapter(Chapter chapter) {
		if (chapter == null) {
			return;
		}
		String chapterId = chapter.getId();
		// 如果该章正在下载，则不处理
		if (mLoadingChapterIds.contains(chapterId)) {
			return;
		}
		// 如果该章content已存在，则不用去加载
		if (chapterContentCache.get(chapterId) != null
				&& chapterContentCache.get(chapterId).get() != null) {
			return;
		}
		// The chapter is marked before the thread starts, so a repeated call made during the
		// download returns early.
		mLoadingChapterIds.add(chapterId);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (!Chapter.hasDownload(chapter.getBookId(), chapterId)) {
						new ContentService(GlobalApp.getInstance()).getAndSaveChapterByChapterId(chapter.getBookId(), chapter.getVolumeId(), chapterId);
					}
					// Checked again because the download may fail without throwing; only chapters
					// saved locally are cached.
					if (Chapter.hasDownload(chapter.getBookId(), chapterId)) {
						putChapterContentToCache(chapterId, ChapterReader.readContent(chapter));
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The finally block runs on the worker thread, so it takes the same lock
					// before changing the list, and it clears the mark even when loading failed.
					synchronized (ChapterPreLoader.this) {
						mLoadingChapterIds.remove(chapterId);
					}
				}
			}
		}).start();
	}
}
