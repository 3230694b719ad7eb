package com.ixneren.readerapi.entity;

/**
 * 服务器下发的地址(通知、充值地址等); 没有给出的字段保持默认值
 */
public class Url {

	public String urlName = "";
	public String urlValue = "";
	public String note = "";
	public int type;
}
