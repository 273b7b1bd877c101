/*
 * Reads an installed package's manifest meta-data and builds its SDK key and id from it.
 */
package com.qihoo.gamecenter.sdk.suspend.localapp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 从应用的 meta-data 读取 SDK_APP_KEY / SDK_APP_ID
 */
public final class SdkAppInfoLoader {

	/**
	 * 该包没有安装或没有 SDK_APP_KEY 时为 null
	 */
	public static SdkAppInfo load(final Context context, final String pkg) {
		try {
			Bundle meta = context.getPackageManager().getApplicationInfo(pkg, PackageManager.GET_META_DATA).metaData;
			if (meta == null || !meta.containsKey("SDK_APP_KEY")) {
				return null;
			}
			// String.valueOf turns a numeric meta-data value into text, and turns a missing
			// SDK_APP_ID into the text "null".
			return new SdkAppInfo(String.valueOf(meta.get("SDK_APP_KEY")), String.valueOf(meta.get("SDK_APP_ID")));
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
