/*
 * Builds the planning URL from the app key and, when the intent carries one, a qid. It fetches
 * that URL on a new thread and hands the callback a parsed JSON object, or an error code, on the
 * main thread. Each execute starts its own thread, and nothing cancels it.
 */
package com.qihoo.gamecenter.sdk.support.planning.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.gamecenter.sdk.common.task.TaskCallback;
import com.qihoo.gamecenter.sdk.common.utils.SdkUtils;
import com.qihoo.gamecenter.sdk.login.plugin.net.HttpUtil;
import com.qihoo.gamecenter.sdk.suspend.common.server.ServerUrls;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the current activity (huodong) of the planning URL setting on a background thread and
 * answers the callback on the main thread.
 */
public final class PlanningTask {
    private final Context context;
    private final Intent intent;

    public PlanningTask(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    public void execute(final TaskCallback callback) {
        Uri.Builder builder = Uri.parse(ServerUrls.planningUrl).buildUpon()
                .appendQueryParameter("appkey", SdkUtils.getAppKey(context));
        // loadPlanning puts the qid only when there is one.
        if (intent.hasExtra("qid")) {
            // getStringExtra returns null when the qid extra is present but is not a String.
            builder.appendQueryParameter("qid", intent.getStringExtra("qid"));
        }
        final String url = builder.build().toString();
        // Bound to the main looper, so the callback runs on the UI thread whichever thread called
        // execute.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = HttpUtil.httpGet(context, url);
                JSONObject content = null;
                int code = 0;
                String message = null;
                // -1 when HttpUtil gave null (a non-200 status, a timeout or an exception); -2
                // when the body is not a JSON object. On 0 the message is null and the content is
                // the parsed object.
                if (body == null) {
                    code = -1;
                    message = "no answer from " + url;
                } else {
                    try {
                        content = new JSONObject(body);
                    } catch (JSONException e) {
                        code = -2;
                        message = "bad answer: " + e.getMessage();
                    }
                }
                // Copied into finals so that the posted Runnable can capture them.
                final JSONObject result = content;
                final int errCode = code;
                final String errMsg = message;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The JSON's own fields are not checked here, so an answer such as
                        // {"errno":1} still arrives with code 0.
                        callback.onFinished(errCode, errMsg, result);
                    }
                });
            }
        }).start();
    }
}
