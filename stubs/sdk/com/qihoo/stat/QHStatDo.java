package com.qihoo.stat;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the stats service's client: each event is only logged (tag "QHStatDo"), nothing
 * leaves the device.
 */
public final class QHStatDo {
	public static void event(String eventId, Map values) {
		Log.i("QHStatDo", eventId + " " + values);
	}
}
