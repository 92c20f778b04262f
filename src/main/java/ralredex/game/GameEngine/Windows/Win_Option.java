/*
 * Presents an options panel with music, sound and vibrate toggles and a save button, inside a
 * frame that grows from 1 by 1 at screen centre toward 120 by 150 in the units Order_AutoScaleTo
 * takes. Update steps the frame and reveals the content when opening finishes or sets mClose when
 * closing finishes. It then relabels each toggle from SaveDate every tick. A finger lift on a
 * control calls its Proc hook, each empty here. The switch fields are public, so other code can
 * reach them.
 */
package ralredex.game.GameEngine.Windows;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import ralredex.game.GameCode.SaveDate;
import ralredex.game.GameEngine.Frame.ControlManager;
import ralredex.game.GameEngine.Frame.GameState;
import ralredex.game.GameEngine.Graphics.G2D.RectFrame;
import ralredex.game.GameEngine.Graphics.G2D.ScreenInfo;
import ralredex.game.GameEngine.Tools.StringShow;

public class Win_Option extends Windows {
	boolean mCloseing;
	boolean mIsShowContent;
	RectFrame mOption;

	/**
	 * Labels start empty and are filled by the first Update, so they read correctly only after one
	 * tick.
	 */
	public RectFrame mMusicSwitch;
	public RectFrame mSoundSwitch;
	public RectFrame mVibrateSwitch;
	RectFrame mSave;
	
	Paint mPaint;
	final String Title = "OPTION";

	
	public Win_Option(GameState pbelongGameState, String pWindowsName) {
		super(pbelongGameState, pWindowsName);
		mPaint = new Paint();
		mPaint.setColor(Color.WHITE);
		mPaint.setTextSize(15);
		mPaint.setAntiAlias(true);
		mPaint.setSubpixelText(true);
		mCloseing = false;
		mIsShowContent = false;
		mOption = new RectFrame("", ScreenInfo.SCREEN_CENTER_W,ScreenInfo.SCREEN_CENTER_H, 1, 1);
		mOption.SetAlpha(180);

		// The controls are stacked 60 apart, from 60 above to 120 below the frame centre, and
		// positioned once at construction.
		mMusicSwitch = new RectFrame("", mOption.mCurCenterX,mOption.mCurCenterY - 60, 80, 20);
		mMusicSwitch.SetShowFont(true);
		mSoundSwitch = new RectFrame("", mOption.mCurCenterX,mOption.mCurCenterY, 80, 20);
		mSoundSwitch.SetShowFont(true);
		mVibrateSwitch = new RectFrame("", mOption.mCurCenterX,mOption.mCurCenterY + 60, 80, 20);
		mVibrateSwitch.SetShowFont(true);
		mSave = new RectFrame("SAVE", mOption.mCurCenterX,mOption.mCurCenterY + 120, 80, 20);
		mSave.SetShowFont(true);
	}

	@Override
	public boolean CheckIsClosed() {
		if(!mOption.GetIsScalse())
		{
			return true;
		}
		return  false;
	}

	@Override
	public boolean CheckIsOpened() {
		if(!mOption.GetIsScalse())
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
		mOption.Paint(g, isPause);
		if(mIsShowContent)
		{
			mMusicSwitch.Paint(g, isPause);
			mSoundSwitch.Paint(g, isPause);
			mVibrateSwitch.Paint(g, isPause);
			mSave.Paint(g, isPause);

			// mPaint draws only the title, so the size of 30 stays set with no reset.
			mPaint.setTextSize(30);

			StringShow.ShowString(Title, 0, mOption.mCurCenterX, mOption.mCurCenterY - 105 ,
					2*mOption.mScaleCurRingeX, 5, g, mPaint);
		}
	}

	@Override
	public void Update(boolean isPause) {
		mOption.Update(isPause);
		if(mCloseing)
		{
			//on closing
			if(!mOption.GetIsAutoScalse())
			{
				mClose = true;
			}
		}
		else
		{
			//on open
			if(!mOption.GetIsAutoScalse())
			{
				//the window has finished opening, show its content
				mIsShowContent = true;
			}
		}
		
		//each switch shows the action it will perform
		if(SaveDate.IsMusicOn())
			mMusicSwitch.SetContent("MUSIC OFF");
		else 
			mMusicSwitch.SetContent("MUSIC ON");
		
		// Relabelling runs on every Update, open or closed, so a change made through SaveDate
		// elsewhere shows on the next tick.
		if(SaveDate.IsSoundOn())
			mSoundSwitch.SetContent("SOUND OFF");
		else 
			mSoundSwitch.SetContent("SOUND ON");
		
		if(SaveDate.IsVibrateOn())
			mVibrateSwitch.SetContent("VIBRATE OFF");
		else 
			mVibrateSwitch.SetContent("VIBRATE ON");
	}

	@Override
	public void ProcControl(ControlManager controlManager, float x, float y) {
		if (controlManager.mMotionEvent.getAction() == MotionEvent.ACTION_UP) 
		{
			// The else-if chain allows at most one hit per lift, tested in the order music, sound,
			// vibrate, save.
			if(mMusicSwitch.IsCollide(x, y))
				ProcMusicSwitch();
			else if(mSoundSwitch.IsCollide(x, y))
				ProcSoundSwitch();
			else if(mVibrateSwitch.IsCollide(x, y))
				ProcVibrateSwitch();
			else if(mSave.IsCollide(x, y))
				ProcSave();
		}

	}

	@Override
	public void SetClose() {
		// Content is hidden before the shrink starts so the controls are not drawn over the
		// shrinking frame.
		mIsShowContent = false;
		mOption.Order_AutoScaleTo(1, 1, 5);
		mCloseing = true;
		
	}

	@Override
	public void SetOpen() {
		mOption.Order_AutoScaleTo(120,150, 5);
		mCloseing = false;
	}

	void SelectMenuItem(int menuIndex) {
		
	}

	void ShowClickedItem(float x, float y) {
		
	}
	
	@Override
	public void ProcTouchedOutOfTheWindow() {
		
	}
	
	public  void ProcMusicSwitch() {
		
	}

	public  void ProcSoundSwitch() {
		
	}
	
	public  void ProcVibrateSwitch() {
		
	}
	
	public  void ProcSave() {
		
	}
	
	@Override
	public boolean CheckIsTouchInWindows(float x, float y) {
		return true;
	}

}
