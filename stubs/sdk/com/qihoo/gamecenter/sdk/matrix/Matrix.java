package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the game-center SDK core (sign-in, pay, game-center server): answers each call on
 * the device from the intent's function_code and extras; the pay answer is always unpaid.
 */
public final class Matrix {
	/** The last answer built. */
	public static String lastAnswer;
	/** The callback invokeActivity keeps for ContainerActivity. */
	public static IDispatcherCallback keptCallback;

	public static void init(Activity activity) {
		Log.i("Matrix", "init " + activity);
	}

	public static void destroy(Activity activity) {
		Log.i("Matrix", "destroy " + activity);
	}

	public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
		String data = answer(intent);
		if (callback != null) {
			callback.onFinished(data);
		}
	}

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		keptCallback = callback;
		context.startActivity(intent);
	}

	/**
	 * 257/258 (login, switch account) give a fresh token, 1025 (pay) the unpaid error, any other
	 * code echoes the intent's extras.
	 */
	public static String answer(Intent intent) {
		JSONObject json = new JSONObject();
		try {
			int code = intent.getIntExtra("function_code", 0);
			if (code == 1025) {
				json.put("errno", -1).put("errmsg", "unpaid");
			} else {
				JSONObject data = new JSONObject();
				if (code == 257 || code == 258) {
					data.put("access_token", UUID.randomUUID().toString());
				} else {
					Bundle extras = intent.getExtras();
					for (String key : extras.keySet()) {
						data.put(key, JSONObject.wrap(extras.get(key)));
					}
				}
				json.put("errno", 0).put("data", data);
			}
		} catch (JSONException e) {
			Log.e("Matrix", "answer", e);
		}
		return lastAnswer = json.toString();
	}
}
