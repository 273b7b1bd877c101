/*
 * Collects error messages and stack traces as one-line records in a log file under crashDir on
 * external storage. It can then upload the collected files as a multipart request and delete them.
 * The dump methods create a LogFileManager lazily, bound to the current value of currentLogName.
 * sendFiles and deleteFiles work on the file set built by initFileList, so initFileList must run
 * first. getSendInterval tracks the last send time in seconds, under SEND_TIME in the default
 * SharedPreferences.
 */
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
  /**
   * Holds the params from the most recent dump or send call. sendFiles uploads these params as
   * form fields.
   */
  private HashMap extraParams = null;

  /**
   * Computed once, when the class loads.
   */
  public static final String crashDir = Environment.getExternalStorageDirectory()
    .toString() + "/CrashCatcher/";
  public static String defaultLogName = "ErrorLog";
  /**
   * A change here only affects file managers created afterwards. An instance that already has a
   * manager keeps writing to its old file.
   */
  public static String currentLogName = "ErrorLog";
  // The upload server; a run may point it elsewhere before sending.
  public static String uploadUrl = "http://crashlog.example/upload/do";
  Context context;
  private LogFileSet fileList = null;

  public ErrorLogUtil(Context context)
  {
    this.context = context;
  }

  /**
   * Created at most once per instance, with the log name current at the time of the first dump.
   */
  private void ensureFileManager() {
    if (this.fileManager == null)
      this.fileManager = new LogFileManager(this, crashDir, currentLogName);
  }

  public final void initFileList()
  {
    // Built once per instance; later calls keep the first set.
    if (this.fileList == null)
      this.fileList = new LogFileSet(this, crashDir);
  }

  public final boolean dumpMessage(String message, HashMap params)
  {
    boolean dumped = false;
    if (message != null) {
      ensureFileManager();
      this.extraParams = params;
      if (!this.fileManager.writeLine(message, params))
        LogUtil.w("errorLogUtil", "dumpLog, dumpSingleLine failed!");
      else
        dumped = true;
    } else {
      LogUtil.w("errorLogUtil", "dumpLog, ex is null!");
    }
    return dumped;
  }

  public final boolean dumpException(Throwable throwable, HashMap params) {
    boolean dumped = false;
    if (throwable != null) {
      ensureFileManager();
      this.extraParams = params;
      StringWriter stackWriter = new StringWriter();
      PrintWriter printWriter = new PrintWriter(stackWriter);
      throwable.printStackTrace(printWriter);
      // Each cause in the chain is printed in turn after the main trace, into the same buffer.
      for (Throwable cause = throwable.getCause(); cause != null; cause = cause.getCause()) {
        cause.printStackTrace(printWriter);
      }
      printWriter.close();
      String stackTrace = stackWriter.toString();
      if (!this.fileManager.writeLine(stackTrace, params))
        LogUtil.w("errorLogUtil", "dumpLog, dumpSingleLine failed!");
      else
        dumped = true;
    } else {
      LogUtil.w("errorLogUtil", "dumpLog, ex is null!");
    }
    return dumped;
  }

  public final boolean sendFiles(HashMap params) {
    boolean sent = false;
    this.extraParams = params;
    try {
      // Entries that are not existing regular files are set to null, so the loops below skip them.
      if (this.fileList != null) {
        // Drop entries that are no longer usable files.
        for (int n = 0; n < this.fileList.files.length; n++) {
          if (this.fileList.files[n] == null) {
            LogUtil.w("errorLogUtil", "updateFilesInfo, file: " + n + " null.");
          } else if (!this.fileList.files[n].isFile()) {
            LogUtil.w("errorLogUtil", "updateFilesInfo, file: " + n + " not file.");
            this.fileList.files[n] = null;
          } else if (!this.fileList.files[n].exists()) {
            LogUtil.w("errorLogUtil", "updateFilesInfo, file: " + n + " not exits.");
            this.fileList.files[n] = null;
          }
        }
      }
      NetworkUploader uploader = new NetworkUploader();
      int fileCount = 0;
      // Counts the usable entries to size formFiles.
      for (int j = 0; j < this.fileList.files.length; j++)
        if (this.fileList.files[j] != null)
          fileCount++;
      LogUtil.w("errorLogUtil", "sendFiles, files num are : " + fileCount);
      FormFile[] formFiles = new FormFile[fileCount];
      int k = 0;
      int fileIndex = 0;
      // Fills formFiles in order while fileIndex skips null slots. For example, files [a, null, b]
      // give a count of 2. Slot k=0 takes index 0, and k=1 skips index 1 and takes index 2. Each
      // upload name is sendNames[fileIndex] followed by the current millis and k.
      while (k < formFiles.length) {
        long l = System.currentTimeMillis();
        LogUtil.w("errorLogUtil", "sendFiles, dateTaken is : " + l);
        while (this.fileList.files[fileIndex] == null) {
          fileIndex++;
        }
        LogUtil.w("errorLogUtil", "sendFiles, file_num is : " + fileIndex);
        formFiles[k] = new FormFile(this.fileList.sendNames[fileIndex] + l + k, this.fileList.files[fileIndex]);
        k++;
        fileIndex++;
      }
      // With no network, nothing is uploaded and the method returns false, so the files stay on
      // disk.
      if (NetworkUploader.isNetworkAvailable(this.context))
        sent = uploader.upload(uploadUrl, this.extraParams, formFiles);
    } catch (Exception e) {
      e.printStackTrace();
      sent = false;
    }
    if (sent)
      LogUtil.w("errorLogUtil", "sendFiles success.");
    else {
      LogUtil.w("errorLogUtil", "sendFiles failed.");
    }
    return sent;
  }

  public final int getSendInterval()
  {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
    String sendTime = prefs.getString("SEND_TIME", "0");
    int interval;
    // The first call stores the current time and returns 0. Later calls return the elapsed
    // seconds. For example, a stored value of 1000 and a current value of 1400 give 400.
    if (sendTime.equals("0"))
    {
      long l = System.currentTimeMillis() / 1000L;
      SharedPreferences.Editor editor = prefs.edit();
      editor.putString("SEND_TIME", Long.toString(l));
      editor.commit();
      interval = 0;
    } else {
      interval = (int)(System.currentTimeMillis() / 1000L - Long.parseLong(sendTime));
    }
    return interval;
  }

  public final boolean deleteFiles()
  {
    boolean deleted = false;
    // Without initFileList, this returns false and deletes nothing.
    if (this.fileList != null) {
      boolean success;
      if (this.fileList.files != null) {
        boolean allDeleted = true;
        for (int k = 0; k < this.fileList.files.length; k++)
        {
          // A null, missing or non-file entry, or a failed delete, makes the result false. The
          // loop still goes on to delete the remaining entries.
          if ((this.fileList.files[k] != null) && (this.fileList.files[k].isFile()) && (this.fileList.files[k].exists())) {
            LogUtil.w("errorLogUtil", "deleteFiles, file name : " + this.fileList.files[k].getName());
            if (!this.fileList.files[k].delete())
              allDeleted = false;
          } else {
            allDeleted = false;
          }
        }
        if (allDeleted) {
          LogUtil.w("errorLogUtil", "deleteFiles, success.");
          success = true;
        } else {
          LogUtil.w("errorLogUtil", "deleteFiles, failed, not all delete.");
          success = false;
        }
      } else {
        LogUtil.w("errorLogUtil", "deleteFiles, mFiles == null.");
        success = false;
      }
      if (success)
        deleted = true;
    } else {
      LogUtil.w("errorLogUtil", "deleteFile, mFileManager == null, failed.");
    }
    return deleted;
  }
}
