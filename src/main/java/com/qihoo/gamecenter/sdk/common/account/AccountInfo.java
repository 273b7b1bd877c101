package com.qihoo.gamecenter.sdk.common.account;

/**
 * The signed-in user; the sign-in flow sets it.
 */
public final class AccountInfo {
	/**
	 * Null until sign-in sets it; static, so one value per process.
	 */
	private static String currentUserId;

	public static String getCurrentUserId() {
		return currentUserId;
	}

	public static void setCurrentUserId(String userId) {
		currentUserId = userId;
	}
}
