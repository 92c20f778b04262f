/*
 * Runs the match one frame at a time in UpdataState. Each frame it spawns meteorites on a timer
 * and moves every bullet, testing it against each meteorite. It then moves every meteorite and
 * tests it against the ship's circle, and moves to the next stage once all of a stage's meteorites
 * are spawned and gone. ProcControl turns taps and flings into Fire calls. Hit, NextStage and Fail
 * change the shared counters and lists. mOver freezes updates and input once the win or fail
 * window opens, while painting goes on so that explosions still fade.
 */
package ralredex.game.GameCode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import ralredex.game.GameEngine.Collide.CA_C;
import ralredex.game.GameEngine.Collide.Collide;
import ralredex.game.GameEngine.Frame.ControlManager;
import ralredex.game.GameEngine.Frame.GameMain;
import ralredex.game.GameEngine.Frame.GameState;
import ralredex.game.GameEngine.GameUI.GU_Frame_Info_I;
import ralredex.game.GameEngine.Graphics.G2D.Font;
import ralredex.game.GameEngine.Graphics.G2D.ScreenInfo;
import ralredex.game.GameEngine.Graphics.G2D.Sprite;
import ralredex.game.GameEngine.Tools.Number;
import ralredex.game.GameEngine.Tools.StringSP;
import ralredex.game.GameEngine.Windows.Win_Hint;
import ralredex.game.GameEngine.Windows.Window_SP_Confirm;
import ralredex.game.GameEngine.Windows.Window_SP_Fail;

/**
 * State 5: the match, by the rules that Win_Help tells. Ten stages of meteorites come down at the
 * ship; a tap fires toward the point and a fling along the fling. Each hit grows the combo, the
 * score and the energy, a bullet that leaves the screen having hit nothing resets the combo, and
 * full energy upgrades the cannon: level 2 fires big bullets, level 3 big bullets that go through.
 * A meteorite that reaches the ship ends the match; clearing stage 10 saves the world.
 */
public class GS_Match extends GameState {
	static final int STAGE_MAX = 10;
	static final int ENERGY_MAX = 100;
	static final int CANNON_LEVEL_MAX = 3;
	static final float BULLET_SPEED = 10;
	static final float SHIP_X = ScreenInfo.SCREEN_CENTER_W;
	static final float SHIP_Y = ScreenInfo.SCREEN_H - 24;
	/**
	 * Bullets start from this point and taps aim from it, so moving the ship means moving this as
	 * well.
	 */
	static final float MUZZLE_Y = SHIP_Y - 28;
	/**
	 * The number of frames before a stage's first meteorite; NextStage sets the timer back to it.
	 */
	static final int STAGE_START_DELAY = 45;

	class Meteorite {
		Sprite mSprite = new Sprite(GameMain.res.mMeteorite);
		/**
		 * The circle holds the true position; the sprite is moved to match it after each step.
		 */
		CA_C mCA;
		float mSpeedX;
		float mSpeedY;
	}

	class Bullet {
		Sprite mSprite;
		CA_C mCA;
		float mSpeedX;
		float mSpeedY;
		boolean mPierce;
		/**
		 * Set by Hit, so a piercing bullet that hit at least once does not reset the combo when it
		 * leaves the screen.
		 */
		boolean mHit;
	}

	List<Meteorite> mMeteorites = new ArrayList<Meteorite>();
	List<Bullet> mBullets = new ArrayList<Bullet>();
	List<Sprite> mExplosions = new ArrayList<Sprite>();
	Random mRandom = new Random();

	int mStage = 1;
	/**
	 * Meteorites spawned so far in this stage; spawning stops when it reaches MeteoritesOfStage.
	 */
	int mSpawned = 0;
	int mSpawnTimer = STAGE_START_DELAY;
	int mScore = 0;
	int mCombo = 0;
	/**
	 * Kept within 0 to ENERGY_MAX and drawn as the bar's width in pixels.
	 */
	int mEnergy = 0;
	int mCannonLevel = 1;
	boolean mOver = false;

	Sprite mBackground;
	Sprite mShip;
	Sprite mCannon;
	/**
	 * The ship's hit circle never moves, so it is built once at the ship's position.
	 */
	CA_C mShipCA = new CA_C(SHIP_X, SHIP_Y, 18);
	StringSP mScoreLabel;
	Sprite[] mScoreDigits = new Sprite[6];
	GU_Frame_Info_I mStageInfo;
	Paint mPaint = new Paint();

	public GS_Match(Context context, GameMain game) {
		super(context, game);
		mBackground = new Sprite(GameMain.res.mBackground);
		mShip = new Sprite(GameMain.res.mShip);
		mShip.SetCenterPos(SHIP_X, SHIP_Y);
		mCannon = new Sprite(GameMain.res.mCannon);
		// The cannon's centre sits half its height below the muzzle, which puts its top edge at
		// MUZZLE_Y.
		mCannon.SetCenterPos(SHIP_X, MUZZLE_Y + mCannon.GetSizeH() / 2);
		mScoreLabel = new StringSP("SCORE", GameMain.res.mFont_I, Font.mFont_CharList_I);
		mScoreLabel.SetEachCharPos(mScoreLabel.GetStringPosFor(0, 350, 14, 60, 1, 1));
		// the score's digits are the font's first ten glyphs
		for (int i = 0; i < mScoreDigits.length; i++) {
			// Each digit sprite gets its own copy of the ten digit glyphs, with playback stopped.
			mScoreDigits[i] = new Sprite(Arrays.copyOf(GameMain.res.mFont_I, 10));
			mScoreDigits[i].GetPlayer().setPlaying(false);
		}
		ShowScore();
		mStageInfo = new GU_Frame_Info_I(game, this, ScreenInfo.SCREEN_CENTER_W, 20);
		mStageInfo.SetFontContent("STAGE " + mStage);
		mStageInfo.OpenUI();
	}

	static int MeteoritesOfStage(int stage) {
		// Stage 1 has 6 meteorites and stage 10 has 24, which makes 150 over the whole match.
		return 4 + 2 * stage;
	}

	void ShowScore() {
		Number.SetNumberPos(mScore, mScoreDigits, mScoreDigits.length, 385, 5, 11, 0, true);
	}

	void Spawn() {
		Meteorite m = new Meteorite();
		// x lies in [30, SCREEN_W - 30). With radius 14 and centre at y = -16, the meteorite
		// starts just above the top edge.
		float x = 30 + mRandom.nextFloat() * (ScreenInfo.SCREEN_W - 60);
		m.mCA = new CA_C(x, -16, 14);
		// straight at the ship, faster in later stages
		float speed = 0.8f + 0.15f * mStage;
		float dx = SHIP_X - x;
		// The distance down from the start at y = -16 to the ship's centre. Speed is 0.95 pixels
		// per frame in stage 1 and 2.3 in stage 10.
		float dy = SHIP_Y + 16;
		float length = (float) Math.sqrt(dx * dx + dy * dy);
		m.mSpeedX = speed * dx / length;
		m.mSpeedY = speed * dy / length;
		m.mSprite.SetCenterPos(m.mCA.mCenterX, m.mCA.mCenterY);
		mMeteorites.add(m);
		mSpawned++;
	}

	// Fires from the cannon's muzzle along the direction; a zero direction fires nothing.
	void Fire(float dirX, float dirY) {
		// Dividing by the length makes every bullet move BULLET_SPEED pixels per frame, however
		// long the drag was; for example, direction (3, 4) has length 5 and gives a speed of (6,
		// 8).
		float length = (float) Math.sqrt(dirX * dirX + dirY * dirY);
		if (length == 0) {
			return;
		}
		Bullet b = new Bullet();
		boolean big = mCannonLevel >= 2;
		b.mSprite = new Sprite(big ? GameMain.res.mBulletBig : GameMain.res.mBullet);
		// Big bullets have a hit radius of 10 and small ones 4, so big bullets also hit more
		// easily.
		b.mCA = new CA_C(SHIP_X, MUZZLE_Y, big ? 10 : 4);
		b.mSpeedX = BULLET_SPEED * dirX / length;
		b.mSpeedY = BULLET_SPEED * dirY / length;
		b.mPierce = mCannonLevel >= CANNON_LEVEL_MAX;
		b.mSprite.SetCenterPos(b.mCA.mCenterX, b.mCA.mCenterY);
		mBullets.add(b);
		// the cannon turns about its base toward the shot
		mCannon.SetRotate((float) Math.toDegrees(Math.atan2(dirX, -dirY)), 0, mCannon.GetSizeH() / 2);
		GameMain.res.PlaySFX(GR.SFX_SHOT);
	}

	void Hit(Meteorite m, Bullet b) {
		// The caller loops over a copy of mMeteorites, so removing here is allowed during its
		// loop.
		mMeteorites.remove(m);
		Explode(m.mCA.mCenterX, m.mCA.mCenterY);
		b.mHit = true;
		mCombo++;
		// The combo is raised before scoring, so a run of hits scores 10, 20, 30 and so on.
		mScore += 10 * mCombo;
		// A run of hits adds 6, 8, 10 and so on, which reaches 104 on the eighth hit; that raises
		// the cannon's level and empties the bar, while at the top level the bar is held full.
		mEnergy += 4 + 2 * mCombo;
		if (mEnergy >= ENERGY_MAX) {
			if (mCannonLevel < CANNON_LEVEL_MAX) {
				mCannonLevel++;
				mEnergy = 0;
			} else {
				mEnergy = ENERGY_MAX;
			}
		}
		ShowScore();
	}

	void Explode(float x, float y) {
		Sprite explode = new Sprite(GameMain.res.mExplode);
		explode.SetCenterPos(x, y);
		explode.SetAutoAlpha(0, 15);
		mExplosions.add(explode);
		GameMain.res.PlaySFX(GR.SFX_EXPLODE);
	}

	static boolean IsOutOfScreen(CA_C ca) {
		// True only once the circle has wholly left the screen, meaning its centre is more than
		// one radius past an edge.
		return ca.mCenterX < -ca.mR || ca.mCenterX > ScreenInfo.SCREEN_W + ca.mR
				|| ca.mCenterY < -ca.mR || ca.mCenterY > ScreenInfo.SCREEN_H + ca.mR;
	}

	void NextStage() {
		if (mStage == STAGE_MAX) {
			// Setting mOver stops updates and input, so the win window is the only thing still
			// acting.
			mOver = true;
			Win_Hint win = new Win_Hint(this, "win") {
				@Override
				public void ProcYes() {
					mGameMain.SetGameState(4, true, 10);
				}
			};
			win.SetShowContent("You cleared stage 10 and saved the world!");
			OpenWindow(win, true);
			win.SetOpen();
			return;
		}
		mStage++;
		// mSpawned goes back to 0 so the end-of-stage test in UpdataState can match again.
		mSpawned = 0;
		mSpawnTimer = STAGE_START_DELAY;
		mStageInfo.SetFontContent("STAGE " + mStage);
	}

	void Fail() {
		mOver = true;
		mShip.setVisible(false);
		mCannon.setVisible(false);
		Explode(SHIP_X, SHIP_Y);
		GameMain.RunWithTime(500);
		Window_SP_Fail fail = new Window_SP_Fail(this, "fail") {
			@Override
			public void ClickProc() {
				mGameMain.SetGameState(4, true, 10);
			}
		};
		fail.SetMenuUI(GameMain.res.mDialogBg, GameMain.res.mButtonMenu);
		fail.SetShowContent("A meteorite destroyed your ship!");
		fail.SetShowFont(true);
		fail.SetOpen();
	}

	void Confirm() {
		Window_SP_Confirm confirm = new Window_SP_Confirm(this, "confirm") {
			@Override
			public void ClickProcOK() {
				mGameMain.SetGameState(4, true, 10);
			}

			@Override
			public void ClickProcCancel() {
				Close();
			}
		};
		confirm.SetMenuUI(GameMain.res.mDialogBg, GameMain.res.mButtonOK, GameMain.res.mButtonCancel);
		confirm.SetShowContent("Quit the match?");
		confirm.SetShowFont(true);
		confirm.SetOpen();
	}

	@Override
	protected void UpdataState(boolean paused) {
		if (paused || mOver) {
			return;
		}
		mStageInfo.UpdateUI(paused);

		// The timer only counts down while meteorites are left to spawn. After each spawn it waits
		// max(20, 70 - 5 * stage) frames: 65 in stage 1, and 20 from stage 10 on.
		if (mSpawned < MeteoritesOfStage(mStage) && --mSpawnTimer <= 0) {
			Spawn();
			mSpawnTimer = Math.max(20, 70 - 5 * mStage);
		}

		for (Iterator<Bullet> it = mBullets.iterator(); it.hasNext();) {
			Bullet b = it.next();
			b.mCA.mCenterX += b.mSpeedX;
			b.mCA.mCenterY += b.mSpeedY;
			b.mSprite.SetCenterPos(b.mCA.mCenterX, b.mCA.mCenterY);
			boolean spent = false;
			// A copy, because Hit removes from mMeteorites. A piercing bullet can hit several
			// meteorites in one frame, and each hit adds to the combo.
			for (Meteorite m : new ArrayList<Meteorite>(mMeteorites)) {
				if (Collide.Check_IsCollide(b.mCA, m.mCA)) {
					Hit(m, b);
					if (!b.mPierce) {
						spent = true;
						break;
					}
				}
			}
			if (spent) {
				it.remove();
			} else if (IsOutOfScreen(b.mCA)) {
				it.remove();
				// A bullet that leaves the screen without hitting anything ends the combo.
				if (!b.mHit) {
					mCombo = 0;
				}
			}
		}

		// Bullets have already moved this frame, so they are tested against where the meteorites
		// were at the end of the last frame.
		for (Meteorite m : mMeteorites) {
			m.mCA.mCenterX += m.mSpeedX;
			m.mCA.mCenterY += m.mSpeedY;
			m.mSprite.SetCenterPos(m.mCA.mCenterX, m.mCA.mCenterY);
			if (Collide.Check_IsCollide(m.mCA, mShipCA)) {
				Fail();
				// Returning here leaves the remaining meteorites unmoved and skips the stage check
				// for this frame.
				return;
			}
		}

		// Both tests are needed: all of the stage's meteorites must be spawned and none left
		// alive.
		if (mSpawned == MeteoritesOfStage(mStage) && mMeteorites.isEmpty()) {
			NextStage();
		}
	}

	@Override
	protected void PaintState(Canvas canvas, boolean paused) {
		// Drawn back to front: background, meteorites, bullets, cannon, ship, explosions, then the
		// interface.
		mBackground.Paint(canvas, paused);
		for (Meteorite m : mMeteorites) {
			m.mSprite.Paint(canvas, paused);
		}
		for (Bullet b : mBullets) {
			b.mSprite.Paint(canvas, paused);
		}
		mCannon.Paint(canvas, paused);
		mShip.Paint(canvas, paused);
		for (Iterator<Sprite> it = mExplosions.iterator(); it.hasNext();) {
			Sprite explode = it.next();
			explode.Paint(canvas, paused);
			// Explosions are dropped here in Paint rather than in the update, so they keep fading
			// after mOver freezes the update.
			if (!explode.GetIsAutoAlpha()) {
				it.remove();
			}
		}
		mScoreLabel.ShowString(canvas, paused);
		Number.ShowNumber(canvas, paused, mScoreDigits.length, mScoreDigits);
		// the energy bar, in the colour of the cannon's level
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(mCannonLevel == 1 ? Color.YELLOW : mCannonLevel == 2 ? Color.CYAN : Color.MAGENTA);
		// The bar grows from x = 10 by mEnergy pixels; the outline is ENERGY_MAX wide, so a full
		// bar fills it exactly.
		canvas.drawRect(10, 8, 10 + mEnergy, 20, mPaint);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(Color.WHITE);
		canvas.drawRect(10, 8, 10 + ENERGY_MAX, 20, mPaint);
		mStageInfo.PaintUI(canvas, paused);
	}

	@Override
	protected void ProcControl(ControlManager cm, float x, float y) {
		if (mOver) {
			return;
		}
		if (cm.IsFling()) {
			// A fling fires along the fling itself, wherever it started; a tap fires from the
			// muzzle toward the tapped point.
			Fire(x - cm.GetFlingStartX(), y - cm.GetFlingStartY());
		} else if (cm.IsClick() || cm.IsDoubleClick()) {
			Fire(x - SHIP_X, y - MUZZLE_Y);
		}
	}

	@Override
	protected void ProcKey(int keyCode, KeyEvent event) {
		// Only when no window is on top, so the back key cannot stack confirm windows or act after
		// the match ends.
		if (keyCode == KeyEvent.KEYCODE_BACK && !mOver && GetTopWindow() == null) {
			Confirm();
		}
	}
}
