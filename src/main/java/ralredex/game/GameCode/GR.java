/*
 * Holds every bitmap, drawable and sound the states use, as public fields that the states read
 * through GameMain.res. Loading comes in three steps so that each state finds what it needs
 * already there: the constructor for the logo and font, LoadGameRes for the menus, and
 * LoadMatchRes for the match. A state built before its step has run would read null fields. The
 * music player is static, so GameActivity's lifecycle methods can pause, resume and release it
 * without an instance.
 */
package ralredex.game.GameCode;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;

import ralredex.game.GameEngine.Graphics.G2D.Font;
import ralredex.game.GameEngine.Sound.HardWare_SFX_Player;
import ralredex.game.R;

/**
 * The game's images and sounds. The constructor loads what the logo needs; LoadGameRes loads the
 * menus' and LoadMatchRes the match's, each from a loading state's thread.
 */
public class GR {
	/**
	 * These indices are the slots given to loadSfx and later to play, so each load and each
	 * PlaySFX call must use the same constant.
	 */
	public static final int SFX_SHOT = 0;
	public static final int SFX_EXPLODE = 1;

	Context mContext;
	Resources mRes;

	// the logo and every screen after it
	public Bitmap mLogo;
	public Bitmap mFadeBlack;
	public Bitmap[] mFont_I;
	public Bitmap mFrameInfo;

	// the menus
	public Bitmap mBackground;
	public Bitmap mTitle;
	public Bitmap[] mCommunityLogo;
	public Drawable[] mDialogBg;
	public Drawable[] mButtonOK;
	public Drawable[] mButtonCancel;
	public Drawable[] mButtonMenu;

	// the match
	public Bitmap mShip;
	public Bitmap mCannon;
	public Bitmap mMeteorite;
	public Bitmap mBullet;
	public Bitmap mBulletBig;
	public Bitmap mExplode;
	HardWare_SFX_Player mSFX;

	// one tune for the whole game
	static MediaPlayer mMusic;

	public GR(Context context) {
		mContext = context;
		mRes = context.getResources();

		mLogo = Load(R.drawable.logo);
		mFadeBlack = Load(R.drawable.fade_black);
		mFrameInfo = Load(R.drawable.frame_info);

		// one glyph for each character of the font's list, cut from one strip
		Bitmap strip = Load(R.drawable.font_i);
		int count = Font.mFont_CharList_I.length;
		// Integer division gives every glyph the same width, and any columns past count * w are
		// ignored; for example, a 300-pixel strip with 50 characters gives 6-pixel glyphs.
		int w = strip.getWidth() / count;
		mFont_I = new Bitmap[count];
		for (int i = 0; i < count; i++) {
			// Glyph i is the strip's i-th cell from the left, so the strip's order must follow
			// Font.mFont_CharList_I.
			mFont_I[i] = Bitmap.createBitmap(strip, i * w, 0, w, strip.getHeight());
		}
	}

	Bitmap Load(int id) {
		return BitmapFactory.decodeResource(mRes, id);
	}

	Drawable[] LoadDrawables(int... ids) {
		Drawable[] drawables = new Drawable[ids.length];
		for (int i = 0; i < ids.length; i++) {
			drawables[i] = mRes.getDrawable(ids[i], null);
		}
		return drawables;
	}

	public void LoadGameRes() {
		mBackground = Load(R.drawable.background);
		mTitle = Load(R.drawable.title);
		// A one-element array, because Win_Community takes its logos as an array.
		mCommunityLogo = new Bitmap[] { Load(R.drawable.community_logo) };
		mDialogBg = LoadDrawables(R.drawable.dialog_bg);
		// normal, then pressed
		mButtonOK = LoadDrawables(R.drawable.button_ok, R.drawable.button_ok_pressed);
		mButtonCancel = LoadDrawables(R.drawable.button_cancel, R.drawable.button_cancel_pressed);
		mButtonMenu = LoadDrawables(R.drawable.button_menu, R.drawable.button_menu_pressed);
	}

	public void LoadMatchRes() {
		// mSFX is set last, so once a load has finished, every later match start skips the whole
		// reload and reuses the loaded images and sounds.
		if (mSFX != null) {
			return;
		}
		mShip = Load(R.drawable.ship);
		mCannon = Load(R.drawable.cannon);
		mMeteorite = Load(R.drawable.meteorite);
		mBullet = Load(R.drawable.bullet);
		mBulletBig = Load(R.drawable.bullet_big);
		mExplode = Load(R.drawable.explode);
		// The player is filled through a local and published only when both sounds are loaded, so
		// PlaySFX's null check never passes on a half-loaded player.
		HardWare_SFX_Player sfx = new HardWare_SFX_Player(mContext);
		sfx.loadSfx(R.raw.shot, SFX_SHOT);
		sfx.loadSfx(R.raw.explode, SFX_EXPLODE);
		mSFX = sfx;
	}

	// Sound effects play only while sound is on.
	public void PlaySFX(int index) {
		if (SaveDate.IsSoundOn() && mSFX != null) {
			mSFX.play(index, 0);
		}
	}

	// The tune loops while music is on and stops at once when it is off.
	public void PlayMusic() {
		// The player is created on the first call. MediaPlayer.create returns null when it fails;
		// the method then plays nothing and the next call tries again.
		if (mMusic == null) {
			mMusic = MediaPlayer.create(mContext, R.raw.music);
			if (mMusic == null) {
				return;
			}
			mMusic.setLooping(true);
		}
		if (SaveDate.IsMusicOn()) {
			// Guarded so that calling this again, such as from the title each time it is built,
			// does not restart the tune.
			if (!mMusic.isPlaying()) {
				mMusic.start();
			}
		} else if (mMusic.isPlaying()) {
			mMusic.pause();
		}
	}

	public static boolean IsMusicPlaying() {
		return mMusic != null && mMusic.isPlaying();
	}

	// While the game is away the tune waits; it goes on when the game comes back.
	public static void PauseMusic() {
		if (IsMusicPlaying()) {
			mMusic.pause();
		}
	}

	public static void ResumeMusic() {
		// This starts the tune whether or not it was playing before the pause, as long as
		// PlayMusic has made the player and the switch is on.
		if (mMusic != null && SaveDate.IsMusicOn()) {
			mMusic.start();
		}
	}

	public static void ReleaseMusic() {
		if (mMusic != null) {
			mMusic.release();
			// Cleared after release, so a later PlayMusic builds a fresh player instead of using
			// the released one.
			mMusic = null;
		}
	}
}
