/*
 * Registered as a JavaScript interface, so page scripts call these methods off the UI thread. Each
 * call therefore posts a task to `WYWebView`'s handler instead of touching the view directly.
 */
package com.calviria.webview;

class JsBridge {
    /**
     * 点击webview返回时触发
     */
    public void OnClickBack() {
    	WYWebView.mHandler.post(new JsBackTask(this));
    }
    
    /**
     * 点击webview关闭时触发
     */
    public void OnClickClose() {
    	WYWebView.mHandler.post(new JsCloseTask(this));
    }
}
