/*
 * Writes a warning to the platform log under the given tag.
 */
package com.zentero.framework;

import android.util.Log;

final class LogUtil
{
  public static void w(String tag, String message)
  {
    Log.w(tag, message);
  }
}
