/*
 * Blocking HTTP helper. httpGet and httpPost both go through request, which sends an optional
 * UTF-8 body and reads the answer on status 200; any other status or any exception becomes null.
 * Android rejects network calls on the main thread, so such a call lands in the catch and returns
 * null; the tasks here call it from their own threads.
 */
package com.qihoo.gamecenter.sdk.login.plugin.net;

import android.content.Context;

import com.qihoo.gamecenter.sdk.login.plugin.util.PluginLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpUtil
{
  /**
   * 15000 ms, applied to the connect and to each read, so a stalled server fails the call after
   * about 15 s at that stage.
   */
  private static final int TIMEOUT = 15000;

  /**
   * GET of url; the body on HTTP 200, otherwise (or on any error) null.
   */
  public static String httpGet(Context context, String url)
  {
    // A null body is what makes request send a GET; the context is not read.
    return request(url, null);
  }

  /**
   * POST of body (UTF-8) to url; the answer's body on HTTP 200, otherwise null.
   */
  public static String httpPost(Context context, String url, String body)
  {
    return request(url, body);
  }

  private static String request(String url, String body)
  {
    HttpURLConnection connection = null;
    try
    {
      connection = (HttpURLConnection)new URL(url).openConnection();
      connection.setConnectTimeout(TIMEOUT);
      connection.setReadTimeout(TIMEOUT);
      // Any non-null body, even an empty one, switches to POST; the body is written before
      // getResponseCode, which is what sends the request.
      if (body != null)
      {
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        OutputStream out = connection.getOutputStream();
        out.write(body.getBytes("UTF-8"));
        out.close();
      }
      // Any status other than 200, including other 2xx codes such as 204, gives null without
      // reading the body.
      if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
        return null;
      InputStream in = connection.getInputStream();
      ByteArrayOutputStream content = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      // Reads 4 KB chunks until read returns -1; decoding as UTF-8 happens once at the end, so a
      // multi-byte character split across chunks stays whole.
      for (int read = in.read(buffer); read >= 0; read = in.read(buffer))
        content.write(buffer, 0, read);
      in.close();
      return content.toString("UTF-8");
    }
    catch (Exception exception)
    {
      PluginLog.error("HttpUtil", "request " + url + " failed", exception);
      return null;
    }
    finally
    {
      // Runs on every path, including the early null return and the catch.
      if (connection != null)
        connection.disconnect();
    }
  }
}
