/*
 * Parses the result as JSON and forwards its serialized form to SDKManager as
 * NotifyQiHooPayCallback. Text that is not a JSON object only prints a stack trace and is not
 * forwarded.
 */
package com.qihoo.gamecenter.sdk.demosp.activity;

import android.util.Log;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.calviria.lib.SDKManager;

import org.json.JSONObject;

final class PayCallback implements IDispatcherCallback {
	@Override
	public void onFinished(String data) {
		Log.d("QiHooSDKFuncition", "mPayCallback, data is " + data);
		try {				
			JSONObject jsonRes = new JSONObject(data);
			try
			{
				SDKManager.NotifySDKMessage("QiHooSDKFuncition", "NotifyQiHooPayCallback", jsonRes.toString());
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
