package com.ixneren.reader.ui;

import android.content.Context;

import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.entity.Volume;
import com.ixneren.readerapi.network.ContentService;
import com.ixneren.readerapi.network.JSONHandle;
import com.ixneren.readerapi.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 书籍章节目录(按卷)的缓存. 目录来自本地缓存文件BOOK_PATH/bookId/dir.ski
 * (ContentService.getVolume写入的原始JSON), 读过的保存在内存中, 文件更新后重新读取; 没有文件时从服务器下载.
 * 由GlobalApp创建, 阅读器(MTxtNovelReader)通过GlobalApp.getDirectoryCacheManager()使用.
 */
public class DirectoryCacheManager {

	private Context mContext;

	private final HashMap<String, List<Volume>> mDirectories = new HashMap<String, List<Volume>>();

	/** 内存中的目录读自的dir.ski的修改时间 */
	private final HashMap<String, Long> mFileTimes = new HashMap<String, Long>();

	public DirectoryCacheManager(Context context) {
		mContext = context;
	}

	/**
	 * 取书籍的目录; 本地没有时访问网络, 所以不要在UI线程第一次调用.
	 * 取不到时返回空列表(不缓存, 下次再取)
	 */
	public synchronized List<Volume> getDirectoryByBookId(String bookId) {
		File file = new File(GlobalConstants.BOOK_PATH + "/" + bookId + "/dir.ski");
		List<Volume> volumes = mDirectories.get(bookId);
		Long fileTime = mFileTimes.get(bookId);
		if (volumes != null && (!file.exists() || (fileTime != null && fileTime == file.lastModified()))) {
			return volumes;
		}
		List<Volume> fetched = null;
		if (!file.exists()) {
			try {
				// getVolume同时写入dir.ski
				fetched = new ContentService(mContext).getVolume(bookId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (file.exists()) {
			try {
				long lastModified = file.lastModified();
				List<Volume> fromFile = fetched != null ? fetched : JSONHandle.getJSONVolumeList(
						FileUtils.readFiletoString(file.getAbsolutePath(), "utf-8"));
				if (fromFile != null && !fromFile.isEmpty()) {
					mDirectories.put(bookId, fromFile);
					mFileTimes.put(bookId, lastModified);
					return fromFile;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return volumes != null ? volumes : new ArrayList<Volume>();
	}
}
