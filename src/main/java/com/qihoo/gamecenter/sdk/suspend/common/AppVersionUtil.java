/*
 * Looks up an installed package's version code through the package manager, answering 0 when the
 * package cannot be found.
 */
package com.qihoo.gamecenter.sdk.suspend.common;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用版本号工具
 */
public final class AppVersionUtil {

	/**
	 * 已安装应用的版本号，未安装时为 0
	 */
	public static int getVersionCode(final Context context, final String pkg) {
		try {
			return context.getPackageManager().getPackageInfo(pkg, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
