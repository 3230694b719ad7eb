// Plain stand-in of the outside text engine: an int setting kept within [min, max].
package org.geometerplus.zlibrary.core.options;

public final class ZLIntegerRangeOption extends ZLOption {
	private final int myMin, myMax, myDefault;

	public ZLIntegerRangeOption(String group, String name, int min, int max, int defaultValue) {
		super(group, name);
		myMin = min;
		myMax = max;
		myDefault = defaultValue;
	}

	public int getValue() {
		try {
			return clamp(Integer.parseInt(getConfigValue(String.valueOf(myDefault))));
		} catch (NumberFormatException e) {
			return myDefault;
		}
	}

	public void setValue(int value) {
		setConfigValue(String.valueOf(clamp(value)));
	}

	private int clamp(int value) {
		return Math.max(myMin, Math.min(myMax, value));
	}
}
