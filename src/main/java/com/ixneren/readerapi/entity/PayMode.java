package com.ixneren.readerapi.entity;

/**
 * 支付方式
 */
public class PayMode {

	public String name;
	public String code;
	public int isExist;
	public int isMain;
}
