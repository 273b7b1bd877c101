package com.qihoo.gamecenter.sdk.suspend.common.server;

/**
 * The game-center server URLs. Each is a setting: a run points it elsewhere (e.g. at a server on
 * this machine) by assigning the field before the call that reads it.
 */
public final class ServerUrls {
    /** 悬浮窗配置 */
    public static String floatConfigUrl = "http://gamecenter.example/float/config";
    /** 帐号信息 */
    public static String accountInfoUrl = "http://gamecenter.example/account/info";
    /** 活动 */
    public static String planningUrl = "http://gamecenter.example/planning/get";
    /** 系统消息 */
    public static String systemMessageUrl = "http://gamecenter.example/message/system";
}
