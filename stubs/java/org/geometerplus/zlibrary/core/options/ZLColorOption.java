// Plain stand-in of the outside text engine: a colour setting.
package org.geometerplus.zlibrary.core.options;

import org.geometerplus.zlibrary.core.util.ZLColor;

public final class ZLColorOption extends ZLOption {
	private final ZLColor myDefault;

	public ZLColorOption(String group, String name, ZLColor defaultValue) {
		super(group, name);
		myDefault = defaultValue;
	}

	public ZLColor getValue() {
		return new ZLColor(Integer.parseInt(getConfigValue(String.valueOf(myDefault.intValue()))));
	}

	/** A null colour (a key the caller has no colour for) keeps the current value. */
	public void setValue(ZLColor value) {
		if (value != null) {
			setConfigValue(String.valueOf(value.intValue()));
		}
	}
}
