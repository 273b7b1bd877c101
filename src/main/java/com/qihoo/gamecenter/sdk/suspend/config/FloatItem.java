/*
 * Holds one floating-window entry and parses a server reply whose data array has one object per
 * entry.
 */
package com.qihoo.gamecenter.sdk.suspend.config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 悬浮窗的一项配置
 */
public final class FloatItem {

	public String packageName;

	public String key;

	public int type;

	public String action;

	public String iconUrl;

	public String extraIconUrl;

	public String label;

	/**
	 * 解析 "data" 下的配置数组，内容不是这样的 JSON 时为 null
	 */
	public static ArrayList parseList(final String content) {
		try {
			// A body that is not an object, or whose data is missing or not an array, makes this
			// throw, so the method returns null. An empty array gives an empty list.
			JSONArray array = new JSONObject(content).getJSONArray("data");
			ArrayList list = new ArrayList();
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				FloatItem item = new FloatItem();
				// The opt getters fill absent fields with empty text or 0 instead of failing.
				item.key = json.optString("key");
				item.type = json.optInt("type");
				item.action = json.optString("action");
				item.iconUrl = json.optString("iconUrl");
				item.extraIconUrl = json.optString("extraIconUrl");
				item.label = json.optString("label");
				list.add(item);
			}
			return list;
		} catch (JSONException e) {
			return null;
		}
	}
}
