/*
 * Answer of GetNoticeList: the matching config text, or a failure message.
 */
package com.zenvovo.platform.android.game.proxy.init;

public interface IPlatformNoticeListCallBack {
	void onSuccess(String notices);

	void onFailure(String message);
}
