/*
 * Turns a game's pay request into a QuickGame order and role, starts the QuickGame payment on the
 * UI thread, and reports the outcome through the caller's pay callback. The singleton keeps the
 * params of the most recent three-argument pay call, and GetPayParams returns those; before any
 * such call it returns null.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenvovo.platform.android.game.proxy.pay.ZenvovoPayParams;
import com.zenvovo.platform.android.game.proxy.pay.ZenvovoRoleInfo;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoChargerManager;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoPayCallBack;
import com.quickgame.android.sdk.QuickGameManager;
import com.quickgame.android.sdk.bean.QGOrderInfo;
import com.quickgame.android.sdk.bean.QGRoleInfo;

public class ZenvovoChargerImpl implements IZenvovoChargerManager {
	private String TAG = getClass().getSimpleName();

	private ZenvovoPayParams zenvovoPayParams;

	/**
	 * Created lazily by getInstance; every caller shares this one instance and so one stored set
	 * of pay params.
	 */
	private static ZenvovoChargerImpl instance = null;

	public static ZenvovoChargerImpl getInstance() {
		if (instance == null)
			synchronized (ZenvovoChargerImpl.class) {
				if (instance == null)
					instance = new ZenvovoChargerImpl();
			}
		return instance;
	}

	@Override
	public ZenvovoPayParams GetPayParams() {
		return zenvovoPayParams;
	}

	@Override
	public void pay(Context ctx, ZenvovoPayParams zenvovoPayParams) {

	}

	@Override
	public void pay(final Activity act, ZenvovoPayParams zenvovoPayParams,
			final IZenvovoPayCallBack payCallBack) {
		Log.e(TAG, "****invoke--pay");
		// Stored before any field is read, so GetPayParams sees these params even if reading them
		// below throws.
		this.zenvovoPayParams = zenvovoPayParams;
		final String order = zenvovoPayParams.getmBundle().getString(
				"ORDER_STRING");
		final String goodsName = zenvovoPayParams.getmBundle().getString(
				"PAY_ITEM_NAME");
		final String goodsId = zenvovoPayParams.getmBundle().getString(
				"PAY_ITEM_STRING");
		final Float money = zenvovoPayParams.getmBundle().getFloat(
				"MONEY");
		final ZenvovoRoleInfo gameRoleInfo = zenvovoPayParams.getmRoleInfo();

		final QGOrderInfo orderInfo = new QGOrderInfo();
		orderInfo.setOrderSubject(goodsName);
		orderInfo.setProductOrderId(order);
		// The game's order string fills both the product order id and the extras field.
		orderInfo.setExtrasParams(order);
		orderInfo.setGoodsId(goodsId);
		// intValue drops the fraction, so a MONEY of 6.99 is sent as an amount of 6.
		orderInfo.setAmount(money.intValue());
		QGRoleInfo roleInfo = new QGRoleInfo();
		roleInfo.setRoleId(gameRoleInfo.getRoleId());
		roleInfo.setRoleName(gameRoleInfo.getRoleName());
		roleInfo.setRoleLevel(gameRoleInfo.getRoleLevel());
		roleInfo.setServerName(gameRoleInfo.getServerName());
		// An empty or null VIP level is sent as "1".
		roleInfo.setVipLevel(TextUtils.isEmpty(gameRoleInfo.getVipLevel()) ? "1"
				: gameRoleInfo.getVipLevel());
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 支付接口
				QuickGameManager.getInstance().pay(act, orderInfo, roleInfo,
						new QuickGameManager.QGPaymentCallback() {
							@Override
							public void onPaySuccess(String orderId, String ext) {
								Log.e(TAG, "****pay successed");
								// Success reports the game's own order string, not the QuickGame
								// orderId, with empty first and third arguments.
								payCallBack.onSuccess("", order, "");
							}

							@Override
							public void onPayFailed(String orderId, String ext) {
								Log.e(TAG, "----pay failed,error:" + ext);
								BaseZenvovoGameSdkProxy.getInstance()
										.BasePayFailure(act, ext, payCallBack);
							}

							@Override
							public void onPayCancel(String orderId, String ext) {
								Log.e(TAG, "----pay cancel,error:" + ext);
								// Cancel goes to the same failure handler as a failed payment, so
								// the callback cannot tell the two apart.
								BaseZenvovoGameSdkProxy.getInstance()
										.BasePayFailure(act, ext, payCallBack);
							}
						});
			}
		});

	}
}
