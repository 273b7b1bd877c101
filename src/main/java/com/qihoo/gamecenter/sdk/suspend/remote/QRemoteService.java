/*
 * Lazily created singleton that remembers, per package, the qid from its latest login update. A
 * package counts as primary once any login has been recorded for it.
 */
package com.qihoo.gamecenter.sdk.suspend.remote;

import com.qihoo.gamecenter.sdk.suspend.common.SdkLogger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 远程服务：按包名保存登录状态
 */
public final class QRemoteService extends IQRemoteService.Stub
{
  private static QRemoteService instance;

  /** 包名 -> qid */
  private final Map<String, String> qids = Collections.synchronizedMap(new HashMap<String, String>());

  public static synchronized QRemoteService getInstance()
  {
    if (instance == null)
      instance = new QRemoteService();
    return instance;
  }

  /**
   * This static read goes through getInstance, so it creates the service if none exists yet. An
   * unknown package gives null.
   */
  public static String getQid(String pkg)
  {
    return getInstance().qids.get(pkg);
  }

  @Override
  public boolean isPrimary(String pkg)
  {
    return this.qids.containsKey(pkg);
  }

  @Override
  public void updateLoginedState(String pkg, String qid, String content)
  {
    SdkLogger.log("QRemoteService", "updateLoginedState " + pkg + " " + content);
    this.qids.put(pkg, qid);
  }
}
