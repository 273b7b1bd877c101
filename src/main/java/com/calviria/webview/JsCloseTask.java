/*
 * Runnable posted by `OnClickClose` that removes the web view.
 */
package com.calviria.webview;

/**
 * 关闭
 *
 */
class JsCloseTask implements Runnable {
	final JsBridge bridge;
	JsCloseTask(JsBridge o) { bridge = o; }
	
	public void run() {
		WYWebView.removeWebView();
	}
}
