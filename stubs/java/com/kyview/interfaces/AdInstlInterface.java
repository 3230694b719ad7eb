// Plain stand-in for the AdView ad SDK's interstitial listener.
package com.kyview.interfaces;

import android.view.View;

public interface AdInstlInterface {
	void onAdDismiss();

	void onReceivedAd(int type, View view);

	void onReceivedAdFailed(String reason);
}
