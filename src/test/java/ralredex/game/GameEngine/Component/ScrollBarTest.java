/*
 * Checks how ScrollBar maps its bar's position and speed onto an offset of the outer content.
 */
package ralredex.game.GameEngine.Component;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The scroll bar's travel and the offsets it gives. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScrollBarTest {
	static Drawable[] Image(int w, int h) {
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// Matching the bitmap density to the display keeps each drawable's size equal to its pixel
		// size.
		bitmap.setDensity(RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().densityDpi);
		return new Drawable[] { new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), bitmap) };
	}

	@Test
	public void theBarsTravelScalesToTheOuterAreaAndStopsAtTheLinesEnds() {
		// The bar travels 200 - 40 = 160 px down from y 50 while the outer length is 800, so each
		// bar pixel moves the content by 5.
		ScrollBar bar = new ScrollBar(Image(10, 200), Image(10, 40), Image(10, 10), Image(10, 10), 800, 0, 50);
		bar.mBar.SetPosY(50 + 32);
		bar.Update(false);
		assertEquals(32, bar.GetBarOffSet(), 0.001f);
		assertEquals(-160, bar.GetOutOffset(), 0.001f);

		bar.mBar.SetSpeedY(2);
		bar.Update(false);
		// Speed 2 per update moves the content by -2 × 5 = -10.
		assertEquals(-10, bar.GetEachOffset(), 0.001f);

		// Far past the end, the bar stops at 160 and the content at -800, and no step is given.
		bar.mBar.SetPosY(50 + 500);
		bar.Update(false);
		assertEquals(160, bar.GetBarOffSet(), 0.001f);
		assertEquals(-800, bar.GetOutOffset(), 0.001f);
		assertEquals(0, bar.GetEachOffset(), 0.001f);
	}
}
