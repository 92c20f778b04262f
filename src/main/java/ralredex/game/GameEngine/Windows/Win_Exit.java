/*
 * Draws a quit-confirmation panel: a frame grows from 1 by 1 at screen centre, and once it stops
 * scaling it shows the question with Yes and No buttons. SetOpen and SetClose set the mCloseing
 * direction and give the frame its scale order. Update advances the frame each tick and, when its
 * auto-scale ends, either reveals the content or sets mClose. ProcControl sends a finger lift on a
 * button to ProcYes or ProcNo, which are empty here and do nothing unless overridden.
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

public class Win_Exit extends Windows {
	/**
	 * Direction of the current animation: true after SetClose, false after SetOpen or Init. Update
	 * reads it to decide what a finished scale means.
	 */
	boolean mCloseing;
	boolean mIsShowContent;
	RectFrame mExit;
	
	RectFrame mYes;
	RectFrame mNo;
	
	Paint mPaint;
	final String Content = "Are You Sure Quit?";
	
	int alpha;	

	public Win_Exit(GameState pbelongGameState, String pWindowsName) {
		super(pbelongGameState, pWindowsName);
		mPaint = new Paint();
		mPaint.setColor(Color.WHITE);
		mPaint.setTextSize(15);
		mPaint.setAntiAlias(true);
		mPaint.setSubpixelText(true);
		mCloseing = false;
		mIsShowContent = false;
		mExit = new RectFrame("", ScreenInfo.SCREEN_CENTER_W,ScreenInfo.SCREEN_CENTER_H, 1, 1);
		mExit.SetAlpha(180);
		
		// The buttons sit 50 units left and right of the frame centre and 40 below it, placed once
		// from the centre at construction.
		mYes = new RectFrame("Yes", mExit.mCurCenterX - 50, mExit.mCurCenterY + 40, 40, 15);
		mYes.SetShowFont(true);
		mNo = new RectFrame("No", mExit.mCurCenterX + 50,mExit.mCurCenterY + 40, 40, 15);
		mNo.SetShowFont(true);
		
		alpha = 0;
	}
	

	@Override
	public boolean CheckIsClosed() {
		// Returns true whenever the frame is not scaling, the same test CheckIsOpened uses, so the
		// caller must know which transition it started.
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
			mNo.Paint(g, isPause);
			
			mPaint.setAlpha(255);
			StringShow.ShowString(Content, 0, mExit.mCurCenterX, mExit.mCurCenterY - 20 ,
					2*mExit.mScaleCurRingeX, 5, g, mPaint);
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
		// Acts only on the finger lift. Yes is tested before No, so a point on both goes to Yes.
		if (controlManager.mMotionEvent.getAction() == MotionEvent.ACTION_UP) 
		{
			if(mYes.IsCollide(x, y))
				ProcYes();
			else if(mNo.IsCollide(x, y))
				ProcNo();	
		}
	}

	@Override
	public void SetClose() {
		// Content is hidden at once so the question and buttons are not drawn over the shrinking
		// frame.
		mIsShowContent = false;
		mExit.Order_AutoScaleTo(1, 1, 5);
		mCloseing = true;
		
	}

	@Override
	public void SetOpen() {
		mExit.Order_AutoScaleTo(100,80, 5);
		mCloseing = false;
	}

	void SelectMenuItem(int menuIndex) {
		
	}

	void ShowClickedItem(float x, float y) {
		
	}
	
	@Override
	public void ProcTouchedOutOfTheWindow() {
		
	}
	
	public  void ProcYes() {
		
	}

	public  void ProcNo() {
		
	}
	
	@Override
	public boolean CheckIsTouchInWindows(float x, float y) {
		return true;
	}

}
