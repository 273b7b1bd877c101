/*
 * Static helpers that read and write a single private SharedPreferences file. FloatWindowManager
 * also opens that file directly by the same name. Each setter commits synchronously: the boolean
 * setters and setLoginedContent return commit's success flag, while the show-flag and version-code
 * setters drop it. The getters return fixed defaults when a key is absent.
 */
package com.qihoo.gamecenter.sdk.suspend.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储管理，通过SharedPreferences方式实现的
 */
@SuppressLint({ "WorldReadableFiles", "InlinedApi", "WorldWriteableFiles" })
public final class FloatPrefs {

    // FloatWindowManager hard-codes the same file name, so both places must change together.
    private static final String SP_NAME_FLOAT_SDK_SHARE_PREFERENCE = "float_sdk_share_preference";
    // Holds a JSON string; UploadLocalAppPackagesTask merges a "pkg" array into it or, in saveOnly
    // mode, replaces it with the server data.
    private static final String PREFERENCE_KEY_SAVE_FLOAT_SHOW_KEY = "flag_is_show_float";
    private static final String KEY_GAME_UNION = "com.qihoo.gameunion";
    // FloatWindowManager reads this key by the same literal when building the gameunionv
    // parameter.
    private static final String KEY_GAME_UNION_VERSION_CODE = "com.qihoo.gameunion_verson_code";
    private static final String FLAG_HIDDE_FLOAT_GONE_ON_GAMES = "flag_hidde_floatshow_on_games";
    private static final String LOGINED_CONTENT_KEY = "logined_content";

    public static String getShowFloatFlag(final Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SP_NAME_FLOAT_SDK_SHARE_PREFERENCE, Context.MODE_PRIVATE);
        return sharedPref.getString(PREFERENCE_KEY_SAVE_FLOAT_SHOW_KEY, "");
    }

    public static void setShowFloatFlag(final Context context, String key) {
        SharedPreferences sharedPref = context.getSharedPreferences(SP_NAME_FLOAT_SDK_SHARE_PREFERENCE, Context.MODE_PRIVATE);
        // The outcome of commit is not passed back to the caller.
        sharedPref.edit().putString(PREFERENCE_KEY_SAVE_FLOAT_SHOW_KEY, key).commit();
    }

	/**
	 * 储存参数
	 *
	 * @param key
	 * @param value
	 * @return
     */
    public static boolean saveBooleanPref(final Context context, final String key, boolean value) {
        // Callers choose the key, so this can write the per-item switches that FloatWindowManager
        // reads by item key.
        SharedPreferences sharedPref = context.getSharedPreferences(SP_NAME_FLOAT_SDK_SHARE_PREFERENCE, Context.MODE_PRIVATE);
        return sharedPref.edit().putBoolean(key, value).commit();
    }

	/**
	 * 设置游戏联盟悬浮窗的参数
	 *
	 * @param context
	 * @param value
     */
	public static boolean setGameUnionEnabled(final Context context, boolean value) {
		SharedPreferences sharedPref = context.getSharedPreferences(SP_NAME_FLOAT_SDK_SHARE_PREFERENCE, Context.MODE_PRIVATE);
		return sharedPref.edit().putBoolean(KEY_GAME_UNION, value).commit();
	}

	public static void setGameUnionVersionCode(final Context context, String versionCode) {
		SharedPreferences sharedPref = context.getSharedPreferences(SP_NAME_FLOAT_SDK_SHARE_PREFERENCE, Context.MODE_PRIVATE);
		sharedPref.edit().putString(KEY_GAME_UNION_VERSION_CODE, versionCode).commit();
	}

	/**
	 * 获得游戏联盟的配置，默认没有
	 *
	 * @param context
     * @return
     */
	public static boolean isGameUnionEnabled(final Context context) {
		SharedPreferences sharedPref = context.getSharedPreferences(SP_NAME_FLOAT_SDK_SHARE_PREFERENCE, Context.MODE_PRIVATE);
		// Defaults to false, so per-item hiding stays off until setGameUnionEnabled stores true.
		return sharedPref.getBoolean(KEY_GAME_UNION, false);
	}

	/**
	 * 获得隐藏游戏的集合
	 *
	 * @param context
     * @return
     */
	public static String getHiddenGamesList(final Context context) {
		SharedPreferences sharedPref = context.getSharedPreferences(SP_NAME_FLOAT_SDK_SHARE_PREFERENCE, Context.MODE_PRIVATE);
		// Returns ":" rather than an empty string when nothing is stored.
		return sharedPref.getString(FLAG_HIDDE_FLOAT_GONE_ON_GAMES, ":");
	}

	/**
	 * 存储登陆的参数
	 *
	 * @param context
	 * @param loginedContent
     */
	public static boolean setLoginedContent(final Context context, String loginedContent) {
		SharedPreferences sharedPref = context.getSharedPreferences(SP_NAME_FLOAT_SDK_SHARE_PREFERENCE, Context.MODE_PRIVATE);
		// Returns true only if commit succeeded.
		return sharedPref.edit().putString(LOGINED_CONTENT_KEY, loginedContent).commit();
	}

	/**
	 * 获得登陆参数
	 *
	 * @param context
     * @return
     */
    public static String getLoginedContent(final Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SP_NAME_FLOAT_SDK_SHARE_PREFERENCE, Context.MODE_PRIVATE);
        return sharedPref.getString(LOGINED_CONTENT_KEY, "");
    }
}
