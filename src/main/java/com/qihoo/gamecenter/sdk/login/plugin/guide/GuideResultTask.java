package com.qihoo.gamecenter.sdk.login.plugin.guide;

import java.util.Collections;

import org.json.JSONObject;

public final class GuideResultTask
  implements Runnable
{
  final GuideLoader loader;
  final String tasks;

  public GuideResultTask(GuideLoader loader, String tasks)
  {
    this.loader = loader;
    this.tasks = tasks;
  }

  @Override
  public final void run()
  {
    // A null tasks string means the account info could not be had: the callback gets null.
    JSONObject result = null;
    if (this.tasks != null)
      result = new JSONObject(Collections.singletonMap("tasks", this.tasks));
    this.loader.dispatchResult(result);
  }
}
