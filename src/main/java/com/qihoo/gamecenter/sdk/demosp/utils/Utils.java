/*
 * Network check for the demo code: it forwards to SdkUtils.isNetworkAvailable, which is true only
 * when the active network is connected.
 */
package com.qihoo.gamecenter.sdk.demosp.utils;

import android.content.Context;

import com.qihoo.gamecenter.sdk.common.utils.SdkUtils;

public class Utils {
    public static boolean isNetAvailable(Context context) {
        return SdkUtils.isNetworkAvailable(context);
    }
}
