package com.ixneren.reader.ui.util;

import java.util.List;

import org.robolectric.util.ReflectionHelpers;

import android.os.HandlerThread;

import com.ixneren.reader.ui.FlashActivity;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.content.AccountUtils;
import com.ixneren.readerapi.db.DBUtils;

/**
 * The app's own GlobalApp, started by the host for each test. A new process would start with fresh
 * static fields; Robolectric keeps them between tests, so the one that GlobalApp.onCreate can't meet
 * twice, AccountUtils' background thread, is made anew first, and the start screen's once-a-process
 * version check, the message observers (screens of earlier tests) and the database (opened on an
 * earlier test's files) start afresh.
 */
public class TestGlobalApp extends GlobalApp {
	@Override
	public void onCreate() {
		ReflectionHelpers.setStaticField(AccountUtils.class, "bgThread", new HandlerThread("account_bg_thread"));
		ReflectionHelpers.setStaticField(FlashActivity.class, "sVersionChecked", false);
		ReflectionHelpers.<List<?>>getStaticField(MessageCenter.class, "observers").clear();
		ReflectionHelpers.setStaticField(DBUtils.class, "instance", null);
		super.onCreate();
	}
}
