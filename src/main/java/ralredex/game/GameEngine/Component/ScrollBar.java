/*
 * Draws a vertical scroll bar from four sprites (a track, a sliding bar and up and down arrows)
 * and maps the bar's place on the track to an offset over a larger content range. ProcControl
 * turns a fling inside the control area into a vertical speed on the bar and turns a click into a
 * stop. Update runs each frame: it clamps the bar to the track, sets the arrow frames and
 * recomputes the offsets that callers read back negated.
 */
package ralredex.game.GameEngine.Component;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import ralredex.game.GameEngine.Frame.ControlManager;
import ralredex.game.GameEngine.Graphics.G2D.Sprite;

public class ScrollBar {
	Sprite mLine;
	Sprite mBar;
	Sprite mArrowUP;
	Sprite mArrowDown;

	RectF mControlArea;

	float mLineH;
	float mScrollBarH;
	float mOutOffSetAreaY;
	float mScrollAreaY;
	float mBarOffSetY;
	float mOutOffSetY;
	float mEachOffSetY;
	float mScale;

	boolean mIsScrolling;

	public ScrollBar(Drawable[] line, Drawable[] bar, Drawable[] arrowUp,
			Drawable[] arrowDown, float outAreaY, float x, float y) {
		if (line != null) {
			mLine = new Sprite(line);
			mLine.GetPlayer().setPlaying(false);
		}

		if (bar != null) {
			mBar = new Sprite(bar);
			mBar.GetPlayer().setPlaying(false);
		}

		if (arrowUp != null) {
			mArrowUP = new Sprite(arrowUp);
			mArrowUP.GetPlayer().setPlaying(false);
		}

		if (arrowDown != null) {
			mArrowDown = new Sprite(arrowDown);
			mArrowDown.GetPlayer().setPlaying(false);
		}

		mControlArea = new RectF();

		mLineH = mLine.GetSizeH();
		mScrollBarH = mBar.GetSizeH();

		// This is the travel left for the bar's top edge; a 400-high track with a 100-high bar
		// leaves 300.
		mScrollAreaY = mLineH - mScrollBarH;

		mBarOffSetY = 0f;
		mOutOffSetAreaY = outAreaY;

		// Content units per unit of bar travel: a 900 range over that 300 of travel gives 3, so a
		// bar 50 down maps to 150, which GetOutOffset returns as -150.
		mScale = mOutOffSetAreaY / mScrollAreaY;

		mOutOffSetY = 0f;

		SetPos(x, y);

		mIsScrolling = false;
	}

	/**
	 * Adds each argument to the matching edge, so negative left or top values widen the area.
	 * SetPos rebuilds the area and drops these changes, so call this after it.
	 */
	public void AdjustControlArea(float left, float top, float right,
			float bottom) {
		mControlArea.left += left;
		mControlArea.top += top;
		mControlArea.right += right;
		mControlArea.bottom += bottom;
	}

	public void CalculateBarOffSet() {
		mBarOffSetY = mBar.GetPosY() - mLine.GetPosY();
	}

	/**
	 * The result is clamped to 0..mOutOffSetAreaY, so a bar past either end of the track still
	 * gives an offset inside the content range.
	 */
	public void CalculateOutOffset() {
		mOutOffSetY = mBarOffSetY * mScale;

		if (mOutOffSetY < 0f)
			mOutOffSetY = 0f;

		if (mOutOffSetY > mOutOffSetAreaY)
			mOutOffSetY = mOutOffSetAreaY;
	}

	public float GetBarOffSet() {
		return mBarOffSetY;
	}

	public float GetEachOffset() {
		return -mEachOffSetY;
	}

	public boolean GetIsScroll() {
		return mIsScrolling;
	}

	public float GetOutOffset() {
		return -mOutOffSetY;
	}

	public void Paint(Canvas canvas, boolean isPaused) {
		mLine.Paint(canvas, isPaused);
		mBar.Paint(canvas, isPaused);

		mArrowUP.Paint(canvas, isPaused);
		mArrowDown.Paint(canvas, isPaused);
	}

	public boolean ProcControl(ControlManager controlManager) {
		boolean isScroll = false;

		if (controlManager.mMotionEvent == null)
			return false;

		MotionEvent motionEvent = controlManager.mMotionEvent;

		float x = motionEvent.getX();
		float y = motionEvent.getY();

		if (mControlArea.contains(x, y)) {
			isScroll = true;

			if (controlManager.IsClick()) {
				mBar.SetSpeedY(0f);

				mIsScrolling = false;
			}

			if (controlManager.IsFling()) {
				// Fling speed is in pixels per second; dividing by 250 turns 1000 px/s into a bar
				// speed of 4.
				mBar.SetSpeedY(controlManager.GetFlingSpeedY() / 250f);

				mIsScrolling = true;
			}
		}

		return isScroll;
	}

	public void SetOffSetArea(float area) {
		mOutOffSetAreaY = area;

		mScale = mOutOffSetAreaY / mScrollAreaY;
	}

	public void SetPos(float x, float y) {
		mLine.SetPos(x, y);

		mBar.SetCenterPosX(mLine.GetCenterX());
		mBar.SetPosY(mLine.GetPosY());

		mArrowUP.SetCenterPos(mLine.GetCenterX(), mLine.GetPosY()
				- mArrowUP.GetSizeH() / 2f);

		mArrowDown.SetCenterPos(mLine.GetCenterX(), mLine.GetPosY() + mLineH
				+ mArrowUP.GetSizeH() / 2f);

		mControlArea.set(mLine.GetPosX(), mArrowUP.GetPosY(), mLine.GetPosX()
				+ mLine.GetSizeW(), mArrowDown.GetPosY() + mArrowDown.GetSizeH());
	}

	public void Update(boolean isPaused) {
		// A negative speed means the bar moves up, so the up arrow shows its last frame. Zero
		// speed resets both arrows and ends the scrolling state.
		if (mBar.GetSpeedY() < 0f) {
			mArrowUP.GetPlayer().setCurFrameID(mArrowUP.getFrameNumbers() - 1);
			mArrowDown.GetPlayer().setCurFrameID(0);

		} else if (mBar.GetSpeedY() > 0f) {
			mArrowDown.GetPlayer().setCurFrameID(
					mArrowDown.getFrameNumbers() - 1);
			mArrowUP.GetPlayer().setCurFrameID(0);

		} else {
			mArrowUP.GetPlayer().setCurFrameID(0);
			mArrowDown.GetPlayer().setCurFrameID(0);

			mIsScrolling = false;
		}

		if (mBar.GetPosY() > mLine.GetPosY() + mScrollAreaY) {
			mBar.SetPosY(mLine.GetPosY() + mScrollAreaY);
			mBar.SetSpeedY(0f);

			mIsScrolling = false;

		} else if (mBar.GetPosY() < mLine.GetPosY()) {
			mBar.SetPosY(mLine.GetPosY());
			mBar.SetSpeedY(0f);

			mIsScrolling = false;
		}

		// Per-step content shift that matches the bar's speed. The bar offset must be recomputed
		// before the content offset, because the content offset reads it.
		mEachOffSetY = mBar.GetSpeedY() * mScale;

		CalculateBarOffSet();
		CalculateOutOffset();
	}
}
