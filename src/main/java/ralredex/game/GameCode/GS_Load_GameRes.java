/*
 * Draws a centred "Loading..." line while GS_Load runs LoadGameRes, and checks IsLoadingOver every
 * frame to move on to the title.
 */
package ralredex.game.GameCode;

import android.content.Context;
import android.graphics.Canvas;

import ralredex.game.GameEngine.Frame.ControlManager;
import ralredex.game.GameEngine.Frame.GS_Load;
import ralredex.game.GameEngine.Frame.GameMain;
import ralredex.game.GameEngine.Graphics.G2D.ScreenInfo;
import ralredex.game.GameEngine.Tools.StringSP;

/**
 * State 2: loads the rest of GR on the load thread, then fades to the title (state 1).
 */
public class GS_Load_GameRes extends GS_Load {
	StringSP mLoading;

	public GS_Load_GameRes(Context context, GameMain game) {
		super(context, game);
		// NewText needs only mFont_I, which the GR constructor loaded, so this text can be built
		// before the menu images exist.
		mLoading = GS_Menu_Logo.NewText("Loading...", ScreenInfo.SCREEN_CENTER_H);
	}

	@Override
	public void RunLoadRes() {
		GameMain.res.LoadGameRes();
	}

	@Override
	protected void UpdataState(boolean paused) {
		if (IsLoadingOver()) {
			mGameMain.SetGameState(1, true, 10);
		}
	}

	@Override
	protected void PaintState(Canvas canvas, boolean paused) {
		mLoading.ShowString(canvas, paused);
	}

	@Override
	protected void ProcControl(ControlManager cm, float x, float y) {
	}
}
