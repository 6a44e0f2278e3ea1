/*
 * Answer of the channel's init, passed on by BaseZenvovoGameSdkProxy's init methods.
 */
package com.zenvovo.platform.android.game.proxy.init;

public interface IZenvovoInitCallBack {
	void onInitSuccess();

	void onInitFailure(String message);
}
