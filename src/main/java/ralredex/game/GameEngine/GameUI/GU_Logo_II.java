package ralredex.game.GameEngine.GameUI;

import android.graphics.Canvas;
import android.graphics.Color;

import ralredex.game.GameEngine.Frame.ControlManager;
import ralredex.game.GameEngine.Frame.GameMain;
import ralredex.game.GameEngine.Frame.GameState;
import ralredex.game.GameEngine.Graphics.G2D.Font;
import ralredex.game.GameEngine.Graphics.G2D.ScreenInfo;
import ralredex.game.GameEngine.Graphics.G2D.Sprite;
import ralredex.game.GameEngine.Time.Time;
import ralredex.game.GameEngine.Tools.StringSP;

public class GU_Logo_II extends GameUI {

	/////// Val

	final String mCopyright = "Sunfield Studio Presents @2010";
	Sprite mLogo;

	StringSP mStringSP;

	long mTime;

	// 构造

	public GU_Logo_II(GameMain gamemain, GameState gamestate) {
		super(gamemain, gamestate);
		OpenUI();
	}

	@Override
	public void CallBack_Proc_ClosedUI() {
		mGameMain.SetGameState(2, false, 0);
		super.CallBack_Proc_ClosedUI();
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
		mLogo = new Sprite(GameMain.res.mLogo);

		// mCopyright is a compile-time constant, so it already holds its text even though this
		// runs from the super constructor.
		mStringSP = new StringSP(mCopyright, GameMain.res.mFont_I,
				Font.mFont_CharList_I);
	}

	@Override
	public void InitUI() {
		mUIStep = 0;

		// Set mStringSP
		mStringSP.SetEachCharPos(mStringSP.GetStringPosFor(0,
				ScreenInfo.SCREEN_CENTER_W, ScreenInfo.SCREEN_CENTER_H, 180,
				1, 1));
		mStringSP.SetFadeOutNow();
		mStringSP.SetVisibly(false);

		// Set mLogo
		mLogo.SetCenterPos(ScreenInfo.SCREEN_CENTER_W,
				ScreenInfo.SCREEN_CENTER_H);
		mLogo.SetScale(0, 0);
		mLogo.SetAutoScaleWithAceSpeed(1.20F, 1.20F, 0.005F, 0.005F);

		// The first 2000 ms interval is measured from here; this runs inside the super
		// constructor, so the logo phase counts from construction, not from the first update.
		mTime = Time.GetElapsedRealtime();
		mStringSP.SetVisibly(false);
		mStringSP.SetFadeOutNow();
	}

	@Override
	protected void PaintCloseing(Canvas c, boolean isPause) {

	}

	@Override
	protected void PaintOpening(Canvas c, boolean isPause) {

	}

	@Override
	protected void PaintRunning(Canvas c, boolean isPause) {
		// PaintRunning switches on the same mUIStep as UpdateRunning, so each step draws only its
		// own elements; the white fill is made only in step 0.
		switch (mUIStep) {
		case 0:
			c.drawColor(Color.WHITE);
			mLogo.Paint(c, isPause);
			break;
		case 1:
			mStringSP.ShowString(c, isPause);
			break;
		case 2:
			mStringSP.ShowString(c, isPause);
			break;
		}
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

	@Override
	protected void UpdateRunning(boolean isPause) {
		switch (mUIStep) {
		case 0:
			// Example: built at time 0, the text fades in just after 2000 ms, fades out just after
			// 4000 ms, and CloseUI runs just after 6000 ms.
			if (Time.GetElapsedRealtime() - mTime > 2000L) {
				mUIStep++;
				mStringSP.SetFadeIn_LR(60);
				mTime = Time.GetElapsedRealtime();
			}
			break;
		case 1:
			if (Time.GetElapsedRealtime() - mTime > 2000L) {
				mStringSP.SetFadeOut_LR(60);
				mUIStep++;
				mTime = Time.GetElapsedRealtime();
			}
			break;
		case 2:
			if (Time.GetElapsedRealtime() - mTime > 2000L) {
				CloseUI();
			}

			break;
		}
	}

}
