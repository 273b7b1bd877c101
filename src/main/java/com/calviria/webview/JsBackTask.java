/*
 * Runnable that steps back in web history, or removes the web view when no history remains.
 */
package com.calviria.webview;

/**
 * 返回
 *
 */
class JsBackTask implements Runnable {
	final JsBridge bridge;
	JsBackTask(JsBridge o) { bridge = o; }
	
	public void run() {
		if (WYWebView.m_webView.canGoBack()) {
			WYWebView.m_webView.goBack();
		} else {
			WYWebView.removeWebView();
		}
	}
}
