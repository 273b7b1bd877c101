package com.qihoo.gamecenter.sdk.suspend.config;

import java.util.ArrayList;

/**
 * 悬浮窗配置的回调
 */
public interface ConfigCallback {

	/**
	 * @param code 0 成功
	 * @param list FloatItem 列表，失败时可为 null
	 */
	void onResult(int code, ArrayList list);
}
