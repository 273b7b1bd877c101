package com.qihoo.gamecenter.sdk.suspend.common.net.icon;

/**
 * 图标加载结果
 */
public interface IconLoadListener {

	/**
	 * @param key 本地文件路径，失败时为 null
	 * @param url 图标地址
	 * @param code 0 成功，非 0 失败
	 */
	void onLoaded(String key, String url, int code);
}
