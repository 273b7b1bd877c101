/*
 * Logs the quit result and parses it as JSON, reading its which and label fields. Malformed text
 * only prints a stack trace, and nothing is passed on.
 */
package com.qihoo.gamecenter.sdk.demosp.activity;

import android.util.Log;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONObject;

final class QuitCallback implements IDispatcherCallback {
	@Override
	public void onFinished(String data) {
		Log.d("QiHooSDKFuncition", "mQuitCallback, data is " + data);
		try {
			JSONObject json = new JSONObject(data);
			json.optInt("which",-1);
			json.optString("label");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
