package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK: the content shared to the WeChat circle.
 */
public class CircleShareContent extends BaseShareContent {
	public CircleShareContent(UMImage image) {
		super(image);
	}
}
