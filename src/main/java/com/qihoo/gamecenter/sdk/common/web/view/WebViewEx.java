package com.qihoo.gamecenter.sdk.common.web.view;

import android.content.Context;
import android.webkit.WebView;

public class WebViewEx extends WebView {
	public WebViewEx(Context context) {
		super(context);
	}

	/**
	 * Goes one page back when there is one; false when the history is at its start.
	 */
	public boolean handleBack() {
		// BackClickListener closes the screen when this returns false.
		if (canGoBack()) {
			goBack();
			return true;
		}
		return false;
	}
}
