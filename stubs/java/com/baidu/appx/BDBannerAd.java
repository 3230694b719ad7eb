// Plain stand-in for the Baidu appx ad SDK: an empty view; no ad is loaded or shown.
package com.baidu.appx;

import android.app.Activity;
import android.widget.FrameLayout;

public class BDBannerAd extends FrameLayout {
	public interface BannerAdListener {
		void onAdvertisementDataDidLoadSuccess();

		void onAdvertisementViewDidShow();

		void onAdvertisementDataDidLoadFailure();

		void onAdvertisementViewDidClick();

		void onAdvertisementViewWillStartNewIntent();
	}

	public BDBannerAd(Activity activity, String key, String adId) {
		super(activity);
	}

	public void setAdListener(BannerAdListener listener) {
	}
}
