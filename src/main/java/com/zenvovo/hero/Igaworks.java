/*
 * Static helpers that put event fields into a ParamsContainer and pass it to the shared
 * ZenvovoSDKAnalytics or ZenvovoSDKPush instance, tagged each time with the same analytics type
 * string. CustomManagerIgaworks forwards a JSON payload from the caller, while the fixed Event
 * methods send literal values, mostly under keys from ZenvovoAnalyticsEventKey. The only state the
 * class keeps is that type string.
 */
package com.zenvovo.hero;

import android.app.Activity;
import android.util.Log;

import com.zenvovo.platform.android.game.proxy.data.ParamsContainer;
import com.zenvovo.platform.android.plugin.ZenvovoSDKAnalytics;
import com.zenvovo.platform.android.plugin.ZenvovoSDKPush;
import com.zenvovo.platform.android.plugin.analytics.ZenvovoAnalyticsEventKey;

import org.json.JSONObject;

public class Igaworks {

	/**
	 * Routing key passed as the first argument to every analytics and push call here. Because it
	 * is static and not final, changing it changes the target of all of them at once.
	 */
	private static String _analyticsType = "igaworks";

	public static void CustomManagerIgaworks(Activity activity, String format, String eventName, String jsonString) {
		// Logged at error level with the format in the tag, so format json produces the tag
		// Igaworks-json, followed by the event name and the raw text.
		Log.e("Igaworks-" + format, eventName + "-" + jsonString);
		// The raw JSON text becomes the event's parameter container, and the second argument is
		// null.
		ParamsContainer paramsContainer = JsonObjectCoder.jsonToParamsContainer(jsonString, null);
		ZenvovoSDKAnalytics.getInstance().logEvent(_analyticsType, eventName, paramsContainer);
	}

	public static void EventNewRole(Activity activity) {
		ParamsContainer paramsContainer = new ParamsContainer();
		paramsContainer.put("eventname", "eventname");
		// Unlike the other events, this one goes through callFunction. It passes a one-element
		// Object array holding a JSONObject built from the container, so the receiver gets JSON
		// rather than a ParamsContainer.
		JSONObject json = new JSONObject(paramsContainer);
		ZenvovoSDKAnalytics.getInstance().callFunction(activity, _analyticsType, "firstTimeExperience", new Object[]{json});
	}

	public static void EventRechargeSuccess() {
		ParamsContainer paramsContainer = new ParamsContainer();
		// Keys come from ZenvovoAnalyticsEventKey. Every value is a fixed literal, so each call
		// sends the same payload.
		paramsContainer.put(ZenvovoAnalyticsEventKey.purchase_success.toString(), "purchase_eventName");
		paramsContainer.put(ZenvovoAnalyticsEventKey.purchase_revenue.toString(), "revenue");
		paramsContainer.put(ZenvovoAnalyticsEventKey.purchase_content_type.toString(), "content_type");
		paramsContainer.put(ZenvovoAnalyticsEventKey.purchase_content_id.toString(), "content_id");
		paramsContainer.put(ZenvovoAnalyticsEventKey.purchase_currency.toString(), "currency");
		paramsContainer.put(ZenvovoAnalyticsEventKey.purchase_order_id.toString(), "orderid");
		ZenvovoSDKAnalytics.getInstance().logEvent(_analyticsType, "purchase_success", paramsContainer);
	}

	public static void EventRoleLevelUp() {
		ParamsContainer paramsContainer = new ParamsContainer();
		paramsContainer.put(ZenvovoAnalyticsEventKey.level_achieved.toString(), "level_achieved_eventName");
		paramsContainer.put(ZenvovoAnalyticsEventKey.level.toString(), "level");
		paramsContainer.put(ZenvovoAnalyticsEventKey.level_score.toString(), "level_score");
		ZenvovoSDKAnalytics.getInstance().logEvent(_analyticsType, "level_achieved", paramsContainer);
	}

	public static void EventLogin(String areaId) {
		ParamsContainer paramsContainer = new ParamsContainer();
		paramsContainer.put(ZenvovoAnalyticsEventKey.login.toString(), "login");
		ZenvovoSDKAnalytics.getInstance().logEvent(_analyticsType, "login", paramsContainer);
	}

	public static void EventCreateRole() {
		ParamsContainer paramsContainer = new ParamsContainer();
		paramsContainer.put(ZenvovoAnalyticsEventKey.create_role.toString(), "create_role_eventName");
		ZenvovoSDKAnalytics.getInstance().logEvent(_analyticsType, "create_role", paramsContainer);

	}

	public static void EventBeginnerGuide() {
		ParamsContainer paramsContainer = new ParamsContainer();
		paramsContainer.put(ZenvovoAnalyticsEventKey.tutorial_completed.toString(), "tutorial_completion_eventName");
		ZenvovoSDKAnalytics.getInstance().logEvent(_analyticsType, "tutorial_completed", paramsContainer);
	}

	public static void RegisterPushEvent(Activity activity, long senderId) {
		ParamsContainer paramsContainer = new ParamsContainer();
		// senderId is stored as a long under the key senderId. The container is then wrapped in a
		// JSONObject for startPush.
		paramsContainer.put("senderId", senderId);
		JSONObject json = new JSONObject(paramsContainer);
		ZenvovoSDKPush.getInstance().startPush(activity, _analyticsType, json);
	}

	/**
	 * Instance getter for a static field, so every instance returns the same shared value.
	 */
	public String get_analyticsType() {
		return _analyticsType;
	}

}
