/*
 * Answers whether a network is available by handing the context to the shared SDK utility.
 */
package com.qihoo.gamecenter.sdk.suspend.common.device;

import android.content.Context;

import com.qihoo.gamecenter.sdk.common.utils.SdkUtils;

/**
 * 网络状态
 */
public final class NetworkUtil {

	public static boolean isNetworkAvailable(final Context context) {
		return SdkUtils.isNetworkAvailable(context);
	}
}
