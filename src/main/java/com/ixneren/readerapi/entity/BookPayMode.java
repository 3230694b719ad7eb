package com.ixneren.readerapi.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 书籍(或章节)的付费方式
 */
public class BookPayMode implements Serializable {

	private static final long serialVersionUID = 1L;

	// 1 免费
	public int isFree;
	// 1 批量购买
	public int mode;
	public int number;
	// 价格(元)
	public int price;
	// 试读信息, 服务器没有给出时为null
	public ShiDu shiDu;
	// 批量购买的选项, 服务器没有给出时为null
	public List<PiLiangPayData> piliangPayData;
}
