package com.umeng.socialize.sso;

import android.app.Activity;

/**
 * Stand-in for the Umeng share SDK: the QZone sign-in handler.
 */
public class QZoneSsoHandler extends UMSsoHandler {
	public Activity activity;

	public QZoneSsoHandler(Activity activity) {
		this.activity = activity;
	}
}
