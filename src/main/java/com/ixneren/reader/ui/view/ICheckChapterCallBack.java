package com.ixneren.reader.ui.view;

/**
 * 选择下载章节范围: 起始和结束章节在列表中的位置
 */
public interface ICheckChapterCallBack {

	int getStartId();

	int getEndId();

	/**
	 * @param isStart true设置起始章节, false设置结束章节
	 * @param position 章节在列表中的位置
	 */
	void setCheckChapterId(boolean isStart, int position);
}
