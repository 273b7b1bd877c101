/*
 * Tests the floating-window pieces. FloatWindowManager.showFloat asks the float config URL for
 * icon items and either passes the items it keeps to a callback or adds the package to
 * RemoteManager's failedPackages. UploadLocalAppPackagesTask posts the local package list and
 * merges the answer into FloatPrefs. HomeKeyListener, QRemoteService's binder interface and
 * FloatPrefs are checked on their own. A StandInServer made per test answers the config, icon and
 * upload paths and records each request's query and body. waitFor polls the main looper and fails
 * the test if its condition never holds.
 */
package com.qihoo.gamecenter.sdk.suspend;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.calviria.host.StandInServer;
import com.qihoo.gamecenter.sdk.suspend.common.server.ServerUrls;
import com.qihoo.gamecenter.sdk.suspend.floatwindow.FloatWindowManager;
import com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon.a.HomeKeyListener;
import com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon.model.FloatIconItem;
import com.qihoo.gamecenter.sdk.suspend.image.cache.IconCache;
import com.qihoo.gamecenter.sdk.suspend.remote.*;
import com.qihoo.gamecenter.sdk.suspend.storage.FloatPrefs;
import com.qihoo.gamecenter.sdk.suspend.upload.UploadLocalAppPackagesTask;

import java.io.File;
import java.util.*;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {
	Context ctx = RuntimeEnvironment.getApplication();
	ConnectivityManager cm = ctx.getSystemService(ConnectivityManager.class);
	StandInServer server;
	/**
	 * Each callback call adds the list of items it was given.
	 */
	List<List> shown = new ArrayList<>();
	FloatWindowManager manager = new FloatWindowManager();
	RemoteManager remote = RemoteManager.getInstance();

	@Before
	public void setUp() throws Exception {
		server = new StandInServer();
		ServerUrls.floatConfigUrl = server.url("/conf");
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	void waitFor(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Registers answers for the icon and extra icon, and returns item JSON pointing at them, e.g.
	 * item("bbs") uses /i/bbs and /i/bbsx.
	 */
	String item(String key) {
		server.answer("/i/" + key, 200, "png");
		server.answer("/i/" + key + "x", 200, "png");
		return "{\"key\":\"" + key + "\",\"iconUrl\":\"" + server.url("/i/" + key) + "\",\"extraIconUrl\":\"" + server.url("/i/" + key + "x") + "\"}";
	}

	Uri show(String pkg, String answer) throws Exception {
		server.answer("/conf", 200, answer);
		manager.showFloat(ctx, new FloatRequest(pkg), (items, request) -> shown.add(items));
		// The wait ends on either outcome: the callback fired, or the package was marked failed.
		waitFor(() -> !shown.isEmpty() || remote.failedPackages.contains(pkg));
		// The last request's query, prefixed with "?", parses as a Uri, so parameters can be read
		// by name.
		return Uri.parse("?" + server.requests.get(server.requests.size() - 1).query);
	}

	@Test
	public void showFloatOnline() throws Exception {
		String pkg = ctx.getPackageName();
		// The login state saved for this package is what puts qid q7 in the query.
		QRemoteService.getInstance().updateLoginedState(pkg, "q7", "c");
		FloatPrefs.setGameUnionEnabled(ctx, true);
		FloatPrefs.saveBooleanPref(ctx, "gift", false);
		// Three items are answered, but only bbs reaches the callback.
		Uri query = show(pkg, "{\"errno\":0,\"data\":[" + item("bbs") + "," + item("gift") + "," + item("float_setting") + "]}");
		assertEquals(new HashSet<>(Arrays.asList("pname", "qid", "vf", "vapp", "md", "sk", "m1", "m2", "s", "nt",
				"gameunion", "gameunionv", "sdkkey", "sdkid")), query.getQueryParameterNames());
		// The values follow the order of the joined parameters: pname, qid, vapp, nt, gameunion,
		// sdkkey, sdkid.
		assertEquals(pkg + " q7 1 1 true YOUR_SDK_APP_KEY YOUR_SDK_APP_ID", String.join(" ", query.getQueryParameter("pname"),
				query.getQueryParameter("qid"), query.getQueryParameter("vapp"), query.getQueryParameter("nt"),
				query.getQueryParameter("gameunion"), query.getQueryParameter("sdkkey"), query.getQueryParameter("sdkid")));
		assertEquals(1, shown.get(0).size());
		assertEquals("bbs", ((FloatIconItem) shown.get(0).get(0)).item.key);
		IconCache cache = IconCache.getInstance();
		// Icons are fetched in the background into IconCache, so the test waits until both the
		// icon and the extra icon are cached.
		waitFor(() -> cache.getCachedPath(server.url("/i/bbs")) != null && cache.getCachedPath(server.url("/i/bbsx")) != null);
		assertTrue(new File(cache.getCachedPath(server.url("/i/bbs"))).exists());
	}

	@Test
	public void showFloatFails() throws Exception {
		// errno 1 marks the package failed and calls no callback. For another package's request,
		// no sdkkey is sent.
		Uri query = show("com.other", "{\"errno\":1,\"data\":[" + item("bbs") + "]}");
		assertTrue(remote.failedPackages.contains("com.other"));
		assertNull(query.getQueryParameter("sdkkey"));
		server.answer("/conf", 500, "down");
		// the same manager: the finished first request's answer is not this one's
		manager.showFloat(ctx, new FloatRequest("com.down"), (items, request) -> shown.add(items));
		// A 500 answer also marks the package failed.
		waitFor(() -> remote.failedPackages.contains("com.down"));
		shadowOf(cm).setActiveNetworkInfo(null);
		manager.showFloat(ctx, new FloatRequest("com.offline"), (items, request) -> shown.add(items));
		// Offline, the package is marked failed at once, without waiting, and no request is sent,
		// which leaves two requests in all.
		assertTrue(remote.failedPackages.contains("com.offline"));
		assertEquals(2, server.requests.size());
		assertTrue(shown.isEmpty());
	}

	void upload(boolean saveOnly) throws Exception {
		UploadLocalAppPackagesTask task = new UploadLocalAppPackagesTask(ctx, server.url("/apps"), null, saveOnly);
		// The cast passes the one-element List array as the varargs array itself, so the task gets
		// a single list parameter.
		task.execute((Object[]) new List[] { Arrays.asList("com.a", "com.b") });
		waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
	}

	@Test
	public void uploadAppList() throws Exception {
		server.answer("/apps", 200, "{\"errno\":0,\"data\":{\"pkg\":[\"com.new\",\"com.old\"]}}");
		FloatPrefs.setShowFloatFlag(ctx, "{\"pkg\":[\"com.old\"],\"x\":1}");
		upload(false);
		assertEquals("[\"com.a\",\"com.b\"]", server.requests.get(0).body);
		// With saveOnly false, the server's packages are merged into the stored flag: com.old
		// keeps its place, com.new is appended, the other key x is kept, and only the new package
		// goes into floatPackages.
		assertEquals("{\"pkg\":[\"com.old\",\"com.new\"],\"x\":1}", FloatPrefs.getShowFloatFlag(ctx));
		assertEquals(Collections.singleton("com.new"), remote.floatPackages);
		upload(true);
		// With saveOnly true, the stored flag is replaced by the server's data as it came, and
		// floatPackages is emptied.
		assertEquals("{\"pkg\":[\"com.new\",\"com.old\"]}", FloatPrefs.getShowFloatFlag(ctx));
		assertTrue(remote.floatPackages.isEmpty());
	}

	@Test
	public void homeKey() {
		// A one-element array, so the lambda can change the count.
		int[] pressed = { 0 };
		HomeKeyListener listener = new HomeKeyListener(ctx);
		listener.setListener(() -> pressed[0]++);
		listener.register();
		for (String reason : new String[] { "homekey", "recentapps" }) {
			ctx.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Only the "homekey" reason counts; "recentapps" leaves the count at 1.
		assertEquals(1, pressed[0]);
		listener.unregister();
		ctx.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, pressed[0]);
	}

	@Test
	public void remoteService() throws Exception {
		QRemoteService service = QRemoteService.getInstance();
		// asInterface on the service object returns that object itself, a same-process call.
		IQRemoteService local = IQRemoteService.Stub.asInterface(service);
		local.updateLoginedState("com.local", "q1", "c");
		assertTrue(local.isPrimary("com.local"));
		// A plain Binder has no local interface, so asInterface returns a proxy, and each call
		// goes through Parcels and the service's onTransact.
		IQRemoteService proxy = IQRemoteService.Stub.asInterface(new Binder() {
			@Override
			protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
				return service.onTransact(code, data, reply, flags);
			}
		});
		assertNotSame(service, proxy);
		assertFalse(proxy.isPrimary("com.remote"));
		proxy.updateLoginedState("com.remote", "q2", "c");
		assertTrue(proxy.isPrimary("com.remote"));
		// State set through the proxy is visible through the static getQid.
		assertEquals("q2", QRemoteService.getQid("com.remote"));
	}

	@Test
	public void prefsReadBack() {
		// An empty hidden-games list reads back as ":".
		assertEquals(":", FloatPrefs.getHiddenGamesList(ctx));
		FloatPrefs.setLoginedContent(ctx, "c");
		FloatPrefs.setGameUnionEnabled(ctx, true);
		assertEquals("c", FloatPrefs.getLoginedContent(ctx));
		assertTrue(FloatPrefs.isGameUnionEnabled(ctx));
	}
}
