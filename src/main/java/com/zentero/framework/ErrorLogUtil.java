package com.zentero.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

public final class ErrorLogUtil
{
  private final String logTag = "errorLogUtil";
  private LogFileManager fileManager = null;
  private HashMap extraParams = null;

  public static final String crashDir = Environment.getExternalStorageDirectory()
    .toString() + "/CrashCatcher/";
  public static String defaultLogName = "ErrorLog";
  public static String currentLogName = "ErrorLog";
  // The upload server; a run may point it elsewhere before sending.
  public static String uploadUrl = "http://crashlog.example/upload/do";
  Context context;
  private LogFileSet fileList = null;

  public ErrorLogUtil(Context context)
  {
    this.context = context;
  }

  private void ensureFileManager() {
    if (this.fileManager == null)
      this.fileManager = new LogFileManager(this, crashDir, currentLogName);
  }

  public final void initFileList()
  {
    if (this.fileList == null)
      this.fileList = new LogFileSet(this, crashDir);
  }

  public final boolean dumpMessage(String paramString, HashMap paramHashMap)
  {
    boolean bool = false;
    if (paramString != null) {
      ensureFileManager();
      this.extraParams = paramHashMap;
      if (!this.fileManager.writeLine(paramString, paramHashMap))
        LogUtil.w("errorLogUtil", "dumpLog, dumpSingleLine failed!");
      else
        bool = true;
    } else {
      LogUtil.w("errorLogUtil", "dumpLog, ex is null!");
    }
    return bool;
  }

  public final boolean dumpException(Throwable paramThrowable, HashMap paramHashMap) {
    boolean bool = false;
    if (paramThrowable != null) {
      ensureFileManager();
      this.extraParams = paramHashMap;
      StringBuffer localStringBuffer = new StringBuffer();
      StringWriter localStringWriter = new StringWriter();
      PrintWriter localPrintWriter = new PrintWriter(localStringWriter);
      paramThrowable.printStackTrace(localPrintWriter);
      for (Throwable localThrowable = paramThrowable.getCause(); localThrowable != null; localThrowable = localThrowable.getCause()) {
        localThrowable.printStackTrace(localPrintWriter);
      }
      localPrintWriter.close();
      String stackTrace = localStringWriter.toString();
      localStringBuffer.append(stackTrace);
      if (!this.fileManager.writeLine(localStringBuffer.toString(), paramHashMap))
        LogUtil.w("errorLogUtil", "dumpLog, dumpSingleLine failed!");
      else
        bool = true;
    } else {
      LogUtil.w("errorLogUtil", "dumpLog, ex is null!");
    }
    return bool;
  }

  public final boolean sendFiles(HashMap paramHashMap) {
    boolean bool = false;
    this.extraParams = paramHashMap;
    try {
      if (this.fileList != null) {
        // Drop entries that are no longer usable files.
        LogFileSet localLogFileSet = this.fileList;
        for (int n = 0; n < localLogFileSet.files.length; n++) {
          if (localLogFileSet.files[n] == null) {
            LogUtil.w("errorLogUtil", "updateFilesInfo, file: " + n + " null.");
          } else if (!localLogFileSet.files[n].isFile()) {
            LogUtil.w("errorLogUtil", "updateFilesInfo, file: " + n + " not file.");
            localLogFileSet.files[n] = null;
          } else if (!localLogFileSet.files[n].exists()) {
            LogUtil.w("errorLogUtil", "updateFilesInfo, file: " + n + " not exits.");
            localLogFileSet.files[n] = null;
          }
        }
      }
      NetworkUploader localNetworkUploader = new NetworkUploader();
      int i = 0;
      for (int j = 0; j < this.fileList.files.length; j++)
        if (this.fileList.files[j] != null)
          i++;
      LogUtil.w("errorLogUtil", "sendFiles, files num are : " + i);
      FormFile[] arrayOfFormFile = new FormFile[i];
      int k = 0;
      int fileIndex = 0;
      while (k < arrayOfFormFile.length) {
        long l = System.currentTimeMillis();
        LogUtil.w("errorLogUtil", "sendFiles, dateTaken is : " + l);
        while (this.fileList.files[fileIndex] == null) {
          fileIndex++;
        }
        LogUtil.w("errorLogUtil", "sendFiles, file_num is : " + fileIndex);
        arrayOfFormFile[k] = new FormFile(this.fileList.sendNames[fileIndex] + l + k, this.fileList.files[fileIndex]);
        k++;
        fileIndex++;
      }
      if (NetworkUploader.isNetworkAvailable(this.context))
        bool = localNetworkUploader.upload(this.uploadUrl, this.extraParams, arrayOfFormFile);
    } catch (Exception localException) {
      localException.printStackTrace();
      bool = false;
    }
    if (bool)
      LogUtil.w("errorLogUtil", "sendFiles success.");
    else {
      LogUtil.w("errorLogUtil", "sendFiles failed.");
    }
    return bool;
  }

  public final int getSendInterval()
  {
    SharedPreferences localSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    String sendTime = localSharedPreferences.getString("SEND_TIME", "0");
    int i;
    if (sendTime.equals("0"))
    {
      long l = System.currentTimeMillis() / 1000L;
      SharedPreferences.Editor localEditor = localSharedPreferences.edit();
      localEditor.putString("SEND_TIME", Long.toString(l));
      localEditor.commit();
      i = 0;
    } else {
      i = (int)(System.currentTimeMillis() / 1000L - Long.parseLong(sendTime));
    }
    return i;
  }

  public final boolean deleteFiles()
  {
    boolean bool = false;
    if (this.fileList != null) {
      LogFileSet localLogFileSet = this.fileList;
      int i;
      if (localLogFileSet.files != null) {
        int allDeleted = 1;
        for (int k = 0; k < localLogFileSet.files.length; k++)
        {
          if ((localLogFileSet.files[k] != null) && (localLogFileSet.files[k].isFile()) && (localLogFileSet.files[k].exists())) {
            LogUtil.w("errorLogUtil", "deleteFiles, file name : " + localLogFileSet.files[k].getName());
            if (!localLogFileSet.files[k].delete())
              allDeleted = 0;
          } else {
            allDeleted = 0;
          }
        }
        if (allDeleted != 0) {
          LogUtil.w("errorLogUtil", "deleteFiles, success.");
          i = 1;
        } else {
          LogUtil.w("errorLogUtil", "deleteFiles, failed, not all delete.");
          i = 0;
        }
      } else {
        LogUtil.w("errorLogUtil", "deleteFiles, mFiles == null.");
        i = 0;
      }
      if (i != 0)
        bool = true;
    } else {
      LogUtil.w("errorLogUtil", "deleteFile, mFileManager == null, failed.");
    }
    return bool;
  }
}
