// Plain stand-in for the AdView ad SDK's banner listener.
package com.kyview.interfaces;

public interface AdViewInterface {
	void onClickAd();

	void onClosedAd();

	void onDisplayAd();
}
