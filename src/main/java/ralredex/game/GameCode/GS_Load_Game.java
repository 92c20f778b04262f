/*
 * Builds a background and an open loading hint from the menu assets, runs LoadMatchRes through
 * GS_Load's load hook, and switches to the match once loading is over. It needs LoadGameRes to
 * have run first, because the constructor reads mBackground and mDialogBg.
 */
package ralredex.game.GameCode;

import android.content.Context;
import android.graphics.Canvas;

import ralredex.game.GameEngine.Frame.ControlManager;
import ralredex.game.GameEngine.Frame.GS_Load;
import ralredex.game.GameEngine.Frame.GameMain;
import ralredex.game.GameEngine.Graphics.G2D.Sprite;
import ralredex.game.GameEngine.Windows.Window_SP_Hint;

/**
 * State 11: loads the match's images and sounds behind a "Loading" hint, then fades to the match
 * (state 5).
 */
public class GS_Load_Game extends GS_Load {
	Sprite mBackground;
	Window_SP_Hint mHint;

	public GS_Load_Game(Context context, GameMain game) {
		super(context, game);
		mBackground = new Sprite(GameMain.res.mBackground);
		mHint = new Window_SP_Hint(this, "loading", GameMain.res.mDialogBg, "Loading");
		mHint.SetShowFont(true);
		mHint.SetOpen();
	}

	@Override
	public void RunLoadRes() {
		// LoadMatchRes returns at once when the match was loaded before, so each later start goes
		// straight through.
		GameMain.res.LoadMatchRes();
	}

	// The hint pauses this state's own update, so the end of loading is watched here.
	@Override
	public void Updata(boolean paused) {
		super.Updata(paused);
		if (IsLoadingOver()) {
			mGameMain.SetGameState(5, true, 10);
		}
	}

	@Override
	protected void UpdataState(boolean paused) {
	}

	@Override
	protected void PaintState(Canvas canvas, boolean paused) {
		mBackground.Paint(canvas, paused);
	}

	@Override
	protected void ProcControl(ControlManager cm, float x, float y) {
	}
}
