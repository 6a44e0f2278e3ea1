package com.haowan123.plugin.camera;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the camera clip plug-in (it drives the device's camera, which is not rebuilt here).
 * It only logs the activity results it is handed.
 */
public class ClipImg {
	private static ClipImg instance;

	public static ClipImg getInstance(Activity activity) {
		if (instance == null)
			instance = new ClipImg();
		return instance;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("ClipImg", "onActivityResult " + requestCode + " " + resultCode);
	}
}
