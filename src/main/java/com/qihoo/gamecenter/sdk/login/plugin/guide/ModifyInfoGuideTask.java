/*
 * Runs on a worker thread, fetches the account's info over HTTP, and turns the response plus
 * stored preferences into a list of guide steps, each ending in a pipe. The list goes back to the
 * loader through GuideLoader.postTasks. Null is posted instead when errno is not 0, when there is
 * no data object, or when parsing throws, so an empty string and null mean different things. Each
 * step is gated by a hasFlag check on the loader's flags.
 */
package com.qihoo.gamecenter.sdk.login.plugin.guide;

import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.account.AccountInfo;
import com.qihoo.gamecenter.sdk.common.log.LogWriter;
import com.qihoo.gamecenter.sdk.login.plugin.net.HttpUtil;
import com.qihoo.gamecenter.sdk.login.plugin.util.PluginLog;
import com.qihoo.gamecenter.sdk.login.plugin.util.PrefsUtil;
import com.qihoo.gamecenter.sdk.login.plugin.util.ScreenUtil;
import com.qihoo.gamecenter.sdk.login.plugin.profile.ProfileUtil;

import org.json.JSONObject;

public final class ModifyInfoGuideTask
  implements Runnable
{
  final GuideLoader loader;
  final String accountId;

  public ModifyInfoGuideTask(GuideLoader loader, String accountId)
  {
    this.loader = loader;
    this.accountId = accountId;
  }

  @Override
  public final void run()
  {
    ScreenUtil.init();
    String url = ProfileUtil.buildAccountInfoUrl(this.loader.context, this.accountId, "q");
    LogWriter.debug("LoginModule.", "Plugin.ModifyInfoGuidTask", "get account info url = " + url);
    // Any failure turning this response into JSON lands in the catch below and ends in a null
    // post.
    String response = HttpUtil.httpGet(this.loader.context, url);
    LogWriter.debug("LoginModule.", "Plugin.ModifyInfoGuidTask", "get account info res = " + response);
    try
    {
      JSONObject json = new JSONObject(response);
      // A missing errno counts as -1, so only an explicit 0 proceeds.
      if (json.optInt("errno", -1) == 0)
      {
        JSONObject data = json.optJSONObject("data");
        if (data != null)
        {
          // Pipe-separated list of guide steps to show
          String tasks = "";
          boolean refusedBind = PrefsUtil.getBoolean(this.loader.context, "gamecenter_sdk_plugin_key_refuse_bind");
          boolean refusedBindForUser = PrefsUtil.getBoolean(this.loader.context, AccountInfo.getCurrentUserId());
          // The phone step is skipped if binding was refused either globally or under the current
          // user id's key, or if hasFlag rejects 2.
          if (!refusedBind && !refusedBindForUser && GuideLoader.hasFlag(this.loader, 2))
          {
            JSONObject secMobile = data.optJSONObject("secmobile");
            // A secmobile object whose number is absent or empty counts the same as no secmobile
            // at all.
            boolean hasPhone = secMobile != null && !TextUtils.isEmpty(secMobile.optString("number", null));
            if (!hasPhone)
              tasks = tasks + "bind_phone|";
          }
          if (GuideLoader.hasFlag(this.loader, 1))
          {
            String nickname = data.optString("nickname", null);
            // Example: a nickname of "360U5521", an empty nickname or no nickname all add
            // modify_nick.
            if (TextUtils.isEmpty(nickname) || nickname.startsWith("360U"))
              tasks = tasks + "modify_nick|";
          }
          boolean headshotDone = ProfileUtil.isHeadshotDone(this.loader.context, AccountInfo.getCurrentUserId());
          boolean headshotSkipped = ProfileUtil.isHeadshotSkipped(this.loader.context, AccountInfo.getCurrentUserId());
          int headFlag = data.optInt("head_flag", 0);
          // Once the headshot is done or skipped for the current user, head_flag is ignored and
          // nothing is written.
          if (!headshotDone && !headshotSkipped && GuideLoader.hasFlag(this.loader, 4))
          {
            // head_flag 1 adds the step, while any other value, including the default 0 when
            // absent, stores true under the headshot key for this user instead.
            if (1 == headFlag)
              tasks = tasks + "modify_head|";
            else
              PrefsUtil.putBoolean(this.loader.context, "gamecenter_sdk_plugin_key_headshot" + AccountInfo.getCurrentUserId(), true);
          }
          // Example: no phone, nickname "360U1" and head_flag 1 with all three flags accepted
          // gives "bind_phone|modify_nick|modify_head|". If no step applies, "" is posted.
          GuideLoader.postTasks(this.loader, tasks);
          return;
        }
      }
    }
    catch (Exception exception)
    {
      PluginLog.error("Plugin.ModifyInfoGuidTask", "", exception);
    }
    GuideLoader.postTasks(this.loader, null);
  }
}
