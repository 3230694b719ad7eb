package com.ixneren.readerapi.entity;

/**
 * 书卡充值的结果, resultCode为0时成功
 */
public class BookCardChargeResult {

	private int resultCode;
	private String errorMsg;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
