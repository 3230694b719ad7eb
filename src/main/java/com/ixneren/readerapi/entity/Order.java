package com.ixneren.readerapi.entity;

import java.io.Serializable;

/**
 * 支付订单, 在充值页面之间传递, 并由UrlManager.reportPay上报
 */
public class Order implements Serializable {

	private static final long serialVersionUID = 1L;

	// 金额(元)
	public int amount;
	// 需要支付的金额(分)
	public int needPayPrice;
	// 支付类型, PayCenter.PAY_TYPE_*
	public String type;
	public String bookId;
	public String bookName;
	public int beginChapterId;
	public int endChapterId;
	// BookPayMode.mode
	public int payMode;
	public String phoneNumber;
	public String deviceId;
	public String version;
	public String packageName;
	// 上报的结果码
	public int result;
}
