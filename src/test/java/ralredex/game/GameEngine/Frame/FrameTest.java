/*
 * Drives the engine's touch, key, frame-rate and state code under Robolectric with native
 * graphics. Every touch is built from the shared mDown press time, and tests move it forward
 * between strokes so that strokes a second apart read as separate gestures while ones 100 or 200
 * ms apart can pair up. The ControlManager classifies each event as it arrives, and the test reads
 * the verdict at once. The state cases use CountingState and CountingWindow, whose overrides only
 * count calls, so each assertion tells which layer got an update, a touch or a key: the top
 * window, the lower window or the state itself.
 */
package ralredex.game.GameEngine.Frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import ralredex.game.GameEngine.Windows.Windows;

/** Gestures, the frame limit, and a state's windows and input. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameTest {
	/**
	 * Down time in ms of the current stroke; each event of a stroke is stamped mDown plus its own
	 * offset.
	 */
	long mDown = 1000;

	/**
	 * Builds one single-pointer event with meta state 0 whose down time is mDown and whose event
	 * time is after ms later, and hands it straight to the manager, which reads gesture timing
	 * from these two stamps.
	 */
	void Touch(ControlManager cm, int action, float x, float y, long after) {
		cm.SetTouchEvent(MotionEvent.obtain(mDown, mDown + after, action, x, y, 0));
	}

	// a press at x, y lifted after ms at x2, y2
	void Stroke(ControlManager cm, float x, float y, float x2, float y2, long ms) {
		Touch(cm, MotionEvent.ACTION_DOWN, x, y, 0);
		Touch(cm, MotionEvent.ACTION_UP, x2, y2, ms);
	}

	@Test
	public void aClickIsAShortLiftNearThePressAndTwoCloseClicksMakeADoubleClick() {
		ControlManager cm = new ControlManager();
		// Moved only 5 px but held 300 ms: too slow to be a click.
		Stroke(cm, 100, 100, 105, 100, 300);
		assertFalse(cm.IsClick());
		mDown += 1000;
		// Quick at 100 ms but lifted 30 px away: too far to be a click.
		Stroke(cm, 100, 100, 130, 100, 100);
		assertFalse(cm.IsClick());
		mDown += 1000;
		// 100 ms and 5 px: a click.
		Stroke(cm, 100, 100, 105, 100, 100);
		assertTrue(cm.IsClick());
		// This press comes 200 ms after the last one's down and only 2 px from it, so the pair is
		// expected to make a double click.
		mDown += 200;
		Stroke(cm, 102, 100, 102, 100, 50);
		assertTrue(cm.IsDoubleClick());
		// the pair is spent: a third tap is a click again
		mDown += 100;
		Stroke(cm, 102, 100, 102, 100, 50);
		assertTrue(cm.IsClick());
	}

	@Test
	public void aFlingIsAQuickLongStrokeWithItsSpeedInPixelsPerSecond() {
		ControlManager cm = new ControlManager();
		// 150 px in 100 ms gives 150 / 0.1 s = 1500 px/s, and the start x is the press point, not
		// the lift.
		Stroke(cm, 100, 100, 250, 100, 100);
		assertTrue(cm.IsFling());
		assertEquals(1500, cm.GetFlingSpeedX(), 0.01f);
		assertEquals(100, cm.GetFlingStartX(), 0);
		mDown += 1000;
		// The same 150 px lifted after only 40 ms is expected to be no fling.
		Stroke(cm, 100, 100, 250, 100, 40);
		assertFalse(cm.IsFling());
		mDown += 1000;
		// 40 px in 100 ms is expected to be too short a stroke to be a fling.
		Stroke(cm, 100, 100, 140, 100, 100);
		assertFalse(cm.IsFling());
	}

	@Test
	public void aScrollStepIsScaledAndTinyStepsAddUpUntilTheyCount() {
		ControlManager cm = new ControlManager();
		Touch(cm, MotionEvent.ACTION_DOWN, 100, 100, 0);
		// A raw step of 3 px is expected to read as 30, ten times the move.
		Touch(cm, MotionEvent.ACTION_MOVE, 103, 100, 20);
		assertTrue(cm.IsScroll());
		assertEquals(30, cm.GetScrollDistanceX(), 0.01f);
		// a tiny step is no scroll, and it ends the one before
		Touch(cm, MotionEvent.ACTION_MOVE, 103.05f, 100, 40);
		assertFalse(cm.IsScroll());
		// The expected 1.2 is ten times 0.12, the distance from 103 and not from 103.05, so the
		// tiny step left the base where it was and added up with this one.
		Touch(cm, MotionEvent.ACTION_MOVE, 103.12f, 100, 60);
		assertTrue(cm.IsScroll());
		assertEquals(1.2f, cm.GetScrollDistanceX(), 0.01f);
		// a jump past the maximum is no scroll step, and the next steps count from where it ended
		Touch(cm, MotionEvent.ACTION_MOVE, 150, 100, 80);
		assertFalse(cm.IsScroll());
		// Counting from 150, where the jump ended, 3 px reads as 30 again.
		Touch(cm, MotionEvent.ACTION_MOVE, 153, 100, 100);
		assertTrue(cm.IsScroll());
		assertEquals(30, cm.GetScrollDistanceX(), 0.01f);
	}

	@Test
	public void inputThatComesWhileControlIsProcessedIsDropped() {
		ControlManager cm = new ControlManager();
		// mIsProcControl is static and shared by every manager; the finally puts it back so later
		// tests are not left dropping input.
		GameView.mIsProcControl = true;
		try {
			Touch(cm, MotionEvent.ACTION_DOWN, 100, 100, 0);
			cm.SetKeyEvent(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertFalse(cm.CheckIsTouched());
			assertFalse(cm.mIsKeyDown);
		} finally {
			GameView.mIsProcControl = false;
		}
		// With the flag off, the same press registers.
		Touch(cm, MotionEvent.ACTION_DOWN, 100, 100, 0);
		assertTrue(cm.CheckIsTouched());
	}

	@Test
	public void framesRenderAtMostOncePerIntervalAndLateOnesAreNotMadeUp() {
		FpsManager fps = new FpsManager();
		// At 30 fps a frame is about 33 ms, so 20 ms is too early and 33 ms is enough.
		fps.setLimitFrameRate(30);
		ShadowSystemClock.advanceBy(Duration.ofMillis(20));
		fps.Update();
		assertFalse(fps.GetCanRender());
		ShadowSystemClock.advanceBy(Duration.ofMillis(13));
		fps.Update();
		assertTrue(fps.GetCanRender());
		// A second Update with no time passed is not allowed to render again.
		fps.Update();
		assertFalse(fps.GetCanRender());
		// 100 ms late is about three frames, yet only one render is allowed, and 20 ms after it is
		// too early again: missed frames are not made up.
		ShadowSystemClock.advanceBy(Duration.ofMillis(100));
		fps.Update();
		assertTrue(fps.GetCanRender());
		ShadowSystemClock.advanceBy(Duration.ofMillis(20));
		fps.Update();
		assertFalse(fps.GetCanRender());
	}

	/**
	 * A state whose painting does nothing and whose other hooks only count their calls.
	 */
	static class CountingState extends GameState {
		int mUpdates, mTouches, mKeys;

		CountingState(GameMain game) {
			super(game.mContext, game);
		}

		protected void UpdataState(boolean paused) {
			mUpdates++;
		}

		protected void PaintState(Canvas canvas, boolean paused) {
		}

		protected void ProcControl(ControlManager cm, float x, float y) {
			mTouches++;
		}

		protected void ProcKey(int keyCode, KeyEvent event) {
			mKeys++;
		}
	}

	/**
	 * A window over 0 to 100 on both axes, so a touch at 50, 50 lands inside it and one at 200,
	 * 200 lands outside.
	 */
	static class CountingWindow extends Windows {
		int mInside, mOutside, mUpdates;

		CountingWindow(GameState state) {
			super(state, "counting");
			SetWindowsArea(0, 0, 100, 100);
		}

		public void Update(boolean paused) {
			mUpdates++;
		}

		public void ProcControl(ControlManager cm, float x, float y) {
			mInside++;
		}

		public void ProcTouchedOutOfTheWindow() {
			mOutside++;
		}
	}

	/**
	 * Each call starts a fresh press a second after the last and lets the state route it. It then
	 * clears mIsTouched by hand so the next call starts untouched.
	 */
	void TouchAt(GameState state, ControlManager cm, float x, float y) {
		mDown += 1000;
		Touch(cm, MotionEvent.ACTION_DOWN, x, y, 0);
		state.ProcControlManage();
		cm.mIsTouched = false;
	}

	@Test
	public void theTopWindowTakesTouchesPausesItsStateAndGoesWhenOrderedToClose() {
		GameMain game = new GameMain(RuntimeEnvironment.getApplication(), null);
		ControlManager cm = game.GetControlManager();
		CountingState state = new CountingState(game);
		CountingWindow below = new CountingWindow(state);
		CountingWindow top = new CountingWindow(state);
		// below opens with false and top with true; the state's own update is then expected to be
		// skipped, while below's still runs.
		state.OpenWindow(below, false);
		state.OpenWindow(top, true);

		state.Updata(false);
		assertEquals(0, state.mUpdates);
		assertEquals(1, below.mUpdates);
		TouchAt(state, cm, 50, 50);
		TouchAt(state, cm, 200, 200);
		assertEquals(1, top.mInside);
		assertEquals(1, top.mOutside);
		assertEquals(0, below.mInside + state.mTouches);
		// The back key reaches the state's ProcKey even while a window is open.
		cm.SetKeyEvent(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		state.ProcControlManage();
		assertEquals(1, state.mKeys);

		// After mClose is set directly, the next Updata only removes top. The state's own update
		// runs again only on the Updata after that.
		top.mClose = true;
		state.Updata(false);
		assertEquals(below, state.GetTopWindow());
		state.Updata(false);
		assertEquals(1, state.mUpdates);
		TouchAt(state, cm, 50, 50);
		assertEquals(1, below.mInside);

		// Once below is closed, touches fall through to the state itself.
		below.Close();
		TouchAt(state, cm, 50, 50);
		assertEquals(1, state.mTouches);
	}

	@Test
	public void aStateTakesNoInputWhileItsSwitchesAreOff() {
		GameMain game = new GameMain(RuntimeEnvironment.getApplication(), null);
		ControlManager cm = game.GetControlManager();
		CountingState state = new CountingState(game);
		// A new state takes no touch until an unpaused Updata has run.
		TouchAt(state, cm, 50, 50);
		assertEquals(0, state.mTouches);
		// a paused state does not turn them on
		state.Updata(true);
		TouchAt(state, cm, 50, 50);
		assertEquals(0, state.mTouches);
		state.Updata(false);
		TouchAt(state, cm, 50, 50);
		assertEquals(1, state.mTouches);
	}
}
