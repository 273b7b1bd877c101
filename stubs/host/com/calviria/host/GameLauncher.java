/*
 * Launches GameActivity under Robolectric with storage mounted, idles the main looper so posted
 * work runs, then prints what the shadows recorded.
 */
package com.calviria.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.calviria.GodnessDress.qihoo.GameActivity;
import com.calviria.lib.Helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The device's part: starts the game as a phone with mounted storage would, then prints what the
 * engine stand-in received. Run it with: mvn -B test -Dtest=GameLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
	@Test
	public void launch() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
		Robolectric.buildActivity(GameActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("engine screen: " + ShadowHelper.width + "x" + ShadowHelper.height
				+ " density " + ShadowHelper.density);
		for (String[] message : ShadowSDKManager.messages) {
			System.out.println("engine message: " + message[0] + " " + message[1] + " " + message[2]);
		}
		System.out.println("storage dir: " + Helper.GetExtStorageDir() + " (" + Helper.GetExtStorageTotalSize()
				+ " bytes, " + Helper.GetExtStorageAvailSize() + " free)");
		System.out.println("version " + Helper.getVersionName() + " of " + Helper.GetAndroidPackName());
	}
}
