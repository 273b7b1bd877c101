package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK: a platform's share content, an image and a title.
 */
public abstract class BaseShareContent extends UMediaObject {
	public UMImage image;

	public BaseShareContent(UMImage image) {
		this.image = image;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
