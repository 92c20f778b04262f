/*
 * Shows a message panel with one acknowledgment button. The frame grows from 1 by 1 at screen
 * centre toward 160 by 120 in the units Order_AutoScaleTo takes, and when growth stops, the text
 * set by SetShowContent and the button appear. Update steps the frame each tick and, depending on
 * the mCloseing direction, either reveals the content or sets mClose after SetClose shrinks it. A
 * finger lift on the button calls ProcYes, which is empty here.
 */
package ralredex.game.GameEngine.Windows;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import ralredex.game.GameEngine.Frame.ControlManager;
import ralredex.game.GameEngine.Frame.GameState;
import ralredex.game.GameEngine.Graphics.G2D.RectFrame;
import ralredex.game.GameEngine.Graphics.G2D.ScreenInfo;
import ralredex.game.GameEngine.Tools.StringShow;

public class Win_Hint extends Windows {
	boolean mCloseing;
	boolean mIsShowContent;
	RectFrame mExit;
	
	RectFrame mYes;
	
	Paint mPaint = new Paint();
	/**
	 * Empty until SetShowContent is called. It can be changed while the panel is shown, since
	 * Paint reads it every frame.
	 */
	String Content = "";
	
	
	public Win_Hint(GameState pbelongGameState, String pWindowsName) {
		super(pbelongGameState, pWindowsName);
		mPaint.setColor(Color.WHITE);
		mPaint.setTextSize(15);
		mPaint.setAntiAlias(true);
		mPaint.setSubpixelText(true); 
		mCloseing = false;
		mIsShowContent = false;
		mExit = new RectFrame("", ScreenInfo.SCREEN_CENTER_W,ScreenInfo.SCREEN_CENTER_H, 1, 1);
		mExit.SetAlpha(180);
		
		// The button is centred horizontally, 50 below the frame centre, and placed once from that
		// centre at construction.
		mYes = new RectFrame("I Got It", mExit.mCurCenterX, mExit.mCurCenterY + 50, 40, 15);
		mYes.SetShowFont(true);
	}
	

	@Override
	public boolean CheckIsClosed() {
		if(!mExit.GetIsScalse())
		{
			return true;
		}
		return  false;
	}

	@Override
	public boolean CheckIsOpened() {
		if(!mExit.GetIsScalse())
		{
			return true;
		}
		return false;
	}

	@Override
	public void Init() {
		mCloseing = false;
		mIsShowContent = false;
	}

	@Override
	public void Paint(Canvas g, boolean isPause) {
		mExit.Paint(g, isPause);
		
		if(mIsShowContent)
		{
			mYes.Paint(g, isPause);
			mPaint.setAlpha(255);
			// The width passed is 1.5 times the frame's current mScaleCurRingeX, read again every
			// frame.
			StringShow.ShowString(Content, 0, mExit.mCurCenterX, mExit.mCurCenterY - 20 ,
					1.5f*mExit.mScaleCurRingeX, 5, g, mPaint);
		}
	}

	@Override
	public void Update(boolean isPause) {
		mExit.Update(isPause);
		
		if(mCloseing)
		{
			//on closing
			if(!mExit.GetIsAutoScalse())
			{
				mClose = true;
			}
			
		}
		else
		{
			//on open
			if(!mExit.GetIsAutoScalse())
			{
				//the window has finished opening, show its content
				mIsShowContent = true;
			}
		}
	}

	@Override
	public void ProcControl(ControlManager controlManager, float x, float y) {
		// Acts only on ACTION_UP, so pressing and then dragging off the button before lifting does
		// nothing.
		if (controlManager.mMotionEvent.getAction() == MotionEvent.ACTION_UP) 
		{
			if(mYes.IsCollide(x, y))
				ProcYes();
		}

	}

	@Override
	public void SetClose() {
		mIsShowContent = false;
		mExit.Order_AutoScaleTo(1, 1, 5);
		mCloseing = true;
		
	}

	@Override
	public void SetOpen() {
		mExit.Order_AutoScaleTo(160,120, 5);
		mCloseing = false;
	}

	void SelectMenuItem(int menuIndex) {
		
	}

	void ShowClickedItem(float x, float y) {
		
	}
	
	@Override
	public void ProcTouchedOutOfTheWindow() {
		
	}
	
	
	@Override
	public boolean CheckIsTouchInWindows(float x, float y) {
		return true;
	}

	public  void ProcYes() {
		
	}
	
	
	public  void SetShowContent(String aContent) {
		Content = aContent;
	}
	
	
}
