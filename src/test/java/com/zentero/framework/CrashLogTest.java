/*
 * Tests ErrorLogUtil's crash log and LogSendThread's upload rule. setUp empties the crash
 * directory, resets the current log name, fills the report params and points uploadUrl at a
 * StandInServer that answers /upload. LogSendThread.run is called on the test thread, so the log
 * file, the upload request and the SEND_TIME preference are all final when it returns. The tests
 * show that each report appends one line; an upload happens on wifi or when SEND_TIME is 400 s
 * old; a successful upload deletes the files and stores a new SEND_TIME.
 */
package com.zentero.framework;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.calviria.host.StandInServer;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class CrashLogTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Keys end in "=", so uid= with 42 appears as "uid=42" in the log line.
	 */
	private final HashMap<String, String> params = new HashMap<String, String>();
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		// listFiles returns null when the directory does not exist, and the loop guard allows for
		// that.
		File[] old = new File(ErrorLogUtil.crashDir).listFiles();
		for (int i = 0; old != null && i < old.length; i++) {
			old[i].delete();
		}
		// Resetting the name makes logLines read the file that the next dump creates.
		ErrorLogUtil.currentLogName = ErrorLogUtil.defaultLogName;
		params.put("uid=", "42");
		// This value must never show up in the written line.
		params.put("seckey=", "s3cret");
		server = new StandInServer();
		server.answer("/upload", 200, "ok");
		ErrorLogUtil.uploadUrl = server.url("/upload");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private List<String> logLines() throws Exception {
		return Files.readAllLines(new File(ErrorLogUtil.crashDir + ErrorLogUtil.currentLogName).toPath());
	}

	private void network(int type, boolean connected) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(type, info);
		shadowOf(cm).setActiveNetworkInfo(info);
	}

	@Test
	public void dumpsWriteAHeaderThenOneLineEach() throws Exception {
		ErrorLogUtil log = new ErrorLogUtil(context);
		// The first dump also writes the header line. The newline in the message becomes "@_@",
		// and fields are separated by "*^*", so two dumps give three lines.
		assertTrue(log.dumpMessage("first\nsecond", params));
		// The exception's line includes its cause's class and message.
		assertTrue(log.dumpException(new RuntimeException("outer", new IllegalStateException("inner")), null));
		List<String> lines = logLines();
		assertEquals(3, lines.size());
		assertTrue(lines.get(0).startsWith("FILE_CREATE_TIME"));
		assertTrue(lines.get(1).startsWith("LOG_CREATE_TIME"));
		assertTrue(lines.get(1).contains("*^*uid=42*^*first@_@second*^*"));
		assertFalse(lines.get(1).contains("s3cret"));
		assertTrue(lines.get(2).contains("outer") && lines.get(2).contains("IllegalStateException: inner"));
		// A null message returns false and writes nothing.
		assertFalse(log.dumpMessage(null, params));
	}

	@Test
	public void withoutWifiWithinTheIntervalNothingIsSent() throws Exception {
		network(ConnectivityManager.TYPE_MOBILE, true);
		// run() is called instead of start(), so writing and any upload finish before the asserts.
		new LogSendThread(new ReportConfig(params), context, "crash one").run();
		// The report text is the last field of its line.
		assertTrue(logLines().get(1).endsWith("crash one*^*"));
		assertTrue(server.requests.isEmpty());
		// a device with no wifi at all
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		new LogSendThread(new ReportConfig(params), context, "crash four").run();
		assertTrue(logLines().get(2).endsWith("crash four*^*"));
		assertTrue(server.requests.isEmpty());
	}

	@Test
	public void onWifiTheFilesArePostedThenDeleted() throws Exception {
		network(ConnectivityManager.TYPE_WIFI, true);
		new LogSendThread(new ReportConfig(params), context, "crash two").run();
		assertEquals(1, server.requests.size());
		String body = server.requests.get(0).body;
		// Each param becomes a multipart part named by its key, e.g. uid= with body 42.
		assertTrue(body.contains("name=\"uid=\"\r\n\r\n42\r\n"));
		assertTrue(body.contains("filename=\"ErrorLog") && body.contains("crash two*^*"));
		// A successful upload deletes every file in the crash directory.
		assertEquals(0, new File(ErrorLogUtil.crashDir).listFiles().length);
		String sendTime = PreferenceManager.getDefaultSharedPreferences(context).getString("SEND_TIME", "0");
		// SEND_TIME is stored as a string of seconds, within 2 s of now.
		assertEquals(System.currentTimeMillis() / 1000L, Long.parseLong(sendTime), 2);
	}

	@Test
	public void anOldSendTimeSendsWithoutWifiAndAFailedUploadKeepsTheFiles() throws Exception {
		network(ConnectivityManager.TYPE_MOBILE, true);
		// A send time 400 s old triggers an upload even on mobile, and the 500 answer leaves the
		// file in place.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("SEND_TIME", Long.toString(System.currentTimeMillis() / 1000L - 400)).commit();
		server.answer("/upload", 500, "down");
		new LogSendThread(new ReportConfig(params), context, "crash three").run();
		assertEquals(1, server.requests.size());
		assertEquals(1, new File(ErrorLogUtil.crashDir).listFiles().length);
	}

	@Test
	public void sendIntervalAndDeleteReport() throws Exception {
		ErrorLogUtil log = new ErrorLogUtil(context);
		// With no SEND_TIME stored, the interval is 0.
		assertEquals(0, log.getSendInterval());
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("SEND_TIME", Long.toString(System.currentTimeMillis() / 1000L - 30)).commit();
		// A SEND_TIME 30 s old gives an interval of about 30.
		assertEquals(30, log.getSendInterval(), 1);
		log.dumpMessage("to delete", null);
		// initFileList picks up the dumped file. The first deleteFiles removes it and returns
		// true; the second returns false.
		log.initFileList();
		assertTrue(log.deleteFiles());
		assertFalse(log.deleteFiles());
	}
}
