package com.zenvovo.hero;

import android.util.Log;

import com.zenvovo.platform.android.game.proxy.data.ParamsContainer;

import java.util.Iterator;

import org.json.JSONObject;

public class JsonObjectCoder {

	/**
	 * Puts the JSON object's pairs into the container (a new one for null). Bad JSON is logged
	 * and gives what was read.
	 */
	public static ParamsContainer jsonToParamsContainer(String json, ParamsContainer container) {
		if (container == null)
			container = new ParamsContainer();
		try {
			JSONObject object = new JSONObject(json);
			Iterator<String> keys = object.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				container.put(key, object.get(key));
			}
		} catch (Exception e) {
			Log.e("JsonObjectCoder", "bad json " + json + ": " + e);
		}
		return container;
	}
}
