/*
 * Collects touch, key and trackball input passed in by the view and sorts touch sequences into
 * gestures. SetTouchEvent records the press point on ACTION_DOWN and runs the scroll check on each
 * ACTION_MOVE. On ACTION_UP it tries double click, then click, then fling. The result lands in
 * mGestureType, which the Is* queries read until the next ACTION_DOWN resets it to -1. The time
 * and distance thresholds are static, so the setters change them for every instance. Every
 * Set*Event call is ignored while GameView.mIsProcControl is true.
 */
package ralredex.game.GameEngine.Frame;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import ralredex.game.GameEngine.Time.Time;

public class ControlManager {
	public static final int TOUCH_DOWN = 0;
	public static final int TOUCH_UP = 1;
	public static final int TOUCH_MOVE = 2;

	// 手势类型
	public static final int GESTURE_Down = 0;// 鼠标按下
	public static final int GESTURE_Up = 1;// 鼠标放开
	public static final int GESTURE_Click = 2;// 单击
	public static final int GESTURE_DoubleClick = 3;// 双击
	public static final int GESTURE_LongPress = 4;// 长按
	public static final int GESTURE_Fling = 5;// 滑动
	public static final int GESTURE_Scroll = 6;// 拖动

	public static int DeviceType_Screen = 0;

	public static int DeviceType_Trackball = 1;

	public static int Trackball_Move_Direct_Up = 0;

	public static int Trackball_Move_Direct_Down = 1;

	public static int Trackball_Move_Direct_Left = 2;

	public static int Trackball_Move_Direct_Right = 3;

	int DeviceType = DeviceType_Screen;

	public KeyEvent mEvent;

	public int mKeyCode;

	public boolean mIsKeyDown;

	public boolean mIsTouched;

	public boolean mIsKeySwitch;

	boolean mIsClicked;

	/**
	 * Times are in milliseconds and distances in pixels, compared against MotionEvent event times
	 * and coordinates.
	 */
	static long mClickTimeLimit = 250;

	static long mDoubleClickTimeLimit = 250;

	static long mFlingTimeLimit = 50;

	static long mFlingTimeLimitMax = 300;

	static float mClickDistanceLimit = 25.0f;

	static float mDoubleClickDisTanceLimit = 25.0f;

	static float mFlingDisTanceLimit = 50.0f;

	static float mScrollDistanceLimitMin = 0.1f;

	static float mScrollDistanceLimitMax = 10f;

	static float mScrollDistanceTimes = 10f;

	/**
	 * Fling speeds in pixels per second along each axis, 0 for an axis that did not move.
	 */
	float mFling_SpeedX;

	float mFling_SpeedY;

	float mFling_StartX;

	float mFling_StartY;

	int mGestureType;

	int mTrackball_Move_Direct;

	boolean mTrackball_Down;

	boolean mTrackball_Up;

	boolean mTrackball_Move;

	boolean mTrackball_MoveWiddershins;

	boolean mTrackball_MoveDeasil;

	public boolean mIsTrackballed;

	/**
	 * Latest trackball directions, oldest first, with at most 10 entries.
	 */
	List<Integer> Trackball_Track;

	/**
	 * Event time of the ACTION_UP that made the last single click, with its position in mClickedX
	 * and mClickedY; the double-click test reads these.
	 */
	long mTime_Click_Last;

	long mLastControlTime;

	float mClickedX;

	float mClickedY;

	public MotionEvent mMotionEvent;

	public boolean mIsDown;

	/**
	 * Scaled per-event scroll steps, zeroed at the start of each ACTION_MOVE.
	 */
	float mScroll_DistanceX;

	float mScroll_DistanceY;

	/**
	 * Anchor that scroll steps are measured from; ACTION_DOWN sets it to the press point and
	 * CheckIsScroll moves it forward.
	 */
	float mTouch_x_Move;

	float mTouch_y_Move;

	public static void SetClickDistanceLimit(float distance) {
		mClickDistanceLimit = distance;
	}

	public static void SetClickTimeLimit(long time) {
		mClickTimeLimit = time;
	}

	public static void SetDoubleClickTimeLimit(long time) {
		mDoubleClickTimeLimit = time;
	}

	public static void SetFlingDistanceLimit(float distance) {
		mFlingDisTanceLimit = distance;
	}

	public static void SetFlingTimeLimit(long time) {
		mFlingTimeLimit = time;
	}

	public static void SetScrollDistanceLimitMax(float distance) {
		mScrollDistanceLimitMax = distance;
	}

	public static void SetScrollDistanceLimitMin(float distance) {
		mScrollDistanceLimitMin = distance;
	}

	public static void SetScrollDistanceTimes(float times) {
		mScrollDistanceTimes = times;
	}

	/**
	 * A click is an ACTION_UP less than mClickTimeLimit after its press and less than
	 * mClickDistanceLimit from it on each axis. A press at (100,100) and a release at (110,120)
	 * 200 ms later is a click.
	 */
	boolean CheckIsClick() {
		boolean isClick = false;

		if (mMotionEvent.getAction() == MotionEvent.ACTION_UP) {
			// ONE CLICK JUDGE
			if (mMotionEvent.getEventTime() - mMotionEvent.getDownTime() < mClickTimeLimit
					&& Math.abs(mTouch_x_Down - mMotionEvent.getX()) < mClickDistanceLimit
					&& Math.abs(mTouch_y_Down - mMotionEvent.getY()) < mClickDistanceLimit) {

				isClick = true;
			}
		}

		return isClick;
	}

	/**
	 * Needs four things: a pending single click, a current click, a press that starts less than
	 * mDoubleClickTimeLimit after that click's release, and a position near it. With a 250 ms
	 * limit, a second press 300 ms after the first release is rejected.
	 */
	boolean CheckIsDoubleClick() {
		boolean isDoubleClick = false;

		// DOUBLE CLICK JUDGE
		if (mIsClicked && CheckIsClick()
				&& mMotionEvent.getDownTime() - mTime_Click_Last < mDoubleClickTimeLimit
				&& Math.abs(mClickedX - mMotionEvent.getX()) < mDoubleClickDisTanceLimit
				&& Math.abs(mClickedY - mMotionEvent.getY()) < mDoubleClickDisTanceLimit) {

			isDoubleClick = true;
		}

		return isDoubleClick;
	}

	/**
	 * Only reached on an ACTION_UP that was not a click. The press must last strictly between
	 * mFlingTimeLimit and mFlingTimeLimitMax and move at least mFlingDisTanceLimit on some axis.
	 */
	void CheckIsFling() {
		if (mMotionEvent.getAction() == MotionEvent.ACTION_UP) {
			float distanceX = mMotionEvent.getX() - mTouch_x_Down;
			float distanceY = mMotionEvent.getY() - mTouch_y_Down;

			long t = mMotionEvent.getEventTime() - mMotionEvent.getDownTime();

			if (t > mFlingTimeLimit
					&& t < mFlingTimeLimitMax
					&& (Math.abs(distanceX) >= mFlingDisTanceLimit || Math
							.abs(distanceY) >= mFlingDisTanceLimit)) {

				// Both speeds are reset so that an axis that did not move reports 0 rather than an
				// earlier fling's speed.
				mFling_SpeedX = 0;
				mFling_SpeedY = 0;

				if (distanceX / t != 0) {
					mGestureType = GESTURE_Fling;
					// Pixels per millisecond times 1000 gives pixels per second: 120 px in 100 ms
					// is 1200.
					mFling_SpeedX = distanceX / t;
					mFling_SpeedX *= 1000;
					mFling_StartX = mTouch_x_Down;
					mFling_StartY = mTouch_y_Down;
				}

				if (distanceY / t != 0) {
					mGestureType = GESTURE_Fling;
					mFling_SpeedY = distanceY / t;
					mFling_SpeedY *= 1000;
					mFling_StartX = mTouch_x_Down;
					mFling_StartY = mTouch_y_Down;
				}
			}
		}
	}

	/**
	 * Each move step whose size lies strictly between the two limits counts as a scroll, scaled by
	 * mScrollDistanceTimes: a 3 px step gives 30. The anchor advances for such steps and for jumps
	 * past the maximum, so tiny steps accumulate until they pass the minimum. An axis that does not
	 * scroll in a step reports 0, and a step in which neither axis scrolls ends the scroll.
	 */
	void CheckIsScroll() {
		if (mMotionEvent.getAction() == MotionEvent.ACTION_MOVE) {
			mScroll_DistanceX = 0;
			mScroll_DistanceY = 0;

			// Measured from the anchor, not the press point, so each step counts only the movement
			// since the last accepted step.
			float x_move = mMotionEvent.getX() - mTouch_x_Move;
			float y_move = mMotionEvent.getY() - mTouch_y_Move;

			float absx = Math.abs(x_move);
			float absy = Math.abs(y_move);

			if (absx > mScrollDistanceLimitMin
					&& absx < mScrollDistanceLimitMax) {
				mGestureType = GESTURE_Scroll;

				mScroll_DistanceX = x_move * mScrollDistanceTimes;

				mTouch_x_Move = mMotionEvent.getX();
			} else if (absx >= mScrollDistanceLimitMax) {
				mTouch_x_Move = mMotionEvent.getX();
			}

			if (absy > mScrollDistanceLimitMin
					&& absy < mScrollDistanceLimitMax) {
				mGestureType = GESTURE_Scroll;

				mScroll_DistanceY = y_move * mScrollDistanceTimes;

				mTouch_y_Move = mMotionEvent.getY();
			} else if (absy >= mScrollDistanceLimitMax) {
				mTouch_y_Move = mMotionEvent.getY();
			}

			if ((absx < mScrollDistanceLimitMin || absx > mScrollDistanceLimitMax)
					&& (absy < mScrollDistanceLimitMin || absy > mScrollDistanceLimitMax)) {
				mGestureType = -1;
			}
		}
	}

	public boolean CheckIsTouched() {
		return mIsTouched;
	}

	public int GetDeviceType() {
		return DeviceType;
	}

	public float GetFlingSpeedX() {
		return mFling_SpeedX;
	}

	public float GetFlingSpeedY() {
		return mFling_SpeedY;
	}

	public float GetFlingStartX() {
		return mFling_StartX;
	}

	public float GetFlingStartY() {
		return mFling_StartY;
	}

	public float GetScrollDistanceX() {
		return mScroll_DistanceX;
	}

	public float GetScrollDistanceY() {
		return mScroll_DistanceY;
	}

	public boolean GetTouchSwitch() {
		return mTouchSwitch;
	}

	public int GetTrackBallDirect() {
		return mTrackball_Move_Direct;
	}

	/**
	 * The gesture type stays set after the event that produced it. This keeps returning true on
	 * later frames until another classification or the next ACTION_DOWN replaces it.
	 */
	public boolean IsClick() {
		if (mGestureType == GESTURE_Click)
			return true;
		else
			return false;
	}

	public boolean IsDoubleClick() {
		if (mGestureType == GESTURE_DoubleClick)
			return true;
		else
			return false;
	}

	public boolean IsFling() {
		if (mGestureType == GESTURE_Fling)
			return true;
		else
			return false;
	}

	public boolean IsScroll() {
		if (mGestureType == GESTURE_Scroll)
			return true;
		else
			return false;
	}

	public boolean IsTrackBallDown() {
		return mTrackball_Down;
	}

	public boolean IsTrackBallMove() {
		return mTrackball_Move;
	}

	public boolean IsTrackBallUp() {
		return mTrackball_Up;
	}

	private void ParseTrackBallPath() {
	}

	public void SetIsTouched(boolean isTouched) {
		mIsTouched = isTouched;
	}

	public void SetKeyEvent(int keyCode, KeyEvent event) {
		if (!GameView.mIsProcControl) {
			mKeyCode = keyCode;
			mEvent = event;

			mIsKeyDown = true;
		}
	}

	public void SetKeySwitch(boolean isSwitch) {
		mIsKeySwitch = isSwitch;

		// Turning the switch off drops the stored key so it is not handled again.
		if (!isSwitch) {
			mEvent = null;
			mKeyCode = 0;
		}
	}

	public void SetTouchEvent(MotionEvent m) {
		if (!GameView.mIsProcControl) {
			mMotionEvent = m;

			mX = mMotionEvent.getX();
			mY = mMotionEvent.getY();

			DeviceType = DeviceType_Screen;

			if (mMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				mIsDown = true;

				mTouch_x_Down = mMotionEvent.getX();
				mTouch_y_Down = mMotionEvent.getY();

				mTouch_x_Move = mMotionEvent.getX();
				mTouch_y_Move = mMotionEvent.getY();

				mGestureType = -1;
			}

			if (mMotionEvent.getAction() == MotionEvent.ACTION_MOVE) {
				mIsDown = true;

				CheckIsScroll();
			}

			if (mMotionEvent.getAction() == MotionEvent.ACTION_UP) {
				mIsDown = false;

				// Double click is tested first because its second tap also passes the click test
				// and would otherwise be reported as a single click.
				if (CheckIsDoubleClick()) {
					mGestureType = GESTURE_DoubleClick;
					// Clearing the pending click makes a third quick tap start a new single click
					// instead of another double click.
					mIsClicked = false;

				} else {
					if (CheckIsClick()) {
						mGestureType = GESTURE_Click;

						mIsClicked = true;
						// The release time, not the press time, is stored; the next press is timed
						// against it.
						mTime_Click_Last = mMotionEvent.getEventTime();
						mClickedX = mMotionEvent.getX();
						mClickedY = mMotionEvent.getY();

					} else {
						CheckIsFling();
					}
				}
			}

			mIsTouched = true;
		}
	}

	public void SetTouchSwitch(boolean isSwitch) {
		mTouchSwitch = isSwitch;

		// Turning touch off also discards the key event, so neither a touch nor a key is handled
		// again once the switch turns back on.
		if (!isSwitch) {
			mMotionEvent = null;
			mIsDown = false;

			mEvent = null;
			mKeyCode = 0;
		}
	}

	public void SetTrackBallEvent(MotionEvent m) {
		if (!GameView.mIsProcControl) {
			mMotionEvent = m;

			DeviceType = DeviceType_Trackball;

			// Press and release set opposite flags and reset the direction to -1. Other actions,
			// such as moves, leave the flags as they were.
			if (mMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				mTrackball_Down = true;
				mTrackball_Up = false;
				mTrackball_Move = false;
				mTrackball_Move_Direct = -1;
			}
			if (mMotionEvent.getAction() == MotionEvent.ACTION_UP) {
				mTrackball_Up = true;
				mTrackball_Down = false;
				mTrackball_Move = false;
				mTrackball_Move_Direct = -1;
			}

			mIsTrackballed = true;
		}
	}

	public void SetTrackBallMoveDirct(int keyCode, KeyEvent event) {
		// Any other key code keeps the previous direction.
		if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
			mTrackball_Move_Direct = Trackball_Move_Direct_Up;
		if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
			mTrackball_Move_Direct = Trackball_Move_Direct_Down;
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
			mTrackball_Move_Direct = Trackball_Move_Direct_Left;
		if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
			mTrackball_Move_Direct = Trackball_Move_Direct_Right;

		mTrackball_MoveWiddershins = mTrackball_MoveDeasil = false;

		// forget the recorded path after a second without movement
		if (Time.GetElapsedRealtime() - mLastControlTime > 1000)
			Trackball_Track.clear();

		mLastControlTime = Time.GetElapsedRealtime();

		// Once 10 entries are held, the oldest is dropped before the new direction is added, so
		// only the last ten moves are kept.
		if (Trackball_Track.size() >= 10) {
			Trackball_Track.remove(0);
			Trackball_Track.add(mTrackball_Move_Direct);

		} else
			Trackball_Track.add(mTrackball_Move_Direct);

		ParseTrackBallPath();
	}

	public ControlManager() {
		mIsKeySwitch = false;

		mMotionEvent = null;
		mEvent = null;
		mKeyCode = 0;

		mIsClicked = false;

		// -1 matches none of the GESTURE_ constants, so every Is* query starts out false.
		mGestureType = -1;

		mTime_Click_Last = 0;
		mClickedX = 0;
		mClickedY = 0;

		// The starting capacity matches the 10-entry cap that SetTrackBallMoveDirct keeps.
		Trackball_Track = new ArrayList<Integer>(10);
	}

	public float mX;

	public float mY;

	public boolean mTouchSwitch = false;

	float mTouch_x_Down;
	float mTouch_y_Down;
}
