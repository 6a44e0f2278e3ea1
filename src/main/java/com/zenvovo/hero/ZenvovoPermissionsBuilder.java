package com.zenvovo.hero;

import android.app.Activity;

/**
 * Settings of a ZenvovoPermissionsManager.
 */
public class ZenvovoPermissionsBuilder {
	final Activity activity;
	ZenvovoPermissionsCallbacks callbacks;
	String rationale4ReqPer, rationale4NeverAskAgain;
	int requestCode;

	public ZenvovoPermissionsBuilder(Activity activity) {
		this.activity = activity;
	}

	public ZenvovoPermissionsBuilder onZenvovoPermissionsCallbacks(ZenvovoPermissionsCallbacks callbacks) {
		this.callbacks = callbacks;
		return this;
	}

	/** Shown when the permissions are asked again and the system will show its prompt. */
	public ZenvovoPermissionsBuilder rationale4ReqPer(String rationale) {
		rationale4ReqPer = rationale;
		return this;
	}

	/** Shown when the permissions are asked again and the player chose not to be asked. */
	public ZenvovoPermissionsBuilder rationale4NeverAskAgain(String rationale) {
		rationale4NeverAskAgain = rationale;
		return this;
	}

	public ZenvovoPermissionsBuilder requestCode(int requestCode) {
		this.requestCode = requestCode;
		return this;
	}

	public ZenvovoPermissionsManager build() {
		return new ZenvovoPermissionsManager(this);
	}
}
