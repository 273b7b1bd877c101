/*
 * Tests GuideLoader against a local StandInServer. The load helper registers an /info answer, runs
 * a loader, collects whatever its callback delivers and polls the main looper until a result
 * arrives or the wait runs out. profileGuide checks the task string built from the account's
 * profile, the request's query, and the single null result produced by an error answer or by a
 * stopped server.
 */
package com.qihoo.gamecenter.sdk.login.plugin.guide;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.calviria.host.StandInServer;
import com.qihoo.gamecenter.sdk.common.account.AccountInfo;
import com.qihoo.gamecenter.sdk.login.plugin.profile.ProfileUtil;
import com.qihoo.gamecenter.sdk.login.plugin.util.PrefsUtil;
import com.qihoo.gamecenter.sdk.suspend.common.server.ServerUrls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideLoaderTest {
	private final Context ctx = RuntimeEnvironment.getApplication();
	private StandInServer server;

	private List<JSONObject> load(boolean enabled, String body) throws Exception {
		server.answer("/info", 200, body);
		final List<JSONObject> got = new ArrayList<JSONObject>();
		GuideLoader loader = new GuideLoader(ctx, enabled, false, 7);
		loader.callback = new GuideLoader.Callback() {
			public boolean canProceed() {
				return true;
			}

			public void onResult(JSONObject result) {
				got.add(result);
			}
		};
		loader.load("acc1");
		// A disabled loader gets only 4 rounds, about 200 ms, since no result is expected; an
		// enabled one gets up to 100 rounds of 50 ms. sleep lets the background work finish, and
		// idle() runs the callback posted to the main looper.
		for (int i = 0; i < (enabled ? 100 : 4) && got.isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return got;
	}

	private String tasks(String data) throws Exception {
		return load(true, "{\"errno\":0,\"data\":" + data + "}").get(0).getString("tasks");
	}

	@Test
	public void profileGuide() throws Exception {
		server = new StandInServer();
		// The server is created inside the test, so the URL must be set before the first load.
		ServerUrls.accountInfoUrl = server.url("/info");
		AccountInfo.setCurrentUserId("u1");
		assertEquals("bind_phone|modify_nick|modify_head|", tasks("{\"nickname\":\"360U9\",\"head_flag\":1}"));
		assertEquals("account=acc1&type=q", server.requests.get(0).query);
		// With the refuse-bind flag set, a chosen nickname and head_flag 0, no tasks remain, and
		// the headshot is recorded as done for u1.
		PrefsUtil.putBoolean(ctx, "gamecenter_sdk_plugin_key_refuse_bind", true);
		assertFalse(ProfileUtil.isHeadshotDone(ctx, "u1"));
		assertEquals("", tasks("{\"nickname\":\"Li\",\"head_flag\":0}"));
		assertTrue(ProfileUtil.isHeadshotDone(ctx, "u1"));
		// An error answer delivers exactly one null result rather than none.
		List<JSONObject> none = Arrays.asList((JSONObject) null);
		assertEquals(none, load(true, "{\"errno\":1}"));
		assertTrue(load(false, "{\"errno\":0,\"data\":{}}").isEmpty());
		// Three requests in all, because the disabled loader sent nothing.
		assertEquals(3, server.requests.size());
		server.stop();
		// After stop(), the request fails and the callback still receives a single null.
		assertEquals(none, load(true, "{}"));
	}
}
