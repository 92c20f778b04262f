/*
 * Shows a message window with one button: a background centred on the screen, a button centred
 * horizontally near its bottom, and optional text. SetMenuUI creates both sprites and copies the
 * background's bounds into the inherited window rectangle. Paint uses that rectangle to place the
 * text. ProcControl switches the button to its last frame while the pointer is over it and calls
 * ClickProc on release over it. ClickProc is empty here, so a subclass overriding it supplies the
 * action. With the two-argument constructor the sprites stay null until SetMenuUI is called.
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

//对话面板，显示对话及一个确认按钮
public class Window_SP_Fail extends Windows{
	Sprite				mBg;																	//窗口背景
	Sprite				mButton;																//退出按钮
	/**
	 * Number of button frames; ProcControl shows frame count - 1 as the pressed look and frame 0
	 * otherwise.
	 */
	int					mButtonOmageNumber;
	
	protected String	mShowContent;
	float				x;
	float				y;
	
	Paint				mPaint;
	float				mFontSize;
	
	/**
	 * Content is drawn only after SetShowFont(true).
	 */
	boolean				mIsShowContent			= false;
	
	// 设置UI切片
	public void SetMenuUI(Drawable[] bgDrawables, Drawable[] buttonDrawables) {
		
		mButtonOmageNumber = buttonDrawables.length;
		
		mBg = new Sprite(bgDrawables);
		mBg.SetCenterPos(ScreenInfo.SCREEN_CENTER_W, ScreenInfo.SCREEN_CENTER_H);
		
		mButton = new Sprite(buttonDrawables);
		// Playback is stopped so that only ProcControl changes the button frame.
		mButton.GetPlayer().setPlaying(false);
		
		// Centred on the screen horizontally and 20 above the bottom of the background, which
		// SetWindowsArea below makes the window's area.
		mButton.SetCenterPos(ScreenInfo.SCREEN_CENTER_W, mBg.GetPos().y + mBg.GetSizeH() - mButton.GetSizeH() / 2.0f - 20);
		
		// 设置信息窗口的范围
		if (mBg != null)
			SetWindowsArea(mBg.GetPos().x, mBg.GetPos().y, mBg.GetSizeW(), mBg.GetSizeH());
	}
	
	// 响应按钮按下
	public void ClickProc() {}
	
	/**
	 * Prepares only the text paint; SetMenuUI must follow before the window is drawn or touched.
	 */
	public Window_SP_Fail(GameState gameState, String id) {
		super(gameState, id);
		
		mFontSize = 14f;
		mPaint = new Paint();
		mPaint.setTextSize(mFontSize);
		// 使用消除锯齿功能,会更加美观
		mPaint.setAntiAlias(true);
		mPaint.setSubpixelText(true);
		mPaint.setColor(Color.BLACK);
	}
	
	public Window_SP_Fail(GameState gameState, String id, Drawable[] bgDrawables, Drawable[] buttonDrawables, String content) {
		super(gameState, id);
		
		mFontSize = 14f;
		mPaint = new Paint();
		mPaint.setTextSize(mFontSize);
		// 使用消除锯齿功能,会更加美观
		mPaint.setAntiAlias(true);
		mPaint.setSubpixelText(true);
		mPaint.setColor(Color.BLACK);
		
		// The window area comes from SetMenuUI, and content drawn by Paint is centred on that
		// area.
		SetMenuUI(bgDrawables, buttonDrawables);
		SetShowContent(content);
	}
	
	@Override
	public void SetOpen() {
		mGameState.OpenWindow(this, true);
	}
	
	@Override
	// 绘制窗口
	public void Paint(Canvas canvas, boolean paused) {
		
		// 显示背景
		mBg.Paint(canvas, paused);
		// 显示按钮
		mButton.Paint(canvas, paused);
		
		if (mIsShowContent == true) {
			// Anchored 15 above the window centre, leaving room for the button below; wrapped to
			// the background width less 10.
			StringShow.ShowString(mShowContent, 0, mWindowsRect.centerX(), mWindowsRect.centerY() - 15, mBg.GetSizeW() - 10, 5, canvas, mPaint);
		}
	}
	
	@Override
	public void SetClose() {
	}
	
	@Override
	// 按键控制
	public void ProcControl(ControlManager cmanager, float mx, float my) {
		
		// Coordinates are truncated to int for the rectangle test; moving off the button restores
		// frame 0.
		if (mButton.getDesRect().contains((int) mx, (int) my)) {
			mButton.GetPlayer().setCurFrameID(mButtonOmageNumber - 1);
			
			// The click fires only on release inside the button, after the frame has been reset.
			if (cmanager.mMotionEvent.getAction() == MotionEvent.ACTION_UP) {
				mButton.GetPlayer().setCurFrameID(0);
				ClickProc();
			}
		}
		else
			mButton.GetPlayer().setCurFrameID(0);
		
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
	
	public void SetShowFont(boolean isOrNot) {
		mIsShowContent = isOrNot;
	}
}
