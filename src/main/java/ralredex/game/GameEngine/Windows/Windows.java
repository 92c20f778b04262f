/*
 * Base class for windows, holding the owning GameState, a title and the window rectangle. Most
 * hooks are empty for subclasses to override. Close marks the window and then asks the GameState
 * to close it.
 */
package ralredex.game.GameEngine.Windows;

import android.graphics.Canvas;
import android.graphics.RectF;

import ralredex.game.GameEngine.Frame.ControlManager;
import ralredex.game.GameEngine.Frame.GameState;

//信息显示窗口基类
public class Windows {
	protected GameState mGameState; // 指向所处的游戏场景
	
	protected int mID;
	
	/**
	 * Set by Close and read through IsOrderToClose.
	 */
	public boolean mClose;
	
	protected RectF mWindowsRect;
	
	/**
	 * Both checks always return false here.
	 */
	public boolean CheckIsOpened(){
		return false;
	}

	public boolean CheckIsClosed(){
		return false;
	}
	
	public boolean IsOrderToClose() {
		return mClose;
	}
	
	//关闭窗口
	public void Close() {
		mClose = true;
		mGameState.CloseWindow(this);
	}
	
	//打开当前窗口
	public void SetOpen() {}

	public void SetClose() {}
	
	//初始化
	public void Init() {}
	
	//载入
	public void LoadData() {}

	public void Update(boolean paused) {}

	public void Paint(Canvas canvas, boolean paused) {}

	public void LoadImage() {}

	public void ReleaseImage() {}

	public void LoadMusic() {}

	public void ReleaseMusic() {}
	
	// 按键控制
	public void ProcControl(ControlManager cmanager, float mx, float my) {}
	
	// 当点击窗口外的控件时，执行的动作
	public void ProcTouchedOutOfTheWindow() {}
	
	//设置窗口范围
	public void SetWindowsArea(float left, float top, float width, float height) {
		// For example, left 100, top 50, width 280 and height 200 give the rectangle (100, 50,
		// 380, 250).
		mWindowsRect.set(left, top, left + width, top + height);
	}
	
	public String GetTitle() {
		return mTitle;
	}
	
	public String mTitle;
	
	//判断事件是否在窗口内
	public boolean CheckIsTouchInWindows(float x, float y) {
		// The rectangle starts empty, so no point counts as inside until SetWindowsArea has been
		// called.
		if (mWindowsRect.contains(x, y))
			return true;
		else
			return false;
			
	}
	
	public Windows(GameState gameState, String title) {
		mGameState = gameState;
		
		// The rectangle is created once and is later changed in place by SetWindowsArea.
		mWindowsRect = new RectF();
		
		mTitle = title;
		
		mClose = false;
	}
}
