/*
 * Shows a framed text box that grows out of a point and shrinks back into it, with its text
 * painted only while fully open. The constructor places the frame at (x, y) at scale 0 and lays
 * the text out from the frame's centre and width. OpenUI and CloseUI start an auto-scale toward 1
 * or 0, and GameUI's UpdateUI polls the two checks below to leave the opening and closing states.
 * SetFontContent can swap the text at any time.
 */
package ralredex.game.GameEngine.GameUI;

import android.graphics.Canvas;

import ralredex.game.GameEngine.Frame.ControlManager;
import ralredex.game.GameEngine.Frame.GameMain;
import ralredex.game.GameEngine.Frame.GameState;
import ralredex.game.GameEngine.Graphics.G2D.Font;
import ralredex.game.GameEngine.Graphics.G2D.Sprite;
import ralredex.game.GameEngine.Tools.StringSP;

public class GU_Frame_Info_I extends GameUI {

	/////// Res
	Sprite mFrame;

	StringSP mStringSP;

	boolean mIsShowContent;

	// 构造

	public GU_Frame_Info_I(GameMain gamemain, GameState gamestate, float x,
			float y) {
		super(gamemain, gamestate);

		// mFrame and mStringSP already exist here because the GameUI constructor has already run
		// InitImageRec.
		mFrame.SetCenterPos(x, y);
		mFrame.SetScale(0, 0);
		mStringSP.SetEachCharPos(mStringSP.GetStringPosFor(0, mFrame
				.GetCenterX(), mFrame.GetCenterY(), mFrame.GetSizeW(),
				1.0F, 1.0F));

	}

	@Override
	protected boolean Check_IsClosedUI() {
		boolean result = false;
		// Closing ends only once the frame's x scale is exactly 0; until then UpdateUI keeps the
		// UI closing and keeps painting the shrinking frame.
		if (mFrame.getScale_x() == 0) {
			result = true;
		}
		return result;
	}

	@Override
	protected boolean Check_IsOpenedUI() {
		boolean result = false;
		// Likewise opening ends only when the x scale is exactly 1, which is the target set by
		// OpenUI.
		if (mFrame.getScale_x() == 1) {
			result = true;
		}
		return result;
	}

	@Override
	public void CloseUI() {
		mFrame.SetAutoScaleWithAceSpeed(0, 0, 0.1F, 0.1F);
		super.CloseUI();
	}

	@Override
	protected void InitImageRec() {
		mFrame = new Sprite(GameMain.res.mFrameInfo);
		// A blank to begin with, so the line height comes from the font; SetFontContent sets the
		// text.
		mStringSP = new StringSP(" ", GameMain.res.mFont_I, Font.mFont_CharList_I);
	}

	@Override
	public void InitUI() {

	}

	@Override
	public void OpenUI() {
		mFrame.SetAutoScaleWithAceSpeed(1, 1, 0.1F, 0.1F);
		super.OpenUI();
	}

	@Override
	protected void PaintCloseing(Canvas c, boolean isPause) {
		mFrame.Paint(c, isPause);
	}

	@Override
	protected void PaintOpening(Canvas c, boolean isPause) {
		mFrame.Paint(c, isPause);
	}

	@Override
	protected void PaintRunning(Canvas c, boolean isPause) {
		// Text is drawn only in the running state, after the frame so it lies on top; while
		// opening or closing only the frame is painted.
		mFrame.Paint(c, isPause);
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

	public void SetFontContent(String Content) {
		mStringSP.ChangeStringContent(Content);
		// Layout is recomputed from the frame's current centre and width, so the new string is
		// placed against the box whatever its length.
		mStringSP.SetEachCharPos(mStringSP.GetStringPosFor(0, mFrame
				.GetCenterX(), mFrame.GetCenterY(), mFrame.GetSizeW(),
				1.0F, 1.0F));
	}

	@Override
	protected void UpdateCloseing(boolean isPause) {
	}

	@Override
	protected void UpdateOpening(boolean isPause) {
	}

	@Override
	protected void UpdateRunning(boolean isPause) {
	}

}
