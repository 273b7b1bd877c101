/*
 * Process-wide holder of floating-window state: registered action names, the current item list,
 * the packages showing a window and the packages whose request failed. The fields are public plain
 * collections that callers read and change directly.
 */
package com.qihoo.gamecenter.sdk.suspend.remote;

import com.qihoo.gamecenter.sdk.suspend.common.SdkLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 悬浮窗的远程状态：动作、配置项、显示悬浮窗的包名、失败的请求
 */
public final class RemoteManager
{
  private static final RemoteManager instance = new RemoteManager();

  /**
   * Static, so actions are shared apart from the instance, and the set drops repeated
   * registrations.
   */
  public static final Set<String> actions = new HashSet<String>();

  public List floatItems = new ArrayList();

  public final Set<String> floatPackages = new HashSet<String>();

  /** 悬浮窗请求失败的包名 */
  public final List<String> failedPackages = new ArrayList<String>();

  public static RemoteManager getInstance()
  {
    return instance;
  }

  public static void registerAction(String action)
  {
    actions.add(action);
  }

  /**
   * Stores the caller's list reference as given.
   */
  public final void setFloatItems(List items)
  {
    this.floatItems = items;
  }

  public final void addFloatPackage(String pkg)
  {
    this.floatPackages.add(pkg);
  }

  public final void refreshFloatPackages()
  {
    this.floatPackages.clear();
  }

  public final void onFloatFailed(FloatRequest request)
  {
    SdkLogger.log("RemoteManager", "onFloatFailed " + request.packageName);
    // Failures are appended, so a package that fails twice is listed twice.
    this.failedPackages.add(request.packageName);
  }
}
