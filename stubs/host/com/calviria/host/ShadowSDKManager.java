package com.calviria.host;

import com.calviria.lib.SDKManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native game library (libgame.so) under Robolectric: records each message that
 * the Java side sends to the engine as {tag, key, value}.
 */
@Implements(SDKManager.class)
public class ShadowSDKManager {
	public static final List<String[]> messages = new ArrayList<String[]>();

	@Implementation
	protected static void NotifySDKMessage(String pMessage, String pKey, String pValue) {
		messages.add(new String[] { pMessage, pKey, pValue });
	}

	/** The value of the last message sent under key, or null when none was. */
	public static String last(String key) {
		for (int i = messages.size() - 1; i >= 0; i--) {
			if (messages.get(i)[1].equals(key)) {
				return messages.get(i)[2];
			}
		}
		return null;
	}

	/** Forgets what was recorded; Robolectric keeps this class's statics from test to test. */
	public static void reset() {
		messages.clear();
	}
}
