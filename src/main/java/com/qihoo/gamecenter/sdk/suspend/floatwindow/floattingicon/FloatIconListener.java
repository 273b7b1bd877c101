package com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon;

import com.qihoo.gamecenter.sdk.suspend.remote.FloatRequest;

import java.util.List;

/**
 * 悬浮窗图标就绪的监听器
 */
public interface FloatIconListener {

	/**
	 * @param items FloatIconItem 列表
	 * @param request 悬浮窗请求
	 */
	void onIconsReady(List items, FloatRequest request);
}
