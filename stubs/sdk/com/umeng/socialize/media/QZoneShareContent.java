package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK: the content shared to QZone.
 */
public class QZoneShareContent extends BaseShareContent {
	public QZoneShareContent(UMImage image) {
		super(image);
	}
}
