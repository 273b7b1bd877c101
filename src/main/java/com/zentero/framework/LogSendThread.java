/*
 * Background thread that writes a pending message or exception to the log, decides whether stored
 * logs should be sent, then uploads them, records the send time and deletes them on success.
 * Writing and deciding run under ReportConfig.dumpLock, and uploading runs under
 * ReportConfig.sendLock. Separate threads can therefore write while another one sends. A send is
 * chosen when the crash directory has any entries and either Wi-Fi is connected or more than
 * timeoutSeconds have passed since the stored SEND_TIME.
 */
package com.zentero.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import java.io.File;

public final class LogSendThread extends Thread
{
  Context context = null;
  ErrorLogUtil logUtil = null;
  String pendingMessage = null;
  /**
   * Dumped only when non-null; the constructor leaves it null.
   */
  Throwable pendingException = null;
  /**
   * With a value of 1, sendFiles runs at most once per run.
   */
  private int retryCount = 1;
  final ReportConfig reporter;
  public final String dirtyFlagKey;
  public final String threadName;
  public final int timeoutSeconds;
  private boolean reportMessage;
  private boolean checkFiles;
  private boolean sendEnabled;
  private boolean deleteEnabled;

  public LogSendThread(ReportConfig reporter, Context context, String message)
  {
    this.reporter = reporter;
    this.dirtyFlagKey = "DIRTY_FLAG";
    this.threadName = "handleThread";
    this.timeoutSeconds = 300;
    this.reportMessage = true;
    this.checkFiles = true;
    this.sendEnabled = true;
    this.deleteEnabled = true;
    this.context = context;
    this.pendingMessage = message;
    this.logUtil = new ErrorLogUtil(this.context);
  }

  @Override
  public final void run()
  {
    boolean needSend = false;
    synchronized (ReportConfig.dumpLock) {
      if (this.logUtil == null) {
        LogUtil.w("handleThread", "process, elog == null");
        return;
      }
      // null and empty messages are not dumped.
      if ((this.pendingMessage != null) && (!this.pendingMessage.equals("")) && (this.reportMessage)) {
        this.logUtil.dumpMessage(this.pendingMessage, this.reporter.params);
      }
      if ((this.pendingException != null) && (this.reportMessage)) {
        this.logUtil.dumpException(this.pendingException, this.reporter.params);
      }
      if (this.checkFiles) {
        String dirPath = ErrorLogUtil.crashDir;
        LogUtil.w("handleThread", "checkHasFiles, path is : " + dirPath);
        boolean hasFiles = false;
        File dir = new File(dirPath);
        if (!dir.exists()) {
          LogUtil.w("handleThread", "checkHasFiles, dir not exist.");
        } else {
          // listFiles returns null when the path is not a directory. Any entry counts as a file
          // here, including subdirectories.
          File[] files = dir.listFiles();
          if (files == null) {
            LogUtil.w("handleThread", "checkHasFiles, path is not dir.");
          } else if (files.length == 0) {
            LogUtil.w("handleThread", "checkHasFiles, dir has not file.");
          } else {
            for (int j = 0; j < files.length; j++) {
              LogUtil.w("handleThread", "checkHasFiles, file" + j + " ' name is : " + files[j].getName());
            }
            LogUtil.w("handleThread", "checkHasFiles, dir has files.");
            hasFiles = true;
          }
        }
        if (hasFiles)
        {
          NetworkInfo wifiInfo = ((ConnectivityManager)this.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
          boolean wifiConnected = (wifiInfo != null) && (wifiInfo.getState() == NetworkInfo.State.CONNECTED);
          if (wifiConnected) {
            LogUtil.w("handleThread", "needSendFile, wifi need.");
            needSend = true;
          }
          else {
            int interval = 0;
            if (this.logUtil != null)
              interval = this.logUtil.getSendInterval();
            boolean timedOut = interval > this.timeoutSeconds;
            if (timedOut) {
              LogUtil.w("handleThread", "needSendFile, timeout need.");
              needSend = true;
            }
          }
        }
      }
      // The file set is built while dumpLock is still held. currentLogName then moves to a new
      // timestamped name, so ErrorLogUtil instances created later write to a new file rather than
      // the ones being sent.
      if (needSend) {
        this.logUtil.initFileList();
        long l = System.currentTimeMillis();
        ErrorLogUtil.currentLogName = ErrorLogUtil.defaultLogName + l;
      }
    }
    boolean sent;
    synchronized (ReportConfig.sendLock) {
      // Nothing is sent when no send was chosen or sending is disabled.
      if ((!needSend) || (!this.sendEnabled)) {
        LogUtil.w("handleThread", "process, not needSend.");
      }
      else
      {
        sent = false;
        while (this.retryCount > 0) {
          sent = this.logUtil.sendFiles(this.reporter.params);
          if (sent) {
            break;
          }
          this.retryCount -= 1;
        }
        // SEND_TIME is updated whether or not the upload succeeded, which restarts the timeout.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("SEND_TIME", Long.toString(System.currentTimeMillis() / 1000L));
        editor.commit();
        // Files are deleted only after a successful upload, so failed uploads keep them for a
        // later run.
        if ((sent) && (this.deleteEnabled))
          this.logUtil.deleteFiles();
        else
          LogUtil.w("handleThread", "process, can not delete.");
      }
    }
  }
}
