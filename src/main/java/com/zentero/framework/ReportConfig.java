package com.zentero.framework;

import java.util.HashMap;

public final class ReportConfig
{
  // Dumping and sending each run one thread at a time.
  static final Object dumpLock = new Object();
  static final Object sendLock = new Object();
  /**
   * params is kept as given, not copied.
   */
  final HashMap params;

  public ReportConfig(HashMap params)
  {
    this.params = params;
  }
}
