package com.tg.yj.facetime.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	/**
	 * The value of key as a string; null for null or malformed json, or a missing key.
	 */
	public static String getValue(String json, String key) {
		if (json == null) {
			return null;
		}
		try {
			JSONObject obj = new JSONObject(json);
			return obj.has(key) ? obj.getString(key) : null;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
