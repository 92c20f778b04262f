/*
 * Fades the logo in on a white base color and, after a fixed delay, switches the game state. The
 * constructor opens the UI, sets the base color and starts an alpha animation toward 255, then
 * stamps the start time that UpdateRunning compares against ShowTime.
 */
package ralredex.game.GameEngine.GameUI;

import android.graphics.Canvas;
import android.graphics.Color;

import ralredex.game.GameEngine.Frame.ControlManager;
import ralredex.game.GameEngine.Frame.GameMain;
import ralredex.game.GameEngine.Frame.GameState;
import ralredex.game.GameEngine.Graphics.G2D.ScreenInfo;
import ralredex.game.GameEngine.Graphics.G2D.Sprite;
import ralredex.game.GameEngine.Time.Time;

public class GU_Logo_III extends GameUI {

	final long ShowTime = 1000;

	/////// Val

	Sprite mLogoI;

	long mTime;

	// 构造

	public GU_Logo_III(GameMain gamemain, GameState gamestate) {
		super(gamemain, gamestate);

		OpenUI();

		GameMain.SetBaseColor(Color.WHITE);
		// InitUI has already set alpha to 0, so this animation starts from fully transparent.
		mLogoI.SetAutoAlpha(255.00F, 20.00F);

		// The ShowTime wait of 1000 ms is counted from this stamp, so it starts at construction.
		mTime = Time.GetElapsedRealtime();
	}

	@Override
	protected boolean Check_IsClosedUI() {
		return true;
	}

	@Override
	protected boolean Check_IsOpenedUI() {
		return true;
	}

	@Override
	protected void InitImageRec() {
		mLogoI = new Sprite(GameMain.res.mLogo);

	}

	@Override
	public void InitUI() {
		mUIStep = 0;

		mLogoI.SetCenterPos(ScreenInfo.SCREEN_CENTER_W,
				ScreenInfo.SCREEN_CENTER_H);
		mLogoI.setAlpha(0);

	}

	@Override
	protected void PaintCloseing(Canvas c, boolean isPause) {

	}

	@Override
	protected void PaintOpening(Canvas c, boolean isPause) {

	}

	@Override
	protected void PaintRunning(Canvas c, boolean isPause) {
		mLogoI.Paint(c, isPause);
	}

	@Override
	protected void ProcControlCloseing(ControlManager controlmanager, float x,
			float y) {

	}

	@Override
	protected void ProcControlOpening(ControlManager controlmanager, float x,
			float y) {

	}

	@Override
	protected void ProcControlRunning(ControlManager controlmanager, float x,
			float y) {

	}

	@Override
	protected void UpdateCloseing(boolean isPause) {

	}

	@Override
	protected void UpdateOpening(boolean isPause) {

	}

	/**
	 * Unlike the other logo UIs, this class never calls CloseUI; it requests the game state change
	 * directly once more than ShowTime has passed.
	 */
	@Override
	protected void UpdateRunning(boolean isPause) {
		// 检测时间
		if (Time.GetElapsedRealtime() - mTime > ShowTime) {
			// 跳转
			mGameMain.SetGameState(2, true, 10);
		}
	}
}
