package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK: the content shared to QQ.
 */
public class QQShareContent extends BaseShareContent {
	public QQShareContent(UMImage image) {
		super(image);
	}
}
