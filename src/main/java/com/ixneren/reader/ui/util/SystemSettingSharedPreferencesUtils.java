/*
 * Wraps the app-wide private SharedPreferences file that holds general settings and the logged-in
 * account. Typed get and put helpers commit synchronously through one Editor created in the
 * constructor. Key constants are public so callers can pass them to the generic helpers, while the
 * account, login-name and shelf helpers use their own literal keys.
 */
package com.ixneren.reader.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixneren.readerapi.entity.Account;

public class SystemSettingSharedPreferencesUtils {
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	private static final int MODE = Context.MODE_PRIVATE;

	private String getStr;

	private static final String appPrefs = "17kAppPrefs";
	public static final String selectedKey = "selected";
	public static final String isFirstRunKey = "firstRun";
	public static final String isStartFromShelfActivityKey = "startActivityKey";
	public static final String needAddToShelfBookIdsKey = "needAddToShelfBookIdsKey";
	public static final String downloadBookCoverKey = "isCheckedCover";
	public static final String userTokenId = "userTokenId";
	public static final String pushSettingKey = "pushSettingKey";
	public static final String shelfLastReadBookName ="shelfLastReadBookNameKey";
	public static final String localLastReadBookName ="localLastReadBookNameKey";
	public static final String lastReadBookName = "LastReadBookNameKey";
	public static final String lastUpdateShelfDateKey = "lastUpdateShelfDateKey";
	public static final String downloadingStatus= "downloadingFlag";
	public static final String downLoadStatus= "downloadStatusFlag";

	public SharedPreferences getSharedPreferences() {
		return this.sp;
	}

	public SystemSettingSharedPreferencesUtils(Context ctx) {
		sp = ctx.getSharedPreferences(appPrefs, MODE);
		editor = sp.edit();
	}

	/**
	 * Returns commit()'s result; the other writers ignore theirs.
	 */
	public boolean saveBool(String key, Boolean bln) {
		editor.putBoolean(key, bln);
		return editor.commit();
	}

	public boolean readBool(String key, boolean def) {
		return sp.getBoolean(key, def);
	}

	public boolean readBool(String key) {
		return sp.getBoolean(key, false);
	}

	/**
	 * Same as readBool but defaults to true, so cover loading stays on until false is stored under
	 * the key.
	 */
	public boolean isLoadPicCover(String key) {
		return sp.getBoolean(key, true);
	}

	public void saveStr(String key, String valNew) {
		editor.putString(key, valNew);
		editor.commit();
	}

	/**
	 * A missing key and a getString failure both give an empty string, never null.
	 */
	public String readStr(String key) {
		try {
			getStr = sp.getString(key, "");
		} catch (Exception ex) {
			getStr = "";
		}
		return getStr;
	}

	public void register(SharedPreferences.OnSharedPreferenceChangeListener onSh) {
		sp.registerOnSharedPreferenceChangeListener(onSh);
	}

	public void putInt(String key, int val) {
		editor.putInt(key, val);
		editor.commit();
	}

	public int getInt(String key) {
		return sp.getInt(key, 0);
	}

	public int getInt(String key, int defaultVal) {
		return sp.getInt(key, defaultVal);
	}

	public void putFloat(String key, float val) {
		editor.putFloat(key, val);
		editor.commit();
	}

	public float getFloat(String key) {
		return sp.getFloat(key, 0);
	}

	/**
	 * saveAccount stores an empty string for null, so a cleared or never-saved account reaches
	 * Account.parseFromStr as an empty string.
	 */
	public Account readAccount() {
		String strAccount = readStr("account_k1");
		return Account.parseFromStr(strAccount);
	}

	public void saveAccount(Account account) {
		// Null clears the account by storing an empty string rather than removing the key.
		if (account != null) {
			saveStr("account_k1", account.getStrAccount());
		} else {
			saveStr("account_k1", "");
		}
	}

	public String getUserLoginName() {
		return readStr("userName");
	}

	public void saveUserLoginName(String strName) {
		String value = strName;
		// Null is stored as an empty string, the same value readStr returns for a missing key.
		if (strName == null) {
			value = "";
		}
		saveStr("userName", value);
	}

	public long readLong(String key, long defValue) {
		return sp.getLong(key, defValue);
	}

	public void saveLong(String key, long value) {
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * Defaults to false until setOperateShelf stores a value.
	 */
	public boolean hasOperateShelf() {
		return readBool("has_operate_shelf", false);
	}
	public void setOperateShelf(boolean val) {
		saveBool("has_operate_shelf", val);
	}
}
