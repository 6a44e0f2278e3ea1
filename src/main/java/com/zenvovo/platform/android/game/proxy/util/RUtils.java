/*
 * Looks up a resource id by name and type in the app's own package, through
 * Resources.getIdentifier.
 */
package com.zenvovo.platform.android.game.proxy.util;

import android.content.Context;

/**
 * Resource ids looked up by name in the app's package.
 */
public class RUtils {

	public static int layout(Context context, String name) {
		return identifier(context, name, "layout");
	}

	public static int id(Context context, String name) {
		return identifier(context, name, "id");
	}

	public static int string(Context context, String name) {
		return identifier(context, name, "string");
	}

	/**
	 * Returns 0 when the package has no resource of that name and type, so callers must check the
	 * id before using it.
	 */
	private static int identifier(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
