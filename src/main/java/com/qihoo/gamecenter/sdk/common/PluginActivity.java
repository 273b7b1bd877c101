package com.qihoo.gamecenter.sdk.common;

import android.app.Activity;
import android.os.Bundle;

import com.qihoo.gamecenter.sdk.login.plugin.ActivityControl;

/**
 * An activity whose life-cycle is handed on to the control a route sets.
 */
public abstract class PluginActivity extends Activity implements PluginHost {
	/**
	 * Null until a route sets it; then each hook below falls back to plain Activity behaviour.
	 */
	private ActivityControl control;

	public void setActivityControl(ActivityControl control) {
		this.control = control;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The control must be set before onCreate, or its create hook never runs.
		if (control != null) {
			control.onCreateControl(savedInstanceState);
		}
	}

	@Override
	protected void onDestroy() {
		if (control != null) {
			control.onDestroyControl();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		if (control != null) {
			// With a control, the default back handling is skipped entirely.
			control.onBackPressedControl();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Hands the result of this screen to whoever started it.
	 */
	public abstract void execCallback(String data);
}
