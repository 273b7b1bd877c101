package com.qihoo.gamecenter.sdk.common.utils;

import android.util.Log;

/**
 * Log lines tagged with the module prefix and the class tag, e.g. "SupportModule.PlanningManager".
 */
public final class LogUtil {
    /**
     * Parts are joined with no separator, e.g. "a", 1 gives "a1"; a null part appends "null".
     */
    public static void debug(String module, String tag, Object... parts) {
        StringBuilder message = new StringBuilder();
        for (Object part : parts) {
            message.append(part);
        }
        Log.d(module + tag, message.toString());
    }

    public static void error(String module, String tag, String message) {
        Log.e(module + tag, message);
    }
}
