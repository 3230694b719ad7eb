// Plain stand-in for the AdView ad SDK: an empty view; no ad is loaded or shown.
package com.kyview;

import android.app.Activity;
import android.widget.FrameLayout;

import com.kyview.interfaces.AdViewInterface;

public class AdViewStream extends FrameLayout {
	public AdViewStream(Activity activity, String key) {
		super(activity);
	}

	public void setClosed(boolean closed) {
	}

	public void setAdViewInterface(AdViewInterface listener) {
	}
}
