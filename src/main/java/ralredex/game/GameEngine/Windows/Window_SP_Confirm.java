/*
 * Shows a confirmation window: a background sprite centred on the screen, with OK and Cancel
 * button sprites near its bottom edge and optional text inside. SetMenuUI builds the sprites and
 * copies the background's bounds into the inherited window rectangle, which Paint then uses to
 * place the text. ProcControl shows a button's last frame while the pointer is over it, and on
 * release over it calls ClickProcOK or ClickProcCancel. Those two methods do nothing here, so a
 * subclass overriding them supplies the action. The two-argument constructor leaves the sprites
 * null, so SetMenuUI must run before Paint or ProcControl.
 */
package ralredex.game.GameEngine.Windows;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import ralredex.game.GameEngine.Frame.ControlManager;
import ralredex.game.GameEngine.Frame.GameState;
import ralredex.game.GameEngine.Graphics.G2D.ScreenInfo;
import ralredex.game.GameEngine.Graphics.G2D.Sprite;
import ralredex.game.GameEngine.Tools.StringShow;

//确认窗口（显示提示内容，底部有ok和cancel两个按钮）
public class Window_SP_Confirm extends Windows{
	Sprite				mBg;													//背景
	Sprite				mButtonOK;												//按钮1
	Sprite				mButtonCancel;											//按钮2
	/**
	 * Frame count of the OK drawables; ProcControl uses count - 1 as the pressed frame for both
	 * buttons.
	 */
	int					mButtonOmageNumber;
	
	String				mShowContent;
	
	Paint				mPaint;
	float				mFontSize;
	
	/**
	 * Text stays hidden until SetShowFont(true), even when content was passed to the constructor.
	 */
	boolean				mIsShowContent			= false;
	
	// 设置UI切片
	public void SetMenuUI(Drawable[] bg, Drawable[] ok, Drawable[] cancel) {
		mButtonOmageNumber = ok.length;
		
		mBg = new Sprite(bg);
		mBg.SetCenterPos(ScreenInfo.SCREEN_CENTER_W, ScreenInfo.SCREEN_CENTER_H);
		
		mButtonOK = new Sprite(ok);
		// Stopping playback means a button's frame changes only through setCurFrameID in
		// ProcControl.
		mButtonOK.GetPlayer().setPlaying(false);
		mButtonCancel = new Sprite(cancel);
		mButtonCancel.GetPlayer().setPlaying(false);
		
		// Buttons are placed from the background's bounds, which SetWindowsArea below makes the
		// window's area. OK sits midway between the window's left edge and the screen centre:
		// left 100, centre 240 gives x 170.
		float left = mBg.GetPos().x;
		// GetPos is the top-left corner, as SetWindowsArea below shows, so this is the
		// background's bottom edge.
		float bottom = mBg.GetPos().y + mBg.GetSizeH();
		mButtonOK.SetCenterPos(left + (ScreenInfo.SCREEN_CENTER_W - left) / 2.0f, bottom - mButtonOK.GetSizeH() / 2.0f - 20);
		// Cancel mirrors OK across the background: left 100 and width 280 give a right edge of 380
		// and an x of 380 - 70 = 310. Both buttons sit 20 above the bottom, measured with OK's
		// height.
		mButtonCancel.SetCenterPos(left + mBg.GetSizeW() - (ScreenInfo.SCREEN_CENTER_W - left) / 2.0f, bottom - mButtonOK.GetSizeH() / 2.0f - 20);
		
		// 设置信息窗口的范围
		if (mBg != null)
			SetWindowsArea(mBg.GetPos().x, mBg.GetPos().y, mBg.GetSizeW(), mBg.GetSizeH());
	}
	
	// 下面两个函数，用于响应按钮按下
	public void ClickProcOK() {
	}
	
	public void ClickProcCancel() {
	}
	
	// 构造函数
	public Window_SP_Confirm(GameState gameState, String id) {
		super(gameState, id);
		
		// Only the text paint is prepared here; the sprites and window area come later from
		// SetMenuUI.
		mFontSize = 14f;
		mPaint = new Paint();
		mPaint.setTextSize(mFontSize);
		// 使用消除锯齿功能,会更加美观
		mPaint.setAntiAlias(true);
		mPaint.setSubpixelText(true);
		mPaint.setColor(Color.BLACK);
	}
	
	public Window_SP_Confirm(GameState gameState, String id, Drawable[] bg, Drawable[] ok, Drawable[] cancel, String content) {
		super(gameState, id);
		
		mFontSize = 14f;
		mPaint = new Paint();
		mPaint.setTextSize(mFontSize);
		// 使用消除锯齿功能,会更加美观
		mPaint.setAntiAlias(true);
		mPaint.setSubpixelText(true);
		mPaint.setColor(Color.BLACK);
		
		// The sprites and window area are built first, then the text is stored; drawing that text
		// still needs SetShowFont(true).
		SetMenuUI(bg, ok, cancel);
		
		SetShowContent(content);
	}
	
	//显示打开窗口
	public void SetOpen() {
		mGameState.OpenWindow(this, true);
	}
	
	// 绘制
	public void Paint(Canvas canvas, boolean paused) {
		// 显示背景
		mBg.Paint(canvas, paused);
		// 显示按钮
		mButtonOK.Paint(canvas, paused);
		mButtonCancel.Paint(canvas, paused);

		if (mIsShowContent == true) {
			// Text is anchored 15 above the window centre and wrapped to the background width less
			// 10.
			StringShow.ShowString(mShowContent, 0, mWindowsRect.centerX(), mWindowsRect.centerY() - 15, mBg.GetSizeW() - 10, 5, canvas, mPaint);
		}
	}

	@Override
	public void SetClose() {
	}
	
	// 按键控制
	@Override
	public void ProcControl(ControlManager cmanager, float mx, float my) {
		// Touch coordinates are truncated to int for the rectangle test. Leaving the button resets
		// it to frame 0.
		if (mButtonOK.getDesRect().contains((int) mx, (int) my)) {
			mButtonOK.GetPlayer().setCurFrameID(mButtonOmageNumber - 1);

			// Only ACTION_UP fires the click, so pressing and then dragging off the button
			// triggers nothing.
			if (cmanager.mMotionEvent.getAction() == MotionEvent.ACTION_UP) {
				mButtonOK.GetPlayer().setCurFrameID(0);
				ClickProcOK();
			}
		} else {
			mButtonOK.GetPlayer().setCurFrameID(0);
		}
		
		if (mButtonCancel.getDesRect().contains((int) mx, (int) my)) {
			mButtonCancel.GetPlayer().setCurFrameID(mButtonOmageNumber - 1);

			if (cmanager.mMotionEvent.getAction() == MotionEvent.ACTION_UP) {
				mButtonCancel.GetPlayer().setCurFrameID(0);
				ClickProcCancel();
			}
		} else {
			mButtonCancel.GetPlayer().setCurFrameID(0);
		}
	}
	
	// 初始化函数
	@Override
	public void Init() {
	}
	
	public Paint GetPaint() {
		return mPaint;
	}
	
	public void SetShowContent(String content) {
		mShowContent = content;
	}
	
	public String GetShowContent() {
		return mShowContent;
	}
	
	//显示字
	public void SetShowFont(boolean isOrNot) {
		mIsShowContent = isOrNot;
	}
}
