/*
 * Turns game events into ParamsContainer key/value sets and hands them to ZenvovoSDKAnalytics
 * under the channel name held in the static _analyticsType. The event helpers build their
 * parameters and route them through the LogEvent overloads. The CustomManagerAppflyer variants
 * decode a JSON string with JsonObjectCoder. One then calls a method on ZenvovoCustomManagerImpl
 * by name, and the other logs under a channel the caller gives. OnResume and OnPause start and
 * stop the analytics session. SetAnalyticsType changes the channel for every later call, because
 * the field is shared.
 */
package com.zenvovo.hero;

import android.app.Activity;
import android.util.Log;

import com.zenvovo.platform.android.game.proxy.ZenvovoCustomManagerImpl;
import com.zenvovo.platform.android.game.proxy.data.ParamsContainer;
import com.zenvovo.platform.android.plugin.ZenvovoPluginHelper;
import com.zenvovo.platform.android.plugin.ZenvovoSDKAnalytics;
import com.zenvovo.platform.android.plugin.analytics.ZenvovoAnalyticsEventKey;
import com.zenvovo.platform.android.plugin.analytics.ZenvovoAnalyticsEventType;

/**
 * Static bridge that forwards game analytics calls to ZenvovoSDKAnalytics. Every LogEvent overload
 * sends to the channel held in _analyticsType.
 */
public class Appflyer {
	
	/**
	 * Defaults to "appsflyer" until SetAnalyticsType runs. It is read at call time by the LogEvent
	 * overloads and EventPay, so a change affects only events sent after it.
	 */
	private static String _analyticsType = "appsflyer";
	
	/**
	 * 设置统计类型 appsflyer
	 * 
	 * @param  analyticsType   统计类型
	 */
	public static void SetAnalyticsType(String analyticsType){
		_analyticsType = analyticsType;
	}

	/**
	 * 游戏切换到前台时调用
	 */
	public static void OnResume(){
		ZenvovoSDKAnalytics.getInstance().startSession();
		Log.e(Appflyer.class.getName(), "OnResume");
	}
	
	/**
	 * 游戏切换到后台时调用
	 */
	public static void OnPause(){
		ZenvovoSDKAnalytics.getInstance().stopSession();
		Log.e(Appflyer.class.getName(), "OnPause");
	}
	
	public static void EventCreateRole(String userMark, String role){
		ParamsContainer param = new ParamsContainer();
		param.put(ZenvovoAnalyticsEventKey.create_role, role);
		// A create_role event always records level 1, whatever the caller passes.
		param.put(ZenvovoAnalyticsEventKey.level, 1);
		param.put("usermark", userMark);
		LogEvent(ZenvovoAnalyticsEventType.create_role, param);
	}
	
	public static void EventLevelUp(String userMark, String level){
		ParamsContainer param = new ParamsContainer();
		param.put("usermark", userMark);
		// The level_achieved key carries the fixed text "level_achieved", while the actual level
		// goes under the level key.
		param.put(ZenvovoAnalyticsEventKey.level_achieved, "level_achieved");
		param.put(ZenvovoAnalyticsEventKey.level, level);
		LogEvent(ZenvovoAnalyticsEventType.level_achieved, param);
	}
	
	public static void EventLogin(String userMark){
		ParamsContainer param = new ParamsContainer();
		param.put("usermark", userMark);
		param.put(ZenvovoAnalyticsEventKey.login, "login");
		// Passes the event name as a plain string, so this goes through the String overload of
		// LogEvent rather than the enum one.
		LogEvent("login", param);
	}

	public static void EventPay(String userMark, String price, String id, String name, String order){
		ParamsContainer param = new ParamsContainer();
		param.put("usermark", userMark);
		// The purchase_success key holds the current channel name, not a flag.
		param.put(ZenvovoAnalyticsEventKey.purchase_success, _analyticsType);
		param.put(ZenvovoAnalyticsEventKey.purchase_revenue, price);
		param.put(ZenvovoAnalyticsEventKey.purchase_content_type, name);
		param.put(ZenvovoAnalyticsEventKey.purchase_content_id, id);
		param.put(ZenvovoAnalyticsEventKey.purchase_order_id, order);
		LogEvent(ZenvovoAnalyticsEventType.purchase_success, param);
	}
	
	public static void EventTutorial(String step, String screen,String system,String testing){
		ParamsContainer param = new ParamsContainer();
		// Joins testing, screen and system in that order, so "A", "main", "bag" gives
		// "A_main_bag". The step argument is not included.
		param.put(ZenvovoAnalyticsEventKey.tutorial_completed, String.format("%s_%s_%s",testing, screen,system));
		LogEvent(ZenvovoAnalyticsEventType.tutorial_completed, param);
		
	}
	
	/**
	 * 调用自定义游戏内统计方法
	 * @param  methodName   方法名称
	 * @param  jsonStr      Json格式的参数
	 */
	public static void CustomManagerAppflyer(Activity activity, String methodName, String jsonStr){
		Log.e("Appflyer", jsonStr);
		// The decoded container is wrapped in a one-element array because callFunction takes an
		// argument list. The named method therefore receives a single ParamsContainer.
		Object[] params = { JsonObjectCoder.jsonToParamsContainer(jsonStr, null) };
		ZenvovoPluginHelper.callFunction(activity, ZenvovoCustomManagerImpl.getInstance(), methodName, params);
	}
	
	/**
	 * 按指定统计类型记录事件
	 * @param  customManagerName   统计类型
	 * @param  methodName          事件名称
	 * @param  jsonStr             Json格式的参数
	 */
	public static void CustomManagerAppflyer(Activity activity, String customManagerName, String methodName, String jsonStr){
		Log.e("Appflyer-"+customManagerName, methodName+"-"+jsonStr);
		ParamsContainer param = JsonObjectCoder.jsonToParamsContainer(jsonStr, null);
		// The channel comes from the caller here, so _analyticsType is bypassed.
		ZenvovoSDKAnalytics.getInstance().logEvent(customManagerName, methodName, param);
	}
	
	/**
	 * 记录事件
	 * @param  type        事件类型
	 * @param  param       事件参数
	 */
	public static void LogEvent(ZenvovoAnalyticsEventType type, ParamsContainer param){
		// The enum's toString supplies the event name sent to the SDK.
		ZenvovoSDKAnalytics.getInstance().logEvent(_analyticsType, type.toString(), param);
		Log.e(Appflyer.class.getName(), "LogEvent："+type.toString());
	}
	
	public static void LogEvent(String eventType, ParamsContainer param){
		ZenvovoSDKAnalytics.getInstance().logEvent(_analyticsType, eventType, param);
		Log.e(Appflyer.class.getName(), "LogEvent："+eventType);
	}
	public static void LogEvent(String eventType, String jsonStr){
		// Unlike the other two overloads, this one writes no log line.
		ParamsContainer param = JsonObjectCoder.jsonToParamsContainer(jsonStr, null);
		ZenvovoSDKAnalytics.getInstance().logEvent(_analyticsType, eventType, param);
	}
	
	/**
	 * 打开账号绑定界面
	 */
	public static void BindLoginPanel(Activity activity){
		Log.e(Appflyer.class.getName(), "BindLoginPanel: funUserCenter");
		// Calls funUserCenter with no argument array, unlike the array passed in the first
		// CafeForum-style call above.
		ZenvovoPluginHelper.callFunction(activity, ZenvovoCustomManagerImpl.getInstance(), "funUserCenter");
	}
	
}
