/*
 * Account events of the channel; BaseZenvovoGameSdkProxy reports login success, login failure and
 * logout here.
 */
package com.zenvovo.platform.android.game.proxy.session;

public interface IZenvovoSessionCallBack {
	void onLoginSuccess(ZenvovoSession session);

	void onLoginFailed(String message);

	void onLoginCancel();

	void onLogout();

	void onSwitchAccount(ZenvovoSession session);
}
