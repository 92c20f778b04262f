package com.mobclix.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ralredex.game.stubs.AnalyticsServer;
import ralredex.game.stubs.Play;

/** The analytics client as the game starts it: its sessions reach the server, also after a failure. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class MobclixTest {
	Play mPlay = new Play();

	// the session of the newest STARTED event the server received
	static String NewestSession(AnalyticsServer server) {
		List<AnalyticsServer.Message> started = server.Events(" STARTED", null);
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
		try (ServerSocket away = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", Integer.toString(away.getLocalPort()));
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
		assertEquals(1, server.Events(" STOPPED", first).size());
	}
}
