/*
 * Fetches one URL with an HTTP GET on a background thread. Callers subclass it to receive the body
 * in onPostExecute, as ServerRequest.requestAsync does.
 */
package com.qihoo.gamecenter.sdk.suspend.common.net;

import android.content.Context;
import android.os.AsyncTask;

import com.qihoo.gamecenter.sdk.login.plugin.net.HttpUtil;

/**
 * 请求一个 URL 的异步任务，结果为返回的内容（失败时为 null）
 */
public class RequestTask extends AsyncTask<Void, Void, String> {

	private final Context context;

	private final String url;

	public RequestTask(final Context context, final String url) {
		this.context = context;
		this.url = url;
	}

	@Override
	protected String doInBackground(Void... params) {
		return HttpUtil.httpGet(context, url);
	}
}
