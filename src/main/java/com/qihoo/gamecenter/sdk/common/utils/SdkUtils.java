package com.qihoo.gamecenter.sdk.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class SdkUtils {
    private static final String TAG = "SdkUtils";

    /**
     * The app key from the manifest's "SDK_APP_KEY" meta-data, or null when it is not there.
     */
    public static String getAppKey(Context context) {
        try {
            // GET_META_DATA is needed, or metaData comes back null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object key = info.metaData.get("SDK_APP_KEY");
                // String.valueOf keeps numeric meta-data usable, e.g. 12345 becomes "12345".
                return key == null ? null : String.valueOf(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not found, this is only logged and the caller gets null.
            LogUtil.error("CommonModule.", TAG, e.toString());
        }
        return null;
    }

    /**
     * The one network check of the SDK: true when the active network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service counts as no network; the call needs the ACCESS_NETWORK_STATE
        // permission.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
