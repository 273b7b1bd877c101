/*
 * Immutable pair of an app's SDK key and id, constructed inside this package by SdkAppInfoLoader.
 */
package com.qihoo.gamecenter.sdk.suspend.localapp;

/**
 * 应用的 SDK key 与 id
 */
public final class SdkAppInfo {

	private final String sdkKey;

	private final String sdkId;

	SdkAppInfo(final String sdkKey, final String sdkId) {
		this.sdkKey = sdkKey;
		this.sdkId = sdkId;
	}

	public final String getSdkKey() {
		return sdkKey;
	}

	public final String getSdkId() {
		return sdkId;
	}
}
