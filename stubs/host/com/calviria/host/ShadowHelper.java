package com.calviria.host;

import com.calviria.lib.Helper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native game library (libgame.so) under Robolectric: records the screen
 * parameters that Helper.init hands to the engine.
 */
@Implements(Helper.class)
public class ShadowHelper {
	public static int width;
	public static int height;
	public static float density;

	@Implementation
	protected static void nativeSetScreenParams(int w, int h, float d) {
		width = w;
		height = h;
		density = d;
	}
}
