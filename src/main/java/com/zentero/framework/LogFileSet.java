/*
 * Lists a directory's files and keeps each file's name as its send name at the same index. A path
 * that cannot be listed leaves both arrays null.
 */
package com.zentero.framework;

import java.io.File;

final class LogFileSet
{
  final ErrorLogUtil owner;
  File[] files;
  String[] sendNames;

  public LogFileSet(ErrorLogUtil owner, String dir)
  {
    this.owner = owner;
    this.files = new File(dir).listFiles();
    if (this.files != null) {
      this.sendNames = new String[this.files.length];
      for (int i = 0; i < this.files.length; i++)
        this.sendNames[i] = this.files[i].getName();
    }
  }
}
