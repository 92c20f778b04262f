/*
 * Tests of the start sequence through Play, and of GameMain's state switching driven directly.
 * NewGame builds an engine without a loop, and the tests step frames by calling SetGameState,
 * ChangeState, Render, UpDataControl and UpDataGameState by hand. assertColor compares pixels
 * loosely because the display is scaled.
 */
package ralredex.game.GameCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import ralredex.game.GameEngine.Frame.GameMain;
import ralredex.game.stubs.Play;

/** The start, and the rules its first screens rest on: state changes, input switches, loading. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class StartTest {
	Play mPlay = new Play();

	@After
	public void StopGame() {
		if (mPlay.mActivity != null) {
			mPlay.Stop();
		}
	}

	static GameMain NewGame() {
		Context context = RuntimeEnvironment.getApplication();
		return new GameMain(context, new Handler(Looper.getMainLooper()));
	}

	// the same colour, but for rounding in scaled drawing
	static void assertColor(int expected, int actual) {
		// Checks each of the four 8-bit channels, lowest byte first, to within 4: 0xff3a6ea5
		// against 0xff3c6ca5 passes.
		for (int shift = 0; shift < 32; shift += 8) {
			assertTrue(Math.abs(((expected >> shift) & 0xff) - ((actual >> shift) & 0xff)) <= 4);
		}
	}

	@Test
	public void launchShowsLogoLoadingAndTitleAndAClickOpensTheMenu() throws Exception {
		mPlay.Start();
		mPlay.Wait(1000);
		// the logo, in its blue, in the middle of the screen
		assertColor(0xff3a6ea5, mPlay.mDisplay.Snapshot().getPixel(240, 160));
		List<Integer> states = new ArrayList<Integer>();
		long deadline = System.currentTimeMillis() + 30000;
		// Records each distinct state in order until the title (1) runs after at least three
		// states.
		while (mPlay.Game().GetCurGameStateInt() != 1 || states.size() < 3) {
			int state = mPlay.Game().GetCurGameStateInt();
			if (states.isEmpty() || states.get(states.size() - 1) != state) {
				states.add(state);
			}
			assertTrue(System.currentTimeMillis() < deadline);
			mPlay.Wait(100);
		}
		// Logo (0), resource loading (2), then title (1).
		assertEquals(List.of(0, 2, 1), states);
		mPlay.Wait(1000);
		// the title, in its orange
		assertColor(0xffd9822b, mPlay.mDisplay.Snapshot().getPixel(100, 120));

		// Any click on the title fades to the menu, state 4.
		mPlay.Tap(240, 160);
		mPlay.Wait(1500);
		assertEquals(4, mPlay.Game().GetCurGameStateInt());
	}

	@Test
	public void aStateChangeWithoutFadeSwapsAtOnce() {
		GameMain game = NewGame();
		game.SetGameState(0, false, 0);
		game.ChangeState();
		assertEquals(0, game.GetCurGameStateInt());
		assertTrue(game.GetCurGameState() instanceof GS_Load_Logo);
		// the request is spent, so the next one is taken
		game.SetGameState(3, false, 0);
		game.ChangeState();
		assertEquals(3, game.GetCurGameStateInt());
		// State 3 has no state object, so the current state is null.
		assertNull(game.GetCurGameState());
	}

	@Test
	public void aStateChangeWithFadeSwapsBehindBlackAndRefusesOtherRequestsUntilItEnds() {
		GameMain game = NewGame();
		game.SetGameState(0, false, 0);
		game.ChangeState();
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888));

		// A four-frame fade pauses the game as soon as it is requested.
		game.SetGameState(3, true, 4);
		assertTrue(game.IsGamePause());
		int frames = 0;
		// Counts frames until the swap, and fails past ten.
		while (game.GetCurGameStateInt() == 0) {
			game.ChangeState();
			game.Render(canvas);
			frames++;
			assertTrue(frames < 10);
		}
		// swapped once the fade-out had covered the screen
		assertTrue(frames >= 4);
		// This request, made mid-fade, is refused: ten frames later the state is still 3 and the
		// pause has ended.
		game.SetGameState(0, false, 0);
		for (int i = 0; i < 10; i++) {
			game.ChangeState();
			game.Render(canvas);
		}
		assertEquals(3, game.GetCurGameStateInt());
		assertFalse(game.IsGamePause());
		// Once the fade is over, requests are accepted again.
		game.SetGameState(0, false, 0);
		game.ChangeState();
		assertEquals(0, game.GetCurGameStateInt());
	}

	@Test
	public void inputReachesAStateOnlyOnceItRuns() {
		GameMain game = NewGame();
		GameMain.res.LoadGameRes();
		// Requesting a state turns touch input off at once, before ChangeState swaps the state in.
		game.SetGameState(1, false, 0);
		assertFalse(game.GetControlManager().GetTouchSwitch());
		game.ChangeState();
		long now = SystemClock.uptimeMillis();
		game.GetControlManager().SetTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 240, 160, 0));
		game.GetControlManager().SetTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 240, 160, 0));
		game.UpDataControl();
		game.UpDataGameState();
		// the title's click was dropped while its switches were off; running turned them on
		assertFalse(game.IsGamePause());
		assertTrue(game.GetControlManager().GetTouchSwitch());
		now += 1000;
		game.GetControlManager().SetTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 240, 160, 0));
		game.GetControlManager().SetTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 240, 160, 0));
		game.UpDataControl();
		// this one reached the title, which fades to the menu
		assertTrue(game.IsGamePause());
		assertFalse(game.GetControlManager().GetTouchSwitch());
	}

	@Test
	public void loadingLastsAtLeastItsMinimumTime() throws Exception {
		GameMain game = NewGame();
		// Creating the loading state starts its load, which the loop below waits on through a
		// resource the load sets.
		GS_Load_GameRes load = (GS_Load_GameRes) game.CreatGameState(2);
		long deadline = System.currentTimeMillis() + 10000;
		while (GameMain.res.mButtonMenu == null && System.currentTimeMillis() < deadline) {
			Thread.sleep(10);
		}
		// loaded, but not yet over
		ShadowSystemClock.advanceBy(Duration.ofMillis(900));
		Thread.sleep(200);
		assertFalse(load.IsLoadingOver());
		// At 1100 ms loading ends, so the minimum lies between 900 and 1100 ms.
		ShadowSystemClock.advanceBy(Duration.ofMillis(200));
		deadline = System.currentTimeMillis() + 5000;
		while (!load.IsLoadingOver() && System.currentTimeMillis() < deadline) {
			Thread.sleep(10);
		}
		assertTrue(load.IsLoadingOver());
	}
}
