/*
 * Checks bitmap text layout, fixed and measured text wrapping, digit display, circle collision and
 * timers. Glyphs fills an array with one shared blank 10 by 18 bitmap, so every character is the
 * same size and each expected position follows from arithmetic. GetStringPosFor returns x, y
 * pairs, one pair per character, so pos[2i] and pos[2i + 1] belong to character i. The timer cases
 * move the Robolectric clock with ShadowSystemClock and then call Update to take a reading.
 */
package ralredex.game.GameEngine.Tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import ralredex.game.GameEngine.Collide.CA_C;
import ralredex.game.GameEngine.Collide.Collide;
import ralredex.game.GameEngine.Graphics.G2D.Sprite;
import ralredex.game.GameEngine.Time.TimeCounter;
import ralredex.game.GameEngine.Time.TimeDHM;

/** Text layout, digits, collision and time. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsTest {
	static Bitmap[] Glyphs(int count) {
		Bitmap[] glyphs = new Bitmap[count];
		Arrays.fill(glyphs, Bitmap.createBitmap(10, 18, Bitmap.Config.ARGB_8888));
		return glyphs;
	}

	@Test
	public void bitmapTextWrapsToTheAreaAndCentresEachRow() {
		StringSP text = new StringSP("ABCDEF", Glyphs(6), "ABCDEF".toCharArray());
		float[] pos = text.GetStringPosFor(0, 100, 50, 35, 1, 1);
		// three glyphs of 10 and spaces of 1 fit in 35: rows ABC and DEF, 32 wide
		assertEquals(84, pos[0], 0.001f);
		// Each row is 32 wide about x 100, so it starts at 84 and C starts at 84 + 22 = 106.
		assertEquals(106, pos[4], 0.001f);
		assertEquals(84, pos[6], 0.001f);
		// Two rows of 18 with a gap of 1 are 37 high about y 50, so the top row is at 50 - 18.5 =
		// 31.5 and the next 19 lower at 50.5.
		assertEquals(31.5f, pos[1], 0.001f);
		assertEquals(50.5f, pos[7], 0.001f);
		// Once the pairs are applied, D, the first of row two, sits at 84.
		text.SetEachCharPos(pos);
		assertEquals(84, text.GetSpritList().get(3).GetPosX(), 0);
	}

	@Test
	public void forcedRowsTakeTheirCountsUpToTheTextAndTheRestWraps() {
		StringSP text = new StringSP("ABCDEFGHIJ", Glyphs(10), "ABCDEFGHIJ".toCharArray());
		float[] pos = text.GetStringPosFor(new int[] { 2 }, new int[] { 0, 0, 0, 0 }, 100, 50, 35, 1, 1);
		// rows AB, CDE, FGH, IJ from the top at 12.5, 19 apart
		assertEquals(89.5f, pos[0], 0.001f);
		assertEquals(12.5f, pos[1], 0.001f);
		assertEquals(84, pos[4], 0.001f);
		assertEquals(31.5f, pos[5], 0.001f);
		assertEquals(89.5f, pos[16], 0.001f);
		assertEquals(69.5f, pos[17], 0.001f);
		assertEquals(4, text.GetRowNumber(), 0);

		StringSP shorter = new StringSP("ABCDE", Glyphs(5), "ABCDE".toCharArray());
		// Forced rows of 3 and 3 with only 5 characters give rows ABC and DE, so D starts at 89.5
		// and row two sits at 50.5.
		pos = shorter.GetStringPosFor(new int[] { 3, 3 }, new int[] { 0, 0 }, 100, 50, 35, 1, 1);
		assertEquals(89.5f, pos[6], 0.001f);
		assertEquals(50.5f, pos[9], 0.001f);
	}

	@Test
	public void everyCharacterGetsASpriteAndNewTextKeepsTheGlyphsLineHeight() {
		// B is in the table but past the font's images: a hidden sprite keeps its place
		StringSP text = new StringSP("AB", Glyphs(1), "AB".toCharArray());
		assertEquals(2, text.GetSpritList().size());
		assertFalse(text.GetSpritList().get(1).isVisible());

		// Built empty and given text later, rows are still 19 apart, 18 of glyph plus 1 of space.
		StringSP empty = new StringSP("", Glyphs(3), "ABC".toCharArray());
		empty.ChangeStringContent("ABCABC");
		float[] pos = empty.GetStringPosFor(0, 100, 50, 35, 1, 1);
		assertEquals(19, pos[7] - pos[1], 0.001f);
	}

	@Test
	public void fixedWidthTextShowsEachLineOnceWithItsLastCharacter() {
		final List<String> lines = new ArrayList<String>();
		// This canvas records each string passed to drawText instead of drawing it, so the test
		// sees how the text was split.
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				lines.add(text);
			}
		};
		// At 10 a line, 25 characters make two full lines and the 5 left over; 20 make exactly
		// two, with no empty third.
		StringShow.ShowString("ABCDEFGHIJKLMNOPQRSTUVWXY", 10, 240, 160, 100, canvas, new Paint());
		assertEquals("[ABCDEFGHIJ, KLMNOPQRST, UVWXY]", lines.toString());
		lines.clear();
		StringShow.ShowString("ABCDEFGHIJKLMNOPQRST", 10, 240, 160, 100, canvas, new Paint());
		assertEquals("[ABCDEFGHIJ, KLMNOPQRST]", lines.toString());
	}

	@Test
	public void paintedTextWrapsByTheWidthOfItsGlyphs() {
		Paint paint = new Paint();
		paint.setTextSize(15);
		String text = "Victory conditions: A total of 10 stages, each stage has a number of meteorites.";
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888));
		// The lines are wrapped by measured width at 150. The test checks only that every line
		// fits and that joining them gives back the text, so nothing is dropped or repeated at a
		// break.
		StringShow.ShowString(text, 0, 240, 160, 150, 5, canvas, paint);
		assertTrue(StringShow.mStringList.size() > 1);
		StringBuilder joined = new StringBuilder();
		for (String line : StringShow.mStringList) {
			assertTrue(paint.measureText(line) <= 150);
			joined.append(line);
		}
		assertEquals(text, joined.toString());
	}

	static Sprite[] Digits(int count) {
		Sprite[] digits = new Sprite[count];
		for (int i = 0; i < count; i++) {
			// Each digit sprite has ten frames, and its player is stopped so the frame Number sets
			// stays put.
			digits[i] = new Sprite(Glyphs(10));
			digits[i].GetPlayer().setPlaying(false);
		}
		return digits;
	}

	@Test
	public void aNumberShowsOneDigitPerSpriteWithoutLeadingZerosCentred() {
		Sprite[] digits = Digits(4);
		// 305 in four slots 10 wide hides the leading zero and shows 3, 0, 5 in the other three.
		// Those are centred half a slot left, so digit 1 sits at 5 and digit 3 at 25.
		Number.SetNumberPos(305, digits, 4, 0, 0, 10, 0, true);
		assertFalse(digits[0].isVisible());
		assertEquals(3, digits[1].getCurFrameID());
		assertEquals(0, digits[2].getCurFrameID());
		assertEquals(5, digits[3].getCurFrameID());
		assertEquals(5, digits[1].GetPosX(), 0);
		assertEquals(25, digits[3].GetPosX(), 0);

		// Zero still shows a single 0, in the last sprite, placed at x 0.
		Number.SetNumberPosL(0, digits, 4, 0, 0, 10, 0, true);
		assertFalse(digits[2].isVisible());
		assertTrue(digits[3].isVisible());
		assertEquals(0, digits[3].getCurFrameID());
		assertEquals(0, digits[3].GetPosX(), 0);
	}

	@Test
	public void circlesCollideOnlyWhenTheyOverlapAndAPointOnTheEdgeHits() {
		CA_C c = new CA_C(0, 0, 5);
		// Two circles of radius 5 whose centres are 10 apart only touch, which is no collision,
		// while 9.9 apart they overlap. The point (3, 4) is exactly 5 from the centre and counts,
		// as the distance shows.
		assertFalse(Collide.Check_IsCollide(c, new CA_C(10, 0, 5)));
		assertTrue(Collide.Check_IsCollide(c, new CA_C(9.9f, 0, 5)));
		assertTrue(Collide.Check_IsCollide(c, 3, 4));
		assertFalse(Collide.Check_IsCollide(c, 3, 4.1f));
		assertEquals(5, Collide.Get_Distance(c, 3, 4), 0.0001);
	}

	@Test
	public void aCounterLeavesOutItsPausesAndStopsAtItsLimit() {
		// With a limit of 1000 ms, the reading is 0 while paused. After resuming it is 300 + 200 =
		// 500, leaving out the 500 ms spent paused.
		TimeCounter counter = new TimeCounter(1000);
		counter.Start();
		ShadowSystemClock.advanceBy(Duration.ofMillis(300));
		counter.Pause();
		ShadowSystemClock.advanceBy(Duration.ofMillis(500));
		counter.Update();
		assertEquals(0, counter.Get_PassedTime());
		counter.Resume();
		ShadowSystemClock.advanceBy(Duration.ofMillis(200));
		counter.Update();
		assertEquals(500, counter.Get_PassedTime());
		assertEquals(500, counter.Get_RemainTime());
		assertFalse(counter.Check_IsOver());
		// Another 600 ms would make 1100, but passed time stops at the limit of 1000. Raising the
		// limit to 2000 then leaves 1000 remaining.
		ShadowSystemClock.advanceBy(Duration.ofMillis(600));
		counter.Update();
		assertEquals(1000, counter.Get_PassedTime());
		assertTrue(counter.Check_IsOver());
		counter.Set_LimitTime(2000);
		assertEquals(1000, counter.Get_RemainTime());
	}

	@Test
	public void secondsConvertToDaysHoursMinutesAndBack() {
		// 90061 s is 1 day (86400) + 1 hour (3600) + 1 minute (60) + 1 s. Taking away a day leaves
		// 3661, taking the larger from the smaller gives 0 rather than a negative, and adding a
		// day gives 176461.
		TimeDHM dhm = TimeDHM.Conversion_SecToDHMTime(90061);
		assertEquals(90061, TimeDHM.Conversion_DHMTimeToSec(dhm));
		TimeDHM oneDay = TimeDHM.Conversion_SecToDHMTime(86400);
		assertEquals(3661, TimeDHM.Conversion_DHMTimeToSec(TimeDHM.SubDHMTime(dhm, oneDay)));
		assertEquals(0, TimeDHM.Conversion_DHMTimeToSec(TimeDHM.SubDHMTime(oneDay, dhm)));
		assertEquals(176461, TimeDHM.Conversion_DHMTimeToSec(TimeDHM.AddDHMTime(dhm, oneDay)));
	}
}
