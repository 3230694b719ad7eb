package com.ixneren.readerapi.entity;

/**
 * 专题
 */
public class ZhuanTi {

	public String ztId;
	public String ztName;
	public String ztIntroduction;
}
