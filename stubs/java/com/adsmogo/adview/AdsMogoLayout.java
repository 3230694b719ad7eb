// Plain stand-in for the AdsMogo ad SDK: an empty view; no ad is loaded or shown.
package com.adsmogo.adview;

import android.content.Context;
import android.widget.FrameLayout;

import com.adsmogo.controller.listener.AdsMogoListener;

public class AdsMogoLayout extends FrameLayout {
	public AdsMogoLayout(Context context, String mogoId, int type) {
		super(context);
	}

	public void setAdsMogoListener(AdsMogoListener listener) {
	}

	public static void clear() {
	}
}
