/*
 * Answer of GetPayList: the config's pay list text, or why none matched.
 */
package com.zenvovo.platform.android.game.proxy.pay;

public interface IZenvovoPayListCallBack {
	void onSuccess(String result);

	void onFail(String message);
}
