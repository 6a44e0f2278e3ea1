package com.quickgame.android.sdk.bean;

/** Stand-in for the channel SDK's account bindings: nothing is bound. */
public class QGUserBindInfo {

	public String getEmailAccountName() {
		return null;
	}

	public String getGameCenterAccountName() {
		return null;
	}

	public String getGoogleAccountName() {
		return null;
	}

	public String getFbAccountName() {
		return null;
	}
}
