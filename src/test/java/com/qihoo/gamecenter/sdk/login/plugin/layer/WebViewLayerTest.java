/*
 * Tests the web-view layer that ContainerActivity shows for an intent carrying
 * WEBVIEW_LAYER_EXTRA_* extras, started through Matrix.invokeActivity from a GameActivity. open
 * builds that intent in URL or markup form and records each result the layer reports back in got.
 * part, color and words reach into the screen by child position, so the tests depend on this
 * layout: title bar first, then a frame holding the web view, the error panel and the progress
 * overlay. The tests cover loading, the back button's pressed look, the error panel's retry, back
 * navigation, finishing and destruction.
 */
package com.qihoo.gamecenter.sdk.login.plugin.layer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calviria.GodnessDress.qihoo.GameActivity;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.web.view.WebViewEx;
import com.qihoo.gamecenter.sdk.login.plugin.component.ProgressView;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewLayerTest {
	private static final String URL = "http://a.example/p";
	/**
	 * Filled by got::add; each finished screen adds one null.
	 */
	private final List<String> got = new ArrayList<String>();
	/**
	 * A list of one null, which is what got holds after a single screen finishes.
	 */
	private final List<String> nulls = Arrays.asList((String) null);
	private Activity game;
	private ActivityController<ContainerActivity> screen;

	private ContainerActivity open(boolean asUrl) {
		// One game activity is reused for every open in a test, so later screens are started from
		// the same activity.
		if (game == null) {
			game = Robolectric.buildActivity(GameActivity.class).setup().get();
		}
		Intent intent = new Intent(game, ContainerActivity.class).putExtra("WEBVIEW_LAYER_EXTRA_TITLE", "帮助")
				.putExtra("WEBVIEW_LAYER_EXTRA_URL", asUrl ? URL : "<b>hi</b>");
		// Only the URL form gets LOAD_URLDATA false; the markup form omits it and is loaded as
		// data.
		if (asUrl) {
			intent.putExtra("WEBVIEW_LAYER_EXTRA_LOAD_URLDATA", false);
		}
		Matrix.invokeActivity(game, intent, got::add);
		// The controller is kept so the test can destroy the screen later.
		screen = Robolectric.buildActivity(ContainerActivity.class, shadowOf(game).getNextStartedActivity()).setup();
		return screen.get();
	}

	// 0: title bar, 1: content (web view, error panel, progress overlay)
	private static ViewGroup part(Activity a, int i) {
		ViewGroup content = a.findViewById(android.R.id.content);
		// The content view's first child is the layer's root, and i picks the title bar or the
		// content frame.
		return (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(i);
	}

	private static int color(ImageView v) {
		// getCurrent() returns the drawable for the button's present state; the cast fails if that
		// look is not a plain colour.
		return ((ColorDrawable) v.getDrawable().getCurrent()).getColor();
	}

	// The words the button's current look draws on a 40px square, each with its x.
	private static String words(ImageView v) {
		StringBuilder drawn = new StringBuilder();
		Drawable look = v.getDrawable().getCurrent();
		look.setBounds(0, 0, 40, 40);
		look.draw(new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				drawn.append(text).append('@').append(x);
			}
		});
		return drawn.toString();
	}

	@Test
	public void webPageLayer() {
		ContainerActivity a = open(true);
		ViewGroup bar = part(a, 0), frame = part(a, 1);
		assertEquals("帮助", ((TextView) bar.getChildAt(1)).getText().toString());
		ImageView back = (ImageView) bar.getChildAt(0);
		int normal = color(back);
		assertEquals("返回@20.0", words(back));
		back.setPressed(true);
		// Pressing changes the colour but, as the next check shows, not the words or their
		// position.
		assertNotEquals(normal, color(back));
		assertEquals("返回@20.0", words(back));
		WebViewEx web = (WebViewEx) frame.getChildAt(0);
		ViewGroup error = (ViewGroup) frame.getChildAt(1);
		ProgressView progress = (ProgressView) frame.getChildAt(2);
		ShadowWebView page = shadowOf(web);
		assertEquals(URL, page.getLastLoadedUrl());
		assertTrue(progress.isActive());
		TextView tip = (TextView) progress.getChildAt(1);
		assertTrue(tip.getText().toString().contains("加载"));
		assertEquals(Gravity.CENTER, tip.getGravity());
		// Finishing the page hides the progress overlay.
		page.getWebViewClient().onPageFinished(web, URL);
		assertFalse(progress.isActive());
		// A receive error, code -2 here, shows the error panel.
		page.getWebViewClient().onReceivedError(web, -2, "down", URL);
		assertEquals(View.VISIBLE, error.getVisibility());
		web.loadUrl("about:blank"); // what the failed page left
		// Retry is child 1 of the error panel. It hides the panel, shows progress again and
		// reloads the original URL, not the about:blank left by the failure.
		error.getChildAt(1).performClick();
		assertEquals(View.GONE, error.getVisibility());
		assertTrue(progress.isActive());
		assertEquals(URL, page.getLastLoadedUrl());
		page.setCanGoBack(true);
		// With history, back goes back once and leaves the screen open; without history it
		// finishes the screen, which reports one null result.
		a.onBackPressed();
		assertEquals(1, page.getGoBackInvocations());
		assertFalse(a.isFinishing());
		page.setCanGoBack(false);
		a.onBackPressed();
		assertTrue(a.isFinishing());
		assertEquals(nulls, got);
		// Destroying the screen must destroy its web view.
		screen.destroy();
		assertTrue(page.wasDestroyCalled());

		ViewGroup markup = part(open(false), 1);
		ShadowWebView shown = shadowOf((WebViewEx) markup.getChildAt(0));
		// Markup is loaded through loadDataWithBaseURL, and its retry calls reload() instead of
		// loading a URL.
		assertEquals("<b>hi</b>", shown.getLastLoadDataWithBaseURL().data);
		((ViewGroup) markup.getChildAt(1)).getChildAt(1).performClick();
		assertEquals(1, shown.getReloadInvocations());
	}

	@Test
	public void actionBarBack() {
		ContainerActivity a = open(true);
		WebViewEx web = (WebViewEx) part(a, 1).getChildAt(0);
		ProgressView overlay = (ProgressView) part(a, 1).getChildAt(2);
		shadowOf(web).setCanGoBack(true);
		overlay.hide();
		// The bars are built by hand with the values 4 and 0 while the page can go back and the
		// overlay is hidden. Between the two clicks there is one goBack, no finish and no result.
		new ActionBar(a, 4, overlay, web).getChildAt(0).performClick();
		new ActionBar(a, 0, overlay, web).getChildAt(0).performClick();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(a.isFinishing());
		assertTrue(got.isEmpty());
		overlay.show();
		// With the overlay showing, the bar built with 4 hides it and finishes the screen, adding
		// a null.
		new ActionBar(a, 4, overlay, web).getChildAt(0).performClick();
		assertFalse(overlay.isActive());
		assertTrue(a.isFinishing());
		assertEquals(nulls, got);

		ContainerActivity b = open(true);
		// The bar for b gets the first screen's overlay and b's web view, which has no history, so
		// the click finishes b; got now holds one null per finished screen.
		new ActionBar(b, 0, overlay, (WebViewEx) part(b, 1).getChildAt(0)).getChildAt(0).performClick();
		assertTrue(b.isFinishing());
		assertEquals(Arrays.asList(null, null), got);
	}
}
