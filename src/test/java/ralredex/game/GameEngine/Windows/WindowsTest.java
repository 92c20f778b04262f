/*
 * Exercises the confirm, fail and menu windows through their own ProcControl, with each event
 * first fed to the game's ControlManager. mState is an anonymous GameState with empty hooks that
 * only owns the windows. Touch moves mTime on by 100 ms and gives the event the same down and
 * event time. The anonymous window subclasses count their callbacks in mOK, mCancel, mFailed and
 * mSelected.
 */
package ralredex.game.GameEngine.Windows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import ralredex.game.GameEngine.Frame.ControlManager;
import ralredex.game.GameEngine.Frame.GameMain;
import ralredex.game.GameEngine.Frame.GameState;

/** The confirm dialog's buttons and the menu's items. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WindowsTest {
	GameMain mGame = new GameMain(RuntimeEnvironment.getApplication(), null);
	ControlManager mControl = mGame.GetControlManager();
	GameState mState = new GameState(RuntimeEnvironment.getApplication(), mGame) {
		protected void UpdataState(boolean paused) {
		}

		protected void PaintState(Canvas canvas, boolean paused) {
		}

		protected void ProcControl(ControlManager cm, float x, float y) {
		}
	};
	long mTime = 1000;

	void Touch(Windows window, int action, float x, float y) {
		mTime += 100;
		mControl.SetTouchEvent(MotionEvent.obtain(mTime, mTime, action, x, y, 0));
		window.ProcControl(mControl, x, y);
	}

	static Drawable Image(int w, int h) {
		return new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
				Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
	}

	int mOK, mCancel, mFailed;

	@Test
	public void dialogsShowAButtonPressedAndFireItOnlyWhenLiftedOnIt() {
		Window_SP_Confirm confirm = new Window_SP_Confirm(mState, "confirm") {
			public void ClickProcOK() {
				mOK++;
			}

			public void ClickProcCancel() {
				mCancel++;
			}
		};
		// The 280 by 140 background about 240, 160 spans x 100 to 380 and y 90 to 230. So OK is at
		// (100 + 240) / 2 = 170, Cancel at 310, and both at 230 - 20 - 28 / 2 = 196.
		confirm.SetMenuUI(new Drawable[] { Image(280, 140) }, new Drawable[] { Image(80, 28), Image(80, 28) },
				new Drawable[] { Image(80, 28), Image(80, 28) });
		// OK halfway from the left edge to the centre, Cancel mirrored, both 20 above the bottom
		assertEquals(170, confirm.mButtonOK.GetCenterX(), 0);
		assertEquals(310, confirm.mButtonCancel.GetCenterX(), 0);
		assertEquals(196, confirm.mButtonOK.GetCenterY(), 0);

		// Pressing OK shows its pressed frame 1, and sliding off puts it back to 0.
		Touch(confirm, MotionEvent.ACTION_DOWN, 170, 196);
		assertEquals(1, confirm.mButtonOK.getCurFrameID());
		Touch(confirm, MotionEvent.ACTION_MOVE, 240, 150);
		assertEquals(0, confirm.mButtonOK.getCurFrameID());
		Touch(confirm, MotionEvent.ACTION_UP, 240, 150);
		assertEquals(0, mOK + mCancel);
		// A lift on the button fires it even with no fresh press on it, and leaves it on frame 0.
		Touch(confirm, MotionEvent.ACTION_UP, 170, 196);
		assertEquals(1, mOK);
		assertEquals(0, confirm.mButtonOK.getCurFrameID());
		Touch(confirm, MotionEvent.ACTION_UP, 310, 196);
		assertEquals(1, mCancel);
		// the dialog's area is its background's
		assertTrue(confirm.CheckIsTouchInWindows(101, 91));
		assertFalse(confirm.CheckIsTouchInWindows(99, 91));

		// the fail dialog, made whole by its constructor: its button centred, 20 above the bottom
		Window_SP_Fail fail = new Window_SP_Fail(mState, "fail", new Drawable[] { Image(280, 140) },
				new Drawable[] { Image(80, 28), Image(80, 28) }, "lost") {
			public void ClickProc() {
				mFailed++;
			}
		};
		Touch(fail, MotionEvent.ACTION_UP, 240, 196);
		assertEquals(1, mFailed);
	}

	int mSelected = -2;

	@Test
	public void aMenuSelectsTheItemUnderTheLiftAndNothingBetweenItems() {
		Win_Menu menu = new Win_Menu(mState, "menu", 3, 100, 20, 10, new String[] { "A", "B", "C" }) {
			public void SelectMenuItem(int menuIndex) {
				mSelected = menuIndex;
			}
		};
		// The menu opens over updates; five are enough to finish.
		menu.SetOpen();
		for (int i = 0; i < 5; i++) {
			menu.Update(false);
		}
		assertTrue(menu.CheckIsOpened());
		// items of 20 with gaps of 10 about the centre: 130, 160, 190
		Touch(menu, MotionEvent.ACTION_DOWN, 240, 160);
		assertEquals(-2, mSelected);
		Touch(menu, MotionEvent.ACTION_UP, 240, 160);
		assertEquals(1, mSelected);
		// 145 falls in the gap between the first item's bottom at 140 and the second's top at 150,
		// so -1 is passed.
		Touch(menu, MotionEvent.ACTION_UP, 240, 145);
		assertEquals(-1, mSelected);
		// 190, 199 is still inside the third item, which spans x 190 to 290 and y 180 to 200.
		Touch(menu, MotionEvent.ACTION_UP, 190, 199);
		assertEquals(2, mSelected);

		menu.SetClose();
		// five steps, and one more where float steps stop just short
		for (int i = 0; i < 6; i++) {
			menu.Update(false);
		}
		assertTrue(menu.IsOrderToClose());
	}
}
