package com.qihoo.gamecenter.sdk.login.plugin.layer;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qihoo.gamecenter.sdk.common.PluginActivity;
import com.qihoo.gamecenter.sdk.common.web.view.WebViewEx;
import com.qihoo.gamecenter.sdk.login.plugin.component.ProgressView;
import com.qihoo.gamecenter.sdk.login.plugin.style.UiStyle;
import com.qihoo.gamecenter.sdk.login.plugin.util.ScreenUtil;

/**
 * A title bar with a back button for a page shown in a plugin screen.
 */
final class ActionBar extends RelativeLayout {
	final Activity activity;
	/**
	 * Mode 4 changes what the back button does; see BackClickListener.
	 */
	final int mode;
	final ProgressView overlay;
	final WebViewEx page;

	ActionBar(Activity activity, int mode, ProgressView overlay, WebViewEx page) {
		super(activity);
		this.activity = activity;
		this.mode = mode;
		this.overlay = overlay;
		this.page = page;
		// UiStyle.setBackground paints its own fixed colour whatever int is passed.
		UiStyle.setBackground(this, -1073741772);
		// 4dp padding on every side leaves the 34dp button 26dp for its image.
		int padding = ScreenUtil.dipToPx(activity, 4.0F);
		// Like WebViewLayer's: 34dp square, 12dp from the left, vertically centred.
		LayoutParams backParams = new LayoutParams(ScreenUtil.dipToPx(activity, 34.0F), ScreenUtil.dipToPx(activity, 34.0F));
		backParams.leftMargin = ScreenUtil.dipToPx(activity, 12.0F);
		backParams.addRule(CENTER_VERTICAL, TRUE);
		ImageView backButton = new ImageView(activity);
		// Normal and pressed looks only; 0 means no disabled look.
		UiStyle.setImageStates(backButton, 1073741877, 1073741878, 0);
		backButton.setPadding(padding, padding, padding, padding);
		backButton.setOnClickListener(new BackClickListener(this));
		addView(backButton, backParams);
	}

	// Reports a null result to the host callback, then finishes, as WebViewLayer.finishWithNoResult does.
	static void finishWithNoResult(ActionBar bar) {
		((PluginActivity) bar.activity).execCallback(null);
		// The callback runs before finish, while the activity is still alive; the activity must be
		// a PluginActivity.
		bar.activity.finish();
	}
}
