package com.qihoo.gamecenter.sdk.login.plugin;

import android.app.Activity;
import android.os.Bundle;

import com.qihoo.gamecenter.sdk.common.PluginHost;

/**
 * The life-cycle hooks of a plugin screen; subclasses fill the ones they need.
 */
public class ActivityControl {
	protected final PluginHost host;

	public ActivityControl(PluginHost host) {
		this.host = host;
	}

	public void onCreateControl(Bundle savedInstanceState) {
	}

	public void onDestroyControl() {
	}

	/**
	 * Closes the screen by default; a host that is not an Activity throws ClassCastException.
	 */
	public void onBackPressedControl() {
		((Activity) host).finish();
	}
}
