/*
 * Reads the active network from the connectivity service and returns its type constant, or -1 when
 * no network is active.
 */
package com.qihoo.gamecenter.sdk.suspend.common.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络类型
 */
public final class NetworkTypeUtil {

	/**
	 * 当前网络的类型（ConnectivityManager.TYPE_*），无网络时为 -1
	 */
	public static int getNetworkType(final Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info == null ? -1 : info.getType();
	}
}
