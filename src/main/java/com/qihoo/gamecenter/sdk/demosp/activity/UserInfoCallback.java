/*
 * Ignores the result data and shows a short toast on the context stored by QiHooSDKFuncition.init,
 * which must have run first.
 */
package com.qihoo.gamecenter.sdk.demosp.activity;

import android.widget.Toast;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

final class UserInfoCallback implements IDispatcherCallback{
	@Override
	public void onFinished(String data) {
		Toast.makeText(QiHooSDKFuncition.s_globalContext,"doSdkGetUserInfo 无用" ,Toast.LENGTH_SHORT).show();
	}
}
