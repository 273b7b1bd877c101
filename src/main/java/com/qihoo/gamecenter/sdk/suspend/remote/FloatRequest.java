/*
 * Immutable request naming the package that wants the floating window.
 */
package com.qihoo.gamecenter.sdk.suspend.remote;

/**
 * 悬浮窗请求：要显示悬浮窗的应用
 */
public final class FloatRequest
{
  public final String packageName;

  public FloatRequest(String packageName)
  {
    this.packageName = packageName;
  }
}
