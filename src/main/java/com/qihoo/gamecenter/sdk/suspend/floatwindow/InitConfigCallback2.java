package com.qihoo.gamecenter.sdk.suspend.floatwindow;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.suspend.common.SdkLogger;
import com.qihoo.gamecenter.sdk.suspend.config.ConfigCallback;
import com.qihoo.gamecenter.sdk.suspend.remote.FloatRequest;

import java.util.ArrayList;

final class InitConfigCallback2 implements ConfigCallback {
    final FloatWindowManager manager;
    private final FloatRequest request;
    private final Context context;
    InitConfigCallback2(final FloatWindowManager floatWindowManager, final FloatRequest data, final Context ctx) {
        this.manager = floatWindowManager;
        this.request = data;
        this.context = ctx;
    }

    @Override
    public final void onResult(final int code, final ArrayList settingList) {
        // An empty package name is only logged; no result is shown and no failure is reported.
        if (TextUtils.isEmpty(this.request.packageName)) {
            SdkLogger.log("FloatInitConf", "getCurrRunAppName returned null.");
        } else if (code != 0) {
            // A nonzero code is turned into a null list so showFloatItems reports the failure.
            this.manager.showFloatItems(null, this.request, this.context);
        } else {
            this.manager.showFloatItems(settingList, this.request, this.context);
        }
    }
}
