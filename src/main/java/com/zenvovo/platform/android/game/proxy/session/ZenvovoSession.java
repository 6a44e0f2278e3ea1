/*
 * An immutable record of the signed-in account: five Strings set once by the constructor and read
 * through getters.
 */
package com.zenvovo.platform.android.game.proxy.session;

/**
 * The signed-in account.
 */
public class ZenvovoSession {
	private final String mUserID, mUsername, mChannelUserId, mChannelUserName, mToken;

	/**
	 * Keep this argument order: BaseLoginSuccess passes the channel's id and name twice, for the
	 * platform and channel fields.
	 */
	public ZenvovoSession(String userID, String username, String channelUserId, String channelUserName, String token) {
		mUserID = userID;
		mUsername = username;
		mChannelUserId = channelUserId;
		mChannelUserName = channelUserName;
		mToken = token;
	}

	public String getmUserID() {
		return mUserID;
	}

	public String getmUsername() {
		return mUsername;
	}

	public String getmChannelUserId() {
		return mChannelUserId;
	}

	public String getmChannelUserName() {
		return mChannelUserName;
	}

	public String getmToken() {
		return mToken;
	}
}
