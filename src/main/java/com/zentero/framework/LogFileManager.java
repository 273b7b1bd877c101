/*
 * Manages one log file at path + name. It creates the directory and the file when they are
 * missing, writes a header line into a new file, and appends one record line per writeLine call.
 * Each field is written as a label or key directly followed by its value and ends with "*^*".
 * Newlines in the message become "@_@", so each record stays on one line. Every write opens,
 * writes and closes its own UTF-8 writer.
 */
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

  /**
   * path is joined to name with no separator, so path must end with one, as crashDir does.
   */
  public LogFileManager(ErrorLogUtil owner, String path, String name)
  {
    this.owner = owner;
    File dir = null;
    LogUtil.w("FileManager", "FileManager, enter FileManager.");
    LogUtil.w("FileManager", "FileManager, path is : " + path);
    LogUtil.w("FileManager", "FileManager, name is : " + name);
    if (path != null) {
      dir = new File(path);
    }
    if ((dir != null) && (!dir.exists())) {
      // The result of mkdirs is not checked. If it fails, createNewFile throws an IOException,
      // which is printed.
      dir.mkdirs();
    }
    this.logFile = new File(path + name);
    // The header is written only when the file is created here. An existing file is used as it is.
    if (!this.logFile.exists())
      try {
        this.logFile.createNewFile();
        LogUtil.w("FileManager", "FileManager, createNewFile success.");
        if ((this.logFile == null) || (!this.logFile.isFile()) || (!this.logFile.exists())) {
          LogUtil.w("FileManager", "createHeader, mFile is null or can't write!");
        } else {
          StringBuilder header = new StringBuilder();
          long now = System.currentTimeMillis();
          Date date = new Date(now);
          // The header comes out as "FILE_CREATE_TIME" + formatted date + "*^*" +
          // "FILE_CREATE_SECONDS" + millis + "*^*" + newline. The SECONDS label carries
          // milliseconds from currentTimeMillis.
          SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
          String dateText = format.format(date);
          String secondsText;
          if (dateText != null) {
            header.append("FILE_CREATE_TIME");
            header.append(dateText);
            header.append("*^*");
          }
          secondsText = Long.toString(now);
          if (secondsText != null) {
            header.append("FILE_CREATE_SECONDS");
            header.append(secondsText);
            header.append("*^*");
          }
          header.append("\n");
          try {
            // Opened without append, which only overwrites the file that was just created empty.
            OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(this.logFile), "UTF-8");
            try {
              writer.write(header.toString());
            } finally {
              writer.close();
            }
            LogUtil.w("FileManager", "createHeader success.");
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
  }

  public final boolean writeLine(String message, HashMap params)
  {
    boolean written = false;
    // If the constructor could not create the file, every call fails this check and returns false.
    if ((message != null) && (this.logFile != null) && (this.logFile.isFile()) && (this.logFile.exists())) {
      StringBuilder line = new StringBuilder();
      long now = System.currentTimeMillis();
      Date date = new Date(now);
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
      String dateText = format.format(date);
      if (dateText != null) {
        line.append("LOG_CREATE_TIME");
        line.append(dateText);
        line.append("*^*");
      }
      String secondsText = Long.toString(now);
      if (secondsText != null) {
        line.append("LOG_CREATE_SECONDS");
        line.append(secondsText);
        line.append("*^*");
      }
      // Each param is written as its key followed directly by its value, with no separator between
      // them. Values are cast to String, so a value of another type throws here, outside the try
      // block.
      if (params != null) {
        Iterator keys = params.keySet().iterator();
        while (keys.hasNext()) {
          Object key = keys.next();
          // The secret key parameter is never written to the log.
          if (key.toString().equals("seckey=")) {
            continue;
          }
          line.append(key);
          line.append((String)params.get(key));
          line.append("*^*");
        }
      }
      // For example, "a\nb" is written as "a@_@b".
      String singleLine = message.replace("\n", "@_@");
      line.append(singleLine);
      line.append("*^*");
      line.append("\n");
      try {
        // true opens the file in append mode, so earlier records and the header are kept.
        OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(this.logFile, true), "UTF-8");
        try {
          writer.write(line.toString());
        } finally {
          writer.close();
        }
        LogUtil.w("FileManager", "dumpSingleLine success.");
        written = true;
      } catch (Exception e) {
        e.printStackTrace();
        written = false;
      }
    } else {
      LogUtil.w("FileManager", "dumpSingleLine, mFile is null or can't write!");
    }
    return written;
  }
}
