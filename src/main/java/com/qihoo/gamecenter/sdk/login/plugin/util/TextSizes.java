package com.qihoo.gamecenter.sdk.login.plugin.util;

/**
 * Text sizes of the plugin screens, in dip.
 */
public final class TextSizes
{
  /**
   * These are dip values; convert them with ScreenUtil.dipToPx before using them as pixels.
   */
  public static final float titleSize = 18.0F;
  public static final float messageSize = 15.0F;
  public static final float linkSize = 15.0F;
}
