/*
 * Robolectric tests that start and stop the game through Play, then read what the analytics server
 * stub received, grouped by event type and session id. They cover a normal start and stop,
 * delivery after an unreachable server, a server error, and a declined consent prompt. Counts are
 * taken relative to what the server already holds.
 */
package com.mobclix.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import ralredex.game.stubs.AnalyticsServer;
import ralredex.game.stubs.Play;

/**
 * The analytics client as the game starts it: its sessions reach the server, also after a failure,
 * and nothing of a user who declined is kept.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class MobclixTest {
	Play mPlay = new Play();

	// the session of the newest STARTED event the server received
	static String NewestSession(AnalyticsServer server) {
		// The type is passed with its leading space exactly as written; a null session takes every
		// session, which the baseline counts below rely on.
		List<AnalyticsServer.Message> started = server.Events(" STARTED", null);
		// This throws if no STARTED event has arrived yet, so call it only after a sync.
		return started.get(started.size() - 1).mSessionId;
	}

	@Test
	public void theGameSendsItsSessionStartWithTheManifestsIdAndItsStop() throws Exception {
		AnalyticsServer server = Play.AnalyticsServer();
		mPlay.Start();
		Play.WaitForSync();
		List<AnalyticsServer.Message> started = server.Events(" STARTED", NewestSession(server));
		assertEquals(1, started.size());
		assertEquals("meteor-shooter", started.get(0).mApplicationId);

		mPlay.Stop();
		Play.WaitForSync();
		assertEquals(1, server.Events(" STOPPED", started.get(0).mSessionId).size());
	}

	@Test
	public void messagesLoggedWhileTheServerIsAwayGoOutOnceAtTheNextSession() throws Exception {
		AnalyticsServer server = Play.AnalyticsServer();
		mPlay.Start();
		Play.WaitForSync();
		String first = NewestSession(server);
		// Binding port 0 picks a free port and the socket closes at once, so the proxy port set
		// here has nothing listening when the stop's sync runs.
		try (ServerSocket away = new ServerSocket(0)) {
			System.setProperty("https.proxyPort", Integer.toString(away.getLocalPort()));
		}
		mPlay.Stop();
		Play.WaitForSync();
		assertTrue(server.Events(" STOPPED", first).isEmpty());

		// the next session's sync sends what was kept
		mPlay.Start();
		Play.WaitForSync();
		assertEquals(1, server.Events(" STOPPED", first).size());
		String second = NewestSession(server);

		// the server's answer took it from the store: the next sync sends only the new event
		mPlay.Stop();
		Play.WaitForSync();
		assertEquals(1, server.Events(" STOPPED", second).size());
		// The count is still one: the kept event was not sent a second time.
		assertEquals(1, server.Events(" STOPPED", first).size());
	}

	@Test
	public void aServerErrorEndsTheSyncAndWhatItHeldGoesOutWithTheNext() throws Exception {
		AnalyticsServer server = Play.AnalyticsServer();
		// These are baselines, because the server may already hold requests and events from
		// earlier tests.
		int requests = server.mRequests.get();
		int started = server.Events(" STARTED", null).size();
		server.mStatus = 500;
		try {
			mPlay.Start();
			Play.WaitForSync();
			// Exactly one more request arrived: the 500 answer ended the sync there.
			assertEquals(requests + 1, server.mRequests.get());
		} finally {
			// The status is restored in finally so that the later sync in this test, and other
			// tests, get normal answers.
			server.mStatus = 200;
		}
		mPlay.Stop();
		Play.WaitForSync();
		// The STARTED event held back by the error goes out with the stop's sync, together with
		// its STOPPED.
		assertEquals(started + 1, server.Events(" STARTED", null).size());
		assertEquals(1, server.Events(" STOPPED", NewestSession(server)).size());
	}

	@Test
	public void aUserAskedFirstWhoDeclinesHasNothingStoredOrSent() throws Exception {
		AnalyticsServer server = Play.AnalyticsServer();
		Application app = RuntimeEnvironment.getApplication();
		// Edits the installed package's meta-data in place, so the client reads NOTIFY_USER as if
		// the manifest declared it.
		Bundle manifest = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData;
		manifest.putBoolean("com.mobclix.NOTIFY_USER", true);
		// Clearing the static flag makes the next start initialize again and read the changed
		// meta-data.
		Field initialized = Mobclix.class.getDeclaredField("isInitialized");
		initialized.setAccessible(true);
		initialized.set(null, false);
		int received = server.mMessages.size();
		try {
			mPlay.Start();
			AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("This application would like to gather anonymous usage statistics.",
					shadowOf(ask).getMessage().toString());
			// Declines, then idles the main looper so that anything the click posted runs before
			// the game stops.
			ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			mPlay.Stop();
			Play.WaitForSync();
			// the answer is kept: the next start asks nothing
			mPlay.Start();
			// Only the first prompt has ever been shown, so the stored answer skipped the
			// question.
			assertEquals(1, ShadowDialog.getShownDialogs().size());
			mPlay.Stop();
			Play.WaitForSync();
			// Nothing reached the server in either session, and the local event table below is
			// empty too.
			assertEquals(received, server.mMessages.size());
			try (SQLiteDatabase db = app.openOrCreateDatabase("mobclix", 0, null);
					Cursor stored = db.rawQuery("SELECT COUNT(*) FROM mcmeteor_shooter", null)) {
				stored.moveToFirst();
				assertEquals(0, stored.getInt(0));
			}
		} finally {
			// Undone so that tests after this one initialize without the prompt.
			manifest.remove("com.mobclix.NOTIFY_USER");
			initialized.set(null, false);
		}
	}
}
