package com.ixneren.readerapi.entity;

/**
 * 新版本信息
 */
public class VersionInfo {

	public int versionCode;
	// 更新类型
	public int type;
}
