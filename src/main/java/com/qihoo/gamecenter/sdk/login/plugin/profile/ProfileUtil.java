/*
 * Builds the account-info URL and reads per-user headshot flags from the plugin's preferences
 * file.
 */
package com.qihoo.gamecenter.sdk.login.plugin.profile;

import android.content.Context;
import android.net.Uri;

import com.qihoo.gamecenter.sdk.login.plugin.util.PrefsUtil;
import com.qihoo.gamecenter.sdk.suspend.common.server.ServerUrls;

public final class ProfileUtil
{
  public static String buildAccountInfoUrl(Context context, String account, String type)
  {
    // Uri.Builder encodes both values, e.g. account "a b" and type "1" append
    // account=a%20b&type=1; the context is not used.
    return Uri.parse(ServerUrls.accountInfoUrl).buildUpon().appendQueryParameter("account", account)
      .appendQueryParameter("type", type).build().toString();
  }

  // ModifyInfoGuideTask stores this key once the server says the head picture needs no change.
  public static boolean isHeadshotDone(Context context, String uid)
  {
    // The uid is appended directly to the prefix, so each user has a separate key; a null uid
    // gives a key ending in "null". An unset key reads false.
    return PrefsUtil.getBoolean(context, "gamecenter_sdk_plugin_key_headshot" + uid);
  }

  public static boolean isHeadshotSkipped(Context context, String uid)
  {
    return PrefsUtil.getBoolean(context, "gamecenter_sdk_plugin_key_skip_headshot" + uid);
  }
}
