package com.zenvovo.platform.android.plugin;

import android.app.Activity;
import android.util.Log;

import org.json.JSONObject;

/** Stand-in for the platform's push client (not rebuilt here): it logs the channel and settings. */
public class ZenvovoSDKPush {
	private static ZenvovoSDKPush instance;

	public static ZenvovoSDKPush getInstance() {
		if (instance == null)
			instance = new ZenvovoSDKPush();
		return instance;
	}

	public void startPush(Activity act, String channel, JSONObject params) {
		Log.i("ZenvovoSDKPush", "startPush " + channel + " " + params);
	}
}
