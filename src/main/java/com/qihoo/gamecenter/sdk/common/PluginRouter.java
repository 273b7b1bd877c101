package com.qihoo.gamecenter.sdk.common;

import android.content.Intent;

public final class PluginRouter {
	/**
	 * One route of the container: takes over the host for the given intent.
	 */
	public interface RouteHandler {
		/**
		 * Called with the hosting screen and the intent that opened it.
		 */
		void run(PluginHost host, Intent intent);
	}
}
