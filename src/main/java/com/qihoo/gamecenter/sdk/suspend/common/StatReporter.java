/*
 * Reports a named statistics event carrying one value: the package name under the key pkg.
 */
package com.qihoo.gamecenter.sdk.suspend.common;

import android.content.Context;

import com.qihoo.stat.QHStatDo;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计上报
 */
public final class StatReporter {

	public static void report(final String target, final String pkg, final Context context) {
		Map values = new HashMap();
		values.put("pkg", pkg);
		QHStatDo.event(target, values);
	}
}
