/*
 * A modal community window built like the about window: its frame grows from 1x1 at screen centre
 * and shrinks back on close. Update sets mClose when the shrink ends, and sets mIsShowContent when
 * the grow ends. Alongside the frame, a logo sprite scales up from 0 towards 1.3 with acceleration
 * when opened; after the frame settles, the sprite is scaled back to 1.0 for an overshoot effect.
 * Releasing a touch on the confirm button calls ProcTouch.
 */
package ralredex.game.GameEngine.Windows;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import ralredex.game.GameEngine.Frame.ControlManager;
import ralredex.game.GameEngine.Frame.GameState;
import ralredex.game.GameEngine.Graphics.G2D.AM_Scale;
import ralredex.game.GameEngine.Graphics.G2D.RectFrame;
import ralredex.game.GameEngine.Graphics.G2D.ScreenInfo;
import ralredex.game.GameEngine.Graphics.G2D.Sprite;
import ralredex.game.GameEngine.Tools.StringShow;

public class Win_Community extends Windows
{
	RectFrame mCommunity;
	RectFrame mYes;
	Sprite mEoE;
	final String  Title = "社区支持";
	final String  Content = "eoeAndoird.com是国内最专业的Android开发社区。";
	final String  Content1 = "欢迎大家就应用的相关反馈在社区中进行讨论交流和反馈";
	
	int alpha;
	Paint mPaint;
	boolean mCloseing;
	boolean mIsShowContent;
	
	AM_Scale mScale_X;
	AM_Scale mScale_Y;
	public Win_Community(GameState gameState, String name,Bitmap[] logo) 
	{
		super(gameState, name);
		mEoE = new Sprite(logo);
		mPaint = new Paint();
		mPaint.setColor(Color.WHITE);
		mPaint.setTextSize(15.0f);
		mPaint.setAntiAlias(true);
		mPaint.setSubpixelText(true);
		mCloseing = false;
		mIsShowContent = false;
		mCommunity = new RectFrame("", ScreenInfo.SCREEN_CENTER_W, ScreenInfo.SCREEN_CENTER_H, 1, 1);
		// The confirm button sits 100 below the frame centre, and the logo 50 above it.
		mYes = new RectFrame("确定", mCommunity.mCurCenterX, mCommunity.mCurCenterY+100, 40, 15);
		mYes.SetShowFont(true);
		mEoE.SetCenterPos(mCommunity.mCurCenterX, mCommunity.mCurCenterY-50);

		alpha = 0;
	}

	//自动居中为0,自动左对齐为1,自动右对齐为2
	final int[] number = {12,29,30,6,22,31,19,21,6};
	/**
	 * One alignment code for each of the nine counts in number.
	 */
	final int[] type = {0,1,1,0,1,1,1,1,0};



	@Override
	public boolean CheckIsClosed() 
	{
		return !mCommunity.GetIsScalse();
	}

	@Override
	public boolean CheckIsOpened() 
	{
		return !mCommunity.GetIsScalse();
	}

	@Override
	public boolean CheckIsTouchInWindows(float curX, float curY) 
	{
		
		return true;
	}

	@Override
	public void Init() 
	{
		mCloseing = false;
		mIsShowContent = false;
	}

	@Override
	public void Paint(Canvas mCanvas, boolean isPause) 
	{
	
		
		mCommunity.Paint(mCanvas, isPause);
		if (mIsShowContent) 
		{
			mEoE.Paint(mCanvas, false);
			// The shared paint is made opaque before the title and content lines are drawn.
			mPaint.setAlpha(255);
			mYes.Paint(mCanvas, isPause);
			//绘制标题
			mPaint.setTextSize(30);
			// Title and lines are centred on the frame and wrapped to twice mScaleCurRingeX.
			StringShow.ShowString(Title, 0, mCommunity.mCurCenterX, mCommunity.mCurCenterY-100, mCommunity.mScaleCurRingeX*2, 5, mCanvas, mPaint);
		    //绘制内容
			mPaint.setTextSize(15);
			StringShow.ShowString(Content, 0, mCommunity.mCurCenterX, mCommunity.mCurCenterY+50, mCommunity.mScaleCurRingeX*2, 5, mCanvas, mPaint);
			StringShow.ShowString(Content1, 0, mCommunity.mCurCenterX, mCommunity.mCurCenterY+70, mCommunity.mScaleCurRingeX*2, 5, mCanvas, mPaint);
			
		}
		
	}

	@Override
	public void ProcControl(ControlManager controlManager, float curX, float curY) 
	{
		// Acts only on release, so pressing and sliding onto the button does nothing until the
		// finger lifts over it.
		if (controlManager.mMotionEvent.getAction()==MotionEvent.ACTION_UP) 
		{
			if (mYes.IsCollide(curX, curY)) 
			{
				ProcTouch();
			}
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
		mIsShowContent = false;
		mCommunity.Order_AutoScaleTo(1, 1, 5);
	    mCloseing = true;
	    // Stops the logo's scale animation so it does not keep running while the window closes.
	    mEoE.EndAutoScale();
	}

	@Override
	public void SetOpen() 
	{
		// Grows the frame to SCREEN_CENTER_W by SCREEN_CENTER_H at speed 5.
		mCommunity.Order_AutoScaleTo(ScreenInfo.SCREEN_CENTER_W, ScreenInfo.SCREEN_CENTER_H, 5);
		mCloseing = false;
		// The logo restarts from zero scale on every open and accelerates towards 1.3.
		mEoE.SetScale(0.0f, 0.0f);
		mEoE.SetAutoScaleWithAceSpeed(1.3f, 1.3f,0.01f, 0.01f);
	}

	@Override
	public void Update(boolean isPause) 
	{
		mCommunity.Update(isPause);
		if (mCloseing) 
		{
			if (!mCommunity.GetIsAutoScalse()) 
			{
				mClose = true;
			}
		}
		else
		{
			if (!mCommunity.GetIsAutoScalse()) 
			{
				mIsShowContent = true;
				// Once the logo is no longer scaling and its x scale is not 1.0, it is sent back
				// to 1.0. When it reaches 1.0 the check fails, so this is not triggered again.
				if (!mEoE.GetIsAutoScale()&&mEoE.getScale_x()!=1.0) 
				{
					mEoE.SetAutoScaleWithAceSpeed(1.0f, 1.0f,0.01f, 0.01f);
				}
			}
		}
		
	}

	public void ProcTouch(){
		
	}
	@Override
	public void ProcTouchedOutOfTheWindow() {
		
	}

}
