/*
 * Holds the settings and a main-thread handler for a background check of an account's profile.
 * load starts a ModifyInfoGuideTask on a new thread. That task reads the flags through hasFlag and
 * hands its task string back through postTasks, which posts a GuideResultTask on the handler. The
 * optional callback can veto a load through canProceed and receives results through
 * dispatchResult.
 */
package com.qihoo.gamecenter.sdk.login.plugin.guide;

import android.content.Context;
import android.os.Handler;

import com.qihoo.gamecenter.sdk.login.plugin.util.ScreenUtil;

import org.json.JSONObject;

public final class GuideLoader
{
  /**
   * The no-argument Handler binds to the looper of the thread that builds the loader, so runnables
   * posted from the worker thread run on that thread instead.
   */
  Handler handler = new Handler();
  Context context;
  public Callback callback = null;
  boolean enabled = false;
  boolean silent = false;
  int flags = 0;

  public GuideLoader(Context context, boolean enabled, boolean silent, int flags)
  {
    this.context = context;
    this.enabled = enabled;
    this.silent = silent;
    this.flags = flags;
  }

  // The account info is fetched on a new thread; nothing runs when disabled or the callback holds it
  // back.
  public final void load(String accountId)
  {
    if (this.enabled && canProceed())
      new Thread(new ModifyInfoGuideTask(this, accountId)).start();
  }

  static void postTasks(GuideLoader loader, String tasks)
  {
    loader.handler.post(new GuideResultTask(loader, tasks));
  }

  static boolean hasFlag(GuideLoader loader, int flag)
  {
    return ScreenUtil.hasFlag(loader.flags, flag);
  }

  /**
   * onResult runs on the handler's thread, not the caller's, and nothing is posted when no
   * callback is set at call time.
   */
  final void dispatchResult(final JSONObject result)
  {
    if (this.callback != null)
      this.handler.post(new Runnable()
      {
        @Override
        public final void run()
        {
          GuideLoader.this.callback.onResult(result);
        }
      });
  }

  final boolean canProceed()
  {
    // With no callback set, a load is always allowed.
    if (this.callback != null)
      return this.callback.canProceed();
    return true;
  }

  public interface Callback
  {
    boolean canProceed();

    void onResult(JSONObject result);
  }
}
