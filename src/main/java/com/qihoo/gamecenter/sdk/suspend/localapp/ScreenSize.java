/*
 * Captures the display width and height in pixels from the resources' metrics, once, at
 * construction.
 */
package com.qihoo.gamecenter.sdk.suspend.localapp;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸（像素）
 */
public final class ScreenSize {

	public int width;

	public int height;

	public ScreenSize(final Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		this.width = metrics.widthPixels;
		this.height = metrics.heightPixels;
	}
}
