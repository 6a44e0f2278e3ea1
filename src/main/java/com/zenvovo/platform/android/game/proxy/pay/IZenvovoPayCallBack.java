/*
 * Payment outcomes; the proxy stores one at Init, and BasePayFailure reports through onFail.
 */
package com.zenvovo.platform.android.game.proxy.pay;

public interface IZenvovoPayCallBack {
	void onSuccess(String cpOrder, String sdkOrder, String extrasParams);

	void onFail(String cpParams);

	void onCancel(String cpParams);

	void onClosePayPage(String cpOrder, String sdkOrder, String extraParams);
}
