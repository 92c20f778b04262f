/*
 * Shows a help panel: a frame grows from 1 by 1 at screen centre to half extents equal to the
 * screen centre coordinates. Once it stops scaling, the title, four rule paragraphs and a pulsing
 * hint are drawn. SetOpen and SetClose choose the direction through mCloseing. Update steps the
 * frame and, when its auto-scale ends, shows the content on open or sets mClose on close. A double
 * click calls ProcTouch, which is empty here.
 */
package ralredex.game.GameEngine.Windows;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import ralredex.game.GameEngine.Frame.ControlManager;
import ralredex.game.GameEngine.Frame.GameState;
import ralredex.game.GameEngine.Graphics.G2D.RectFrame;
import ralredex.game.GameEngine.Graphics.G2D.ScreenInfo;
import ralredex.game.GameEngine.Tools.StringShow;

public class Win_Help extends Windows {
	boolean mCloseing;
	boolean mIsShowContent;
	RectFrame mHelp;

	Paint mPaint;
	final String Title = "HELP";
	final String Hint = "Double Click To Back";
	final String GameIntro_Win = "Victory conditions: A total of 10 stages, Each stage has a number of meteorites. Try to destroy all of them to save your spaceship, When you finished the 10th stage, You'll save the world.";
	final String GameIntro_Fail = "Fail conditions: The spaceship is destroyed by meteorites.";
	final String GameIntro_Control = "Control: You can click or fling screen to shoot.";
	final String CannonUpgrade = "Cannon Upgrade: When the energy is full, The cannon will upgrade and get some special properties. The combo hits is conducive to get more energy. If your bullet hited nothing, The combo hits will be reset to 0!";
	
	int alpha;

	
	public Win_Help(GameState pbelongGameState, String pWindowsName) {
		super(pbelongGameState, pWindowsName);
		mPaint = new Paint();
		mPaint.setColor(Color.WHITE);
		mPaint.setTextSize(15);
		mPaint.setAntiAlias(true);
		mPaint.setSubpixelText(true);
		mCloseing = false;
		mIsShowContent = false;
		mHelp = new RectFrame("", ScreenInfo.SCREEN_CENTER_W,ScreenInfo.SCREEN_CENTER_H, 1, 1);
		mHelp.SetAlpha(180);
		alpha = 0;
	}

	/**
	 * Every text line is offset from the frame centre, so the layout follows the frame. Width
	 * arguments scale with mScaleCurRingeX: the title and hint use twice it and the paragraphs 1.8
	 * times it.
	 */
	private void ShowContent(Canvas g)
	{
		// Size 30 is only for the title and is set back to 15 before the paragraphs. Alpha 255
		// undoes the fading hint alpha left over from the previous call.
		mPaint.setTextSize(30);
		mPaint.setAlpha(255);
		
		//for the title
		StringShow.ShowString(Title, 0, mHelp.mCurCenterX,mHelp.mCurCenterY - 125 ,
				2*mHelp.mScaleCurRingeX, 5, g, mPaint);
		
		mPaint.setTextSize(15);
		//Intro for the game
		StringShow.ShowString(GameIntro_Win, 1, mHelp.mCurCenterX,mHelp.mCurCenterY - 85 ,
				1.8f*mHelp.mScaleCurRingeX, 5, g, mPaint);
		StringShow.ShowString(GameIntro_Fail, 1, mHelp.mCurCenterX,mHelp.mCurCenterY - 40,
				1.8f*mHelp.mScaleCurRingeX, 5, g, mPaint);
		StringShow.ShowString(GameIntro_Control, 1, mHelp.mCurCenterX,mHelp.mCurCenterY,
				1.8f*mHelp.mScaleCurRingeX, 5, g, mPaint);
		StringShow.ShowString(CannonUpgrade, 1, mHelp.mCurCenterX,mHelp.mCurCenterY + 70,
				1.8f*mHelp.mScaleCurRingeX, 5, g, mPaint);
		
		//the hint fades in repeatedly
		alpha += 3;
		if(alpha >= 255)
			alpha = 0;
		mPaint.setAlpha(alpha);
		StringShow.ShowString(Hint, 0, mHelp.mCurCenterX,mHelp.mCurCenterY + 130, 
				2*mHelp.mScaleCurRingeX, 5, g, mPaint);

	}
	
	@Override
	public boolean CheckIsClosed() {
		// True whenever the frame is not scaling, the same test CheckIsOpened uses.
		if(!mHelp.GetIsScalse())
		{
			return true;
		}
		return  false;
	}

	@Override
	public boolean CheckIsOpened() {
		if(!mHelp.GetIsScalse())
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
		mHelp.Paint(g, isPause);
		if(mIsShowContent)
		{
			ShowContent(g);
		}
	}

	@Override
	public void Update(boolean isPause) {
		mHelp.Update(isPause);
		
		if(mCloseing)
		{
			//on closing
			if(!mHelp.GetIsAutoScalse())
			{
				mClose = true;
			}
			
		}
		else
		{
			//on open
			if(!mHelp.GetIsAutoScalse())
			{
				//the window has finished opening, show its content
				mIsShowContent = true;
			}
		}
	}

	@Override
	public void ProcControl(ControlManager controlManager, float x, float y) {
		// Only a double click reaches ProcTouch; single taps are ignored.
		if (controlManager.IsDoubleClick()) 
		{
			ProcTouch();
		}

	}

	@Override
	public void SetClose() {
		// Hiding the content first stops the text from being drawn over the shrinking frame.
		mIsShowContent = false;
		mHelp.Order_AutoScaleTo(1, 1, 5);
		mCloseing = true;
		
	}

	@Override
	public void SetOpen() {
		mHelp.Order_AutoScaleTo(ScreenInfo.SCREEN_CENTER_W, ScreenInfo.SCREEN_CENTER_H, 5);
		mCloseing = false;
	}

	void SelectMenuItem(int menuIndex) {
		
	}

	void ShowClickedItem(float x, float y) {
		
	}
	
	@Override
	public void ProcTouchedOutOfTheWindow() {
		
	}
	
	public  void ProcTouch() {
		
	}

	@Override
	public boolean CheckIsTouchInWindows(float x, float y) {
		return true;
	}

}
