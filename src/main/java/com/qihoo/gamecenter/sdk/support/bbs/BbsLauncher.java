package com.qihoo.gamecenter.sdk.support.bbs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.utils.LogUtil;

/**
 * Opens a web page in the SDK's container (its WebViewLayer route).
 */
public final class BbsLauncher {
    private static final String TAG = "BbsLauncher";

    public static void openUrl(Context context, Intent intent, String url, String from) {
        LogUtil.debug("SupportModule.", TAG, "openUrl from ", from, ": ", url);
        // This changes the caller's own intent object, replacing any component it named but
        // keeping its other extras.
        intent.setClass(context, ContainerActivity.class);
        intent.putExtra("WEBVIEW_LAYER_EXTRA_URL", url);
        // false: the extra is a URL to load, not HTML markup.
        intent.putExtra("WEBVIEW_LAYER_EXTRA_LOAD_URLDATA", false);
        // The page keeps the caller's current orientation (WebViewLayer takes landscape when absent).
        intent.putExtra("screen_orientation",
                context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        // A non-activity context has no task to start into; without NEW_TASK, startActivity
        // throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
