/*
 * Tests PlanningManager, which fetches a per-qid notice from the planning URL, shows it in an
 * overlay view and shows a system-message toast when there is no notice or when it is dismissed.
 * setUp clears the singleton by reflection, points both URLs at a fresh StandInServer, gives the
 * device a connected wifi network and takes a new manager for the new game. Loads are awaited
 * through logging: each finished load writes a line containing "localErrCode" under the tag
 * SupportModule.PlanningManager, and load and waitFor count those lines instead of sleeping for
 * fixed times. shown and click walk the overlay's view tree by visible text.
 */
package com.qihoo.gamecenter.sdk.support.planning;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calviria.GodnessDress.qihoo.GameActivity;
import com.calviria.host.StandInServer;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.support.bbs.BbsLauncher;
import com.qihoo.gamecenter.sdk.suspend.common.server.ServerUrls;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlanningManagerTest {
    /**
     * The /msg answer; waitToast expects its message as the toast text.
     */
    static final String MSG = "{\"errno\":0,\"data\":{\"message\":\"系统维护通知\"}}";
    StandInServer server;
    GameActivity game;
    PlanningManager m;

    @Before
    public void setUp() throws Exception {
        Field f = PlanningManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        // Without this, getInstance could return the manager built for an earlier test's activity.
        f.set(null, null);
        server = new StandInServer();
        ServerUrls.planningUrl = server.url("/hd");
        ServerUrls.systemMessageUrl = server.url("/msg");
        server.answer("/msg", 200, MSG);
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        m = PlanningManager.getInstance(game);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void hd(boolean has) {
        // display_perday 2 is what limits a qid to two showings in the twice-per-day test.
        server.answer("/hd", 200, "{\"data\":{\"has_hd\":" + has + ",\"hd\":{\"title\":\"新春活动\","
                + "\"description\":\"登录送礼\",\"direct_url\":\"http://hd.example/1\",\"display_perday\":2}}}");
    }

    long answers() {
        // Counts the finished-load log lines so far; a load is done when this number grows.
        return ShadowLog.getLogsForTag("SupportModule.PlanningManager").stream()
                .filter(l -> l.msg.contains("localErrCode")).count();
    }

    void load(String qid) throws Exception {
        // The count is taken before loadPlanning, so a load that finished earlier is not taken for
        // this one.
        long n = answers();
        m.loadPlanning(qid);
        waitFor(() -> answers() > n);
    }

    static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            // Each round sleeps 100 ms in real time and also moves the main looper's clock forward
            // 100 ms, so delayed posts run. After 50 rounds it returns silently, and the caller's
            // asserts fail instead.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    boolean added() {
        // The overlay counts as shown while it is attached to a parent.
        return m.planningView.getParent() != null;
    }

    // The visible texts of the view, in order.
    static String shown(View v) {
        // Hidden subtrees add nothing. Each visible TextView adds its text plus "|", so "A|B|"
        // means two texts in tree order.
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        String s = "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            s += shown(((ViewGroup) v).getChildAt(i));
        return s;
    }

    static boolean click(View v, String text) {
        // The first TextView, in depth-first order, whose text matches is clicked. The method
        // returns false if none matches or if performClick returns false.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.performClick();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    void waitToast() throws Exception {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("系统维护通知", ShadowToast.getTextOfLatestToast());
        // The last request is the system-message one, carrying only the appkey and no qid.
        assertEquals("appkey=YOUR_SDK_APP_KEY", server.requests.get(server.requests.size() - 1).query);
    }

    @Test
    public void showsTwicePerDayPerQidThenOkShowsSystemMessage() throws Exception {
        hd(true);
        load("q1");
        assertTrue(added());
        assertEquals("新春活动|登录送礼|知道了|查看详情|", shown(m.planningView));
        // The planning request carries both appkey and qid.
        assertEquals("appkey=YOUR_SDK_APP_KEY&qid=q1", server.requests.get(0).query);
        click(m.planningView, "知道了");
        assertFalse(added());
        waitToast();
        // Trace with display_perday 2: q1's first load shows the notice, and its second load shows
        // it again. The third load is not shown, while q2 is counted apart and shows.
        load("q1");
        assertTrue(added());
        click(m.planningView, "知道了");
        load("q1");
        assertFalse(added());
        load("q2");
        assertTrue(added());
    }

    @Test
    public void infoOpensDirectUrlInContainer() throws Exception {
        hd(true);
        load("q1");
        click(m.planningView, "查看详情");
        assertFalse(added());
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://hd.example/1", started.getStringExtra("WEBVIEW_LAYER_EXTRA_URL"));
        // The direct_url is handed over as a URL to load, not as data.
        assertFalse(started.getBooleanExtra("WEBVIEW_LAYER_EXTRA_LOAD_URLDATA", true));
        // the portrait game's page opens in portrait; a landscape caller's in landscape
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                Robolectric.buildActivity(ContainerActivity.class, started).setup().get().getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        // openUrl gets the application and an empty intent, so the started intent is read from the
        // application's shadow, not the game's.
        BbsLauncher.openUrl(game.getApplication(), new Intent(), "http://hd.example/2", "t");
        assertTrue(shadowOf(game.getApplication()).getNextStartedActivity().getBooleanExtra("screen_orientation", false));
    }

    @Test
    public void noHuodongShowsSystemMessage() throws Exception {
        hd(false);
        load("q1");
        assertFalse(added());
        waitToast();
    }

    @Test
    public void serverDownShowsRetryThatLoadsAgain() throws Exception {
        // No /hd answer is registered, so the load fails and the overlay shows the error text with
        // a retry.
        load("q1");
        assertTrue(added());
        assertEquals("加载失败，请检查网络后重试|重试|", shown(m.planningView));
        // the day's count is used up; a retry is the same showing and still answers in the overlay
        long first = answers();
        click(m.planningView, "重试");
        waitFor(() -> answers() > first);
        assertEquals("加载失败，请检查网络后重试|重试|", shown(m.planningView));
        hd(true);
        long n = answers();
        click(m.planningView, "重试");
        // Read right after the click, before waiting: the overlay shows the loading text while the
        // request runs.
        assertEquals("正在加载…|", shown(m.planningView));
        waitFor(() -> answers() > n);
        assertEquals("新春活动|登录送礼|知道了|查看详情|", shown(m.planningView));
    }

    @Test
    public void backgroundHidesAndTopShows() throws Exception {
        hd(true);
        load("q1");
        game.sendBroadcast(new Intent("action_app_on_background"));
        // idle() delivers the broadcast on the main looper before the visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, m.planningView.getVisibility());
        game.sendBroadcast(new Intent("action_app_on_top"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, m.planningView.getVisibility());
    }
}
