package com.qihoo.gamecenter.sdk.common.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Flags kept in the app's default shared preferences; an unset flag reads false.
 */
public final class PreferenceHelper {
	public static void putBoolean(Context context, String key, boolean value) {
		// These flags live in the default preferences, not in PrefsUtil's file; commit blocks
		// until written.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
	}
}
