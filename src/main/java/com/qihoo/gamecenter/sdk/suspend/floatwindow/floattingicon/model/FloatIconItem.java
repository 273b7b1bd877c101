/*
 * Plain holder for one shown icon: its type, icon address, label and source entry.
 */
package com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon.model;

import com.qihoo.gamecenter.sdk.suspend.config.FloatItem;

/**
 * 悬浮窗上显示的一个图标
 */
public final class FloatIconItem {

	public int type;

	public String iconUrl;

	public FloatItem item;

	public String label;
}
