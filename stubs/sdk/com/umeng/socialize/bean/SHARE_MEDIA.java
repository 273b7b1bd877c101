package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK: the share platforms.
 */
public enum SHARE_MEDIA {
	RENREN, DOUBAN, EMAIL, SMS, QZONE, SINA, TENCENT
}
