/*
 * Tests of GS_Match in two ways. Some play it through Play, tapping and waiting in real time from
 * the menu. Others use NewMatch, a match built directly whose frames the test steps with Updata
 * and whose meteorites it places by hand. The direct tests stop automatic spawning and shoot with
 * Fire(dx, dy), so every hit, combo and stage change is fixed. StopGame tears down any activity
 * that Play started.
 */
package ralredex.game.GameCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ralredex.game.GameEngine.Collide.CA_C;
import ralredex.game.GameEngine.Frame.GameMain;
import ralredex.game.GameEngine.Windows.Win_Hint;
import ralredex.game.GameEngine.Windows.Window_SP_Confirm;
import ralredex.game.GameEngine.Windows.Window_SP_Fail;
import ralredex.game.stubs.Play;

/** The match: played from the start for its jobs, and driven frame by frame for its rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class MatchTest {
	Play mPlay = new Play();

	@After
	public void StopGame() {
		if (mPlay.mActivity != null) {
			mPlay.Stop();
		}
	}

	GS_Match ToMatch() throws Exception {
		MenuTest.ToMenu(mPlay);
		// The menu's start item sits at (240, 60); state 5 is the match cast below.
		mPlay.Tap(240, 60);
		mPlay.WaitForState(5);
		mPlay.Wait(500);
		return (GS_Match) mPlay.Game().GetCurGameState();
	}

	// a match made as GameMain makes it, without a loop: the test runs its frames
	static GS_Match NewMatch() {
		Context context = RuntimeEnvironment.getApplication();
		GameMain game = new GameMain(context, new Handler(Looper.getMainLooper()));
		// Both resource sets are loaded by hand, because no loading state runs in this setup.
		GameMain.res.LoadGameRes();
		GameMain.res.LoadMatchRes();
		// Without a fade, ChangeState takes the request at once.
		game.SetGameState(5, false, 0);
		game.ChangeState();
		GS_Match match = (GS_Match) game.GetCurGameState();
		// Automatic spawning is pushed out of reach, and tests add meteorites with Place.
		match.mSpawnTimer = Integer.MAX_VALUE;
		return match;
	}

	static GS_Match.Meteorite Place(GS_Match match, float x, float y) {
		GS_Match.Meteorite m = match.new Meteorite();
		m.mCA = new CA_C(x, y, 14);
		match.mMeteorites.add(m);
		// Counted as spawned, so stage totals include the meteorites placed by hand.
		match.mSpawned++;
		return m;
	}

	static void Frames(GS_Match match, int n) {
		for (int i = 0; i < n; i++) {
			match.Updata(false);
		}
	}

	@Test
	public void tapsOnMeteoritesDestroyThemAndTheScoreRises() throws Exception {
		GS_Match match = ToMatch();
		long deadline = System.currentTimeMillis() + 30000;
		// Waits up to 30 seconds of real time for a meteorite whose centre is at least 60 down the
		// screen.
		while (match.mMeteorites.isEmpty() || match.mMeteorites.get(0).mCA.mCenterY < 60) {
			assertTrue(System.currentTimeMillis() < deadline);
			mPlay.Wait(100);
		}
		CA_C target = match.mMeteorites.get(0).mCA;
		// The number destroyed so far is spawned minus still alive; the tap must raise it by one.
		int destroyed = match.mSpawned - match.mMeteorites.size();
		mPlay.Tap(target.mCenterX, target.mCenterY);
		mPlay.Wait(1000);
		assertEquals(destroyed + 1, match.mSpawned - match.mMeteorites.size());
		// One hit with no combo before it scores 10.
		assertEquals(10, match.mScore);
		// the score's last digit shows 1, the one before it 0... of "10"
		assertEquals(1, match.mScoreDigits[4].getCurFrameID());
		assertEquals(0, match.mScoreDigits[5].getCurFrameID());
	}

	@Test
	public void aMatchLeftAloneEndsInFailAndItsButtonLeadsToTheMenu() throws Exception {
		GS_Match match = ToMatch();
		long deadline = System.currentTimeMillis() + 30000;
		while (!(match.GetTopWindow() instanceof Window_SP_Fail)) {
			assertTrue(System.currentTimeMillis() < deadline);
			mPlay.Wait(500);
		}
		Vibrator vibrator = (Vibrator) mPlay.mActivity.getSystemService(Context.VIBRATOR_SERVICE);
		// Failing vibrates for 500 ms.
		assertEquals(500, shadowOf(vibrator).getMilliseconds());
		// This is the fail window's button; state 4 is the menu that ToMenu reaches.
		mPlay.Tap(240, 196);
		mPlay.Wait(1000);
		assertEquals(4, mPlay.Game().GetCurGameStateInt());
	}

	@Test
	public void theBackKeyAsksFirstCancelPlaysOnAndOkEndsInTheMenu() throws Exception {
		GS_Match match = ToMatch();
		// Key code 4 is Android's back key.
		mPlay.Key(4);
		assertTrue(match.GetTopWindow() instanceof Window_SP_Confirm);
		int spawnTimer = match.mSpawnTimer;
		mPlay.Wait(500);
		// the match waits while it asks
		assertEquals(spawnTimer, match.mSpawnTimer);
		// Cancel sits at (305, 196) and OK at (175, 196).
		mPlay.Tap(305, 196);
		assertEquals(null, match.GetTopWindow());
		mPlay.Wait(500);
		// The timer moved again once the window closed.
		assertTrue(match.mSpawnTimer != spawnTimer);

		mPlay.Key(4);
		mPlay.Tap(175, 196);
		mPlay.Wait(1000);
		assertEquals(4, mPlay.Game().GetCurGameStateInt());
	}

	@Test
	public void aTapFiresTowardThePointAndAFlingAlongTheFling() {
		GS_Match match = NewMatch();
		GameMain game = GameMain.Instance;
		match.Updata(false);
		long now = SystemClock.uptimeMillis();
		// A short tap to the right of the muzzle at its own height: the bullet flies along +x at
		// the full BULLET_SPEED.
		game.GetControlManager().SetTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, GS_Match.MUZZLE_Y, 0));
		game.GetControlManager().SetTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 400, GS_Match.MUZZLE_Y, 0));
		game.UpDataControl();
		assertEquals(GS_Match.BULLET_SPEED, match.mBullets.get(0).mSpeedX, 0.001f);
		assertEquals(0, match.mBullets.get(0).mSpeedY, 0.001f);

		now += 1000;
		game.GetControlManager().SetTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 250, 0));
		// Down at (300, 250) and up at (300, 150) 100 ms later: a stroke 100 px upward.
		game.GetControlManager().SetTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 300, 150, 0));
		game.UpDataControl();
		// straight up, as the finger went, though the cannon is far from the stroke
		assertEquals(0, match.mBullets.get(1).mSpeedX, 0.001f);
		assertEquals(-GS_Match.BULLET_SPEED, match.mBullets.get(1).mSpeedY, 0.001f);
	}

	@Test
	public void hitsGrowComboScoreAndEnergyAndAMissResetsTheCombo() {
		GS_Match match = NewMatch();
		// Two meteorites are stacked at x 240, and Fire(0, -1) shoots straight up, so the first
		// shot takes the lower one and the second the upper one.
		Place(match, 240, 100);
		Place(match, 240, 60);
		match.Fire(0, -1);
		Frames(match, 20);
		assertEquals(1, match.mCombo);
		match.Fire(0, -1);
		Frames(match, 20);
		assertEquals(2, match.mCombo);
		// Each hit scores 10 times the combo: 10 for the first hit and 20 for the second.
		assertEquals(10 + 20, match.mScore);
		// more energy for the longer combo
		assertEquals((4 + 2) + (4 + 4), match.mEnergy);

		match.Fire(0, -1);
		// With nothing left, the bullet flies off within 40 frames; that miss zeroes the combo and
		// leaves the score at 30.
		Frames(match, 40);
		assertEquals(0, match.mCombo);
		assertTrue(match.mBullets.isEmpty());
		assertEquals(30, match.mScore);
	}

	@Test
	public void fullEnergyUpgradesTheCannonToBigThenPiercingBullets() {
		GS_Match match = NewMatch();
		// One short of full, so the next hit fills the gauge.
		match.mEnergy = GS_Match.ENERGY_MAX - 1;
		Place(match, 240, 100);
		match.Fire(0, -1);
		Frames(match, 20);
		// Filling the gauge raises the cannon one level and empties the gauge.
		assertEquals(2, match.mCannonLevel);
		assertEquals(0, match.mEnergy);
		match.Fire(0, -1);
		// Level 2 fires bullets of radius 10 that stop at their first hit.
		assertEquals(10, match.mBullets.get(0).mCA.mR, 0);
		assertFalse(match.mBullets.get(0).mPierce);

		// Removes the level-2 bullet fired above, so it cannot hit the meteorites placed next.
		match.mBullets.clear();
		match.mEnergy = GS_Match.ENERGY_MAX - 1;
		Place(match, 240, 100);
		match.Fire(0, -1);
		Frames(match, 20);
		assertEquals(3, match.mCannonLevel);
		// a piercing bullet goes on through a line of meteorites
		int combo = match.mCombo;
		// Three meteorites in one column: one piercing shot destroys all of them and adds one to
		// the combo for each.
		Place(match, 240, 150);
		Place(match, 240, 100);
		Place(match, 240, 50);
		match.Fire(0, -1);
		Frames(match, 30);
		assertTrue(match.mMeteorites.isEmpty());
		assertEquals(combo + 3, match.mCombo);
		// the top level keeps full energy
		match.mEnergy = GS_Match.ENERGY_MAX - 1;
		Place(match, 240, 100);
		match.Fire(0, -1);
		Frames(match, 20);
		assertEquals(3, match.mCannonLevel);
		// At level 3 the full gauge is kept rather than spent.
		assertEquals(GS_Match.ENERGY_MAX, match.mEnergy);
	}

	@Test
	public void clearingAStageStartsTheNextWithMoreMeteorites() {
		GS_Match match = NewMatch();
		// One short of stage 1's total, so the placed meteorite is the last one, and destroying it
		// clears the stage.
		match.mSpawned = GS_Match.MeteoritesOfStage(1) - 1;
		Place(match, 240, 100);
		match.Fire(0, -1);
		Frames(match, 20);
		assertEquals(2, match.mStage);
		assertEquals(0, match.mSpawned);
		assertTrue(GS_Match.MeteoritesOfStage(2) > GS_Match.MeteoritesOfStage(1));
		// A timer of 1 spawns on the next frame, which shows that stage 2 spawns again.
		match.mSpawnTimer = 1;
		Frames(match, 1);
		assertEquals(1, match.mMeteorites.size());
	}

	@Test
	public void clearingStageTenSavesTheWorldAndItsButtonLeadsToTheMenu() {
		GS_Match match = NewMatch();
		match.mStage = GS_Match.STAGE_MAX;
		match.mSpawned = GS_Match.MeteoritesOfStage(GS_Match.STAGE_MAX) - 1;
		Place(match, 240, 100);
		match.Fire(0, -1);
		Frames(match, 20);
		assertTrue(match.mOver);
		Win_Hint win = (Win_Hint) match.GetTopWindow();
		// Confirming the win window asks for the menu; the loop gives the fade 30 frames to
		// finish.
		win.ProcYes();
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 30; i++) {
			GameMain.Instance.ChangeState();
			GameMain.Instance.Render(canvas);
		}
		assertEquals(4, GameMain.Instance.GetCurGameStateInt());
	}

	@Test
	public void aMeteoriteThatReachesTheShipEndsTheMatch() {
		GS_Match match = NewMatch();
		GS_Match.Meteorite m = Place(match, GS_Match.SHIP_X, GS_Match.SHIP_Y - 40);
		// At 2 a frame, the gap of 40 is 34 after three frames, still clear, and 30 after five, by
		// which point it is a hit.
		m.mSpeedY = 2;
		Frames(match, 3);
		assertFalse(match.mOver);
		Frames(match, 2);
		assertTrue(match.mOver);
		assertTrue(match.GetTopWindow() instanceof Window_SP_Fail);
		// the match stands still once over
		float y = m.mCA.mCenterY;
		match.CloseWindow(match.GetTopWindow());
		Frames(match, 5);
		assertEquals(y, m.mCA.mCenterY, 0);
	}
}
