/*
 * Wraps one file to be uploaded under a send name. The constructor opens a stream on the file, and
 * getData reads the whole file into a byte array. If the stream cannot be opened, the exception is
 * only printed, and getData later tries to open it again.
 */
package com.zentero.framework;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class FormFile
{
  private final String tag = "FormFile";

  InputStream stream = null;
  File file;
  private byte[] cachedData;
  String sendName;
  private String paramName = "360zhifu/error_param";

  private String charset = "UTF-8";

  public FormFile(String sendName, File file)
  {
    this.sendName = sendName;
    LogUtil.w("FormFile", "FormFile, file_send_name is : " + sendName);
    this.file = file;
    try {
      this.stream = new FileInputStream(file);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns cachedData when it is set. Otherwise it reads the file once and closes and clears the
   * stream, so a later call opens a fresh one.
   */
  public final byte[] getData() throws IOException {
    byte[] data;
    if (this.cachedData != null) {
      data = this.cachedData;
    } else {
      if (this.file != null) {
        if (this.stream == null)
          this.stream = new FileInputStream(this.file);
        // The buffer is sized to the file length at the time of the read, cast to int.
        data = new byte[(int)this.file.length()];
        int offset;
        int read;
        // Read until the buffer is full or the stream ends.
        for (offset = 0; offset < data.length; offset += read) {
          read = this.stream.read(data, offset, data.length - offset);
          if (read < 0) {
            break;
          }
        }
        this.stream.close();
        this.stream = null;
        // Returns null when the stream ends before the buffer fills, for example if the file
        // shrank while it was being read.
        if (offset == (int)this.file.length()) {
          return data;
        }
        LogUtil.w("FormFile", "getData, offset_file != (int) file.length()!");
        return null;
      }
      LogUtil.w("FormFile", "getData, file is null!");
      data = null;
    }
    return data;
  }
}
