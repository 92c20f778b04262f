/*
 * Shows a hint window: a background centred on the screen with optional text on top, and no
 * buttons. SetMenuUI creates the background sprite and copies its bounds into the inherited window
 * rectangle. Paint draws the text at that rectangle's exact centre. It does not override
 * ProcControl, so touches go to the base class's empty handler.
 */
package ralredex.game.GameEngine.Windows;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import ralredex.game.GameEngine.Frame.GameState;
import ralredex.game.GameEngine.Graphics.G2D.ScreenInfo;
import ralredex.game.GameEngine.Graphics.G2D.Sprite;
import ralredex.game.GameEngine.Tools.StringShow;

//提示消息窗口（固定窗口位置在中央）
public class Window_SP_Hint extends Windows{
	Sprite				mBg;					//窗口背景图
	
	protected String	mShowContent;			//窗口显示的字符串
	
	float				x;
	float				y;
	
	Paint				mPaint;					//画笔
	float				mFontSize;				//字体大小
	
	/**
	 * Text stays hidden until SetShowFont(true).
	 */
	boolean				mIsShowContent			= false;

	
	/**
	 * Leaves mBg null, so SetMenuUI must run before Paint, which dereferences it.
	 */
	public Window_SP_Hint(GameState gameState, String id) {
		super(gameState, id);
		
		mFontSize = 14f;
		mPaint = new Paint();
		mPaint.setTextSize(mFontSize);
		// 使用消除锯齿功能,会更加美观
		mPaint.setAntiAlias(true);
		mPaint.setSubpixelText(true);
		mPaint.setColor(Color.BLACK);
	}
	
	// 设置UI切片
	public void SetMenuUI(Drawable[] bgDrawables) {
		
		mBg = new Sprite(bgDrawables);
		// Centred first so that the window area set below matches where the background is drawn.
		mBg.SetCenterPos(ScreenInfo.SCREEN_CENTER_W, ScreenInfo.SCREEN_CENTER_H);
		
		// 设置信息窗口的范围
		if (mBg != null)
			SetWindowsArea(mBg.GetPos().x, mBg.GetPos().y, mBg.GetSizeW(), mBg.GetSizeH());
	}
	
	//构造函数
	public Window_SP_Hint(GameState gameState, String id, Drawable[] bgDrawables, String content) {
		super(gameState, id);
		
		mFontSize = 14f;
		mPaint = new Paint();
		mPaint.setTextSize(mFontSize);
		// 使用消除锯齿功能,会更加美观
		mPaint.setAntiAlias(true);
		mPaint.setSubpixelText(true);
		mPaint.setColor(Color.BLACK);
		
		SetMenuUI(bgDrawables);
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
		
		// With no buttons, the text is anchored at the window's exact centre rather than above it,
		// and wrapped to the background width less 10.
		if (mIsShowContent == true)
			StringShow.ShowString(mShowContent, 0, mWindowsRect.centerX(), mWindowsRect.centerY(), mBg.GetSizeW() - 10, 5, canvas, mPaint);
	}
	
	@Override
	public void SetClose() {
	}
	
	public Paint GetPaint() {
		return mPaint;
	}
	
	public String GetShowContent() {
		return mShowContent;
	}
	
	public void SetShowFont(boolean isOrNot) {
		mIsShowContent = isOrNot;
	}
	
	public void SetShowContent(String content) {
		mShowContent = content;
	}
}
