/*
 * Forwards debug lines to LogUtil.debug, which joins module and tag into one log tag.
 */
package com.qihoo.gamecenter.sdk.common.log;

import com.qihoo.gamecenter.sdk.common.utils.LogUtil;

public final class LogWriter {
	public static void debug(String module, String tag, String message) {
		LogUtil.debug(module, tag, message);
	}
}
