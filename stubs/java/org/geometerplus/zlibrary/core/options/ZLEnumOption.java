// Plain stand-in of the outside text engine: an enum setting.
package org.geometerplus.zlibrary.core.options;

public final class ZLEnumOption<T extends Enum<T>> extends ZLOption {
	private final T myDefault;

	public ZLEnumOption(String group, String name, T defaultValue) {
		super(group, name);
		myDefault = defaultValue;
	}

	public T getValue() {
		try {
			return Enum.valueOf(myDefault.getDeclaringClass(), getConfigValue(myDefault.name()));
		} catch (IllegalArgumentException e) {
			return myDefault;
		}
	}

	public void setValue(T value) {
		setConfigValue(value.name());
	}
}
