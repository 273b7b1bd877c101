package com.umeng.socialize.sso;

/**
 * Stand-in for the Umeng share SDK: the WeChat (or WeChat circle) handler and its titles.
 */
public class UMWXHandler extends UMSsoHandler {
	public String appId, targetUrl, wxTitle, circleTitle;

	public UMWXHandler(String appId, String targetUrl) {
		this.appId = appId;
		this.targetUrl = targetUrl;
	}

	public void setWXTitle(String title) {
		wxTitle = title;
	}

	public void setCircleTitle(String title) {
		circleTitle = title;
	}
}
