// Plain stand-in for the Umpay carrier-billing SDK. No payment service exists here: every request is
// answered unpaid, through the listener's onError.
package com.umpay.huafubao;

import java.util.Map;

import android.app.Activity;

public class Huafubao {
	public static final int ERROR_UNAVAILABLE = 5;
	private final HuafubaoListener listener;

	public Huafubao(Activity activity, HuafubaoListener listener) {
		this.listener = listener;
	}

	public boolean setRequest(Map<String, String> request, boolean showDialog) {
		listener.onError(ERROR_UNAVAILABLE, "话费支付不可用，未支付");
		return false;
	}
}
