/*
 * Entry activity of the game. The static block loads the native "game" library once, when the
 * class is first loaded and before any instance exists. onCreate then hands this activity to the
 * helper, social, web view and QiHoo SDK glue, in that order. The back key and onDestroy are
 * routed to the QiHoo glue.
 */
package com.calviria.GodnessDress.qihoo;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.calviria.lib.Helper;
import com.calviria.lib.UmengSocial;
import com.calviria.webview.WYWebView;
import com.qihoo.gamecenter.sdk.demosp.activity.QiHooSDKFuncition;

/**
 * The game's start: loads the native game and joins the Java glue to this activity.
 */
public class GameActivity extends Activity {
	static {
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Helper.init(this);
		UmengSocial.init(this);
		WYWebView.init(this);
		QiHooSDKFuncition.init(this, savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back presses go wholly to the SDK glue, and its answer becomes this method's return
			// value, so super never sees the back key.
			return QiHooSDKFuncition.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The SDK glue is torn down first, before super.onDestroy runs.
		QiHooSDKFuncition.onDestroy();
		super.onDestroy();
	}
}
