/*
 * Builds a ParamsContainer for each account, payment and exit event and sends it, under the
 * event's name, to the ZenvovoSDKAnalytics instance on the "reyun" channel. The private helpers
 * layer the parameters: userParams gives only "userId", orderParams gives "orderId" and "price",
 * and itemParams adds the item id, name and currency to orderParams's keys.
 */
package com.zenvovo.hero;

import com.zenvovo.platform.android.game.proxy.data.ParamsContainer;
import com.zenvovo.platform.android.game.proxy.pay.ZenvovoPayParams;
import com.zenvovo.platform.android.game.proxy.session.ZenvovoSession;
import com.zenvovo.platform.android.plugin.ZenvovoSDKAnalytics;

/**
 * Static bridge that forwards the account, pay and exit events to ZenvovoSDKAnalytics, channel
 * "reyun".
 */
public class Reyun {

	/**
	 * This is the first argument of every logEvent call, so changing it moves all of these events
	 * to another channel.
	 */
	private static String _analyticsType = "reyun";

	public static void ReyunRegister(ZenvovoSession session) {
		LogEvent("register", userParams(session));
	}

	public static void ReyunLogin(ZenvovoSession session) {
		LogEvent("login", userParams(session));
	}

	public static void ReyunPayOpen(String orderId, String price) {
		LogEvent("payment_open", orderParams(orderId, price));
	}

	public static void ReyunPaySuccess(String orderId, String price) {
		LogEvent("payment_success", orderParams(orderId, price));
	}

	public static void ReyunGamePayOpen(ZenvovoPayParams payParams, String price) {
		// The order id comes from payParams here, while the success event takes it as a separate
		// argument.
		LogEvent("game_payment_open", itemParams(payParams, payParams.getmOrderId(), price));
	}

	public static void ReyunGamePaySuccess(ZenvovoPayParams payParams, String price, String orderId) {
		LogEvent("game_payment_success", itemParams(payParams, orderId, price));
	}

	public static void ReyunExitGame() {
		LogEvent("exit_game", new ParamsContainer());
	}

	private static ParamsContainer userParams(ZenvovoSession session) {
		ParamsContainer params = new ParamsContainer();
		params.put("userId", session.getmUserID());
		return params;
	}

	private static ParamsContainer orderParams(String orderId, String price) {
		ParamsContainer params = new ParamsContainer();
		params.put("orderId", orderId);
		params.put("price", price);
		return params;
	}

	private static ParamsContainer itemParams(ZenvovoPayParams payParams, String orderId, String price) {
		ParamsContainer params = orderParams(orderId, price);
		params.put("itemId", payParams.getmItemId());
		params.put("itemName", payParams.getmItemName());
		params.put("currency", payParams.getmCurrency());
		return params;
	}

	/**
	 * Every public method ends here, and the container goes out exactly as it was built.
	 */
	private static void LogEvent(String event, ParamsContainer params) {
		ZenvovoSDKAnalytics.getInstance().logEvent(_analyticsType, event, params);
	}
}
