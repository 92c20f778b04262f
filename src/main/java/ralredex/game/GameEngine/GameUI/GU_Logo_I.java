package ralredex.game.GameEngine.GameUI;

import android.graphics.Canvas;

import ralredex.game.GameEngine.Frame.ControlManager;
import ralredex.game.GameEngine.Frame.GameMain;
import ralredex.game.GameEngine.Frame.GameState;
import ralredex.game.GameEngine.Graphics.G2D.Font;
import ralredex.game.GameEngine.Graphics.G2D.ScreenInfo;
import ralredex.game.GameEngine.Graphics.G2D.Sprite;
import ralredex.game.GameEngine.Time.Time;
import ralredex.game.GameEngine.Tools.StringSP;

public class GU_Logo_I extends GameUI {

	/////// Val

	final String mCopyright = "Sunfield Studio Presents @2010";
	Sprite mLogo;
	Sprite mLogoAlpha;

	StringSP mStringSP;

	long mTime;

	// 构造

	public GU_Logo_I(GameMain gamemain, GameState gamestate) {
		super(gamemain, gamestate);
		// Opening here starts the sequence as soon as the object is built; InitUI has already run
		// inside the super constructor.
		OpenUI();
	}

	@Override
	public void CallBack_Proc_ClosedUI() {
		// Runs from UpdateUI once closing completes, which is the update right after CloseUI,
		// because Check_IsClosedUI always returns true.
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
		mLogoAlpha = new Sprite(GameMain.res.mLogo);

		// mCopyright is a compile-time constant, so its value is usable here even though
		// InitImageRec runs inside the super constructor, before this class's own field
		// initializers.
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
		// The logo grows from scale 0 toward 1.2; step 1 of UpdateRunning waits for this
		// auto-scale to finish.
		mLogo.SetAutoScaleWithAceSpeed(1.20F, 1.20F, 0.005F, 0.005F);

		// Set mLogoAlpha
		mLogoAlpha.SetCenterPos(ScreenInfo.SCREEN_CENTER_W,
				ScreenInfo.SCREEN_CENTER_H);
		mLogoAlpha.setVisible(false);

	}

	@Override
	protected void PaintCloseing(Canvas c, boolean isPause) {

	}

	@Override
	protected void PaintOpening(Canvas c, boolean isPause) {

	}

	@Override
	protected void PaintRunning(Canvas c, boolean isPause) {
		mLogo.Paint(c, isPause);
		// The overlay copy is painted after the logo, so its expanding, fading image covers the
		// logo.
		mLogoAlpha.Paint(c, isPause);
		mStringSP.ShowString(c, isPause);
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
		// mUIStep advances one step each time its condition is met. Example: if the text starts
		// fading in at time T, it starts fading out just after T+1500 ms, and CloseUI follows just
		// after T+3000 ms.
		switch (mUIStep) {
		case 0:
			mStringSP.SetVisibly(false);
			mStringSP.SetFadeOutNow();
			mUIStep++;
			mTime = Time.GetElapsedRealtime();
			break;
		case 1:
			if (mLogo.GetIsAutoScale() == false) {
				// The logo settles back to scale 1 while the overlay copy expands slowly to 3x and
				// fades toward alpha 0.
				mLogo.SetAutoScaleWithAceSpeed(1.00F, 1.00F, 0.005F, 0.005F);
				mLogoAlpha.setVisible(true);
				mLogoAlpha.SetAutoScaleWithAceSpeed(3.00F, 3.00F,
						0.001F, 0.001F);
				mLogoAlpha.SetAutoAlpha(0.00F, 30);
				mUIStep++;
			}
			break;
		case 2:
			if (mLogoAlpha.GetIsAutoScale() == false) {
				// Both sprites are hidden once the overlay stops scaling, leaving only the text on
				// screen.
				mLogo.setVisible(false);
				mLogoAlpha.setVisible(false);
				mUIStep++;
				mStringSP.SetFadeIn_LR(60);
				mTime = Time.GetElapsedRealtime();
			}
			break;
		case 3:
			if (Time.GetElapsedRealtime() - mTime > 1500L) {
				mStringSP.SetFadeOut_LR(60);
				mUIStep++;
				mTime = Time.GetElapsedRealtime();
			}
			break;
		case 4:
			if (Time.GetElapsedRealtime() - mTime > 1500L) {
				CloseUI();
			}
			break;
		}
	}

}
