/*
 * Every method logs its name and arguments space-separated, as buy("gem", 2, 1.5) gives "buy gem 2
 * 1.5"; onEvent ignores its Context.
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng game analytics agent: each call is only logged (tag "UMGameAgent") with
 * the values given, nothing leaves the device.
 */
public final class UMGameAgent {
	private static void log(String event, Object... values) {
		StringBuilder line = new StringBuilder(event);
		for (Object value : values) {
			line.append(' ').append(value);
		}
		Log.i("UMGameAgent", line.toString());
	}

	public static void pay(double cash, double coin, int source) {
		log("pay", cash, coin, source);
	}

	public static void pay(double money, String item, int number, double price, int source) {
		log("pay", money, item, number, price, source);
	}

	public static void buy(String item, int number, double price) {
		log("buy", item, number, price);
	}

	public static void use(String item, int number, double price) {
		log("use", item, number, price);
	}

	public static void setPlayerLevel(String level) {
		log("setPlayerLevel", level);
	}

	public static void setPlayerInfo(String uid, int age, int gender, String source) {
		log("setPlayerInfo", uid, age, gender, source);
	}

	public static void bonus(double coin, int trigger) {
		log("bonus", coin, trigger);
	}

	public static void bonus(String item, int number, double price, int trigger) {
		log("bonus", item, number, price, trigger);
	}

	public static void onEvent(Context context, String eventId) {
		log("onEvent", eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		log("onEvent", eventId, label);
	}
}
