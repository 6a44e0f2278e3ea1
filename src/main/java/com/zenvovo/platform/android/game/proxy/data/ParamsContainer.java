package com.zenvovo.platform.android.game.proxy.data;

import java.util.HashMap;

/**
 * Named parameters of an SDK call, keyed by String or by an enum key's name.
 */
public class ParamsContainer extends HashMap<String, Object> {

	public Object put(Enum<?> key, Object value) {
		return put(key.name(), value);
	}

	/** The value's text, or null when the key is missing. */
	public String getString(String key) {
		Object value = get(key);
		return value == null ? null : value.toString();
	}
}
