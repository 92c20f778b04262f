/*
 * Keeps the three switches in static fields that the whole game reads. The setters change memory
 * only, and Save writes all three together. Load runs from GameActivity.onCreate.
 */
package ralredex.game.GameCode;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's switches for music, sound and vibration, kept in SharedPreferences.
 */
public class SaveDate {
	static final String PREFS_NAME = "SaveDate";
	static final String KEY_MUSIC = "music";
	static final String KEY_SOUND = "sound";
	static final String KEY_VIBRATE = "vibrate";

	/**
	 * True by default, so the switches read as on even before Load has run.
	 */
	static boolean mIsMusicOn = true;
	static boolean mIsSoundOn = true;
	static boolean mIsVibrateOn = true;

	// Reads the switches back; each is on until it has been saved off.
	public static void Load(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		mIsMusicOn = prefs.getBoolean(KEY_MUSIC, true);
		mIsSoundOn = prefs.getBoolean(KEY_SOUND, true);
		mIsVibrateOn = prefs.getBoolean(KEY_VIBRATE, true);
	}

	public static void Save(Context context) {
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putBoolean(KEY_MUSIC, mIsMusicOn)
				.putBoolean(KEY_SOUND, mIsSoundOn)
				.putBoolean(KEY_VIBRATE, mIsVibrateOn)
				.commit();
	}

	public static boolean IsMusicOn() {
		return mIsMusicOn;
	}

	public static boolean IsSoundOn() {
		return mIsSoundOn;
	}

	public static boolean IsVibrateOn() {
		return mIsVibrateOn;
	}

	public static void SetMusicOn(boolean on) {
		mIsMusicOn = on;
	}

	public static void SetSoundOn(boolean on) {
		mIsSoundOn = on;
	}

	public static void SetVibrateOn(boolean on) {
		mIsVibrateOn = on;
	}
}
