/*
 * Draws the background, the title image with the app name over its centre, and a flashing prompt,
 * all from assets that LoadGameRes loaded. Building this state starts the music, so the tune
 * begins when the title first appears if the music switch is on. NewText is shared with
 * GS_Load_GameRes for centred lines of font text.
 */
package ralredex.game.GameCode;

import android.content.Context;
import android.graphics.Canvas;

import ralredex.game.GameEngine.Frame.ControlManager;
import ralredex.game.GameEngine.Frame.GameMain;
import ralredex.game.GameEngine.Frame.GameState;
import ralredex.game.GameEngine.Graphics.G2D.Font;
import ralredex.game.GameEngine.Graphics.G2D.ScreenInfo;
import ralredex.game.GameEngine.Graphics.G2D.Sprite;
import ralredex.game.GameEngine.Tools.StringSP;
import ralredex.game.R;

/**
 * State 1: the title. The tune starts here; a click fades to the main menu (state 4).
 */
public class GS_Menu_Logo extends GameState {
	Sprite mBackground;
	Sprite mTitle;
	StringSP mName;
	StringSP mHint;

	public GS_Menu_Logo(Context context, GameMain game) {
		super(context, game);
		mBackground = new Sprite(GameMain.res.mBackground);
		mTitle = new Sprite(GameMain.res.mTitle);
		mTitle.SetCenterPos(ScreenInfo.SCREEN_CENTER_W, ScreenInfo.SCREEN_CENTER_H - 40);
		mName = NewText(context.getString(R.string.app_name), mTitle.GetCenterY());
		mHint = NewText("Click To Start", ScreenInfo.SCREEN_CENTER_H + 80);
		mHint.SetFlashFix(15, 0, true);
		// PlayMusic respects the music switch and does not restart a tune that is already playing.
		GameMain.res.PlayMusic();
	}

	static StringSP NewText(String text, float centerY) {
		StringSP sp = new StringSP(text, GameMain.res.mFont_I, Font.mFont_CharList_I);
		// Centres the string across the full screen width, with its vertical centre at centerY.
		sp.SetEachCharPos(sp.GetStringPosFor(0, ScreenInfo.SCREEN_CENTER_W, centerY, ScreenInfo.SCREEN_W, 1, 1));
		return sp;
	}

	@Override
	protected void UpdataState(boolean paused) {
	}

	@Override
	protected void PaintState(Canvas canvas, boolean paused) {
		mBackground.Paint(canvas, paused);
		mTitle.Paint(canvas, paused);
		mName.ShowString(canvas, paused);
		mHint.ShowString(canvas, paused);
	}

	@Override
	protected void ProcControl(ControlManager cm, float x, float y) {
		// Only a single click moves on; a fling or a double click does nothing here.
		if (cm.IsClick()) {
			mGameMain.SetGameState(4, true, 10);
		}
	}
}
