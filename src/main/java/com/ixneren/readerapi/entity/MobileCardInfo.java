package com.ixneren.readerapi.entity;

import java.util.Hashtable;

/**
 * 支持的充值卡: 名称、卡号和密码的说明, 以及面额(显示名 -> 类型)
 */
public class MobileCardInfo {

	private String cardName;
	private String cardIdInfo;
	private String cardPwdInfo;
	private Hashtable<String, String> feeType = new Hashtable<String, String>();

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getCardIdInfo() {
		return cardIdInfo;
	}

	public void setCardIdInfo(String cardIdInfo) {
		this.cardIdInfo = cardIdInfo;
	}

	public String getCardPwdInfo() {
		return cardPwdInfo;
	}

	public void setCardPwdInfo(String cardPwdInfo) {
		this.cardPwdInfo = cardPwdInfo;
	}

	public Hashtable<String, String> getFeeType() {
		return feeType;
	}
}
