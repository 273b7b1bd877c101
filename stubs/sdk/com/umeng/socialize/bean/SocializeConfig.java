/*
 * Records each setting in public fields for inspection; every Activity argument is ignored, and
 * removePlatform keeps a repeated platform once, through the EnumSet.
 */
package com.umeng.socialize.bean;

import android.app.Activity;

import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.sso.UMWXHandler;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Umeng share SDK: the share service's settings, kept as given.
 */
public class SocializeConfig {
	public final Set<SHARE_MEDIA> removedPlatforms = EnumSet.noneOf(SHARE_MEDIA.class);
	public final List<UMSsoHandler> ssoHandlers = new ArrayList<UMSsoHandler>();
	public String qqAppId, qqAppKey, qqTargetUrl;
	public UMWXHandler wxHandler, wxCircleHandler;

	public void removePlatform(SHARE_MEDIA... platforms) {
		for (SHARE_MEDIA platform : platforms) {
			removedPlatforms.add(platform);
		}
	}

	public void supportQQPlatform(Activity activity, String appId, String appKey, String targetUrl) {
		qqAppId = appId;
		qqAppKey = appKey;
		qqTargetUrl = targetUrl;
	}

	public UMWXHandler supportWXPlatform(Activity activity, String appId, String targetUrl) {
		return wxHandler = new UMWXHandler(appId, targetUrl);
	}

	public UMWXHandler supportWXCirclePlatform(Activity activity, String appId, String targetUrl) {
		return wxCircleHandler = new UMWXHandler(appId, targetUrl);
	}

	public void setSsoHandler(UMSsoHandler handler) {
		ssoHandlers.add(handler);
	}
}
