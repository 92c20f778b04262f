/*
 * A modal about window whose frame grows from a 1x1 rect at screen centre to 120x150 when opened,
 * and shrinks back when closed. Update watches the frame's scale animation: while opening, its end
 * turns on mIsShowContent, so Paint draws the text lines and contact button. While closing, its
 * end sets the inherited mClose. A touch on the contact button starts an email compose activity,
 * and a double-click elsewhere calls ProcTouch.
 */
package ralredex.game.GameEngine.Windows;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import ralredex.game.GameEngine.Frame.ControlManager;
import ralredex.game.GameEngine.Frame.GameState;
import ralredex.game.GameEngine.Graphics.G2D.RectFrame;
import ralredex.game.GameEngine.Graphics.G2D.ScreenInfo;
import ralredex.game.GameEngine.Tools.StringShow;

public class Win_About extends Windows
{
	RectFrame mAbout;
	RectFrame mContact;
	
	/**
	 * Alpha of the hint line, raised 3 per drawn frame and wrapped to 0 at 255, so the hint fades
	 * in over 85 frames and repeats.
	 */
	int alpha;
	final String  Hint = "Double Click To Back";
	final String  Title = "ABOUT";
	final String  Version = "Version: 1.0";
	final String  Team = "Team:   Bright Studio";
	final String  Engineer = "Engineer:   Sam Lee";
	final String  Programmer = "Programmer: Sam Lee";
	final String  Graphicdesigner = "Graphic Designer: Kim Park";
	Paint mPaint;
	/**
	 * Selects what the end of the scale animation means in Update: closed when true, ready to show
	 * content when false.
	 */
	boolean mCloseing;
	boolean mIsShowContent;
	public Win_About(GameState gameState, String name) 
	{
		super(gameState, name);
		mPaint = new Paint();
		mPaint.setColor(Color.WHITE);
		mPaint.setTextSize(15.0f);
		mPaint.setAntiAlias(true);
		mPaint.setSubpixelText(true);
		mCloseing = false;
		mIsShowContent = false;
		// Starts as a 1x1 rect so the open animation grows it from a point.
		mAbout = new RectFrame("", ScreenInfo.SCREEN_CENTER_W, ScreenInfo.SCREEN_CENTER_H, 1, 1);
		mAbout.SetAlpha(180);
		mContact = new RectFrame("CONTACT US", ScreenInfo.SCREEN_CENTER_W, mAbout.mCurCenterY+80, 80, 20);
		mContact.SetShowFont(true);
		alpha = 0;
	}

	private void ShowContent(Canvas mCanvas)
	{
		//绘制标题
		mPaint.setTextSize(30);
		// The paint is shared, and the hint line leaves its fading alpha on it, so opacity is
		// restored before the other lines.
		mPaint.setAlpha(255);
		
		// Each line is centred on the frame, wrapped to twice mScaleCurRingeX, at a fixed vertical
		// offset from the frame centre.
		StringShow.ShowString(Title, 0, mAbout.mCurCenterX, mAbout.mCurCenterY-100, mAbout.mScaleCurRingeX*2, 5, mCanvas, mPaint);
	    //绘制内容
		mPaint.setTextSize(15);
		StringShow.ShowString(Version, 0, mAbout.mCurCenterX, mAbout.mCurCenterY-80,mAbout.mScaleCurRingeX*2, 5, mCanvas, mPaint);
		StringShow.ShowString(Team, 0, mAbout.mCurCenterX, mAbout.mCurCenterY-50, mAbout.mScaleCurRingeX*2, 5, mCanvas, mPaint);
		StringShow.ShowString(Engineer, 0, mAbout.mCurCenterX, mAbout.mCurCenterY-20, mAbout.mScaleCurRingeX*2, 5, mCanvas, mPaint);
		StringShow.ShowString(Programmer, 0, mAbout.mCurCenterX, mAbout.mCurCenterY+10, mAbout.mScaleCurRingeX*2, 5, mCanvas, mPaint);
		StringShow.ShowString(Graphicdesigner, 0, mAbout.mCurCenterX, mAbout.mCurCenterY+40, mAbout.mScaleCurRingeX*2, 5, mCanvas, mPaint);
		alpha = alpha +3;
		if (alpha>=255) 
		{
			alpha = 0;
		}
		mPaint.setAlpha(alpha);
		StringShow.ShowString(Hint, 0, mAbout.mCurCenterX, mAbout.mCurCenterY+120, mAbout.mScaleCurRingeX*2, 5, mCanvas, mPaint);
		
	}
	
	@Override
	public boolean CheckIsClosed() 
	{
		
		// Both checks report whether the frame has stopped scaling, so they return the same value.
		return !mAbout.GetIsScalse();
	}

	@Override
	public boolean CheckIsOpened() 
	{
		return !mAbout.GetIsScalse();
	}

	@Override
	public boolean CheckIsTouchInWindows(float curX, float curY) 
	{
		
		// Every point counts as inside this window.
		return true;
	}

	@Override
	public void Init() 
	{
		// Resets only the flags; frame size and the hint alpha keep their values.
		mCloseing = false;
		mIsShowContent = false;
	}

	@Override
	public void Paint(Canvas mCanvas, boolean isPause) 
	{
	    mAbout.Paint(mCanvas, isPause);   
	    if (mIsShowContent) 
	    {
	    	mContact.Paint(mCanvas, isPause);
	    	ShowContent(mCanvas);
	    }
	    
	}

	@Override
	public void ProcControl(ControlManager controlManager, float curX, float curY) 
	{
		// The contact button is checked first, so a double-click on it does not also reach
		// ProcTouch.
		if (mContact.IsCollide(curX, curY)) 
		{
			// ACTION_SENDTO with a mailto URI is handled only by email apps. With no such app the
			// touch does nothing.
			Intent email = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse("mailto:support@studio.example"));//调用android的发送Email系统
			try {
				mGameState.GetContext().startActivity(email);//调用发送邮件系统(启动系统Activity)
			} catch (ActivityNotFoundException e) {
			}
		}
		else if (controlManager.IsDoubleClick()) 
		{
			ProcTouch();
		}
	}

	void ShowClickedItem(float curX, float curY)
	{
		
		
	}

	void SelectMenuItem(int ClickedID) 
	{
	
	}

	@Override
	public void SetClose() 
	{
		// Content disappears at once, before the shrink begins.
		mIsShowContent = false;
		mAbout.Order_AutoScaleTo(1, 1, 5);
	    mCloseing = true;
	}

	@Override
	public void SetOpen() 
	{
		mAbout.Order_AutoScaleTo(120, 150, 5);
		mCloseing = false;
	}

	@Override
	public void Update(boolean isPause) 
	{
		mAbout.Update(isPause);
		if (mCloseing) 
		{
			if (!mAbout.GetIsAutoScalse()) 
			{
				// Set only once the shrink has finished.
				mClose = true;
			}
		}
		else
		{
			if (!mAbout.GetIsAutoScalse()) 
			{
				// Set once the grow has finished, which makes Paint start drawing the content.
				mIsShowContent = true;
			}
		}
	}

	public void ProcTouch(){
		
	}
	@Override
	public void ProcTouchedOutOfTheWindow() {
		
	}

}
