// Plain stand-in for the Umeng push SDK: no push service is reached; it only keeps the callbacks it is given.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
	private static PushAgent instance;
	private IUmengRegisterCallback registerCallback;
	private UmengNotificationClickHandler notificationClickHandler;

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void setRegisterCallback(IUmengRegisterCallback callback) {
		registerCallback = callback;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		notificationClickHandler = handler;
	}
}
