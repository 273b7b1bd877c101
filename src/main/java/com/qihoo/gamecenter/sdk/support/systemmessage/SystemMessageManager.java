/*
 * Lazy singleton. Each show call builds the system-message URL with the app key, fetches it on a
 * new thread, and posts a long toast to the main thread when errno is 0 and data.message is
 * non-empty. Failures end without any message to the user: an empty answer just returns, and bad
 * JSON is logged.
 */
package com.qihoo.gamecenter.sdk.support.systemmessage;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.gamecenter.sdk.common.utils.LogUtil;
import com.qihoo.gamecenter.sdk.common.utils.SdkUtils;
import com.qihoo.gamecenter.sdk.login.plugin.net.HttpUtil;
import com.qihoo.gamecenter.sdk.suspend.common.server.ServerUrls;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the system message of the system-message URL setting, answered as
 * {"errno":0,"data":{"message":"..."}}, and shows it in a toast.
 */
public final class SystemMessageManager {
    private static final String TAG = "SystemMessageManager";
    /**
     * The first context passed is the one kept; later getInstance calls ignore the context they
     * pass.
     */
    private static SystemMessageManager instance = null;
    private final Context context;
    /**
     * A main-looper handler, so the toast is shown from the UI thread rather than from the fetch
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private SystemMessageManager(Context ctx) {
        this.context = ctx;
    }

    public static SystemMessageManager getInstance(Context ctx) {
        if (instance == null) instance = new SystemMessageManager(ctx);
        return instance;
    }

    public void show() {
        final String url = Uri.parse(ServerUrls.systemMessageUrl).buildUpon()
                .appendQueryParameter("appkey", SdkUtils.getAppKey(context)).build().toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = HttpUtil.httpGet(context, url);
                if (body == null) {
                    // A null body (non-200 status or network failure) ends here without a log
                    // line; HttpUtil has already logged any exception.
                    return;
                }
                try {
                    JSONObject answer = new JSONObject(body);
                    JSONObject data = answer.optJSONObject("data");
                    // A missing data object gives "", and optString gives "" for a missing
                    // message, so both cases fail the isEmpty check.
                    String message = data == null ? "" : data.optString("message");
                    // errno defaults to -1 when absent, so such an answer shows nothing;
                    // {"errno":0,"data":{"message":"hi"}} shows "hi".
                    if (answer.optInt("errno", -1) == 0 && !TextUtils.isEmpty(message)) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    // Only parse failures reach this point; they are logged and never shown to the
                    // user.
                    LogUtil.error("SupportModule.", TAG, e.toString());
                }
            }
        }).start();
    }
}
