/*
 * Reads and writes boolean flags in the private "gamecenter_sdk_plugin" preferences file; an unset
 * key reads false.
 */
package com.qihoo.gamecenter.sdk.login.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The plugin's own preferences file.
 */
public final class PrefsUtil
{
  private static SharedPreferences prefs(Context context)
  {
    return context.getSharedPreferences("gamecenter_sdk_plugin", Context.MODE_PRIVATE);
  }

  public static boolean getBoolean(Context context, String key)
  {
    return prefs(context).getBoolean(key, false);
  }

  public static void putBoolean(Context context, String key, boolean value)
  {
    // commit writes synchronously, so the flag is stored before the call returns, and the calling
    // thread blocks for the write.
    prefs(context).edit().putBoolean(key, value).commit();
  }
}
