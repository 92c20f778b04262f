/*
 * Hands its update and paint to a GU_Logo_I built around this state and the game. That object
 * decides when the logo ends.
 */
package ralredex.game.GameCode;

import android.content.Context;
import android.graphics.Canvas;

import ralredex.game.GameEngine.Frame.ControlManager;
import ralredex.game.GameEngine.Frame.GameMain;
import ralredex.game.GameEngine.Frame.GameState;
import ralredex.game.GameEngine.GameUI.GU_Logo_I;

/**
 * State 0: the studio logo. GU_Logo_I moves on to state 2 when it closes.
 */
public class GS_Load_Logo extends GameState {
	GU_Logo_I mLogo;

	public GS_Load_Logo(Context context, GameMain game) {
		super(context, game);
		mLogo = new GU_Logo_I(game, this);
	}

	@Override
	protected void UpdataState(boolean paused) {
		mLogo.UpdateUI(paused);
	}

	@Override
	protected void PaintState(Canvas canvas, boolean paused) {
		mLogo.PaintUI(canvas, paused);
	}

	/**
	 * Left empty, so touches that reach the state do nothing during the logo.
	 */
	@Override
	protected void ProcControl(ControlManager cm, float x, float y) {
	}
}
