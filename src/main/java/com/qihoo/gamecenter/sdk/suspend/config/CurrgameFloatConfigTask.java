/*
 * Receives the float-config server reply as a TaskResult, parses its content into a FloatItem list
 * and passes the result code and list to the ConfigCallback, unless cancelled is set.
 * FloatWindowManager creates one per showFloat call, fills packageName and task, and marks an
 * older one cancelled while its request is still running so that its reply is dropped.
 */
package com.qihoo.gamecenter.sdk.suspend.config;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.suspend.common.SdkLogger;
import com.qihoo.gamecenter.sdk.suspend.upload.BaseConfigTask;
import com.qihoo.gamecenter.sdk.suspend.common.net.RequestTask;
import com.qihoo.gamecenter.sdk.suspend.upload.TaskResult;

import java.util.ArrayList;

/**
 * 获得游戏配置集合的类
 */
public final class CurrgameFloatConfigTask extends BaseConfigTask {

	/**
	 * 上下文
	 */
	public Context context;

	/**
	 * 是否已取消
	 */
	public boolean cancelled = false;

	/**
	 * 回调
	 */
	private ConfigCallback callback;

	/**
	 * 应用的包名
	 */
	public String packageName;

	/**
	 * 请求服务器的异步任务
	 */
	public RequestTask task;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param callback
	 */
    public CurrgameFloatConfigTask(final Context context, final ConfigCallback callback) {
        this.context = context;
        this.callback = callback;
    }



	/**
	 * UI 线程处理回调
	 * 
	 * @param result
	 */
	@Override
	protected final void onFinish(final TaskResult result) {
		SdkLogger.log("CurrgameFloatConfigInterfaceTask", "onFinish -- " + result.data);
		SdkLogger.log("CurrgameFloatConfigInterfaceTask", "content -- " + result.content);
		// When cancelled, neither parsing nor the callback happens, so a superseded reply leaves
		// only the two log lines behind.
		if (!this.cancelled) {
			String content = result.content;
			// Null or empty content gives a null list without parsing, and the code is still
			// delivered with it; InitConfigCallback then passes the null on, and showFloatItems
			// reports it as a failed float.
			ArrayList list = TextUtils.isEmpty(content) ? null : FloatItem.parseList(content);
			int code = result.code;

			// With no callback the parsed result is simply discarded.
			if (callback != null) {
				callback.onResult(code, list);
			}
		}
	}
}
