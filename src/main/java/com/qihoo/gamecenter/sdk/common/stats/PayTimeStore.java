/*
 * Records when a payment started, in epoch seconds, and its amount in the private preferences file
 * pay_start_time, then reports the elapsed seconds and the amount divided by 100 as a map of
 * strings. A version string and a channel tag are exposed as static helpers, and the
 * user-experience flag lives in a separate store reached through PreferenceHelper.
 */
package com.qihoo.gamecenter.sdk.common.stats;

import android.content.Context;
import android.content.SharedPreferences;

import com.qihoo.gamecenter.sdk.common.utils.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

public final class PayTimeStore {
	public static String channelTag = "360wy";
	
	static {
		// Each comparison is between fixed literals, so only the second branch matches and
		// channelTag ends as 360sp.
		if ("SOCIAL".equalsIgnoreCase("SOCIAL_PAY")) {
			channelTag = "360sj";
		} else if ("SOCIAL_PAY".equalsIgnoreCase("SOCIAL_PAY")) {
			channelTag = "360sp";
		} else if ("PAY".equalsIgnoreCase("SOCIAL_PAY")) {
			channelTag = "360wy";
		}
	}
	
	private static String version = null;
	public static String getVersion() {
		if (version == null) {
			version = "1.0.4" + "(" +242 + ")";
		}
		return version;
	}

	public static void savePayStart(Context context, Long money) {
		SharedPreferences sp = context.getSharedPreferences("pay_start_time", Context.MODE_PRIVATE);
		// Each value is written with its own commit, and money is unboxed, so a null amount throws
		// NullPointerException after the time has already been saved.
		sp.edit().putLong("pay_time", System.currentTimeMillis() / 1000L).commit();
		sp.edit().putLong("pay_amount", money).commit();
	}

	public static void savePayAmount(Context context, Long money) {
		SharedPreferences sp = context.getSharedPreferences("pay_start_time", Context.MODE_PRIVATE);
		sp.edit().putLong("pay_amount", money).commit();
	}

	public static Map getPayStats(Context context) {
		SharedPreferences sp = context.getSharedPreferences("pay_start_time", Context.MODE_PRIVATE);
		Long payTime = Long.valueOf(sp.getLong("pay_time", 0L));
		Long payAmount = Long.valueOf(sp.getLong("pay_amount", 0L));

		Map<String, String> map = new HashMap<String, String>();
		// A stored time of 0 means no start was saved, and the map stays empty. Example: a start
		// at 1000, now 1090 and amount 1250 give duration_time 90 and pay_amount 12, because the
		// division truncates.
		if (payTime.longValue() != 0L) {
			map.put("duration_time", String.valueOf(System.currentTimeMillis() / 1000L - payTime.longValue()));
			map.put("pay_amount", String.valueOf(payAmount.longValue() / 100L));
		}

		return map;
	}
	
	public static Map buildReasonMap(String reason) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("reason", reason);
		return map;
	}

	/*
	 * 设置是否允许收集用户体验计划数据
	 */
	public static void setUserExperience(Context context, boolean flag) {
		PreferenceHelper.putBoolean(context, "com.qihoo.gamecenter.plugin.common.user_experience",
				flag);
	}

	/*
	 * 是否允许收集用户体验计划数据
	 */
	public static boolean isUserExperience(Context context) {
		return PreferenceHelper.getBoolean(context,
				"com.qihoo.gamecenter.plugin.common.user_experience");
	}
}
