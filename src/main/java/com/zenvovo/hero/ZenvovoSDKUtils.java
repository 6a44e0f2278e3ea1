package com.zenvovo.hero;

import android.util.Log;

import com.zenvovo.platform.android.game.proxy.data.ParamsContainer;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * The names shared with the Unity side, and the JSON helpers of its calls.
 */
public class ZenvovoSDKUtils {
	private static final String TAG = "ZenvovoSDKUtils";

	/** First part of the message Unity receives. */
	public enum CallbackType {
		InitCallback, LoginCallback, LogoutCallback, SwitchAccountCallback, ExitCallback, PayCallback, EveDataCallback, ClientIDCallback, PayListCallback, NoticeListCallback, CallFunctionCallback
	}

	/** The requests of ClientToSDK. */
	public enum RequestOptType {
		ReqLogin, ReqLogout, ReqExit, ReqPay, ReqEveData, ReqClientID, ReqPayList, ReqCallFunction, ReqThirdPayList
	}

	public enum ResultCode {
		Success, Fail, Cancel, Unknown
	}

	/**
	 * Each key of the JSON object names a public setter of the target taking one String, e.g.
	 * {"setRoleId":"1001"}, which is called with the value. A key without such a setter is logged
	 * and skipped.
	 */
	public static void ParseJsonAndRunMethod(Object target, String json) {
		try {
			JSONObject object = new JSONObject(json);
			Iterator<String> keys = object.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				try {
					target.getClass().getMethod(key, String.class).invoke(target, object.getString(key));
				} catch (Exception e) {
					Log.e(TAG, "skip " + key + ": " + e);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "bad json " + json + ": " + e);
		}
	}

	/** The JSON's pairs plus "userId". */
	public static ParamsContainer ParseJsonToParamsContainer(String json, String userId) {
		ParamsContainer container = JsonObjectCoder.jsonToParamsContainer(json, null);
		container.put("userId", userId);
		return container;
	}
}
