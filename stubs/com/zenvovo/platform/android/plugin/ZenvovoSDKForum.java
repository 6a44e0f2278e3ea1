/*
 * Both calls only log; neither opens anything or returns a result.
 */
package com.zenvovo.platform.android.plugin;

import android.app.Activity;
import android.util.Log;

import com.zenvovo.platform.android.game.proxy.data.ParamsContainer;

import java.util.Arrays;

/** Stand-in for the platform's forum client (not rebuilt here): it logs the forum and call. */
public class ZenvovoSDKForum {
	private static final String TAG = "ZenvovoSDKForum";
	private static ZenvovoSDKForum instance;

	public static ZenvovoSDKForum getInstance() {
		if (instance == null)
			instance = new ZenvovoSDKForum();
		return instance;
	}

	public void showForum(Activity act, String name, ParamsContainer params) {
		Log.i(TAG, "showForum " + name + " " + params);
	}

	public void callFunction(Activity act, String name, String method, Object[] args) {
		Log.i(TAG, name + " " + method + " " + Arrays.toString(args));
	}
}
