package com.ixneren.readerapi.entity;

import java.io.Serializable;

/**
 * 批量购买的一个选项: 从start章起count章
 */
public class PiLiangPayData implements Serializable {

	private static final long serialVersionUID = 1L;

	public int count;
	public int free;
	public int price;
	public int start;
	public String note;
}
