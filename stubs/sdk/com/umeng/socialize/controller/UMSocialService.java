package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Umeng share service: keeps what it is given; openShare only shows a dialog of
 * what would be shared, nothing leaves the device.
 */
public class UMSocialService {
	public String shareContent;
	public UMImage shareImage;
	// One media per kind: a later one replaces the earlier one of its class.
	public final Map<Class<?>, UMediaObject> shareMedia = new LinkedHashMap<Class<?>, UMediaObject>();
	public final Map<SHARE_MEDIA, String> appWebSites = new EnumMap<SHARE_MEDIA, String>(SHARE_MEDIA.class);
	private final SocializeConfig config = new SocializeConfig();

	public void setShareContent(String text) {
		shareContent = text;
	}

	public void setShareMedia(UMediaObject media) {
		shareMedia.put(media.getClass(), media);
	}

	public void setShareImage(UMImage image) {
		shareImage = image;
	}

	public void setAppWebSite(SHARE_MEDIA platform, String url) {
		appWebSites.put(platform, url);
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void openShare(Activity activity, boolean directShare) {
		StringBuilder message = new StringBuilder(shareContent == null ? "" : shareContent);
		for (UMediaObject media : shareMedia.values()) {
			if (media.title != null) {
				message.append('\n').append(media.title);
			}
		}
		new AlertDialog.Builder(activity).setTitle("分享到").setMessage(message).show();
	}
}
