// Plain stand-in of the outside text engine: a named setting, kept in memory and in SharedPreferences when a context is known.
package org.geometerplus.zlibrary.core.options;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public abstract class ZLOption {
	private static final HashMap<String, String> ourValues = new HashMap<String, String>();
	private static SharedPreferences ourPrefs;

	public static void init(Context context) {
		ourPrefs = context.getSharedPreferences("engine_options", Context.MODE_PRIVATE);
	}

	private final String myKey;

	protected ZLOption(String group, String name) {
		myKey = group + ":" + name;
	}

	protected final String getConfigValue(String defaultValue) {
		synchronized (ourValues) {
			String value = ourValues.get(myKey);
			if (value == null) {
				value = ourPrefs != null ? ourPrefs.getString(myKey, defaultValue) : defaultValue;
				ourValues.put(myKey, value);
			}
			return value;
		}
	}

	protected final void setConfigValue(String value) {
		synchronized (ourValues) {
			ourValues.put(myKey, value);
			if (ourPrefs != null) {
				ourPrefs.edit().putString(myKey, value).apply();
			}
		}
	}
}
