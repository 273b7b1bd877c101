package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK: the content shared to WeChat.
 */
public class WeiXinShareContent extends BaseShareContent {
	public WeiXinShareContent(UMImage image) {
		super(image);
	}
}
