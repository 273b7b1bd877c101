/*
 * Maps each StringKey to its display text; a key with no case falls through and returns null.
 */
package com.qihoo.gamecenter.sdk.login.plugin;

public final class Strings
{
  public static String get(StringKey key)
  {
    switch (key)
    {
    case loading_tip:
      return "正在加载，请稍候...";
    }
    return null;
  }

  public static enum StringKey
  {
    loading_tip
  }
}
