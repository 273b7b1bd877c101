package com.qihoo.gamecenter.sdk.activity;

import android.content.Intent;
import android.os.Bundle;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.common.PluginActivity;
import com.qihoo.gamecenter.sdk.login.plugin.layer.WebViewLayer;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

/**
 * Stand-in for the game-center SDK's container screen: a web page when the intent carries
 * WEBVIEW_LAYER_EXTRA_URL, otherwise it hands Matrix's answer to the kept callback and finishes.
 */
public class ContainerActivity extends PluginActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if (intent.hasExtra("WEBVIEW_LAYER_EXTRA_URL")) {
			new WebViewLayer().run(this, intent);
			super.onCreate(savedInstanceState);
			return;
		}
		super.onCreate(savedInstanceState);
		execCallback(Matrix.answer(intent));
		finish();
	}

	@Override
	public void execCallback(String data) {
		IDispatcherCallback callback = Matrix.keptCallback;
		Matrix.keptCallback = null;
		if (callback != null) {
			callback.onFinished(data);
		}
	}
}
