/*
 * Robolectric tests of the main menu, driven through Play. ToMenu starts the game and clicks
 * through the title. Each test then taps a menu item at its fixed position and checks the window
 * on top, the saved settings, the sound and vibration shadows, or the activity. Settings live in
 * the static SaveDate state and in the "SaveDate" shared preferences, so tests that turn a switch
 * off put it back on.
 */
package ralredex.game.GameCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Vibrator;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ralredex.game.GameEngine.Frame.GameMain;
import ralredex.game.GameEngine.Sound.HardWare_SFX_Player;
import ralredex.game.GameEngine.Windows.Win_About;
import ralredex.game.GameEngine.Windows.Win_Community;
import ralredex.game.GameEngine.Windows.Win_Exit;
import ralredex.game.GameEngine.Windows.Win_Help;
import ralredex.game.GameEngine.Windows.Win_Menu;
import ralredex.game.GameEngine.Windows.Win_Option;
import ralredex.game.GameEngine.Windows.Windows;
import ralredex.game.R;
import ralredex.game.stubs.Play;

/** The main menu and each of its windows, played from the start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class MenuTest {
	static final float X = 240;
	/**
	 * The menu items sit 40 px apart down the centre column.
	 */
	static final float START_Y = 60, OPTION_Y = 100, HELP_Y = 140, ABOUT_Y = 180, COMMUNITY_Y = 220, EXIT_Y = 260;

	Play mPlay = new Play();

	@After
	public void StopGame() {
		if (mPlay.mActivity != null) {
			mPlay.Stop();
		}
	}

	static void ToMenu(Play play) throws Exception {
		play.Start();
		// State 1 is the title; tapping it fades to state 4, the menu, and the 1.5 s wait covers
		// that fade.
		play.WaitForState(1);
		play.Wait(1000);
		play.Tap(240, 160);
		play.Wait(1500);
		assertEquals(4, play.Game().GetCurGameStateInt());
	}

	Windows Top() {
		return mPlay.Game().GetCurGameState().GetTopWindow();
	}

	// opens the window of a menu item and lets its animation end
	void Open(float y) throws Exception {
		mPlay.Tap(X, y);
		mPlay.Wait(500);
	}

	@Test
	public void optionSwitchesMusicOffAndSaveKeepsItForTheNextStart() throws Exception {
		ToMenu(mPlay);
		assertTrue(GR.IsMusicPlaying());
		Open(OPTION_Y);
		assertTrue(Top() instanceof Win_Option);
		// The music switch: turning it off stops the music at once.
		mPlay.Tap(240, 100);
		assertFalse(SaveDate.IsMusicOn());
		assertFalse(GR.IsMusicPlaying());
		// The save button closes the option window and writes the preference.
		mPlay.Tap(240, 280);
		mPlay.Wait(1000);
		assertTrue(Top() instanceof Win_Menu);
		Context context = RuntimeEnvironment.getApplication();
		assertFalse(context.getSharedPreferences("SaveDate", Context.MODE_PRIVATE).getBoolean("music", true));

		mPlay.Stop();
		// The in-memory flag is set back on before the restart, so only the saved preference can
		// turn it off again.
		SaveDate.SetMusicOn(true);
		ToMenu(mPlay);
		assertFalse(SaveDate.IsMusicOn());
		assertFalse(GR.IsMusicPlaying());
	}

	@Test
	public void soundEffectsAndVibrationFollowTheirSwitches() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Built only so that GameMain.res exists; no handler is given.
		new GameMain(context, null);
		GameMain.res.LoadMatchRes();
		// The SoundPool is private to the player, so reflection reads it to ask its shadow what
		// played.
		Field field = HardWare_SFX_Player.class.getDeclaredField("soundPool");
		field.setAccessible(true);
		SoundPool pool = (SoundPool) field.get(GameMain.res.mSFX);
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

		SaveDate.SetSoundOn(false);
		SaveDate.SetVibrateOn(false);
		GameMain.res.PlaySFX(GR.SFX_SHOT);
		// Both calls honour the switches: while they are off, nothing plays and nothing vibrates.
		GameMain.RunWithTime(500);
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.shot));
		assertFalse(shadowOf(vibrator).isVibrating());

		SaveDate.SetSoundOn(true);
		SaveDate.SetVibrateOn(true);
		GameMain.res.PlaySFX(GR.SFX_SHOT);
		GameMain.RunWithTime(500);
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.shot));
		assertTrue(shadowOf(vibrator).isVibrating());
	}

	@Test
	public void saveDateKeepsTheSwitchesAndReadsThemBack() {
		Context context = RuntimeEnvironment.getApplication();
		// With nothing saved yet, all three switches load as on.
		SaveDate.Load(context);
		assertTrue(SaveDate.IsMusicOn() && SaveDate.IsSoundOn() && SaveDate.IsVibrateOn());
		SaveDate.SetSoundOn(false);
		SaveDate.Save(context);
		// Load drops changes made after Save: sound comes back off and vibration comes back on.
		SaveDate.SetSoundOn(true);
		SaveDate.SetVibrateOn(false);
		SaveDate.Load(context);
		assertFalse(SaveDate.IsSoundOn());
		assertTrue(SaveDate.IsVibrateOn());
		// Restores the static default for later tests.
		SaveDate.SetSoundOn(true);
	}

	@Test
	public void helpOpensAndADoubleClickClosesIt() throws Exception {
		ToMenu(mPlay);
		Open(HELP_Y);
		assertTrue(Top() instanceof Win_Help);
		// A single tap does not close help.
		mPlay.Tap(100, 100);
		mPlay.Wait(500);
		assertTrue(Top() instanceof Win_Help);
		mPlay.DoubleTap(100, 100);
		mPlay.Wait(1000);
		assertTrue(Top() instanceof Win_Menu);
	}

	@Test
	public void aboutSendsMailFromContactUsAndADoubleClickClosesIt() throws Exception {
		ToMenu(mPlay);
		Open(ABOUT_Y);
		assertTrue(Top() instanceof Win_About);
		// The contact-us button starts a SENDTO intent with a mailto address.
		mPlay.Tap(240, 240);
		Intent mail = shadowOf(mPlay.mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		// with no mail app on the phone the button does nothing, and the game goes on
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		mPlay.Tap(240, 240);
		mPlay.DoubleTap(100, 100);
		mPlay.Wait(1000);
		assertTrue(Top() instanceof Win_Menu);
	}

	@Test
	public void communityShowsItsLogoAndItsButtonClosesIt() throws Exception {
		ToMenu(mPlay);
		Open(COMMUNITY_Y);
		mPlay.Wait(1000);
		assertTrue(Top() instanceof Win_Community);
		// Samples the logo's green at (240, 110) with StartTest's tolerance.
		StartTest.assertColor(0xff3c9a4b, mPlay.mDisplay.Snapshot().getPixel(240, 110));
		mPlay.Tap(240, 260);
		mPlay.Wait(1000);
		assertTrue(Top() instanceof Win_Menu);
	}

	@Test
	public void exitAsksFirstAndYesEndsTheGame() throws Exception {
		ToMenu(mPlay);
		Open(EXIT_Y);
		assertTrue(Top() instanceof Win_Exit);
		// No sits at (290, 200) and yes at (190, 200); the back key (4) also opens this window.
		mPlay.Tap(290, 200);
		mPlay.Wait(1000);
		assertTrue(Top() instanceof Win_Menu);
		assertFalse(mPlay.mActivity.isFinishing());

		mPlay.Key(4);
		mPlay.Wait(500);
		assertTrue(Top() instanceof Win_Exit);
		mPlay.Tap(190, 200);
		// Yes sets the engine's exit flag and finishes the activity straight away, with no wait.
		assertTrue(mPlay.Game().mIsExit);
		assertTrue(mPlay.mActivity.isFinishing());
	}

	@Test
	public void startFadesToTheMatch() throws Exception {
		ToMenu(mPlay);
		mPlay.Tap(X, START_Y);
		mPlay.Wait(600);
		// During the fade the engine reports state 11; the match, state 5, follows once the fade
		// ends.
		assertEquals(11, mPlay.Game().GetCurGameStateInt());
		mPlay.WaitForState(5);
		assertEquals(5, mPlay.Game().GetCurGameStateInt());
	}
}
