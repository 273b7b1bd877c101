/*
 * Robolectric tests drive the game's SDK wrapper, QiHooSDKFuncition, from a real GameActivity and
 * check what it passes on: the container-screen intents it starts, the JSON messages recorded by
 * ShadowSDKManager, toasts, and the values PayTimeStore keeps in preferences. Each test starts
 * from a freshly built activity with ShadowSDKManager reset. runContainer then plays the device's
 * part by launching the ContainerActivity the game asked for. The forwarded messages are compared
 * against Matrix.lastAnswer, so a container screen must be run before its result message can be
 * checked.
 */
package com.qihoo.gamecenter.sdk.demosp.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;

import com.calviria.GodnessDress.qihoo.GameActivity;
import com.calviria.host.ShadowSDKManager;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.stats.PayTimeStore;
import com.qihoo.gamecenter.sdk.demosp.utils.QihooUserInfo;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameCenterTest {
	private GameActivity game;

	@Before
	public void startGame() {
		// ShadowSDKManager keeps its messages in a static field, so without this reset one test's
		// messages could satisfy another test's asserts.
		ShadowSDKManager.reset();
		// setup() takes the activity through create, start and resume before any SDK function is
		// called.
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	/** The device's part: runs the container screen the game started. */
	private Intent runContainer() {
		// getNextStartedActivity consumes the recorded intent. If nothing was started, the intent
		// is null and the next line fails with a NullPointerException.
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());
		// The container is built from the game's own intent, so it reads exactly the extras the
		// wrapper put there.
		Robolectric.buildActivity(ContainerActivity.class, intent).setup();
		return intent;
	}

	private String tokenMessage() throws Exception {
		// The token sits at data.access_token; if it is missing, getString throws a JSONException.
		String token = new JSONObject(Matrix.lastAnswer).getJSONObject("data").getString("access_token");
		// The expected message wraps only the token, e.g. access_token "t1" gives {"token":"t1"}.
		return new JSONObject().put("token", token).toString();
	}

	@Test
	public void loginAndSwitchSendTheToken() throws Exception {
		QiHooSDKFuncition.SetQiHooLoginBackPic("/sdcard/bg.png");
		// The picture path set before login travels in the login intent under the key
		// "ui_background_pictrue", spelled as it stands.
		assertEquals("/sdcard/bg.png", QiHooSDKFuncition.getLoginIntent().getStringExtra("ui_background_pictrue"));
		QiHooSDKFuncition.doSdkLogin();
		assertEquals(tokenMessage(), ShadowSDKManager.last("NotifyQiHooLogin"));
		// Clearing here means the check after the switch can only pass on a message sent by the
		// switch, not by the login.
		ShadowSDKManager.messages.clear();
		QiHooSDKFuncition.doSdkSwitchAccount();
		Intent intent = runContainer();
		// The switch's container intent carries function_code 258 and the same background picture,
		// so one SetQiHooLoginBackPic call serves both screens.
		assertEquals(258, intent.getIntExtra("function_code", 0));
		assertEquals("/sdcard/bg.png", intent.getStringExtra("ui_background_pictrue"));
		assertEquals(tokenMessage(), ShadowSDKManager.last("NotifyQiHooLogin"));
	}

	@Test
	public void cancelSendsNothingAndMissingTokenShowsTheFailure() {
		// Both callbacks are called directly with hand-written results, so no container runs.
		// After both calls no message may be recorded.
		QiHooSDKFuncition.mLoginCallback.onFinished("{\"data\":{\"access_token\":\"t1\"}}");
		assertNull(ShadowToast.getLatestToast());
		QiHooSDKFuncition.mAccountSwitchCallback.onFinished("{\"errno\":0,\"data\":{}}");
		// This toast comes from the switch result, whose data has no access_token.
		assertEquals("获取登陆token失败!", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowSDKManager.messages.isEmpty());
	}

	@Test
	public void payCarriesEveryValueAndForwardsTheUnpaidAnswer() throws Exception {
		QiHooSDKFuncition.doSdkPay("qid1", "600", "p1", "钻石", "勇者", "role9", "http://pay.example/notify", "10", "e1", "e2");
		Intent intent = runContainer();
		// Each pair is an extra key and its expected value. app_name and app_order_id are not
		// arguments of doSdkPay; the wrapper fills them itself, with an empty order id.
		String[][] extras = { { "qihoo_user_id", "qid1" }, { "amount", "600" }, { "product_id", "p1" },
				{ "product_name", "钻石" }, { "app_user_name", "勇者" }, { "app_user_id", "role9" },
				{ "notify_uri", "http://pay.example/notify" }, { "rate", "10" }, { "app_ext_1", "e1" },
				{ "app_ext_2", "e2" }, { "app_name", "战机物语" }, { "app_order_id", "" } };
		for (String[] extra : extras) {
			// The key is used as the assertion message, so a failure names the extra that differs.
			assertEquals(extra[0], extra[1], intent.getStringExtra(extra[0]));
		}
		assertEquals(1025, intent.getIntExtra("function_code", 0));
		String answer = ShadowSDKManager.last("NotifyQiHooPayCallback");
		// Both sides go through JSONObject, so the forwarded message must equal the re-serialised
		// answer.
		assertEquals(new JSONObject(Matrix.lastAnswer).toString(), answer);
		// A non-zero errno shows the container did not report a payment, yet its answer is still
		// forwarded.
		assertNotEquals(0, new JSONObject(answer).getInt("errno"));
	}

	@Test
	public void gameCenterCallsReportTheirResults() throws Exception {
		QiHooSDKFuncition.doSdkLogout();
		QiHooSDKFuncition.doSdkUploadScore("9800", "top1");
		QiHooSDKFuncition.doSdkInviteFriend("nick", "13800000000", "q7", "来玩");
		QiHooSDKFuncition.doSdkGetContactContent("0", "20");
		QiHooSDKFuncition.doSdkGetRankFriend("0", "10", "top2", "desc");
		QiHooSDKFuncition.doSdkGetGlobalRankList("top3", "asc");
		QiHooSDKFuncition.doSdkInviteFriendBySdk("一起来");
		// Only the invite-by-SDK and friend-rank calls are followed by a container run. The count
		// check below still expects one message per call, eight in all.
		runContainer();
		QiHooSDKFuncition.doSdkDisplayGameFriendRank();
		runContainer();
		String[][] expected = { { "NotifyQiHooLogout", "function_code", "265" },
				{ "NotifyQiHooUploadScore", "score", "9800" }, { "NotifyQiHooInviteFriend", "phone", "13800000000" },
				{ "NotifyQiHooGetContactContent", "count", "20" }, { "NotifyQiHooGetRankFriend", "topnid", "top2" },
				{ "NotifyQiHooGetGlobalRankList", "orderby", "asc" }, { "NotifyQiHooInviteFriendBySdk", "sms", "一起来" },
				{ "NotifyQiHooDisplayGameFriendRank", "function_code", "527" } };
		assertEquals(expected.length, ShadowSDKManager.messages.size());
		for (String[] message : expected) {
			// The message's "result" field is a JSON string of its own, so it is parsed a second
			// time.
			String result = new JSONObject(ShadowSDKManager.last(message[0])).getString("result");
			// For example, NotifyQiHooUploadScore must echo data.score "9800", the score passed to
			// doSdkUploadScore.
			assertEquals(message[0], message[2], new JSONObject(result).getJSONObject("data").getString(message[1]));
		}
	}

	@Test
	public void bbsOpensOnlyOnline() {
		ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how the test makes the device offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		QiHooSDKFuncition.doSdkBBS();
		assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
		// While offline, BBS only shows the toast and starts no screen.
		assertNull(shadowOf(game).getNextStartedActivity());
		shadowOf(cm).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
						true, NetworkInfo.State.CONNECTED));
		QiHooSDKFuncition.doSdkBBS();
		assertEquals(2049, runContainer().getIntExtra("function_code", 0));
	}

	@Test
	public void backKeyOpensTheQuitScreen() {
		// The back key is consumed (true) and opens a container with function_code 2050.
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(2050, runContainer().getIntExtra("function_code", 0));
		// other keys, as the engine may forward them, keep their normal handling
		assertFalse(QiHooSDKFuncition.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		// The volume key started no screen, because the back key's container was already taken off
		// the queue.
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void userInfoComesOnlyFromAWholeLoginResult() {
		// A user is built only when the full path data.user_login_res.data.accessinfo.user_me is
		// present; id, name and avatar are read from there.
		QihooUserInfo user = QiHooSDKFuncition.parseUserInfoFromLoginResult("{\"data\":{\"user_login_res\":{\"data\":"
				+ "{\"accessinfo\":{\"user_me\":{\"id\":\"1001\",\"name\":\"小明\",\"avatar\":\"http://a.example/1.png\"}}}}}}");
		assertEquals("1001", user.getId());
		assertEquals("小明", user.getName());
		assertEquals("http://a.example/1.png", user.getAvatar());
		// When accessinfo is missing, null is returned rather than an exception thrown.
		assertNull(QiHooSDKFuncition.parseUserInfoFromLoginResult("{\"data\":{\"user_login_res\":{\"data\":{}}}}"));
	}

	@Test
	public void payStatsAndUserExperience() {
		// With no saved start, the stats map is empty.
		assertTrue(PayTimeStore.getPayStats(game).isEmpty());
		PayTimeStore.savePayStart(game, 1999L);
		SharedPreferences sp = game.getSharedPreferences("pay_start_time", Context.MODE_PRIVATE);
		// Moving the stored start back by 75 makes the computed duration 75 in the unit of
		// pay_time; commit() writes synchronously, so getPayStats sees the shifted value.
		sp.edit().putLong("pay_time", sp.getLong("pay_time", 0) - 75).commit();
		Map stats = PayTimeStore.getPayStats(game);
		assertEquals(75, Long.parseLong((String) stats.get("duration_time")), 1);
		// The amount saved as 1999 is reported as "19".
		assertEquals("19", stats.get("pay_amount"));
		assertFalse(PayTimeStore.isUserExperience(game));
		PayTimeStore.setUserExperience(game, true);
		assertTrue(PayTimeStore.isUserExperience(game));
	}
}
