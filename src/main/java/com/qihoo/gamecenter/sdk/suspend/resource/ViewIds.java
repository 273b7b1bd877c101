package com.qihoo.gamecenter.sdk.suspend.resource;

/**
 * View's id.It is needed by click event in float window.
 */
public final class ViewIds {
    /**
     * 悬浮窗的大背景
     */
  public static int layoutFloating = Math.abs("layout_floating".hashCode());
    /**
     * 悬浮窗的基本背景
     */
  public static int baseFloatingLayout = Math.abs("base_floating_layout".hashCode());
    /**
     * 悬浮窗的主图标旋转的小图标
     */
  public static int rotateIconView = Math.abs("rotate_icon_view".hashCode());
    /**
     * 悬浮窗的主图标
     */
  public static int baseIconView = Math.abs("base_icon_view".hashCode());

    /**
     * 悬浮窗的menu菜单大背景
     */
  public static int layoutFloatingMenu = Math.abs("layout_floating_menu".hashCode());

    /**
     * 展开大背景图标
     */
  public static int iconListViewMenu = Math.abs("icon_list_view_menu".hashCode());

    /**
     * 展开图标背景
     */
  public static int baseFloatingLayoutMenu = Math.abs("base_floating_layout_menu".hashCode());

    /**
     * 更多菜单提示项
     */
  public static int moreMenuItem = Math.abs("more_menu_item".hashCode());

    /**
     * 菜单项1
     */
  public static int menuItem1 = Math.abs("menu_item_1".hashCode());

    /**
     * 菜单项2
     */
  public static int menuItem2 = Math.abs("menu_item_2".hashCode());

    /**
     * 菜单项3
     */
  public static int menuItem3 = Math.abs("menu_item_3".hashCode());

    /**
     * 菜单项4
     */
  public static int menuItem4 = Math.abs("menu_item_4".hashCode());

    /**
     * 菜单项5
     */
  public static int menuItem5 = Math.abs("menu_item_5".hashCode());

    /**
     * 图标展开后列表项的布局
     */
  public static final int floatingItemLayout = Math.abs("floating_item_layout".hashCode());

    /**
     * 展开图标的图标
     */
  public static final int imageIconView = Math.abs("image_icon_view".hashCode());

    /**
     * 展开图标的文字
     */
  public static final int imageIconText = Math.abs("image_icon_text".hashCode());

    /**
     * 悬浮窗设置layout
     */
  public static final int settingLayout = Math.abs("setting_layout".hashCode());

    /**
     * 悬浮窗设置layout关闭
     */
  public static final int closeSettingView = Math.abs("closeSettingView".hashCode());

    /**
     * 悬浮窗设置layout的item
     */
  public static final int settingScrollLayout = Math.abs("settingScollLayout".hashCode());

    /**
     * 总隐藏悬浮Item的开关
     */
  public static final int hideAllLayout= Math.abs("hideAllLayout".hashCode());

    /**
     * 攻略显示文字
     */
  public static final int showRaiderTv= Math.abs("showRaiderTv".hashCode());

    /**
     * 隐藏悬浮窗开启后，文字提示
     */
  public static final int hideTips= Math.abs("hideTips".hashCode());

    /**
     * 隐藏悬浮窗开启后，图标
     */
  public static final int showHideAllOn= Math.abs("show_hide_all_on".hashCode());

    /**
     * 隐藏悬浮窗关闭后，图标
     */
  public static final int showHideAllOff = Math.abs("show_hide_all_off".hashCode());

    /**
     * 悬浮窗设置项的图标
     */
  public static final int settingItemIcon = Math.abs("settingItemIcon".hashCode());

    /**
     * 悬浮窗设置项的文字
     */
  public static final int settingItemText = Math.abs("settingItemText".hashCode());

    /**
     * 开关，悬浮窗设置开着的
     */
  public static final int settingItemCheckOn = Math.abs("setting_item_check_on".hashCode());

    /**
     * 开关，悬浮窗设置关闭的
     */
  public static final int settingItemCheckOff = Math.abs("setting_item_check_off".hashCode());
}
