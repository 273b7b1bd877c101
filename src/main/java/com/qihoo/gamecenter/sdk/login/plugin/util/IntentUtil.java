/*
 * Reads the "extra_value" string extra of an intent, or null when it is absent.
 */
package com.qihoo.gamecenter.sdk.login.plugin.util;

import android.content.Intent;

public final class IntentUtil
{
  public static String getExtraValue(Intent intent)
  {
    return intent.getStringExtra("extra_value");
  }
}
