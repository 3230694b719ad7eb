package com.ixneren.reader.ui.util;

import org.robolectric.util.ReflectionHelpers;

import android.os.HandlerThread;

import com.ixneren.readerapi.content.AccountUtils;

/**
 * The app's own GlobalApp, started by the host for each test. A new process would start with fresh
 * static fields; Robolectric keeps them between tests, so the one that GlobalApp.onCreate can't meet
 * twice, AccountUtils' background thread, is made anew first.
 */
public class TestGlobalApp extends GlobalApp {
	@Override
	public void onCreate() {
		ReflectionHelpers.setStaticField(AccountUtils.class, "bgThread", new HandlerThread("account_bg_thread"));
		super.onCreate();
	}
}
