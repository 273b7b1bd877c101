/*
 * Exposes the device model and SDK level, read once when the class loads, and two hashed
 * identifiers. The identifiers are the telephony device id and the secure ANDROID_ID, and each is
 * turned into lowercase hex MD5 text by one private helper.
 */
package com.qihoo.gamecenter.sdk.suspend.common.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 设备信息
 */
public final class DeviceInfo {

	public static String model = Build.MODEL;

	public static int sdkInt = Build.VERSION.SDK_INT;

	/**
	 * 设备号的 MD5
	 */
	public static String getM1(final Context context) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return md5(manager.getDeviceId());
	}

	/**
	 * ANDROID_ID 的 MD5
	 */
	public static String getM2(final Context context) {
		return md5(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
	}

	private static String md5(final String text) {
		try {
			// A null id is hashed as empty text, so neither getter fails on a missing id.
			byte[] digest = MessageDigest.getInstance("MD5").digest((text == null ? "" : text).getBytes());
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// %02x keeps leading zeros, so each of the 16 digest bytes gives two characters,
				// 32 in all.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			return "";
		}
	}
}
