/*
 * Sends GET requests with query parameters, and POSTs a list of packages as a JSON array to a
 * server URL.
 */
package com.qihoo.gamecenter.sdk.suspend.upload;

import android.content.Context;
import android.net.Uri;

import com.qihoo.gamecenter.sdk.login.plugin.net.HttpUtil;
import com.qihoo.gamecenter.sdk.suspend.common.net.RequestTask;

import org.json.JSONArray;

import java.util.List;
import java.util.Map;

/**
 * 与服务器的请求
 */
public final class ServerRequest {

	/**
	 * 异步 GET，参数作为查询串；结果在 UI 线程交给 task.onFinish（失败时为空内容，code 为 -1）
	 */
	public static RequestTask requestAsync(final Context context, final String url, final Map params, final BaseConfigTask task) {
		Uri.Builder builder = Uri.parse(url).buildUpon();
		// Each map entry becomes a query parameter, and a null value is sent empty. For example,
		// {a=1, b=null} adds a=1 and b= to the query.
		for (Object item : params.entrySet()) {
			Map.Entry entry = (Map.Entry) item;
			Object value = entry.getValue();
			builder.appendQueryParameter(String.valueOf(entry.getKey()), value == null ? "" : String.valueOf(value));
		}
		RequestTask request = new RequestTask(context, builder.build().toString()) {
			@Override
			protected void onPostExecute(String body) {
				// A failed fetch gives null, which is turned into empty text. TaskResult cannot
				// parse that, so it sets code -1.
				task.onFinish(new TaskResult(body == null ? "" : body));
			}
		};
		request.execute();
		return request;
	}

	/**
	 * 上传应用包名列表（JSON 数组），返回服务器内容或 null
	 */
	public static String uploadAppList(final Context context, final String url, final List apps) {
		return HttpUtil.httpPost(context, url, new JSONArray(apps).toString());
	}
}
