/*
 * Steps the logo screens on the Robolectric clock: After moves ShadowSystemClock forward and then
 * calls UpdateUI once, so each step edge can be tested one ms either side. Each test gets a fresh
 * GameMain, and the logo leaves it ready to switch to state 2 on ChangeState.
 */
package ralredex.game.GameEngine.GameUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import ralredex.game.GameEngine.Frame.GameMain;

/** The logo sequences that lead to the loading state. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameUITest {
	GameMain mGame = new GameMain(RuntimeEnvironment.getApplication(), null);

	void After(GameUI ui, long ms) {
		ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
		ui.UpdateUI(false);
	}

	@Test
	public void logoTwoShowsTheLogoThenTheTextAndThenLoads() {
		GU_Logo_II logo = new GU_Logo_II(mGame, null);
		logo.UpdateUI(false);
		assertEquals(GameUI.UI_STATE_RUNNING, logo.GetUIState());
		// Each step lasts 2000 ms: at 2000 it is still step 0, at 2001 step 1, 2001 later step 2,
		// and after another 2001 it is closing.
		After(logo, 2000);
		assertEquals(0, logo.GetUIStep());
		After(logo, 1);
		assertEquals(1, logo.GetUIStep());
		After(logo, 2001);
		assertEquals(2, logo.GetUIStep());
		After(logo, 2001);
		assertEquals(GameUI.UI_STATE_CLOSEING, logo.GetUIState());
		logo.UpdateUI(false);
		assertEquals(GameUI.UI_STATE_HIDE, logo.GetUIState());
		mGame.ChangeState();
		assertEquals(2, mGame.GetCurGameStateInt());
	}

	@Test
	public void logoThreeFadesInOnWhiteAndFadesToLoadingAfterItsTime() {
		GU_Logo_III logo = new GU_Logo_III(mGame, null);
		assertEquals(Color.WHITE, GameMain.stBaseColor);
		assertEquals(0, logo.mLogoI.getAlpha(), 0);
		logo.UpdateUI(false);
		After(logo, 1000);
		assertFalse(mGame.IsGamePause());
		After(logo, 1);
		assertTrue(mGame.IsGamePause());
		// stBaseColor is static, so it is set back to black after this logo turned it white, or
		// later tests would inherit the white.
		GameMain.SetBaseColor(Color.BLACK);
	}
}
