/*
 * Lazily creates one shared instance whose Android activity lifecycle methods each only write an
 * info log line under one tag.
 */
package com.zenvovo.platform.android.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

/** Stand-in for the platform's voice chat client (not rebuilt here): it logs the lifecycle calls. */
public class ZenvovoSDKVoice {
	private static final String TAG = "ZenvovoSDKVoice";
	private static ZenvovoSDKVoice instance;

	public static ZenvovoSDKVoice getInstance() {
		if (instance == null)
			instance = new ZenvovoSDKVoice();
		return instance;
	}

	public void onStart(Activity act) {
		Log.i(TAG, "onStart");
	}

	public void onRestart(Activity act) {
		Log.i(TAG, "onRestart");
	}

	public void onResume(Activity act) {
		Log.i(TAG, "onResume");
	}

	public void onPause(Activity act) {
		Log.i(TAG, "onPause");
	}

	public void onStop(Activity act) {
		Log.i(TAG, "onStop");
	}

	public void onDestroy(Activity act) {
		Log.i(TAG, "onDestroy");
	}

	public void onConfigurationChanged(Activity act, Configuration newConfig) {
		Log.i(TAG, "onConfigurationChanged");
	}

	public void onNewIntent(Intent intent) {
		Log.i(TAG, "onNewIntent");
	}

	public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
	}

	public void onSaveInstanceState(Bundle outState) {
		Log.i(TAG, "onSaveInstanceState");
	}
}
