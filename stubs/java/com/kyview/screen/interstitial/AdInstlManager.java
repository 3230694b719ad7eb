// Plain stand-in for the AdView ad SDK's interstitial: nothing is requested or shown.
package com.kyview.screen.interstitial;

import android.app.Activity;

import com.kyview.interfaces.AdInstlInterface;

public class AdInstlManager {
	public AdInstlManager(Activity activity, String key) {
	}

	public void setAdViewInterface(AdInstlInterface listener) {
	}

	public void requestAndshow() {
	}
}
