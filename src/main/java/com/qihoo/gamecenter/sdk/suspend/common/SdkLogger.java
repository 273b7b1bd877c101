/*
 * Sends this module's messages to the shared debug logger under a common tag prefix.
 */
package com.qihoo.gamecenter.sdk.suspend.common;

import com.qihoo.gamecenter.sdk.common.utils.LogUtil;

/**
 * 悬浮窗模块的日志
 */
public final class SdkLogger {

	public static void log(final String tag, final String message) {
		LogUtil.debug("SuspendModule.", tag, message);
	}
}
