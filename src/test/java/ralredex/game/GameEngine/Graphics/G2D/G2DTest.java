/*
 * Checks the 2D layer by stepping objects a fixed number of updates and then reading back frame
 * ids, positions, scales, alpha and drawn pixels. Image makes blank ARGB bitmaps of a given size.
 * Play records the frame id after each UpdataAnimation, and FourFrames gives a player over frames
 * 0 to 3 with a delay of 1, which each looping case changes in one setting. Screen keeps its
 * position in static fields, so those cases read Screen.coordinate_Current and coordinate_Offset
 * instead of the instance, and each case builds a new Screen.
 */
package ralredex.game.GameEngine.Graphics.G2D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ralredex.game.GameEngine.Graphics.SpriteAction.Action_Fluctuate;
import ralredex.game.GameEngine.Graphics.SpriteAction.Action_Shake;

/** Frame play, sprites and their animations, frames, the screen and backgrounds. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class G2DTest {
	static Bitmap Image(int w, int h) {
		return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
	}

	static int[] Play(SP_Player player, int updates) {
		int[] frames = new int[updates];
		for (int i = 0; i < updates; i++) {
			player.UpdataAnimation();
			frames[i] = player.getCurFrameID();
		}
		return frames;
	}

	static SP_Player FourFrames() {
		SP_Player player = new SP_Player();
		player.setFrameNumbers(4);
		player.SetPlayID(0, 3);
		player.setDelayFrame(1);
		return player;
	}

	@Test
	public void framesLoopFromTheStartOrBackAndForthAndStopAfterTheirLoops() {
		// With delay 1 the frame moves on at every update, and since it is read after the update
		// the list starts at 1.
		assertEquals("[1, 2, 3, 0, 1, 2, 3, 0]", java.util.Arrays.toString(Play(FourFrames(), 8)));
		SP_Player reversal = FourFrames();
		reversal.setLoopType(SP_Player.LOOP_TYPE_REVERSAL);
		// Reversal turns at both ends without repeating the end frame: 3 then 2, and 0 then 1.
		assertEquals("[1, 2, 3, 2, 1, 0, 1, 2, 3]", java.util.Arrays.toString(Play(reversal, 9)));
		SP_Player once = FourFrames();
		once.setLoopTime(1);
		// One loop plays 1 to 3 and 0, then holds 0 and stops playing.
		assertEquals("[1, 2, 3, 0, 0, 0]", java.util.Arrays.toString(Play(once, 6)));
		assertFalse(once.isPlaying());
		SP_Player slow = FourFrames();
		slow.setDelayFrame(3);
		// Delay 3 holds frame 0 for two updates, then each later frame for three.
		assertEquals("[0, 0, 1, 1, 1, 2]", java.util.Arrays.toString(Play(slow, 6)));
	}

	@Test
	public void aSpriteMovesToItsTargetAndStopsOnIt() {
		Sprite sprite = new Sprite(Image(10, 10));
		// Moving 4 per update toward x 10 gives 4, then 8, then 10 rather than 12. The fourth
		// update finds it there and turns auto-move off.
		sprite.SetAutoMove(10, 0, 4, 4);
		sprite.Update(false);
		sprite.Update(false);
		assertEquals(8, sprite.GetPosX(), 0);
		sprite.Update(false);
		assertEquals(10, sprite.GetPosX(), 0);
		sprite.Update(false);
		assertFalse(sprite.GetAutoMove());
		// nothing moves while paused
		sprite.SetAutoMove(0, 0, 4, 4);
		sprite.Update(true);
		assertEquals(10, sprite.GetPosX(), 0);
	}

	@Test
	public void aSpriteScalesWithAccelerationAndStopsOnItsTarget() {
		Sprite sprite = new Sprite(Image(10, 10));
		// The speed starts at 0.1 and gains 0.1 each update: 1 + 0.1 = 1.1, then + 0.2 = 1.3, then
		// + 0.3 would pass 1.5, so it lands on 1.5 and stops.
		sprite.SetAutoScaleWithAceSpeed(1.5f, 1.5f, 0.1f, 0.1f);
		sprite.Update(false);
		assertEquals(1.1f, sprite.getScale_x(), 0.0001f);
		sprite.Update(false);
		assertEquals(1.3f, sprite.getScale_x(), 0.0001f);
		assertTrue(sprite.GetIsAutoScale());
		sprite.Update(false);
		assertEquals(1.5f, sprite.getScale_x(), 0);
		assertFalse(sprite.GetIsAutoScale());
	}

	@Test
	public void aSpriteFadesByAlphaAndByFadeOutWhichHidesIt() {
		Sprite sprite = new Sprite(Image(10, 10));
		// 255 to 0 in 5 steps is 51 a step, so four updates leave 51 and the fifth reaches 0.
		sprite.SetAutoAlpha(0, 5);
		for (int i = 0; i < 4; i++) {
			sprite.Update(false);
		}
		assertEquals(51, sprite.getAlpha(), 0.001f);
		sprite.Update(false);
		assertEquals(0, sprite.getAlpha(), 0);
		assertFalse(sprite.GetIsAutoAlpha());

		Sprite fading = new Sprite(Image(10, 10));
		// FadeOut over 5 keeps the sprite visible through five updates and hides it on the sixth;
		// FadeIn shows it again at once.
		fading.FadeOut(5);
		for (int i = 0; i < 5; i++) {
			fading.Update(false);
		}
		assertTrue(fading.isVisible());
		fading.Update(false);
		assertFalse(fading.isVisible());
		assertFalse(fading.IsFadeOut());
		fading.FadeIn(5);
		assertTrue(fading.isVisible());
	}

	@Test
	public void aSpriteFlashesEveryFewFramesAndEndsInItsLastState() {
		Sprite sprite = new Sprite(Image(10, 10));
		// Visibility is expected to go shown, hidden, hidden, shown, shown, hidden over six
		// updates, and flashing is over after the sixth.
		sprite.SetFlashFix(2, 6, false);
		boolean[] seen = new boolean[6];
		for (int i = 0; i < 6; i++) {
			sprite.Update(false);
			seen[i] = sprite.isVisible();
		}
		assertEquals("[true, false, false, true, true, false]", java.util.Arrays.toString(seen));
		assertFalse(sprite.IsFlash());
	}

	@Test
	public void aSpriteTurnedWithoutAPivotTurnsAboutItsCentre() {
		Bitmap image = Image(20, 10);
		image.eraseColor(0xffff0000);
		Sprite sprite = new Sprite(image);
		sprite.SetPos(100, 100);
		// (110, 97) lies above the unturned image's top at 100, so only the turned image can
		// colour it. (102, 105) lies inside the unturned image but left of the turned one's edge
		// at 105, so it must stay empty.
		sprite.SetRotate(90);
		Bitmap screen = Image(480, 320);
		sprite.Paint(new Canvas(screen), false);
		// upright about (110, 105): 10 wide and 20 high
		assertEquals(0xffff0000, screen.getPixel(110, 97));
		assertEquals(0, screen.getPixel(102, 105));
	}

	@Test
	public void aFrameScalesToItsOrderAndRebuildsItsRect() {
		RectFrame frame = new RectFrame("", 100, 50, 1, 1);
		// Scaling from 1 by 1 to 41 by 11 in 4 steps is still running after 3 and done on the 4th.
		// The rebuilt rect is expected to be 82 by 22 about (100, 50), and IsCollide counts its
		// right and bottom edges.
		frame.Order_AutoScaleTo(41, 11, 4);
		for (int i = 0; i < 3; i++) {
			frame.Update(false);
		}
		assertTrue(frame.GetIsAutoScalse());
		frame.Update(false);
		assertFalse(frame.GetIsAutoScalse());
		assertEquals(new RectF(59, 39, 141, 61), frame.mRectF);
		assertTrue(frame.IsCollide(140, 60));
		assertFalse(frame.IsCollide(142, 60));
	}

	@Test
	public void theScreenStaysInsideItsMapMovesEasilyAndFollowsALockedSprite() {
		Screen screen = new Screen(0, 0, 1000, 800, 0, 0);
		// 900, 700 on a 1000 by 800 map is clamped to 520, 480, which is the map size less a 480
		// by 320 view.
		screen.Order_InstantMoveToPoint(900, 700);
		screen.Update();
		assertEquals(new PointF(520, 480), Screen.coordinate_Current);

		screen = new Screen(0, 0, 1000, 800, 0, 0);
		// An easy move to 25 at up to 10 per update steps 10, 10, then the 5 left;
		// coordinate_Offset holds each update's step, not the total.
		screen.Order_EasyMoveToPoint(25, 0, 10);
		float[] steps = new float[3];
		for (int i = 0; i < 3; i++) {
			screen.Update();
			steps[i] = Screen.coordinate_Offset.x;
		}
		assertEquals("[10.0, 10.0, 5.0]", java.util.Arrays.toString(steps));

		screen = new Screen(0, 0, 1000, 1000, 0, 0);
		// The hero sits 130 right of centre and 50 below it. With a roll range of 100 the view
		// moves 130 - 100 = 30 in x and none in y, and a second Update stays at 30 because the
		// hero is now at the range's edge.
		screen.SetScreenRollRange(100, 100);
		Sprite hero = new Sprite(Image(10, 10));
		hero.SetCenterPos(ScreenInfo.SCREEN_CENTER_W + 130, ScreenInfo.SCREEN_CENTER_H + 50);
		screen.Order_LockToSprite(hero);
		screen.Update();
		assertEquals(30, Screen.coordinate_Current.x, 0);
		assertEquals(0, Screen.coordinate_Current.y, 0);
		screen.Update();
		assertEquals(30, Screen.coordinate_Current.x, 0);
		// at the map's left edge the view stops
		hero.SetCenterPos(-500, ScreenInfo.SCREEN_CENTER_H);
		screen.Update();
		assertEquals(0, Screen.coordinate_Current.x, 0);
	}

	@Test
	public void aBackgroundKeepsCoveringTheScreen() {
		BackGroudManager wide = new BackGroudManager(Image(800, 400));
		// SetPos clamps so the 800 by 400 image always covers the screen. 100, 100 would leave a
		// gap at the top left, so it becomes 0, 0, and -500, -200 becomes screen size less image
		// size.
		wide.SetPos(100, 100);
		assertEquals(new PointF(0, 0), wide.GetPos());
		wide.SetPos(-500, -200);
		assertEquals(new PointF(ScreenInfo.SCREEN_W - 800, ScreenInfo.SCREEN_H - 400), wide.GetPos());
		BackGroudManager narrow = new BackGroudManager(Image(400, 400));
		// An image 400 wide is expected at SCREEN_W - 400 even when asked for 0.
		narrow.SetPos(0, 0);
		assertEquals(ScreenInfo.SCREEN_W - 400, narrow.GetPos().x, 0);
	}

	@Test
	public void animationValuesStepToTheirTargetsAndStayThere() {
		// Alpha 255 to 0 in 5 is 51 an update, so 153 after two. Rotate 0 to 90 in 3 is 30 an
		// update, so 60 after two. Scale 2 to 1 in 4 is 0.25 an update, so 1.5 after two. Five
		// more updates pass every step count, and each value holds its target.
		AM_Alpha alpha = new AM_Alpha(255, 0, 5);
		AM_Rotate rotate = new AM_Rotate(0, 90, 3, 5, 6);
		AM_Scale scale = new AM_Scale(2, 1, 4, 3);
		for (int i = 0; i < 2; i++) {
			alpha.Update();
			rotate.Update();
			scale.Update();
		}
		assertEquals(153, alpha.getcurrent(), 0.001f);
		assertEquals(60, rotate.getmCurrent(), 0.001f);
		assertEquals(1.5f, scale.getCurScale(), 0.001f);
		for (int i = 0; i < 5; i++) {
			alpha.Update();
			rotate.Update();
			scale.Update();
		}
		assertEquals(0, alpha.getcurrent(), 0);
		assertEquals(90, rotate.getmCurrent(), 0);
		assertEquals(1, scale.getCurScale(), 0);

		Sprite sprite = new Sprite(Image(10, 10));
		// A sprite given the animations takes their current values and centres (5 from the rotate,
		// 3 from the scale) at once, with no Update.
		sprite.SetRotateAnimation(rotate);
		sprite.SetScaleAnimation_X(scale);
		sprite.SetAlphaAnimation(alpha);
		assertEquals(90, sprite.getDegrees(), 0);
		assertEquals(5, sprite.getRotate_Center_X(), 0);
		assertEquals(3, sprite.getScale_Center_X(), 0);
		assertEquals(0, sprite.getAlpha(), 0);
	}

	@Test
	public void aFluctuationSwingsAboutTheStartAndAShakeSettlesBackOnIt() {
		Sprite swing = new Sprite(Image(10, 10));
		swing.SetPos(100, 100);
		// Fluctuate of 10 over 8: two updates bring it 10 right, six bring it 10 left, and eight
		// put it back on 100.
		Action_Fluctuate fluctuate = new Action_Fluctuate(10, 8);
		swing.Action_Update_FluctuateX(fluctuate);
		swing.Action_Update_FluctuateX(fluctuate);
		assertEquals(110, swing.GetPosX(), 0.001f);
		for (int i = 0; i < 4; i++) {
			swing.Action_Update_FluctuateX(fluctuate);
		}
		assertEquals(90, swing.GetPosX(), 0.001f);
		swing.Action_Update_FluctuateX(fluctuate);
		swing.Action_Update_FluctuateX(fluctuate);
		assertEquals(100, swing.GetPosX(), 0.001f);

		Sprite shaken = new Sprite(Image(10, 10));
		shaken.SetPos(100, 100);
		Action_Shake shake = new Action_Shake(6, 10);
		boolean moved = false;
		for (int i = 0; i < 10; i++) {
			shaken.Action_Update_Shake(shake);
			// The allowed reach shrinks with each update, from 6 * 9 / 10 = 5.4 px at i = 0 to 0
			// at the tenth; the 0.001 covers float error.
			float reach = 6f * (10 - 1 - i) / 10 + 0.001f;
			assertTrue(Math.abs(shaken.GetPosX() - 100) <= reach && Math.abs(shaken.GetPosY() - 100) <= reach);
			moved |= shaken.GetPosX() != 100;
		}
		assertTrue(moved);
		assertEquals(100, shaken.GetPosX(), 0.001f);
		assertEquals(100, shaken.GetPosY(), 0.001f);
		// Once the shake is over, another update leaves the sprite where it is.
		shaken.Action_Update_Shake(shake);
		assertEquals(100, shaken.GetPosY(), 0.001f);
	}
}
