/*
 * Robolectric tests of the in-game web layer that Helper opens. They cover layout by margins or by
 * size, back and close handling, the page's JavaScript bridge, and links to another host being
 * handed to the browser. Each test starts a fresh game activity, and open loads a page and checks
 * that it sits in a visible parent layout.
 */
package com.calviria.webview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.calviria.GodnessDress.qihoo.GameActivity;
import com.calviria.lib.Helper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebLayerTest {
	private GameActivity game;

	@Before
	public void startGame() {
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	/**
	 * bySize picks the helper that takes x, y, width and height. Otherwise the four numbers are
	 * margins, as marginsAndSizeLayouts checks.
	 */
	private WebView open(boolean bySize) {
		if (bySize) {
			Helper.openUrlWithMyWebView2("http://example.com/a", true, 10, 20, 300, 400);
		} else {
			Helper.openUrlWithMyWebView1("http://example.com/a", false, 1, 2, 3, 4);
		}
		// Idling the main looper runs the queued open before WYWebView.m_webView is read.
		shadowOf(Looper.getMainLooper()).idle();
		WebView webView = WYWebView.m_webView;
		assertEquals("http://example.com/a", shadowOf(webView).getLastLoadedUrl());
		assertEquals(View.VISIBLE, ((View) webView.getParent()).getVisibility());
		return webView;
	}

	@Test
	public void marginsAndSizeLayouts() {
		FrameLayout.LayoutParams margins = (FrameLayout.LayoutParams) ((View) open(false).getParent()).getLayoutParams();
		// In margin mode the layout fills the parent width, and arguments 1 and 4 land as the left
		// and bottom margins.
		assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, margins.width);
		assertEquals(1, margins.leftMargin);
		assertEquals(4, margins.bottomMargin);
		FrameLayout.LayoutParams size = (FrameLayout.LayoutParams) ((View) open(true).getParent()).getLayoutParams();
		assertEquals(300, size.width);
		assertEquals(400, size.height);
		// In size mode, 10 and 20 become the left and top margins and 300 by 400 the size.
		assertEquals(10, size.leftMargin);
		assertEquals(20, size.topMargin);
	}

	@Test
	public void backGoesBackThenCloses() {
		WebView webView = open(false);
		View layout = (View) webView.getParent();
		shadowOf(webView).setCanGoBack(true);
		// With history, a back click goes back once. Without history, the same click removes the
		// web view and hides its layout.
		Helper.onClickBack();
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		shadowOf(webView).setCanGoBack(false);
		Helper.onClickBack();
		assertNull(webView.getParent());
		assertEquals(View.GONE, layout.getVisibility());
		WebView second = open(true);
		// Closing removes the view from its parent and destroys it.
		Helper.onClicClose();
		assertNull(second.getParent());
		assertTrue(shadowOf(second).wasDestroyCalled());
	}

	@Test
	public void pageBridgeGoesBackAndClosesThroughTheHandler() {
		WebView webView = open(false);
		JsBridge bridge = (JsBridge) shadowOf(webView).getJavascriptInterface("WYWebView");
		shadowOf(webView).setCanGoBack(true);
		// Bridge calls are queued on the main looper, so after OnClickClose the view stays
		// attached until the looper idles.
		bridge.OnClickBack();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		bridge.OnClickClose();
		assertNotNull(webView.getParent());
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(webView.getParent());
	}

	@Test
	public void outsideLinksLeaveTheBridgeForTheBrowser() {
		WebView webView = open(false);
		WebViewClient client = shadowOf(webView).getWebViewClient();
		// A link on the same host loads in the web view. A link to another host is sent to the
		// browser as an ACTION_VIEW intent and is not loaded, and both cases return true.
		assertTrue(client.shouldOverrideUrlLoading(webView, "http://example.com/b"));
		assertEquals("http://example.com/b", shadowOf(webView).getLastLoadedUrl());
		assertTrue(client.shouldOverrideUrlLoading(webView, "http://other.example/x"));
		assertEquals("http://example.com/b", shadowOf(webView).getLastLoadedUrl());
		Intent browser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://other.example/x", browser.getDataString());
	}
}
