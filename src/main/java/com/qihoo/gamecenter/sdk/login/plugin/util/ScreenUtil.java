/*
 * Screen helpers: dip-to-pixel conversion with a lazily cached system density, a bit-flag test and
 * orientation locking.
 */
package com.qihoo.gamecenter.sdk.login.plugin.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;

public final class ScreenUtil
{
  private static float density;

  public static void init()
  {
    // Takes the system resources' density, so the context given to dipToPx plays no part in the
    // result.
    density = Resources.getSystem().getDisplayMetrics().density;
  }

  public static int dipToPx(Context context, float dip)
  {
    if (density == 0.0F)
      init();
    // Rounds to the nearest pixel: 4 dip at density 2.625 is 10.5, plus 0.5 is 11.0, giving 11.
    return (int)(dip * density + 0.5F);
  }

  public static boolean hasFlag(int flags, int flag)
  {
    // True only when every bit of flag is set in flags; a flag of 0 always gives true.
    return (flags & flag) == flag;
  }

  public static void applyOrientation(boolean landscape, Activity activity)
  {
    activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }
}
