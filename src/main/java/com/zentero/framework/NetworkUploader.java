/*
 * Checks connectivity and posts form fields and files as one multipart/form-data request. The
 * whole body is built in memory first, with each part framed by a boundary fixed when the uploader
 * is created. It is then written to a single HTTP connection, and the response status decides the
 * result.
 */
package com.zentero.framework;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

final class NetworkUploader
{
  /**
   * The boundary is fixed per instance, so every part and the closing line of a body use the same
   * text as the Content-Type header.
   */
  private final String boundary = "----ErrorLogBoundary" + System.currentTimeMillis();

  public static boolean isNetworkAvailable(Context context)
  {
    NetworkInfo info = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    // Requires a connected network, not merely an existing one.
    return (info != null) && (info.isConnected());
  }

  // One multipart/form-data POST: the params as fields, then each file under its send name.
  public final boolean upload(String url, HashMap params, FormFile[] files) throws IOException
  {
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    if (params != null) {
      Iterator keys = params.keySet().iterator();
      while (keys.hasNext()) {
        Object key = keys.next();
        writePart(body, "name=\"" + key + "\"", String.valueOf(params.get(key)).getBytes("UTF-8"));
      }
    }
    for (int i = 0; i < files.length; i++) {
      byte[] data = files[i].getData();
      // A file without data stops the upload before any connection is opened, and the method
      // returns false.
      if (data == null) {
        LogUtil.w("NetworkUploader", "upload, no data in " + files[i].sendName);
        return false;
      }
      writePart(body, "name=\"" + files[i].sendName + "\"; filename=\"" + files[i].sendName + "\"", data);
    }
    // The closing delimiter is the boundary followed by two extra dashes.
    body.write(("--" + this.boundary + "--\r\n").getBytes("UTF-8"));
    HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
    try {
      connection.setDoOutput(true);
      connection.setRequestMethod("POST");
      connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + this.boundary);
      OutputStream out = connection.getOutputStream();
      body.writeTo(out);
      out.close();
      int code = connection.getResponseCode();
      LogUtil.w("NetworkUploader", "upload, response code : " + code);
      // Only status 200 counts as success. The finally block disconnects even when writing or
      // reading the status throws.
      return code == HttpURLConnection.HTTP_OK;
    } finally {
      connection.disconnect();
    }
  }

  private void writePart(ByteArrayOutputStream body, String disposition, byte[] data) throws IOException
  {
    body.write(("--" + this.boundary + "\r\nContent-Disposition: form-data; " + disposition + "\r\n\r\n").getBytes("UTF-8"));
    body.write(data);
    body.write("\r\n".getBytes("UTF-8"));
  }
}
