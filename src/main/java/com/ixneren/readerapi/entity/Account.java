package com.ixneren.readerapi.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存在设置里的账号(用户名和密码), 以JSON字符串存取
 */
public class Account {

	public String name;
	public String password;

	/**
	 * 由getStrAccount的结果还原; null、""或无法解析时返回null
	 */
	public static Account parseFromStr(String str) {
		if (str == null || str.length() == 0) {
			return null;
		}
		try {
			JSONObject obj = new JSONObject(str);
			Account account = new Account();
			account.name = obj.optString("name", null);
			account.password = obj.optString("password", null);
			return account;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public String getStrAccount() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("name", name);
			obj.put("password", password);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}
}
