/*
 * Logs an error together with its throwable's stack trace under the given tag.
 */
package com.qihoo.gamecenter.sdk.login.plugin.util;

import android.util.Log;

public final class PluginLog
{
  public static void error(String tag, String message, Throwable throwable)
  {
    Log.e(tag, message, throwable);
  }
}
