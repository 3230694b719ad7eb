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

	public boolean saveBool(String key, Boolean bln) {
		editor.putBoolean(key, bln);
		boolean flag = editor.commit();
		return flag;
	}

	public boolean readBool(String key, boolean def) {
		boolean bln = sp.getBoolean(key, def);
		return bln;
	}

	public boolean readBool(String key) {
		boolean bln = sp.getBoolean(key, false);
		return bln;
	}

	public boolean isLoadPicCover(String key) {
		boolean bln = sp.getBoolean(key, true);
		return bln;
	}

	public void saveStr(String key, String valNew) {
		editor.putString(key, valNew);
		editor.commit();
	}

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

	public Account readAccount() {
		Account account = new Account();
		String strAccount = readStr("account_k1");
		account = Account.parseFromStr(strAccount);
		return account;
	}

	public void saveAccount(Account account) {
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

	public boolean hasOperateShelf() {
		boolean shelfOperated = readBool("has_operate_shelf", false);
		return shelfOperated;
	}
	public void setOperateShelf(boolean val) {
		saveBool("has_operate_shelf", val);
	}
}
