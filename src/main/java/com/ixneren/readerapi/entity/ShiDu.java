package com.ixneren.readerapi.entity;

import java.io.Serializable;

/**
 * 试读: hasShiDu大于0时前num章可以试读
 */
public class ShiDu implements Serializable {

	private static final long serialVersionUID = 1L;

	public int num;
	public int hasShiDu;
}
