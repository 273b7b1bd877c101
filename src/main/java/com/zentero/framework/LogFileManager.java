package com.zentero.framework;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

final class LogFileManager
{
  private final String fieldSeparator = "*^*";
  private final String lineReplacement = "@_@";
  private File logFile = null;
  private final String tag = "FileManager";
  final ErrorLogUtil owner;

  public LogFileManager(ErrorLogUtil paramErrorLogUtil, String path, String name)
  {
    this.owner = paramErrorLogUtil;
    File dir = null;
    LogUtil.w("FileManager", "FileManager, enter FileManager.");
    LogUtil.w("FileManager", "FileManager, path is : " + path);
    LogUtil.w("FileManager", "FileManager, name is : " + name);
    if (path != null) {
      dir = new File(path);
    }
    if ((dir != null) && (!dir.exists())) {
      dir.mkdirs();
    }
    this.logFile = new File(path + name);
    if (!this.logFile.exists())
      try {
        this.logFile.createNewFile();
        LogUtil.w("FileManager", "FileManager, createNewFile success.");
        if ((this.logFile == null) || (!this.logFile.isFile()) || (!this.logFile.exists())) {
          LogUtil.w("FileManager", "createHeader, mFile is null or can't write!");
        } else {
          StringBuilder localStringBuilder = new StringBuilder();
          long l = System.currentTimeMillis();
          Date localDate = new Date(l);
          SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
          String dateText = localSimpleDateFormat.format(localDate);
          String secondsText;
          if (dateText != null) {
            localStringBuilder.append("FILE_CREATE_TIME");
            localStringBuilder.append(dateText);
            localStringBuilder.append("*^*");
          }
          secondsText = Long.toString(l);
          if (secondsText != null) {
            localStringBuilder.append("FILE_CREATE_SECONDS");
            localStringBuilder.append(secondsText);
            localStringBuilder.append("*^*");
          }
          localStringBuilder.append("\n");
          try {
            OutputStreamWriter localOutputStreamWriter = new OutputStreamWriter(new FileOutputStream(this.logFile), "UTF-8");
            try {
              localOutputStreamWriter.write(localStringBuilder.toString());
            } finally {
              localOutputStreamWriter.close();
            }
            LogUtil.w("FileManager", "createHeader success.");
          } catch (Exception localException) {
            localException.printStackTrace();
          }
        }
      } catch (IOException localIOException) {
        localIOException.printStackTrace();
      }
  }

  public final boolean writeLine(String paramString, HashMap paramHashMap)
  {
    boolean written = false;
    if ((paramString != null) && (this.logFile != null) && (this.logFile.isFile()) && (this.logFile.exists())) {
      StringBuilder localStringBuilder = new StringBuilder();
      long l = System.currentTimeMillis();
      Date localDate = new Date(l);
      SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
      String dateText = localSimpleDateFormat.format(localDate);
      if (dateText != null) {
        localStringBuilder.append("LOG_CREATE_TIME");
        localStringBuilder.append(dateText);
        localStringBuilder.append("*^*");
      }
      String secondsText = Long.toString(l);
      if (secondsText != null) {
        localStringBuilder.append("LOG_CREATE_SECONDS");
        localStringBuilder.append(secondsText);
        localStringBuilder.append("*^*");
      }
      if (paramHashMap != null) {
        Iterator localIterator = paramHashMap.keySet().iterator();
        while (localIterator.hasNext()) {
          Object key = localIterator.next();
          // The secret key parameter is never written to the log.
          if (key.toString().equals("seckey=")) {
            continue;
          }
          localStringBuilder.append(key);
          localStringBuilder.append((String)paramHashMap.get(key));
          localStringBuilder.append("*^*");
        }
      }
      String singleLine = paramString.replace("\n", "@_@");
      localStringBuilder.append(singleLine);
      localStringBuilder.append("*^*");
      localStringBuilder.append("\n");
      try {
        OutputStreamWriter localOutputStreamWriter = new OutputStreamWriter(new FileOutputStream(this.logFile, true), "UTF-8");
        try {
          localOutputStreamWriter.write(localStringBuilder.toString());
        } finally {
          localOutputStreamWriter.close();
        }
        LogUtil.w("FileManager", "dumpSingleLine success.");
        written = true;
      } catch (Exception localException) {
        localException.printStackTrace();
        written = false;
      }
    } else {
      LogUtil.w("FileManager", "dumpSingleLine, mFile is null or can't write!");
    }
    return written;
  }
}
