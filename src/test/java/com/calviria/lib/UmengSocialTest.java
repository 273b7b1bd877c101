/*
 * Robolectric tests of the game's social-share bridge and event reporting over the Umeng share
 * service. setUp clears the service's shared records and then starts the game activity, and share
 * writes a tiny PNG, shares it and returns the dialog text. The tests check the stored content,
 * the per-platform share contents and handlers, the lines logged by the game agent, and that the
 * wx entry activity finishes.
 */
package com.calviria.lib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.Looper;

import com.calviria.GodnessDress.qihoo.GameActivity;
import com.calviria.godnessfight.wxapi.WXEntryActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.*;
import com.umeng.socialize.sso.*;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UmengSocialTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private UMSocialService svc;
	private SocializeConfig c;
	private Activity game;

	@Before public void setUp() {
		// the service outlives a test: start from empty records
		svc = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
		c = svc.getConfig();
		svc.shareMedia.clear(); svc.appWebSites.clear(); svc.shareImage = null;
		c.removedPlatforms.clear(); c.ssoHandlers.clear(); c.wxHandler = c.wxCircleHandler = null;
		// The activity starts after the clearing, so helperInitDefaultsReachShareService sees only
		// the defaults set by that start.
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	/**
	 * Returns the message of the dialog the share shows. The tests pass 0 for a text share and 1
	 * for an image share.
	 */
	private String share(int wxType, String title) throws Exception {
		File f = tmp.newFile();
		try (FileOutputStream out = new FileOutputStream(f)) {
			// A 3 by 2 bitmap, so a width of 3 identifies the shared image in later assertions.
			Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		UmengSocial.SetSocialShareContext("hi", f.getPath(), "http://w", title, wxType);
		// Advancing the main looper 50 ms lets the queued dialog show before it is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		// The dialog must be built on the game activity, which is reached by unwrapping its
		// context wrapper.
		assertSame(game, ((ContextWrapper) d.getContext()).getBaseContext());
		return shadowOf(d).getMessage().toString();
	}

	@Test public void helperInitDefaultsReachShareService() {
		assertEquals("不可错过的战机物语游戏，脑力开发的最新科研!", svc.shareContent);
		Robolectric.buildActivity(GameActivity.class).setup(); // a second start keeps the one banner
		assertEquals(1, svc.shareMedia.size());
		assertEquals("http://www.umeng.com/images/pic/banner_module_social.png", ((UMImage) svc.shareMedia.get(UMImage.class)).url);
	}

	@Test public void textShare() throws Exception {
		assertEquals("hi", share(0, "T"));
		assertEquals("hi", svc.shareContent);
		assertEquals(3, svc.shareImage.bitmap.getWidth());
		// After a text share, the removed-platform set holds every SHARE_MEDIA value.
		assertEquals(EnumSet.allOf(SHARE_MEDIA.class), c.removedPlatforms);
		assertEquals("T", c.wxHandler.wxTitle);
		assertEquals("T", c.wxCircleHandler.circleTitle);
		assertEquals("http://w", svc.appWebSites.get(SHARE_MEDIA.QZONE));
		// QZoneSsoHandler comes first and holds the game activity, followed by SinaSsoHandler and
		// then TencentWBSsoHandler.
		assertSame(game, ((QZoneSsoHandler) c.ssoHandlers.get(0)).activity);
		assertTrue(c.ssoHandlers.get(1) instanceof SinaSsoHandler && c.ssoHandlers.get(2) instanceof TencentWBSsoHandler);
	}

	@Test public void imageShare() throws Exception {
		share(1, "old");
		// The message is the share content followed by four lines of T, one per platform content,
		// so the earlier title old must not appear.
		assertEquals(svc.shareContent + "\nT\nT\nT\nT", share(1, "T")); // this share's titles only
		Class<?>[] kinds = {UMImage.class, QQShareContent.class, QZoneShareContent.class, WeiXinShareContent.class, CircleShareContent.class};
		// The key order must match kinds, so shareMedia keeps insertion order.
		assertArrayEquals(kinds, svc.shareMedia.keySet().toArray());
		// Index 0 is the plain UMImage, so the loop checks only the four platform contents.
		for (int i = 1; i < 5; i++) {
			BaseShareContent s = (BaseShareContent) svc.shareMedia.get(kinds[i]);
			assertEquals("T", s.title);
			assertEquals(3, s.image.bitmap.getWidth());
		}
	}

	@Test public void gameEventsReachAgent() {
		UmengSocial.pay(6, 60, 2);
		UmengSocial.pay(6, "gem", 3, 2, 1);
		UmengSocial.buy("gem", 2, 5);
		UmengSocial.use("gem", 1, 5);
		UmengSocial.setPlayerLevel("7");
		UmengSocial.setPlayerInfo("u1", 20, 1, "qq");
		UmengSocial.bonus(9, 2);
		UmengSocial.bonus("gem", 4, 3, 1);
		UmengSocial.umengClickEvent("e1");
		UmengSocial.umengClickEvent("e2", "n2");
		List<String> got = new ArrayList<>();
		// Each agent call is logged under UMGameAgent as the method name and its arguments, with
		// float parameters printed with .0. For example, pay(6, 60, 2) is logged as "pay 6.0 60.0
		// 2".
		for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("UMGameAgent")) got.add(i.msg);
		assertEquals(Arrays.asList("pay 6.0 60.0 2", "pay 6.0 gem 3 2.0 1", "buy gem 2 5.0", "use gem 1 5.0",
				"setPlayerLevel 7", "setPlayerInfo u1 20 1 qq", "bonus 9.0 2", "bonus gem 4 3.0 1",
				"onEvent e1", "onEvent e2 n2"), got);
	}

	@Test public void wxEntryFinishes() {
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
	}
}
