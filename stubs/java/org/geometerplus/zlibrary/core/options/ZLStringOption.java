// Plain stand-in of the outside text engine: a string setting.
package org.geometerplus.zlibrary.core.options;

public final class ZLStringOption extends ZLOption {
	private final String myDefault;

	public ZLStringOption(String group, String name, String defaultValue) {
		super(group, name);
		myDefault = defaultValue;
	}

	public String getValue() {
		return getConfigValue(myDefault);
	}

	public void setValue(String value) {
		setConfigValue(value);
	}
}
