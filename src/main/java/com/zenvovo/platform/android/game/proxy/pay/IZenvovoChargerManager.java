/*
 * A channel's payment side; the proxy's Pay uses the three-argument pay with the callback stored
 * at Init.
 */
package com.zenvovo.platform.android.game.proxy.pay;

import android.app.Activity;
import android.content.Context;

public interface IZenvovoChargerManager {
	ZenvovoPayParams GetPayParams();

	void pay(Context ctx, ZenvovoPayParams zenvovoPayParams);

	void pay(Activity act, ZenvovoPayParams zenvovoPayParams, IZenvovoPayCallBack payCallBack);
}
