// Plain stand-in for the AdView ad SDK's settings: they are accepted and have no effect.
package com.kyview;

public class AdViewTargeting {
	public enum BannerSwitcher { DEFAULT }

	public enum AdSize { BANNER_SMART }

	public enum InstlSwitcher { CANCLOSED }

	public static void setSecConfirm(boolean confirm) {
	}

	public static void setBannerSwitcherMode(BannerSwitcher mode) {
	}

	public static void setAdSize(AdSize size) {
	}

	public static void setInstlSwitcherMode(InstlSwitcher mode) {
	}

	public static void setAdChinaView(int value) {
	}
}
