/*
 * Downloads one icon URL into the app cache directory and records the file path in the shared
 * IconCache under that URL. It then reports the outcome to the listener. The file name comes from
 * the URL's hash code, so the same URL always writes the same file. Everything runs inside run, so
 * the caller chooses the thread.
 */
package com.qihoo.gamecenter.sdk.suspend.common.net.icon;

import android.content.Context;

import com.qihoo.gamecenter.sdk.suspend.common.SdkLogger;
import com.qihoo.gamecenter.sdk.suspend.image.cache.IconCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 下载图标到缓存目录
 */
public final class IconLoadTask implements Runnable {

	private final Context context;

	private final String url;

	private final IconLoadListener listener;

	public IconLoadTask(final Context context, final String url, final IconLoadListener listener) {
		this.context = context;
		this.url = url;
		this.listener = listener;
	}

	@Override
	public final void run() {
		// path stays null unless the copy and close all succeed, and a null path is reported as
		// code -1.
		String path = null;
		try {
			// The bytes are copied as they come (HttpUtil answers text only).
			File file = new File(context.getCacheDir(), "icon_" + Integer.toHexString(url.hashCode()));
			InputStream in = new URL(url).openStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			for (int read = in.read(buffer); read >= 0; read = in.read(buffer)) {
				out.write(buffer, 0, read);
			}
			out.close();
			in.close();
			path = file.getAbsolutePath();
			IconCache.getInstance().put(url, path);
		} catch (IOException e) {
			SdkLogger.log("IconLoadTask", "load " + url + " failed: " + e);
		}
		// The listener is called after success and after failure alike, on the thread that ran
		// this task.
		listener.onLoaded(path, url, path == null ? -1 : 0);
	}
}
