package com.qihoo.gamecenter.sdk.suspend.upload;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器返回的结果：{"errno":..,"errmsg":..,"data":..}
 */
public final class TaskResult {

	public String content;

	public int code;

	public String message;

	/**
	 * data 的文本
	 */
	public String data;

	public TaskResult(final String content) {
		this.content = content;
		try {
			JSONObject json = new JSONObject(content);
			// A missing errno reads as 0, so JSON without it counts as success.
			this.code = json.optInt("errno");
			this.message = json.optString("errmsg");
			// An object under data comes back as its JSON text.
			this.data = json.optString("data");
		} catch (JSONException e) {
			// A body that is not JSON counts as a failed answer.
			this.code = -1;
		}
	}
}
