/*
 * Keeps one on-screen image, either Bitmap frames or Drawable frames, together with its position,
 * size, speed, acceleration, rotation, scale and alpha, and draws it. Each Paint call first runs
 * Update, which advances every active per-frame behaviour once: physics, show timer, flashing,
 * fading, auto move, rotate, alpha and scale, frame animation and screen wrapping. After that it
 * draws the current frame. The position setters keep x/y (top-left), the centre and desRect in
 * step through AmendDesRect. When followScreen is set, Screen.coordinate_Current is subtracted to
 * get screen coordinates. Timed effects are flag-driven: a starter method stores a target and a
 * per-Update step, Update moves toward the target, and the flag clears once it is reached. Frame
 * indices come from mPlayer, which must exist before any SetImage call.
 */
package ralredex.game.GameEngine.Graphics.G2D;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import ralredex.game.GameEngine.Graphics.SpriteAction.Action_Fluctuate;
import ralredex.game.GameEngine.Graphics.SpriteAction.Action_Shake;
import ralredex.game.GameEngine.Tools.Tools_Math;

/**
 * Positions held in x/y are the top-left corner, and centerX/centerY are always derived from them
 * with integer half sizes (w/2, h/2).
 */
public class Sprite extends GameOBJ {
	
	/**
	 * Insets applied by GetBlockRect: left/top are added to x/y and right/bottom to x+w/y+h, so a
	 * negative right or bottom shrinks the box.
	 */
	private Rect block;
	protected Paint mPaint;
	/**
	 * Where the frame is drawn on the canvas; rebuilt by AmendDesRect on every position change,
	 * but not by SetSize.
	 */
	protected Rect desRect;
	/**
	 * Part of the bitmap to copy; UpdataSize sets it to the whole current frame for bitmaps, and
	 * the drawable path never reads it.
	 */
	protected Rect srcRect;
	/**
	 * Only one of mBitmap/mDrawable is in use, chosen by mImageType; the constructors null the
	 * other one.
	 */
	protected Bitmap mBitmap[];
	protected Drawable[] mDrawable;

	/**
	 * Supplies the current frame index and frame count; Paint draws nothing while it is null.
	 */
	protected SP_Player mPlayer;
	
	/**
	 * Limits for SetSpeed/SetSpeedX/SetSpeedY, which clamp each axis into [-max, max]; Init sets
	 * both to 50.
	 */
	protected float speedX_Max;
	protected float speedY_Max;
	
	protected float speedX;
	protected float speedY;
	
	/**
	 * Added to the speed once per Update, before the position moves.
	 */
	protected float accelerationX;
	protected float accelerationY;
	
	protected float centerX;
	protected float centerY;
	
	protected float x;
	protected float y;
	
	protected int w;
	protected int h;
	
	/**
	 * Step sizes used only by UpdataAutoMove; they act as magnitudes, because the direction on
	 * each axis is chosen every frame by comparing with the target.
	 */
	protected float autoMoveSpeedX;
	protected float autoMoveSpeedY;
	
	/**
	 * Shared return objects: GetSize returns this same Point, and GetPos, GetSpeed, GetSpeedMax,
	 * GetAcceleration and GetCenterPos all return the same PointF, so each call overwrites what an
	 * earlier call returned.
	 */
	Point pos;
	PointF posf;
	
	/**
	 * 0 means mBitmap frames are drawn, 1 means mDrawable frames.
	 */
	protected int mImageType;
	
	private boolean visible;
	
	private float scale_x ;
	private float scale_y ;
	
	/**
	 * Offsets from the sprite centre for the scale pivot; Paint adds them to GetCenterPos.
	 */
	private float scale_Center_X;
	private float scale_Center_Y;
	
	/**
	 * Offsets from the sprite centre for the rotation pivot, added in Paint like the scale
	 * offsets.
	 */
	private float rotate_Center_X ;
	private float rotate_Center_Y ;
	private float degrees ;
	
	/**
	 * Number of visible Updates before UpdataShow hides the sprite; -1 turns the timer off.
	 */
	private int showFrame;
	private int showFrameCount;
	
	
	/**
	 * Enables horizontal wrapping through UpdateLoopForScreen; Update and paint only honour it
	 * when followScreen is false.
	 */
	boolean IsLoopForScreen;
	protected boolean followScreen;
	
	/**
	 * Second source/destination strip that paint draws on top, showing the part of the image that
	 * wraps around the screen edge.
	 */
	Rect LoopCutSrcRect = new Rect();
	Rect LoopCutDesRect;
	
	private float targetX;
	private float targetY;
	private boolean autoMove;
	
	float degreeTarget;
	float rotateSpeed;
	boolean isRotate;
	
	float scaleTarget_x;
	float scaleTarget_y;
	float scaleSpeed_x;
	float scaleSpeed_y;
	float scaleAce_x;
	float scaleAce_y;
	boolean isScale;
	
	/**
	 * Kept in 0..255 by setAlpha; Paint skips drawing entirely when alpha is 1 or less.
	 */
	protected float alpha;
	float alphaTarget;
	float alphaSpeed;
	boolean isAlpha;
	
	/**
	 * Multipliers for Process_Roll; Init sets both to 1, so the sprite then moves by the full
	 * screen offset.
	 */
	private float rollScale_x;
	private float rollScale_y;
	
	/**
	 * Alpha change per Update for FadeIn/FadeOut, 255 divided by the duration.
	 */
	float fadeSpeed;
	boolean isFadeIn;
	boolean isFadeOut;
	
	int flashType;//-1 = none; 0=fixFlash 1=RomFlash;
	/**
	 * Total Updates the flash lasts; 0 makes UpdateFlash never end it by itself.
	 */
	int flashFrame;
	/**
	 * Updates between visibility toggles; for flashType 1 it is re-rolled from
	 * flashSpeedMin..flashSpeedMax after each toggle.
	 */
	int flashSpeed;
	int flashSpeedMin;
	int flashSpeedMax;
	int flashFrameCounter;
	int flashFrameEachCounter;
	/**
	 * Visibility restored when the flash ends, taken from the lastHide argument of the starter
	 * methods.
	 */
	boolean flashStateVisible;
	
	/**
	 * Adds the action's offset to the current x, so each call moves relative to wherever the
	 * sprite already is.
	 */
	public void Action_Update_FluctuateX(Action_Fluctuate act){
		SetPosX(x + act.GetOffset());
	}
	
	public void Action_Update_FluctuateY(Action_Fluctuate act){
		SetPosY(y + act.GetOffset());
	}
	
	/**
	 * Moves both axes by the shake offset relative to the current position, through SetPos so the
	 * centre and desRect follow.
	 */
	public void Action_Update_Shake(Action_Shake act){
		PointF offset = act.GetOffset();
		SetPos(x + offset.x, y + offset.y);
	}
	
	
	/**
	 * Rebuilds desRect from x/y and w/h, truncating to int. In follow mode the camera position is
	 * subtracted first, e.g. x=300.7 with camera x=100 gives left 200 and right 200+w.
	 */
	public void AmendDesRect(boolean followScreen)
	{		
		if(followScreen == true)
		{
			desRect.set(
					(int)(x - Screen.coordinate_Current.x),
					(int)(y - Screen.coordinate_Current.y),
					(int)(x - Screen.coordinate_Current.x + w),
					(int)(y - Screen.coordinate_Current.y + h));
		}else{
			desRect.set(
					(int)x,
					(int)y,
					(int)(x + w),
					(int)(y + h));
		}
	}
	

	
	public void ChangeBgSize(int w, int h)
	{

	}
	
	/**
	 * 检查物体是否在屏幕范围内
*/
	public boolean Check_IsInScreenH() {
		// Returns false only when the sprite lies wholly off screen: with w=50, x=-50 still counts
		// as inside and x=-51 does not. Follow mode tests camera-relative coordinates.
		// Check_IsInScreenW performs the same test.
		boolean res = true;
		
		if(followScreen == true)
		{
			float temp_x = x - Screen.coordinate_Current.x;
			float temp_y = y - Screen.coordinate_Current.y;
			if(temp_x < (0 - w) || temp_x > ScreenInfo.SCREEN_W || temp_y < (0 - h) || temp_y > ScreenInfo.SCREEN_H)
			{
				res = false;
			}
			
		}else{
			if( x < (0 - w) || x>ScreenInfo.SCREEN_W || y < (0 - h) || y>ScreenInfo.SCREEN_H)
				res=false;
		}
		return res;
	}

	/**
	 * 检查物体是否在屏幕范围内
*/
	public boolean Check_IsInScreenW() {
		boolean temp_res = true;
		
		if(followScreen == true)
		{
			float temp_x = x - Screen.coordinate_Current.x;
			float temp_y = y - Screen.coordinate_Current.y;
			if(temp_x < (0 - w) || temp_x > ScreenInfo.SCREEN_W || temp_y < (0 - h) || temp_y > ScreenInfo.SCREEN_H)
			{
				temp_res = false;
			}
			
		}else{
			if( x < (0 - w) || x>ScreenInfo.SCREEN_W || y < (0 - h) || y>ScreenInfo.SCREEN_H)
				temp_res=false;
		}
		return temp_res;
	}
	
	public void EndAutoAlpha()
	{
		isAlpha=false;
	}
	
	/**
	 * Also sets the target to the current position and zeroes the step, so a later move needs a
	 * fresh SetAutoMove.
	 */
	public void EndAutoMove()
	{
		autoMove=false;
		targetX=x;
		targetY=y;
		autoMoveSpeedX=0;
		autoMoveSpeedY=0;
	}
	
	public void EndAutoRotate()
	{
		isRotate=false;
	}
	
	public void EndAutoScale()
	{
		// Clears only the acceleration; every SetAutoScale variant sets the scale speeds again
		// when it starts.
		isScale=false;
		scaleAce_x=0;
		scaleAce_y=0;
	}
	
	public void EndFlash()
	{
		// Restores the stored end visibility only if a flash was running, so calling it with no
		// flash leaves visible unchanged.
		if(flashType!=-1)
		{
			flashType=-1;
			visible=flashStateVisible;
		}
	}
	
	/**
	 * Starts from the current alpha rather than 0. fadeSpeed=255/duration per Update, e.g.
	 * duration 30 gives 8.5, so a full rise takes about 30 Updates. A repeat call while fading in
	 * keeps the old speed, and any fade-out is cancelled.
	 */
	public void FadeIn(float duration)
	{
		if(isFadeIn==false)
		{
			visible=true;
			fadeSpeed=255 / duration;
			isFadeIn=true;
		}
		
		isFadeOut=false;
	}
	
	/**
	 * Makes the sprite visible, then lowers alpha by 255/duration per Update. UpdateFade hides it
	 * only after alpha drops below 0, so landing exactly on 0 takes one more Update. Any fade-in
	 * is cancelled.
	 */
	public void FadeOut(float duration)
	{
		if(isFadeOut==false)
		{
			visible=true;
			fadeSpeed=255 / duration;
			isFadeOut=true;
		}
		
		isFadeIn=false;
	}
	
	public PointF GetAcceleration()
	{
		posf.x = accelerationX;
		posf.y = accelerationY;
		return posf;
	}
	
	public float GetAccelerationX()
	{
		return accelerationX;
	}
	
	public float GetAccelerationY()
	{
		return accelerationY;
	}
	
	public boolean GetAutoMove()
	{
		return autoMove;
	}
	
	public float GetAutoAlphaTarget()
	{
		return alphaTarget;
	}
	
	public float GetAutoRotateTarget()
	{
		return degreeTarget;
	}

	
	/**
	 * Allocates a new Rect each call. Example: x=10, w=40, block left 5, right -5 gives left 15,
	 * right 45.
	 */
	public Rect GetBlockRect()
	{
		return new Rect(
				(int)(x + block.left),
				(int)(y + block.top),
				(int)(x + w + block.right),
				(int)(y + h + block.bottom));
	}
	
	public PointF GetCenterPos()
	{
		posf.x = centerX;
		posf.y = centerY;
		return posf;
	}
	
	public float GetCenterX()
	{
		return centerX;
	}
	
	public float GetCenterY()
	{
		return centerY;
	}
	
	/**
	 * 根据当前的图像帧数获取当前的bitmap
	 * @return
	 */
	public Bitmap GetCurBitmap()
	{
		// mBitmap is null for sprites built from drawables, so this suits bitmap sprites only.
		return mBitmap[getCurFrameID()];
	}

	public Drawable GetCurDrawable()
	{
		return mDrawable[getCurFrameID()];
	}
	
	public Bitmap[] GetImageBitmap()
	{
		return mBitmap;
	}
	
	public Drawable[] GetImageDrawable()
	{
		return mDrawable;
	}
	
	public int GetImageType()
	{
		return mImageType;
	}
	
	public boolean GetIsAutoAlpha()
	{
		return isAlpha;
	}
	
	public boolean GetIsAutoRotate()
	{
		return isRotate;
	}

	public boolean GetIsAutoScale()
	{
		return isScale;
	}
	
	public SP_Player GetPlayer()
	{
		return mPlayer;
	}
	
	public PointF GetPos()
	{
		posf.x = x;
		posf.y = y;
		return posf;
	}
	
	public float GetPosX()
	{
		return x;
	}

	public float GetPosY()
	{
		return y;
	}
	
	public Point GetSize()
	{
		pos.x = w;
		pos.y = h;
		return pos;
	}
	
	public float GetSizeH()
	{
		return h;
	}
	
	public float GetSizeW()
	{
		return w;
	}
	
	public PointF GetSpeed()
	{
		posf.x = speedX;
		posf.y = speedY;
		return posf;
	}
	
	public PointF GetSpeedMax()
	{
		posf.x = speedX_Max;
		posf.y = speedY_Max;
		return posf;
	}
	
	public float GetSpeedX()
	{
		return this.speedX;
	}
	
	public float GetSpeedX_Max()
	{
		return speedX_Max;
	}
	
	public float GetSpeedY()
	{
		return this.speedY;
	}
	
	public float GetSpeedY_Max()
	{
		return speedY_Max;
	}
	
	public boolean IsFadeIn()
	{
		return isFadeIn;
	}
	
	public boolean IsFadeOut()
	{
		return isFadeOut;
	}
	
	/**
	 * A flash is active whenever flashType is anything other than -1.
	 */
	public boolean IsFlash()
	{
		boolean temp_res;
		
		if(this.flashType == -1)
		{
			temp_res = false;
		}else{
			temp_res = true;
		}
		
		return temp_res;
	};

	/**
	 * 渲染坐标、时间相关的内容
	 * @param canvas
	 * @param isPause
	 */
	public void Paint(Canvas canvas, boolean isPause)
	{
		//---------------------------更新数据
		Update(isPause);
		
		//---------------------------渲染
		if(mPlayer!=null && visible && alpha>1)
		{
			// With no rotation and unit scale, paint draws directly and the canvas save/restore is
			// skipped.
			if(degrees==0 && scale_x==1 && scale_y==1)
			{
				paint(canvas);
			}else{
				// The save id lets restoreToCount undo exactly this rotate and scale, leaving
				// other drawing on the same canvas unaffected.
				int id=canvas.save();

				if(degrees!=0)
				{
					if(followScreen==false)
					{
						// The pivot is the sprite centre plus rotate_Center_X/Y, in the same
						// coordinate space desRect uses (camera-relative in follow mode).
						canvas.rotate(degrees,this.GetCenterPos().x + rotate_Center_X, this.GetCenterPos().y + rotate_Center_Y);
					}else{
						canvas.rotate(degrees,this.GetCenterPos().x - Screen.coordinate_Current.x + rotate_Center_X, this.GetCenterPos().y - Screen.coordinate_Current.y + rotate_Center_Y);
					}
				}
				

				// Scale is concatenated after the rotation, so its pivot is read in the rotated
				// space; with zero offsets both pivots are the centre, which the rotation keeps in
				// place.
				if(scale_x!=1 || scale_y!=1)
				{
					if(followScreen==false)
					{
						canvas.scale(scale_x, scale_y, this.GetCenterPos().x + scale_Center_X, this.GetCenterPos().y + scale_Center_Y);
					}else{
						canvas.scale(
								scale_x, scale_y, 
								this.GetCenterPos().x - Screen.coordinate_Current.x + scale_Center_X, 
								this.GetCenterPos().y - Screen.coordinate_Current.y + scale_Center_Y);
					}
				}

				paint(canvas);
				canvas.restoreToCount(id);
			}
		}
	
	}
		
	/**
	 * 根据屏幕滚动偏移量移动位置
	 */
	public void Process_Roll()
	{
		// Shifts the sprite against the screen offset times rollScale, e.g. offset.x=10 with
		// rollScale_x=0.5 moves it 5 left.
		if(Screen.coordinate_Offset.x!=0 || Screen.coordinate_Offset.y!=0)
		{
			float x_offest=Screen.coordinate_Offset.x * rollScale_x;
			float y_offest=Screen.coordinate_Offset.y * rollScale_y;
			
			SetPos(this.x - x_offest, this.y - y_offest);
		}
	}
	
	public void Release() 
	{
		;
	}
	
	/**
	 * 设置加速度
	 * @param accelerationX X轴加速度
	 * @param accelerationY Y轴加速度
	 */
	public void SetAcceleration(float accelerationX,float accelerationY) 
	{
		this.accelerationX=accelerationX;
		this.accelerationY=accelerationY;
	}
	

	public void SetAccelerationWithScale(float accelerationX,float accelerationY) 
	{
		// Converts design-space values to screen units with the ScreenInfo scale factors; the
		// other WithScale methods do the same for their arguments.
		this.SetAcceleration(accelerationX * ScreenInfo.Scale_X, accelerationY * ScreenInfo.Scale_Y);
	}
	

	public void SetAccelerationX(float accelerationX) 
	{
		this.accelerationX = accelerationX;
	}
	

	public void SetAccelerationXWithScale(float accelerationX) 
	{
		this.SetAccelerationX(accelerationX * ScreenInfo.Scale_X);
	}
	

	public void SetAccelerationY(float accelerationY) 
	{
		this.accelerationY=accelerationY;
	}


	public void SetAccelerationYWithScale(float accelerationY) 
	{
		this.SetAccelerationY(accelerationY * ScreenInfo.Scale_Y);
	}
	
	public void SetAlphaAnimation(AM_Alpha animation)
	{
		// The animation's current value is truncated to int, then clamped by setAlpha.
		this.setAlpha((int)animation.getcurrent());
	}
	
	public void SetAutoAlpha(float targetAlpha,float duration)
	{
		// Ignored while an alpha animation is running. The step is computed from the current
		// alpha, e.g. alpha 255, target 0, duration 51 gives -5 per Update.
		if(isAlpha==false)
		{
			isAlpha=true;
			alphaTarget=targetAlpha;
			alphaSpeed=(alphaTarget - alpha) / duration;
			
		}
	}
	
	public void SetAutoMove(float targetX, float targetY, float speedX, float speedY)
	{
		// Unlike the rotate/scale starters there is no guard here, so a new call replaces a
		// running move.
		this.targetX=targetX;
		this.targetY=targetY;
		this.autoMoveSpeedX=speedX;
		this.autoMoveSpeedY=speedY;
		autoMove=true;
	}
	
	public void SetAutoMoveCenter(float targetX, float targetY, float speedX, float speedY)
	{
		// Turns a centre target into a top-left target with integer half sizes, e.g. w=33 takes 16
		// off targetX.
		this.targetX=targetX - w/2;
		this.targetY=targetY - h/2;
		this.autoMoveSpeedX=speedX;
		this.autoMoveSpeedY=speedY;
		autoMove=true;
	}
	
	public void SetAutoMoveCenterWithScale(float targetX, float targetY, float speedX, float speedY)
	{
		this.SetAutoMoveCenter(
				targetX * ScreenInfo.Scale_X,
				targetY * ScreenInfo.Scale_Y,
				speedX * ScreenInfo.Scale_X,
				speedY * ScreenInfo.Scale_Y);
	}
	
	public void SetAutoMoveWithScale(float targetX, float targetY, float speedX, float speedY)
	{
		this.SetAutoMove(
				targetX * ScreenInfo.Scale_X,
				targetY * ScreenInfo.Scale_Y,
				speedX * ScreenInfo.Scale_X,
				speedY * ScreenInfo.Scale_Y
				);
	}
	
	public void SetAutoRotate(float targetDegree, float duration)
	{
		// Ignored while a rotation runs; the signed step is (target - current) / duration, e.g. 0
		// to 90 over 30 Updates gives 3 per Update.
		if(isRotate==false)
		{
			isRotate=true;
			degreeTarget=targetDegree;
			rotateSpeed=(degreeTarget - degrees) / duration;
			
		}
	}
	
	public void SetAutoRotateWithFixSpeed(float targetDegree, float speed)
	{
		// The sign comes from which side the target is on; if degrees already equals the target,
		// rotateSpeed keeps its old value and UpdateAutoRotate ends the rotation on its next call.
		if(isRotate==false)
		{
			isRotate=true;
			degreeTarget=targetDegree;
			if(degrees < degreeTarget)
			{
				rotateSpeed=speed;
			}
			
			if(degrees > degreeTarget)
			{
				rotateSpeed=-speed;
			}
			
		}
	}
	
	public void SetAutoScale(float targetX_scale,float targetY_scale,float duration_x,float duration_y)
	{
		// Linear scaling: each axis gets its own signed step, e.g. scale 1 to 2 over 20 Updates
		// gives 0.05 per Update.
		if(isScale==false)
		{
			isScale=true;
			scaleTarget_x=targetX_scale;
			scaleTarget_y=targetY_scale;
			scaleSpeed_x=(scaleTarget_x - scale_x) / duration_x;
			scaleSpeed_y=(scaleTarget_y - scale_y) / duration_y;
			scaleAce_x=0;
			scaleAce_y=0;
			
		}
	}
	
	public void SetAutoScaleWithAceSpeed(
			float targetX_scale,
			float targetY_scale,
			float speedX, 
			float speedY)
	{
		// Speed starts at 0 and grows by the acceleration every Update. From 1 to 2 with 0.01,
		// scale is 1+0.01*n(n+1)/2 after n Updates, reaching 2 at n=14 (1.91 at n=13).
		if(isScale==false)
		{
			isScale=true;
			scaleTarget_x=targetX_scale;
			scaleTarget_y=targetY_scale;
			
			if(scale_x<scaleTarget_x)
			{
				scaleAce_x=speedX;
			}
			
			if(scale_x>scaleTarget_x)
			{
				scaleAce_x=-speedX;
			}
			
			if(scale_y<scaleTarget_y)
			{
				scaleAce_y=speedY;
			}
			
			if(scale_y>scaleTarget_y)
			{
				scaleAce_y=-speedY;
			}
			
			scaleSpeed_x=0;
			scaleSpeed_y=0;

		}
	}
	
	public void SetAutoScaleWithFixSpeed(
			float targetX_scale,
			float targetY_scale,
			float speedX, 
			float speedY)
	{
		// Constant step on each axis, signed toward the target; an axis already at its target
		// keeps its old speed, but UpdateAutoScale skips that axis.
		if(isScale==false)
		{
			isScale=true;
			scaleTarget_x=targetX_scale;
			scaleTarget_y=targetY_scale;
			
			if(scale_x<scaleTarget_x)
			{
				scaleSpeed_x=speedX;
			}
			
			if(scale_x>scaleTarget_x)
			{
				scaleSpeed_x=-speedX;
			}
			
			if(scale_y<scaleTarget_y)
			{
				scaleSpeed_y=speedY;
			}
			
			if(scale_y>scaleTarget_y)
			{
				scaleSpeed_y=-speedY;
			}
			
			scaleAce_x=0;
			scaleAce_y=0;
		}
	}
	
	public void SetBlock(int left,int top,int right,int bottom)
	{
		block.set(left, top, right, bottom);
	}
	
	/**
	 * 设置中心点坐标
	 * @param centerX X轴的中心坐标
	 * @param centerY Y轴的中心坐标
	 */
	public void SetCenterPos(float centerX,float centerY)
	{
		// Derives x/y with integer half sizes, e.g. w=33 and centre 100 give x=84, then refreshes
		// desRect.
		this.centerX=centerX;
		this.centerY=centerY;
		x = this.centerX - (w/2);
		y = this.centerY - (h/2);
		
		AmendDesRect(followScreen);
	}
	
	public void SetCenterPosWithScale(float centerX,float centerY)
	{
		SetCenterPos(
				centerX * ScreenInfo.Scale_X,
				centerY * ScreenInfo.Scale_Y);
	}
	
	public void SetCenterPosX(float centerX)
	{
		this.centerX=centerX;
		x = this.centerX - (w/2);
		
		AmendDesRect(followScreen);
	}
	
	public void SetCenterPosXWithScale(float centerX)
	{
		SetCenterPosX(
				centerX * ScreenInfo.Scale_X);
	}
	
	public void SetCenterPosY(float centerY)
	{
		this.centerY=centerY;
		y = this.centerY - (h/2);
		
		AmendDesRect(followScreen);
	}
	
	public void SetCenterPosYWithScale(float centerY)
	{
		SetCenterPosY(
				 centerY * ScreenInfo.Scale_Y);
	}
	
	public void SetFlashFix(int flashSpeed, int flashFrame, boolean lastHide)
	{
		// Ignored while any flash runs. The sprite starts visible and toggles every flashSpeed
		// Updates; after flashFrame Updates it is set to lastHide.
		if(flashType==-1)
		{
			flashType=0;
			
			this.flashSpeed=flashSpeed;
			this.flashFrame=flashFrame;
			flashFrameCounter=0;
			flashFrameEachCounter=0;
			flashStateVisible=lastHide;
			
			this.visible=true;
		}
	}
	
	public void SetFlashRom(int flashSpeedMin, int flashSpeedMax, int flashFrame, boolean lastHide)
	{
		// Like SetFlashFix, but the first interval comes from Tools_Math.Roll and UpdateFlash
		// rolls a new one after every toggle.
		if(flashType==-1)
		{
			flashType=1;
			
			this.flashSpeedMin=flashSpeedMin;
			this.flashSpeedMax=flashSpeedMax;
			this.flashSpeed=Tools_Math.Roll(this.flashSpeedMin,this.flashSpeedMax);
			this.flashFrame=flashFrame;
			flashFrameCounter=0;
			flashFrameEachCounter=0;
			this.flashStateVisible=lastHide;

			this.visible=true;
		}
	}
	
	public void SetFollowScreen(boolean follow)
	{
		this.followScreen=follow;
	}
	
	/**
	 * mPlayer must already exist. The player's frame count becomes the array length, and
	 * keepFrameID chooses between restarting at frame 0 and keeping the current index. UpdataSize
	 * then measures the current frame and re-centres on the old centre.
	 */
	public void SetImage(Bitmap bitmap, boolean keepFrameID)
	{
		this.mBitmap = new Bitmap[] {bitmap};
		mImageType=0;
		
		mPlayer.setFrameNumbers(mBitmap.length);
		
		if(keepFrameID==false)
		{
			mPlayer.SetPlayID(0, mPlayer.getFrameNumbers()-1);
		}else{
			mPlayer.SetPlayID(mPlayer.getCurFrameID(), mPlayer.getFrameNumbers()-1);
		}
		

		UpdataSize();
	}
	
	public void SetImage(Drawable drawable, boolean keepFrameID)
	{
		this.mDrawable = new Drawable[] {drawable};
		mImageType=1;
		
		mPlayer.setFrameNumbers(mDrawable.length);
		if(keepFrameID==false)
		{
			mPlayer.SetPlayID(0, mPlayer.getFrameNumbers()-1);
		}else{
			mPlayer.SetPlayID(mPlayer.getCurFrameID(), mPlayer.getFrameNumbers()-1);
		}
		
		UpdataSize();
		
	}
	
	public void SetImage(Bitmap[] bitmaps, boolean keepFrameID)
	{
		this.mBitmap = bitmaps;
		
		mImageType=0;

		mPlayer.setFrameNumbers(mBitmap.length);
		if(keepFrameID==false)
		{
			mPlayer.SetPlayID(0, mPlayer.getFrameNumbers()-1);
		}else{
			mPlayer.SetPlayID(mPlayer.getCurFrameID(), mPlayer.getFrameNumbers()-1);
		}
		
		UpdataSize();
	}
	
	public void SetImage(Drawable[] drawables, boolean keepFrameID)
	{
		this.mDrawable = drawables;
		mImageType=1;
	
		mPlayer.setFrameNumbers(mDrawable.length);
		if(keepFrameID==false)
		{
			mPlayer.SetPlayID(0, mPlayer.getFrameNumbers()-1);
		}else{
			mPlayer.SetPlayID(mPlayer.getCurFrameID(), mPlayer.getFrameNumbers()-1);
		}
		
		UpdataSize();
	}
	
	/**
	 * Has no effect on sprites that follow the screen.
	 */
	public void SetLoopForScreen(boolean loop)
	{
		if(followScreen==false)
		{
			IsLoopForScreen=loop;
		}
	}
	
	/**
	 * Every position setter routes through here or its single-axis forms, so x/y, the centre and
	 * desRect never drift apart.
	 */
	public void SetPos(float x, float y)
	{
		this.x=x;
		this.y=y;
		
		centerX=this.x + w/2;
		centerY=this.y + h/2;
	
		AmendDesRect(followScreen);
		
	}
	
	public void SetPosWithScale(float x, float y)
	{
		SetPos(
				x * ScreenInfo.Scale_X,
				y * ScreenInfo.Scale_Y);
	}
	
	public void SetPosX(float x)
	{
		this.x=x;
		centerX=this.x + w/2;
	
		AmendDesRect(followScreen);

	}
	
	public void SetPosXWithScale(float x)
	{
		SetPosX(
				x * ScreenInfo.Scale_X);
	}
	
	public void SetPosY(float y)
	{
		this.y=y;
		centerY=this.y + h/2;

		AmendDesRect(followScreen);

	}
	
	public void SetPosYWithScale(float y)
	{
		SetPosY(
				y * ScreenInfo.Scale_Y);
	}
	
	public void SetRotate(float degrees)
	{
		this.degrees = degrees;

		// Paint adds this offset to the centre, so 0 turns the sprite about its centre.
		this.rotate_Center_X = 0;
		this.rotate_Center_Y = 0;
	}
	
	/**
	 * The pivot arguments are offsets from the sprite centre, not absolute coordinates.
	 */
	public void SetRotate(float degrees,float centerX,float centerY)
	{
		this.degrees = degrees;
		
		this.rotate_Center_X = centerX;
		this.rotate_Center_Y = centerY;
	}
	
	public void SetRotateAnimation(AM_Rotate animation)
	{
		this.setDegrees(animation.getmCurrent());
		this.setRotate_Center_X(animation.getmCenter_X());
		this.setRotate_Center_Y(animation.getmCenter_Y());
	}
	
	public void SetScale(float scale_x,float scale_y)
	{
		this.scale_x=scale_x;
		this.scale_y=scale_y;
	}
	
	public void SetScale(float scale_x,float scale_y,float scale_Center_X, float scale_Center_Y)
	{
		this.scale_x=scale_x;
		this.scale_y=scale_y;
		
		this.scale_Center_X=scale_Center_X;
		this.scale_Center_Y=scale_Center_Y;
		
	}
	
	public void SetScaleAnimation_X(AM_Scale animation)
	{
		this.setScale_x(animation.getCurScale());
		this.setScale_Center_X(animation.getCenter());
	}
	
	public void SetScaleAnimation_Y(AM_Scale animation)
	{
		this.setScale_y(animation.getCurScale());
		this.setScale_Center_Y(animation.getCenter());
	}
	
	public void SetShowTime (int frame)
	{
		// Shows the sprite and hides it again after frame visible Updates, via UpdataShow.
		showFrameCount = 0;
		showFrame = frame;
		setVisible(true);
	}
	
	public void SetSize (int width,int height)
	{
		// The centre, desRect and srcRect are not updated here, and the next UpdataSize (frame
		// change, SetImage, reflesh) overwrites w/h with the image size.
		this.w=width;
		this.h=height;
	}
	
	public void SetSizeOfH (int height)
	{
		this.h=height;
	}
	
	public void SetSizeOfW (int width)
	{
		this.w=width;
	}

	/**
	 * 设置速度
	 * @param speedX X轴速度
	 * @param speedY Y轴速度
	 */
	public void SetSpeed(float speedX,float speedY) 
	{
		//如果移动的速度大于设置的最大速度限制，将设置速度改为最大速度 
		if(speedX > this.speedX_Max) 
		{ 
			// Example: with max 50, a requested 80 becomes 50 and -80 becomes -50.
			speedX =this.speedX_Max; 
		}
		
		if(speedX < -this.speedX_Max) 
		{ 
			speedX = -this.speedX_Max; 
		}
		//Y轴最大速度设置
		if(speedY > this.speedY_Max) 
		{ 
			speedY =this.speedY_Max; 
		}
		
		if(speedY < -this.speedY_Max) 
		{ 
			speedY = -this.speedY_Max; 
		}
		//设置为统一速度 
		this.speedX = speedX; 
		this.speedY = speedY; 
		
	}
	
	/**
	 * 设置最大速度
	 * @param speedXLimit X轴最大速度
	 * @param speedYLimit Y轴最大速度
	 */
	public void SetSpeedMax(float speedXLimit,float speedYLimit) 
	{
		// The current speed is not re-clamped here; the next SetSpeed call, including the one in
		// UpdataSpeed on every Update, applies the new limit.
		this.speedX_Max = speedXLimit;
		this.speedY_Max = speedYLimit;

	}

	/**
	 * 设置速度 根据屏幕准换
	 * @param speedX
	 * @param speedY
	 */
	public void SetSpeedWithScale(float speedX,float speedY) 
	{
       SetSpeed(speedX * ScreenInfo.Scale_X,speedY * ScreenInfo.Scale_Y); 
	}
	  
	public void SetSpeedX(float speedX) 
	{
		if(speedX > this.speedX_Max) 
		{ 
			speedX =this.speedX_Max; 
		}
		
		if(speedX < -this.speedX_Max) 
		{ 
			speedX = -this.speedX_Max; 
		}

		this.speedX = speedX;
	}
	
	/**
	 * 设置X轴速度 根据屏幕准换
	 * @param speedX
	 */
	public void SetSpeedXWithScale(float speedX) 
	{
		SetSpeedX(speedX * ScreenInfo.Scale_X); 
	}
	
	public void SetSpeedX_Max(float speedX) 
	{
		this.speedX_Max = speedX;
	}
	  
	public void SetSpeedY(float speedY)
	{
		if(speedY > this.speedY_Max) 
		{ 
			speedY =this.speedY_Max; 
		}
		
		if(speedY < -this.speedY_Max) 
		{ 
			speedY = -this.speedY_Max; 
		}
		
		this.speedY = speedY;
	}
	
	/**
	 * 设置Y轴速度 根据屏幕准换
	 * @param speedY
	 */
	public void SetSpeedYWithScale(float speedY)
	{
		SetSpeedY(speedY * ScreenInfo.Scale_Y); 
	}
	
	public void SetSpeedY_Max(float speedY)
	{
		this.speedY_Max = speedY;
	}

	//-----------------------------------------------------
	// system 
	//-----------------------------------------------------

	public Sprite(Bitmap idBitmap) 
	{
		// Order matters: desRect, block, posf and mPlayer must exist before SetImage, because
		// SetImage calls mPlayer and, through UpdataSize, AmendDesRect. Init then resets the
		// position to (0,0).
		LoopCutDesRect = new Rect();
		pos  = new Point(0,0);
		posf = new PointF(0, 0);
		mPaint = new Paint();
		desRect = new Rect();
		srcRect = new Rect();
		block=new Rect();
		mPlayer=new SP_Player();
		this.SetImage(new Bitmap[] {idBitmap},false);
		mImageType = 0;
		Init();
		mDrawable=null;
	}
	
	public Sprite(Drawable idPIC) 
	{
		LoopCutDesRect = new Rect();
		pos  = new Point(0,0);
		posf = new PointF(0, 0);
		mPaint = new Paint();
		desRect = new Rect();
		srcRect = new Rect();
		block=new Rect();
		mPlayer=new SP_Player();
		this.SetImage(new Drawable[] {idPIC},false);
		mImageType = 1;
		Init();
		mBitmap=null;
	}

	public Sprite(Bitmap[] idBitmap) 
	{
		LoopCutDesRect = new Rect();
		pos  = new Point(0,0);
		posf = new PointF(0, 0);
		mPaint = new Paint();
		desRect = new Rect();
		srcRect = new Rect();
		block=new Rect();
		mPlayer=new SP_Player();
		this.SetImage(idBitmap,false);
		mImageType = 0;
		Init();
		mDrawable=null;
	}

	public Sprite(Drawable[] idPIC) 
	{
		LoopCutDesRect = new Rect();
		pos  = new Point(0,0);
		posf = new PointF(0, 0);
		mPaint = new Paint();
		desRect = new Rect();
		srcRect = new Rect();
		block=new Rect();
		mPlayer=new SP_Player();
		this.SetImage(idPIC,false);
		mImageType = 1;
		Init();
		mBitmap=null;
	}
	
	private void Init() 
	{
		mPaint.setAntiAlias(true);//抗锯齿
		
		// Runs while the speed limits are still 0, which is harmless because 0 lies within [-0,
		// 0]; SetSpeedMax then raises them.
		SetSpeed(0.0f, 0.0f);
		SetAcceleration(0.0f, 0.0f);
		SetSpeedMax(50.0f, 50.0f);
		
		// Overrides the centring done by SetImage, so every new sprite starts with its top-left at
		// (0,0).
		this.SetPos(0.0f, 0.0f);
		
		setVisible(true);
		scale_x=1;
		scale_y=1;
		scale_Center_X=0;
		scale_Center_Y=0;
		degrees=0;
		rotate_Center_X=0;
		rotate_Center_Y=0;
		showFrameCount=0;
		// -1 disables the show timer.
		showFrame=-1;
		alpha=255;
		rollScale_x=1;
		rollScale_y=1;
		followScreen=false;
		isFadeIn=false;
		isFadeOut=false;
		fadeSpeed=0;
		
		// -1 means no flash is running.
		flashType=-1;
		flashFrame=0;
		flashSpeed=0;
		flashSpeedMax=0;
		flashFrameCounter=0;
		flashFrameEachCounter=0;
		flashStateVisible=false;
		
		IsLoopForScreen=false;
     }
	
	protected void UpdataAnimation()
	{
		if(mPlayer!=null)
		{
			 mPlayer.UpdataAnimation();
		}
	}
	
	protected void UpdataAutoMove() 
	{
		// Steps each axis toward the target and snaps to it instead of overshooting. E.g. x=0,
		// target 10, step 4 gives 4, 8, 10. The flag clears on the call after both axes match. A
		// zero step never reaches a target that differs.
		if(autoMove==true)
		{
			if(x==targetX && y==targetY)
			{
				autoMove=false;
				autoMoveSpeedX=0;
				autoMoveSpeedY=0;
			}else{
				if(x < targetX)
				{
					if(x+autoMoveSpeedX < targetX)
					{
						x+=autoMoveSpeedX;
					}else{
						x=targetX;
					}
				}else if(x > targetX)
				{
					if(x-autoMoveSpeedX > targetX)
					{
						x-=autoMoveSpeedX;
					}else{
						x=targetX;
					}
				}
				
				if(y < targetY)
				{
					if(y+autoMoveSpeedY < targetY)
					{
						y+=autoMoveSpeedY;
					}else{
						y=targetY;
					}
				}else if(y > targetY)
				{
					if(y-autoMoveSpeedY > targetY)
					{
						y-=autoMoveSpeedY;
					}else{
						y=targetY;
					}
				}
				
				// x/y were changed directly above, so SetPos is needed to bring the centre and
				// desRect up to date.
				SetPos(x, y);
			}
		}
	}
	
	protected void UpdataFadeIn() 
	{
		if(showFrame >=0)
		{
			if(isVisible() == true)
			{
				showFrameCount += 1;
				if(showFrameCount >= showFrame)
				{
					showFrameCount = 0;
					showFrame = -1;
					setVisible(false);
				}
			}
		}
    }
	
	 
	protected void UpdataPos ()
	{
		//无论如何都移动
	    SetPos(x + speedX, y + speedY);
    }
		
	protected void UpdataShow() 
	{
		// Counts only visible Updates, e.g. showFrame 3 hides the sprite on the third one and
		// disarms the timer.
		if(showFrame >=0)
		{
			if(isVisible() == true)
			{
				showFrameCount = showFrameCount + 1;
				if(showFrameCount >= showFrame)
				{
					showFrameCount = 0;
					showFrame = -1;
					setVisible(false);
				}
			}
		}
	}
      
	protected void UpdataSize() 
	{
		// Bitmaps also reset srcRect to the full frame. Re-centring afterwards keeps the centre
		// fixed when the size changes, e.g. w 40 to 60 at centre 100 moves x from 80 to 70.
		if(mImageType == 0)
		{
			
			//不带参数 默认拷贝整个bitmap
			w=mBitmap[mPlayer.getCurFrameID()].getWidth();
			h=mBitmap[mPlayer.getCurFrameID()].getHeight();
			setSrcRect(0,0,w,h);
			
		}else if (1 == mImageType) {
			w=mDrawable[mPlayer.getCurFrameID()].getIntrinsicWidth();
			h=mDrawable[mPlayer.getCurFrameID()].getIntrinsicHeight();
		}
		
		SetCenterPos(centerX, centerY);
		
	}
	
	protected void UpdataSpeed() 
	{
		// Goes through SetSpeed so acceleration cannot exceed the limit, e.g. speed 49 plus 2 with
		// max 50 gives 50.
		SetSpeed(
				this.speedX + this.accelerationX,  
	            this.speedY + this.accelerationY); 
	 } 

	/**
	 * 更新逻辑
	 */
	public void Update(boolean isPause) 
	{
		// Pausing freezes everything, including frame animation. Order matters: speed changes
		// before position, and a fade adjusts alpha before UpdateAutoAlpha runs.
		if(isPause==false)
		{
			UpdataSpeed(); 
			UpdataPos();
			UpdataShow();
			UpdateFlash();
			UpdateFade();
			UpdataAutoMove();
			UpdateAutoRotate();
			UpdateAutoAlpha();
			UpdateAutoScale();
			UpdataAnimation();
			
			if(this.followScreen==false && IsLoopForScreen==true)
			{
				UpdateLoopForScreen();
			}
		}
	}
	
	public void UpdateAutoAlpha()
	{
		// Chooses the branch from which side of the target alpha is on, adds the signed step,
		// clamps at the target and clears the flag in the same call once it is reached.
		if(isAlpha==true)
		{
			if(alpha < alphaTarget)
			{
				alpha+=alphaSpeed;
				
				if(alpha > alphaTarget)
				{
					alpha=alphaTarget;
				}
				
				setAlpha(alpha);
			}else{
				alpha+=alphaSpeed;
				
				if(alpha<alphaTarget)
				{
					alpha=alphaTarget;
				}
				setAlpha(alpha);
			}
			
			if(alpha==alphaTarget)
			{
				isAlpha=false;
			}
		}
	}
	
	public void UpdateAutoRotate()
	{
		if(isRotate==true)
		{
			// Clamps at the target without overshooting; the flag clears on the following call,
			// when degrees already equals the target.
			if(degrees!=degreeTarget)
			{
				if(degrees<degreeTarget)
				{
					degrees+=rotateSpeed;
					
					if(degrees>degreeTarget)
					{
						degrees=degreeTarget;
					}
				}else{
					degrees+=rotateSpeed;
					
					if(degrees<degreeTarget)
					{
						degrees=degreeTarget;
					}
				}
			}else{
				isRotate=false;
			}
		}
	}
	
	public void UpdateAutoScale()
	{
		if(isScale==true)
		{
			// An axis already at its target is left alone; the animation ends in the same call
			// once both axes are on target.
			if(scale_x!=scaleTarget_x)
			{
				if(scale_x<scaleTarget_x)
				{
					scaleSpeed_x+=scaleAce_x;//先加加速度值,然后加速度值再参与运算.
					scale_x+=scaleSpeed_x;
					
					if(scale_x>scaleTarget_x)
					{
						scale_x=scaleTarget_x;
					}
				}else{
					scaleSpeed_x+=scaleAce_x;
					scale_x+=scaleSpeed_x;
					
					if(scale_x<scaleTarget_x)
					{
						scale_x=scaleTarget_x;
					}
				}
			}
			
			if(scale_y!=scaleTarget_y)
			{
				if(scale_y<scaleTarget_y)
				{
					scaleSpeed_y+=scaleAce_y;
					scale_y+=scaleSpeed_y;
					
					if(scale_y>scaleTarget_y)
					{
						scale_y=scaleTarget_y;
					}
				}else{
					scaleSpeed_y+=scaleAce_y;
					scale_y+=scaleSpeed_y;
					
					if(scale_y<scaleTarget_y)
					{
						scale_y=scaleTarget_y;
					}
				}
			}
			
			if(scale_x==scaleTarget_x && scale_y==scaleTarget_y)
			{
				isScale=false;
				
				scaleAce_x=0;
				scaleAce_y=0;
			}
		}
	}
	
	public void UpdateFade()
	{
		// Fade-in stops only after alpha would exceed 255, so landing exactly on 255 keeps it
		// running one more Update. A fade-out also hides the sprite when it ends.
		if(isFadeIn==true)
		{
			alpha+=fadeSpeed;
			
			if(alpha > 255)
			{
				alpha=255;
				isFadeIn=false;
			}

			setAlpha(alpha);
		}
		
		if(isFadeOut==true)
		{
			alpha-=fadeSpeed;
			
			if(alpha < 0)
			{
				alpha=0;
				isFadeOut=false;
				visible=false;
			}

			setAlpha(alpha);
		}
	}
	
	protected void UpdateFlash()
	{
		// Each Update raises the total counter; reaching a nonzero flashFrame ends the flash and
		// restores the stored visibility. Otherwise the per-toggle counter rises, and at
		// flashSpeed visibility flips, e.g. flashSpeed 3 toggles every third Update.
		if(flashType>=0)
		{
			flashFrameCounter+=1;
						
			if(flashFrameCounter>=flashFrame && flashFrame!=0)
			{
				flashType=-1;
				this.visible = flashStateVisible;
			}else{
				flashFrameEachCounter+=1;
			}
			
			
			if(flashFrameEachCounter>=flashSpeed)
			{
				if(this.visible==true)
				{
					this.visible=false;
				}else{
					this.visible=true;
				}
							
				flashFrameEachCounter=0;
				
				if(flashType==1)
				{
					flashSpeed=Tools_Math.Roll(flashSpeedMin,flashSpeedMax);
				}
			}
		}
	}
	
	protected void UpdateLoopForScreen()
	{
		// Wraps x horizontally and fills LoopCut with the strip that runs past an edge. Narrow
		// case, screen 800, w 200, x 700: off 100, so image columns 100..200 are also drawn at
		// screen 0..100. Negative x wraps, e.g. -50 becomes 750.
		float temp_x=0;
		
		if(w>ScreenInfo.SCREEN_W)
		{
			// Wide image (token negative), screen 800, w 1000. x=300 keeps 300 and draws image
			// columns 700..1000 at 0..300. x=-250 is below -200 and moves to 750. Between token
			// and 0, x is left unchanged and the strip is emptied.
			int temp_token = ScreenInfo.SCREEN_W - w;
			
			if(x>0)
			{
				temp_x = x % w;
				SetPosX(temp_x);
			}else if(x < temp_token){
				temp_x = ScreenInfo.SCREEN_W - (temp_token - x);
				SetPosX(temp_x);
			}
			
			if(temp_x > 0)
			{
				int off = (int)temp_x - 0;
				LoopCutSrcRect.set(w - off, 0, w, h);
				LoopCutDesRect.set(0, (int)y, 0 + off, (int)y + h);
			}else{
				//重置uv
				LoopCutSrcRect.setEmpty();
				LoopCutDesRect.setEmpty();
			}
			
		}else{
			int temp_token = ScreenInfo.SCREEN_W - w;
			
			if(x>0)
			{
				temp_x = x % ScreenInfo.SCREEN_W;
				
			}else if(x < 0){
				temp_x = ScreenInfo.SCREEN_W + (x % ScreenInfo.SCREEN_W);
			}
			
			SetPosX(temp_x);
			
			if(temp_x > temp_token)
			{
				int off = (int)temp_x - temp_token;
				LoopCutSrcRect.set(w - off, 0, w, h);
				LoopCutDesRect.set(0, (int)y, off, (int)y + h);
			}else{
				//重置uv
				LoopCutSrcRect.setEmpty();
				LoopCutDesRect.setEmpty();
			}
		}
	}
	
	public float getAlpha()
	{
		return alpha;
	}
	
	public int getCurFrameID()
	{
		return this.mPlayer.getCurFrameID();
	}
	
	public float getDegrees() {
		return degrees;
	}

	public int getDelayTime()
	{
		return this.mPlayer.getDelayFrame();
	}
	
	public Rect getDesRect() {
		return desRect;
	}
	
	public int getFrameNumbers()
	{
		return this.mPlayer.getFrameNumbers();
	}

	

	public float getRotate_Center_X() {
		return rotate_Center_X;
	}

	public float getRotate_Center_Y() {
		return rotate_Center_Y;
	}

	
	public float getScale_Center_X() {
		return scale_Center_X;
	}

	public float getScale_Center_Y() {
		return scale_Center_Y;
	}

	public float getScale_x() {
		return scale_x;
	}
	

	public float getScale_y() {
		return scale_y;
	}
	
	public Rect getSrcRect() {
		return srcRect;
	}
	
	public boolean isVisible() {
		return visible;
	}

	protected void paint(Canvas canvas) 
	{
     	// An index outside the frame range resets the frame to 0 through setCurFrameID and draws
     	// nothing this call.
     	int mFrame = mPlayer.getCurFrameID();
     	 	
     	if (mImageType == 0) 
     	{
     		 if(mBitmap[mFrame] != null)
           	 {
           	  	if(mFrame >=0 && mFrame <= mPlayer.getFrameNumbers()-1)
           	  	{ 
           	  		// At full alpha the main image is drawn with no Paint; otherwise mPaint
           	  		// carries the alpha set by setAlpha.
           	  		if(alpha!=255)
           	  		{
           	  			canvas.drawBitmap(mBitmap[mFrame],srcRect,desRect,mPaint);
           	  			if(this.followScreen==false && IsLoopForScreen==true)
           	  			{
           	  				canvas.drawBitmap(mBitmap[mFrame],LoopCutSrcRect,LoopCutDesRect,mPaint);
           	  			}
           	  		}else{
           	  			canvas.drawBitmap(mBitmap[mFrame],srcRect,desRect,null);
           	  			if(this.followScreen==false && IsLoopForScreen==true)
           	  			{
           	  				canvas.drawBitmap(mBitmap[mFrame],LoopCutSrcRect,LoopCutDesRect,mPaint);
           	  			}
           	  		}
   	  			}else{
	   	  			setCurFrameID(0);
	   	  		}
        	}
        } else if (1 == mImageType) {
        	if(mDrawable[mFrame] != null)
        	{
        		if(mFrame >=0 && mFrame <= mPlayer.getFrameNumbers()-1)
               	{
        			// Drawables ignore srcRect: they are stretched to desRect and take their alpha
        			// at draw time.
        			mDrawable[mFrame].setBounds(desRect);
        			mDrawable[mFrame].setAlpha((int)alpha);
               		mDrawable[mFrame].draw(canvas);
               	}else{
               		setCurFrameID(0);
               	}
            }
        }  
    }
	
	/**
	 * 强制刷新ui
	 */
	public void reflesh()
	{
		// Re-measures the current frame and re-centres, e.g. after the frame images change size.
		UpdataSize();
	}
	
	public void setAlpha(float alpha)
	{
		// Clamps into 0..255, e.g. 300 becomes 255. Only the bitmap paint is updated here;
		// drawables receive alpha in paint.
		if(alpha>255){alpha=255;}
		if(alpha<0){alpha=0;}
		
		this.alpha=alpha;
	
		if(mImageType == 0)
		{
			mPaint.setAlpha((int)this.alpha);
		}
	}
	
	public void setCurFrameID(int frameID)
	{
		// Only a real change triggers UpdataSize, which re-measures the new frame and keeps the
		// centre fixed.
		if(mPlayer.getCurFrameID()!=frameID)
		{
			mPlayer.setCurFrameID(frameID);
			UpdataSize();
		}
	}
	
	public void setDegrees(float degrees) {
		this.degrees = degrees;
	}
	
	public void setDelayTime(int frameNum)
	{
		this.mPlayer.setDelayFrame(frameNum);
	}
	
	public void setDesRect(int left,int top,int right,int bottom) 
	{
		// Overwritten by the next position change, which calls AmendDesRect.
		desRect.set(left, top, right, bottom);
	}
	
	
	public void setRotate_Center_X(float rotate_Center_X) {
		this.rotate_Center_X = rotate_Center_X;
	}

	public void setRotate_Center_Y(float rotate_Center_Y) {
		this.rotate_Center_Y = rotate_Center_Y;
	}

	
	public void setScale_Center_X(float scale_Center_X) {
		this.scale_Center_X = scale_Center_X;
	}
	
	public void setScale_Center_Y(float scale_Center_Y) {
		this.scale_Center_Y = scale_Center_Y;
	}

	public void setScale_x(float scale_x) {
		this.scale_x = scale_x;
	}

	public void setScale_y(float scale_y) {
		this.scale_y = scale_y;
	}

	public void setSrcRect(float left,float top,float right,float bottom) 
	{
		// Fractions are truncated toward zero, e.g. 10.9 becomes 10.
		srcRect.set((int)left, (int)top, (int)right, (int)bottom);
	}
	
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
