package com.umeng.socialize.sso;

/**
 * Stand-in for the Umeng share SDK: the Tencent Weibo sign-in handler.
 */
public class TencentWBSsoHandler extends UMSsoHandler {
}
