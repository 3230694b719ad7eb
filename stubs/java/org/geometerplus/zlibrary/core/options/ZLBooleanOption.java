// Plain stand-in of the outside text engine: a boolean setting.
package org.geometerplus.zlibrary.core.options;

public final class ZLBooleanOption extends ZLOption {
	private final boolean myDefault;

	public ZLBooleanOption(String group, String name, boolean defaultValue) {
		super(group, name);
		myDefault = defaultValue;
	}

	public boolean getValue() {
		return Boolean.parseBoolean(getConfigValue(String.valueOf(myDefault)));
	}

	public void setValue(boolean value) {
		setConfigValue(String.valueOf(value));
	}
}
