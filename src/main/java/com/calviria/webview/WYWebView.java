/*
 * Shows one web page at a time in a `FrameLayout` that `init` adds over the `Activity`'s content.
 * The open methods switch to the UI thread, position that layout, and replace any current
 * `WebView` with a new one that loads the URL. Pages reach back through `JsBridge`, whose tasks
 * run on `mHandler` and share the static `m_webView` and `m_webLayout`. Removing the view hides
 * the layout until the next open.
 */
package com.calviria.webview;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.calviria.lib.Helper;

public class WYWebView {
    static WebView m_webView;
    /**
     * Bound to the looper of the thread that first initializes this class, so that thread needs a
     * `Looper`, and `JsBridge` tasks run on it.
     */
    static Handler mHandler = new Handler();
    private static FrameLayout m_webLayout;
	private static Context s_globalContext = null;
	
	/**
	 * Must run before any open call; it casts the context to `Activity`.
	 */
	public static void init(Context pContext){
		s_globalContext = pContext;
		m_webLayout = new FrameLayout(s_globalContext);
		
		FrameLayout.LayoutParams lytp = new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		((Activity) s_globalContext).addContentView(m_webLayout, lytp);
	}

	/**
	 * Margins inset the layout from each parent edge. For example, `left` 10 and `right` 10 on a
	 * 720-pixel-wide parent leave 700 pixels.
	 */
	public static void openUrlWithMyWebView1(final String url, final boolean scalToFit, final int left,final int top,final int right,final int bottom){
		((Activity) s_globalContext).runOnUiThread(new Runnable() {
			public void run() {
				m_webLayout.setVisibility(View.VISIBLE);

				FrameLayout.LayoutParams lytp = new FrameLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

				lytp.setMargins(left, top, right, bottom);
				m_webLayout.setLayoutParams(lytp);

				SetWebViewContext(url, scalToFit);
			}
		});
	}
	
	/**
	 * A fixed `width` by `height` box placed `x` and `y` pixels from the top-left.
	 */
	public static void openUrlWithMyWebView2(final String url, final boolean scalToFit, final int x,final int y,final int width,final int height){
		((Activity) s_globalContext).runOnUiThread(new Runnable() {
			public void run() {
				m_webLayout.setVisibility(View.VISIBLE);

				FrameLayout.LayoutParams lytp = new FrameLayout.LayoutParams(
						width, height);

				lytp.setMargins(x, y, 0, 0);
				m_webLayout.setLayoutParams(lytp);

				SetWebViewContext(url, scalToFit);
			}
		});
	}
	
	private static void SetWebViewContext(final String url, boolean scalToFit) {
		// The parent check skips views already detached by `removeWebView`, which destroys the
		// view but keeps the reference.
		if (m_webView != null && m_webView.getParent() != null) {
			m_webLayout.removeView(m_webView);
			m_webView.destroy();
		}
		m_webView = new WebView(s_globalContext);
		m_webView.getSettings().setJavaScriptEnabled(true); // 可用JS
		m_webView.getSettings().setSupportZoom(scalToFit); // 设置可以支持缩放
		m_webView.getSettings().setBuiltInZoomControls(scalToFit); // 设置出现缩放工具
		// Page scripts reach `JsBridge` through the global name "WYWebView".
		m_webView.addJavascriptInterface(new JsBridge(), "WYWebView");
		m_webView.loadUrl(url);
		m_webView.requestFocus();

		m_webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String link) {
				// 如果不需要其他对点击链接事件的处理返回true，否则返回false
				// Only the opened page's host stays here with the bridge; outside pages open in the browser.
				if (link.indexOf("tel:") < 0) {
					if (TextUtils.equals(Uri.parse(link).getHost(), Uri.parse(url).getHost())) {
						view.loadUrl(link);
					} else {
						Helper.AndroidOpenUrl(link);
					}
				}
				return true;
			}

		});

		m_webLayout.addView(m_webView);
	}

	/**
	 * Requires an opened page; `m_webView` still points at the destroyed view afterwards.
	 */
	public static void removeWebView() {
		m_webLayout.removeView(m_webView);
		m_webView.destroy();
		m_webLayout.setVisibility(View.GONE);
	}

	/**
	 * Same behavior as `JsBackTask`, but called directly, so it must run on the UI thread.
	 */
	public static void goBack() {
		if (m_webView.canGoBack()) {
			m_webView.goBack();
		} else {
			removeWebView();
		}
	}
	
	public static void goClose() {
		removeWebView();
	}
}
