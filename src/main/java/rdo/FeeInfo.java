/*
 * Holds the result of parsing one fee-info XML reply; DomXmlReader fills it, so which fields are
 * set depends on ResultCode and, on success, VerifType, and unset fields keep their defaults of 0
 * or null.
 */
package rdo;

import java.util.ArrayList;

/**
 * 类名:FeeInfo.java
 * 作用：存放计费信息XML的解析结果
 */
public class FeeInfo {

	/**
	 * Stays 0 until set; only when it is 200 are the order fields below filled.
	 */
	private int ResultCode;     //成功为 200
	/**
	 * Filled only when ResultCode is not 200.
	 */
	private String ResultMsg;  //返回错误信息
	
	private String BusinessDesc; //计费点描述
	/**
	 * 0 pairs with GetSMSVerifyCodeUrl, 1 with submitUrl, 2 with VerifyCodePicUrl and submitPics,
	 * 3 with VerifyCodePicUrl and submitUrl.
	 */
	private int VerifType;  //验证类型
	private String PriceDesc;  //应付款描述
	
	private String GetSMSVerifyCodeUrl;  //获取短信验证码的URL地址
	private String VerifyCodePicUrl; //验证码图片URL
	/**
	 * Stays null unless VerifType is 2; the setter stores the given list itself.
	 */
	private ArrayList<SubmitPic> submitPics;  //存放验证码图片及URL
	private String submitUrl;//提交URL

	public String getVerifyCodePicUrl() {
		return VerifyCodePicUrl;
	}

	public void setVerifyCodePicUrl(String verifyCodePicUrl) {
		VerifyCodePicUrl = verifyCodePicUrl;
	}

	public ArrayList<SubmitPic> getSubmitPics() {
		return submitPics;
	}

	public void setSubmitPics(ArrayList<SubmitPic> submitPics) {
		this.submitPics = submitPics;
	}

	public String getSubmitUrl() {
		return submitUrl;
	}

	public void setSubmitUrl(String submitUrl) {
		this.submitUrl = submitUrl;
	}

	public String getResultMsg() {
		return ResultMsg;
	}

	public void setResultMsg(String resultMsg) {
		ResultMsg = resultMsg;
	}

	public int getResultCode() {
		return ResultCode;
	}

	public void setResultCode(int resultCode) {
		ResultCode = resultCode;
	}

	public String getBusinessDesc() {
		return BusinessDesc;
	}

	public void setBusinessDesc(String businessDesc) {
		BusinessDesc = businessDesc;
	}

	public String getPriceDesc() {
		return PriceDesc;
	}

	public void setPriceDesc(String priceDesc) {
		PriceDesc = priceDesc;
	}
	
	public int getVerifType() {
		return VerifType;
	}

	public void setVerifType(int verifType) {
		VerifType = verifType;
	}
	
	public String getGetSMSVerifyCodeUrl() {
		return GetSMSVerifyCodeUrl;
	}

	public void setGetSMSVerifyCodeUrl(String getSMSVerifyCodeUrl) {
		GetSMSVerifyCodeUrl = getSMSVerifyCodeUrl;
	}


	
}
