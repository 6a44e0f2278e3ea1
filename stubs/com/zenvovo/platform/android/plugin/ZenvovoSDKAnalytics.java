package com.zenvovo.platform.android.plugin;

import android.app.Activity;
import android.util.Log;

import com.zenvovo.platform.android.game.proxy.data.ParamsContainer;

import java.util.Arrays;

/**
 * Stand-in for the platform's analytics and attribution client (its services are not rebuilt
 * here). It logs the channel, the event or function and its parameters.
 */
public class ZenvovoSDKAnalytics {
	private static final String TAG = "ZenvovoSDKAnalytics";
	private static ZenvovoSDKAnalytics instance;

	public static ZenvovoSDKAnalytics getInstance() {
		if (instance == null)
			instance = new ZenvovoSDKAnalytics();
		return instance;
	}

	public void startSession() {
		Log.i(TAG, "startSession");
	}

	public void stopSession() {
		Log.i(TAG, "stopSession");
	}

	public void logEvent(String channel, String event, ParamsContainer params) {
		Log.i(TAG, channel + " " + event + " " + params);
	}

	public void callFunction(Activity act, String channel, String function, Object[] args) {
		Log.i(TAG, channel + " " + function + " " + Arrays.toString(args));
	}
}
