/*
 * Process-wide map from icon URL to downloaded file path, filled by IconLoadTask. Each map call is
 * synchronized, and an unknown URL gives null.
 */
package com.qihoo.gamecenter.sdk.suspend.image.cache;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 已下载图标的本地路径（按图标地址）
 */
public final class IconCache {

	private static final IconCache instance = new IconCache();

	private final Map<String, String> paths = Collections.synchronizedMap(new HashMap<String, String>());

	public static IconCache getInstance() {
		return instance;
	}

	public final String getCachedPath(final String url) {
		return paths.get(url);
	}

	public final void put(final String url, final String path) {
		paths.put(url, path);
	}
}
