/*
 * Turns each channel outcome into a single call on the callback it is given. The singleton keeps
 * no state of its own, so each method only forwards its arguments, apart from logging init
 * failures and building the login session.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;
import android.util.Log;

import com.zenvovo.platform.android.game.proxy.init.IZenvovoInitCallBack;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoPayCallBack;
import com.zenvovo.platform.android.game.proxy.session.IZenvovoSessionCallBack;
import com.zenvovo.platform.android.game.proxy.session.ZenvovoSession;

/**
 * Turns a channel's answers into the game's callbacks.
 */
public class BaseZenvovoGameSdkProxy {
	private String TAG = getClass().getSimpleName();

	/**
	 * Created lazily by getInstance on the first call.
	 */
	private static BaseZenvovoGameSdkProxy instance = null;

	public static BaseZenvovoGameSdkProxy getInstance() {
		if (instance == null)
			synchronized (BaseZenvovoGameSdkProxy.class) {
				if (instance == null)
					instance = new BaseZenvovoGameSdkProxy();
			}
		return instance;
	}

	public void BaseInitSuccess(Activity act, IZenvovoInitCallBack initCallBack) {
		initCallBack.onInitSuccess();
	}

	public void BaseInitFailure(Activity act, String message, IZenvovoInitCallBack initCallBack) {
		// The failure is logged before the game's callback runs.
		Log.e(TAG, "init failure: " + message);
		initCallBack.onInitFailure(message);
	}

	/**
	 * The session's user id and name are the channel's.
	 */
	public void BaseLoginSuccess(Activity act, String channelUserId, String channelUserName, String token, IZenvovoSessionCallBack sessionCallBack) {
		// The channel's id and name fill both the platform and the channel fields, so getmUserID
		// equals getmChannelUserId, and this is the id that Reyun sends as "userId".
		sessionCallBack.onLoginSuccess(new ZenvovoSession(channelUserId, channelUserName, channelUserId, channelUserName, token));
	}

	public void BaseLoginFailure(Activity act, String message, IZenvovoSessionCallBack sessionCallBack) {
		sessionCallBack.onLoginFailed(message);
	}

	public void BaseLogoutSuccess(IZenvovoSessionCallBack sessionCallBack) {
		sessionCallBack.onLogout();
	}

	public void BasePayFailure(Activity act, String message, IZenvovoPayCallBack payCallBack) {
		payCallBack.onFail(message);
	}
}
