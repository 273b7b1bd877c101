/*
 * Robolectric tests that start the game activity and check what Helper reports. They cover screen
 * metrics handed to the engine, the external storage path and sizes, version, package and device
 * ids, clipboard text, the intents for install, uninstall and opening links, and log tags carrying
 * the thread id. Each test builds a fresh activity, and any storage state is set before that
 * start.
 */
package com.calviria.lib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.calviria.GodnessDress.qihoo.GameActivity;
import com.calviria.host.ShadowHelper;
import com.calviria.util.CustomLog;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
	/**
	 * setup drives the activity through create, start and resume, so each test sees it as it is
	 * after a normal launch.
	 */
	private GameActivity start() {
		return Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	@Test
	public void startHandsTheScreenToTheEngineAndFindsMountedStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers block stats for the storage directory (100 blocks, 60 free, 50 available), so
		// both helper sizes come out above zero.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 60, 50);
		GameActivity activity = start();
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// The engine-side ShadowHelper must hold exactly the activity's display metrics.
		assertEquals(dm.widthPixels, ShadowHelper.width);
		assertEquals(dm.heightPixels, ShadowHelper.height);
		assertEquals(dm.density, ShadowHelper.density, 0f);
		assertTrue(ShadowHelper.width > 0);
		assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		assertEquals(Environment.getExternalStorageDirectory().toString(), Helper.GetExtStorageDir());
		assertTrue(Helper.GetExtStorageTotalSize() > 0);
		assertTrue(Helper.GetExtStorageAvailSize() > 0);
	}

	@Test
	public void withoutStorageTheDirIsEmptyAndSizesZero() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		start();
		assertEquals("", Helper.GetExtStorageDir());
		assertEquals(0, Helper.GetExtStorageTotalSize());
		assertEquals(0, Helper.GetExtStorageAvailSize());
	}

	@Test
	public void deviceAndPackageFacts() {
		GameActivity activity = start();
		assertEquals("1.0", Helper.getVersionName());
		assertEquals("com.calviria.GodnessDress.qihoo", Helper.GetAndroidPackName());
		// getDeviceID returns the model name. getOpenUDID stays empty until the telephony shadow
		// has a device id.
		assertEquals(Build.MODEL, Helper.getDeviceID());
		assertEquals("", Helper.getOpenUDID());
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		// The open UDID is the name-based UUID of the device id's bytes, so the same id always
		// gives the same UUID.
		assertEquals(UUID.nameUUIDFromBytes("860000000000001".getBytes()).toString(), Helper.getOpenUDID());
		assertFalse(Helper.RequestLogin());
	}

	@Test
	public void pasteboardTextOrEmpty() {
		GameActivity activity = start();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// An empty clipboard gives empty text rather than null.
		assertEquals("", Helper.GetPasteboardContext());
		clipboard.setText("邀请码 42");
		assertEquals("邀请码 42", Helper.GetPasteboardContext());
	}

	@Test
	public void installUninstallAndOpenUrlStartTheirIntents() {
		GameActivity activity = start();
		// Each helper call starts one activity, and getNextStartedActivity reads them back in
		// order.
		Helper.installApp("/sdcard/game.apk");
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// A bare file path becomes a file URI paired with the package-archive MIME type.
		assertEquals("file:///sdcard/game.apk", install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());
		Helper.uninstallApp("com.example.old");
		Intent uninstall = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:com.example.old", uninstall.getDataString());
		Helper.AndroidOpenUrl("http://example.com/news");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://example.com/news", view.getDataString());
	}

	@Test
	public void customLogTagsCarryTheThreadId() {
		CustomLog.e("Game", "boom");
		CustomLog.i("Info", "hello");
		String id = String.valueOf(Thread.currentThread().getId());
		// CustomLog appends the calling thread's id to the tag, so messages are looked up under
		// the tag plus that id.
		assertEquals("boom", ShadowLog.getLogsForTag("Game" + id).get(0).msg);
		assertEquals("hello", ShadowLog.getLogsForTag("Info" + id).get(0).msg);
	}
}
