package com.ixneren.readerapi.entity;

/**
 * 保存的阅读位置
 */
public class SaveReadStateInfo {

	public String chapterId;
	public String path;
	public long fileBeginPos;
	public long fileEndPos;
	public long posIndex;
}
