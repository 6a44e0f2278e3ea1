package com.zenvovo.platform.android.plugin;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the platform's plugin helper (not rebuilt here). It does the real work: it calls
 * the target's public method name(Activity, Object...) by reflection and returns its result. A
 * missing method, or one that throws, is logged and gives null.
 */
public class ZenvovoPluginHelper {

	public static Object callFunction(Activity act, Object target, String name, Object... args) {
		try {
			return target.getClass().getMethod(name, Activity.class, Object[].class).invoke(target, act, args);
		} catch (Exception e) {
			Log.e("ZenvovoPluginHelper", "callFunction " + name + " failed: " + (e.getCause() != null ? e.getCause() : e));
			return null;
		}
	}
}
