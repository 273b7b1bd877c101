package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK: anything the share service can carry; title is null when
 * the media has none.
 */
public abstract class UMediaObject {
	public String title;
}
