/*
 * Holds a scrolling, optionally animated background image built from either a Bitmap array or a
 * Drawable array, with one SP_Player choosing the current frame. Each UpdataSprite call advances
 * the image one step: a show-time countdown, acceleration into capped speed, speed into position,
 * an optional pull from Screen.coordinate_Offset, a frame change and a size refresh. x and y are
 * written only in SetPos, which clamps the image so it keeps covering the screen unless over mode
 * is on. Paint(Canvas, boolean) can run that update, wraps drawing in a canvas rotate and scale,
 * and then draws a plain image, a four-tile wrapped image or a Drawable.
 */
package ralredex.game.GameEngine.Graphics.G2D;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.Transformation;

public class BackGroudManager 
{
	/**
	 * 0 means frames come from mBitmap and 1 from mDrawable; the constructors leave the other
	 * array null, and drawing, sizing and setMRepeatEnable all branch on this value.
	 */
	private int					mImageType;
	private boolean				mRepeatEnable;
	private boolean				mOverEnable;
	private Bitmap []			mBitmap;
	private Drawable []			mDrawable;
	private Transformation		transformation;
	private Paint				mPaint;
	private Rect				rect;
	private Rect				srcRect;
	private Point				pos;
	private float				x;
	private float				y;
	private float				w;
	private float				h;
	private float				centerX;
	private float				centerY;
	private boolean				visible;
	private float				speedX;
	private float				speedY;
	private float				accelerationX;
	private float				accelerationY;
	private float				speedX_Max;
	private float				speedY_Max;
	/**
	 * Number of update steps the image stays visible after SetShowTime; -1 turns the countdown
	 * off, and showFrameCount counts steps toward it.
	 */
	private int					showFrame;
	private int					showFrameCount;
	private float				scale_x;
	private float				scale_y;
	boolean						mScaleCenterScreen;
	private float				scale_Center_X;
	private float				scale_Center_Y;
	private float				degrees;
	boolean						mRotateCenterScreen;
	private float				rotate_Center_X;
	private float				rotate_Center_Y;
	private int					alpha;
	private SP_Player			mPlayer;
	/**
	 * One PointF shared by every PointF getter; each call overwrites and returns this same object,
	 * so a caller that keeps one result sees it change on the next getter call.
	 */
	private PointF				posf;
	private boolean 			followScreen;
	/**
	 * Scroll phase used only by the wrapped four-tile draw: SetPos adds each position change here
	 * and resets it to 0 once it passes w or -w, so it stays within -w..w; offy does the same with
	 * h.
	 */
	private float 				offx;
	private float 				offy;
	/**
	 * Multipliers on Screen.coordinate_Offset in Process_Roll; Init sets them to 1 and nothing in
	 * this class changes them.
	 */
	private float 				rollScale_x;
	private float 				rollScale_y;
	private float 				rollRemainPix_x;
	private float 				rollRemainPix_y;

	///////////////////////////////////////////////////////
	public BackGroudManager(Bitmap bitmap)
	{
		// Wraps the single bitmap as a one-frame array so it goes through the same SetImage path
		// as the array constructor.
		Bitmap[] b = {bitmap};
		
		pos = new Point(0,0);
		posf = new PointF(0, 0);
		mPaint = new Paint();
		rect = new Rect();
		srcRect = new Rect();
		transformation = new Transformation();
		transformation.clear();
		mPlayer = new SP_Player();
		// mPlayer must exist before this call because SetImage sets its frame count; the size
		// refresh inside it recenters on a center of 0,0, and Init then moves the image to 0,0.
		this.SetImage(b);
		mImageType = 0;
		this.Init();
		
		mDrawable = null;

	}
	
	public BackGroudManager(Bitmap[] bitmap) 
	{
		pos = new Point(0,0);
		posf = new PointF(0, 0);
		mPaint = new Paint();
		rect = new Rect();
		srcRect = new Rect();
		transformation = new Transformation();
		transformation.clear();
		mPlayer = new SP_Player();
		this.SetImage(bitmap);
		mImageType = 0;
		this.Init();
		
		mDrawable = null;
	}
	
	///////////////////////////////////////////////////////
	
	public BackGroudManager(Drawable[] drawable) 
	{
		pos = new Point(0,0);
		posf = new PointF(0, 0);
		mPaint = new Paint();
		rect = new Rect();
		srcRect = new Rect();
		transformation = new Transformation();
		transformation.clear();
		mPlayer = new SP_Player();
		this.SetImage(drawable);
		mImageType = 1;
		this.Init();
		
		mBitmap = null;
	}
	
	///////////////////////////////////////////////////////
	
	private void Init()
	{
		// mOverEnable is still false here, so even this 0,0 is clamped: an image narrower than the
		// screen is pushed to SCREEN_W - w.
		this.SetPos(0,0);
		this.SetSpeed(0,0);
		this.SetAcceleration(0,0);
		this.setVisible(true);
		// The speed set above is zero, so the cap being 0 at that moment changes nothing; later
		// SetSpeed calls are capped at plus or minus 4 until SetSpeedMax changes it.
		this.SetSpeedMax(4,4);
		
		this.scale_x = 1;
		this.scale_y = 1;
		// Rotation and scale pivot on the screen center until SetRotate, SetScale or the animation
		// setters move them.
		this.scale_Center_X = ScreenInfo.SCREEN_CENTER_W;
		this.scale_Center_Y = ScreenInfo.SCREEN_CENTER_H;
		
		this.degrees = 0;
		this.rotate_Center_X = ScreenInfo.SCREEN_CENTER_W;
		this.rotate_Center_Y = ScreenInfo.SCREEN_CENTER_H;
		
		this.showFrameCount = 0;
		this.showFrame = -1;
		
		this.alpha = 255;
		
		this.mOverEnable = false;
		this.mRepeatEnable = false;
		mRotateCenterScreen = true;
		mScaleCenterScreen = true;
		rollScale_x = 1;
		rollScale_y = 1;
		rollRemainPix_x = 0;
		rollRemainPix_y = 0;
		followScreen = false;
	}
	//////////////////////////////////////////////////////
	private void PaintBitmap(Canvas canvas) 
	{
		// Repeat without over mode falls through to the same whole-image draw as the non-repeat
		// branch.
		if(mRepeatEnable)
		{
			if(mOverEnable)
			{
				PaintRepeat_OverEnable(canvas);
			}
			else
			{
				// Source is the whole image 0,0 to w,h and the destination is the image at x,y at
				// its own size, so nothing is stretched; coordinates are truncated to int.
				this.setSrcRect(0, 0, w, h);
				float l = x;
				float t = y;
				float r = x + w;
				float b = y + h;
				rect.set((int)l, (int)t, (int)r, (int)b);
				canvas.drawBitmap(mBitmap[mPlayer.getCurFrameID()], srcRect, rect, mPaint);
			}
		}
		else
		{
			this.setSrcRect(0, 0, w, h);
			float l = x;
			float t = y;
			float r = l + w;
			float b = t + h;
			rect.set((int)l, (int)t, (int)r, (int)b);
			canvas.drawBitmap(mBitmap[mPlayer.getCurFrameID()], srcRect, rect, mPaint);
		}
		// reset clears every Paint setting including alpha; setAlpha in UpdataSprite writes the
		// stored alpha back.
		mPaint.reset();
	}
	//////////////////////////////////////////////////////
	private void PaintRepeat_OverDisable(Canvas canvas)
	{//not used
	}

	// Draws the image wrapped around the screen center as four tiles
	private void PaintRepeat_OverEnable(Canvas canvas)
	{
		//1
		float s1_l;
		float s1_r;
		float d1_l;
		float d1_r;
		//2
		float s2_l;
		float s2_r;
		float d2_l;
		float d2_r;
		//3
		float s3_t;
		float s3_b;
		float d3_t;
		float d3_b;
		//4
		float s4_t;
		float s4_b;
		float d4_t;
		float d4_b;
		// The drawn columns always run from SCREEN_CENTER_W - w/2 to SCREEN_CENTER_W + w/2,
		// whatever x is; offx only picks where the image is cut. Outside the exact-center case,
		// span 1 is the part of the image ending at its right edge, drawn on the left, and span 2
		// the part starting at 0, drawn on the right. offx below the center measures the seam from
		// offx + w/2, otherwise from offx - w/2.
		if( offx < ScreenInfo.SCREEN_CENTER_W )
		{
			// Seam exactly at the center: the image is drawn unshifted, split into halves at its
			// middle.
			if( (offx + w/2) == ScreenInfo.SCREEN_CENTER_W )
			{
				s1_l = 0;
				s1_r = w/2;
				s2_l = w/2;
				s2_r = w;
				
				d1_l = ScreenInfo.SCREEN_CENTER_W - w/2;
				d1_r = ScreenInfo.SCREEN_CENTER_W;
				d2_l = ScreenInfo.SCREEN_CENTER_W;
				d2_r = ScreenInfo.SCREEN_CENTER_W + w/2;
			}
			else
			{
				// remain_w is how far the seam point sits right of the screen center, and its sign
				// picks the branch. With w = 400 and SCREEN_CENTER_W = 240, offx = 0 gives
				// remain_w = -40, so source 40..400 lands on 40..400 and source 0..40 on 400..440;
				// offx = 100 gives remain_w = 60, so source 340..400 lands on 40..100 and source
				// 0..340 on 100..440.
				float remain_w = (offx + w/2) - ScreenInfo.SCREEN_CENTER_W;
				
				if( (offx + w/2) < ScreenInfo.SCREEN_CENTER_W )
				{
					s1_l = -remain_w;
					s1_r = w;
					s2_l = 0;
					s2_r = -remain_w;
					
					d1_l = ScreenInfo.SCREEN_CENTER_W - w/2;
					d1_r = ScreenInfo.SCREEN_CENTER_W + w/2 + remain_w;
					d2_l =  ScreenInfo.SCREEN_CENTER_W + w/2 + remain_w;
					d2_r = ScreenInfo.SCREEN_CENTER_W + w/2;
					
				}
				else
				{
					s1_l = w - remain_w;
					s1_r = w;
					s2_l = 0;
					s2_r = w - remain_w;
					
					d1_l = ScreenInfo.SCREEN_CENTER_W - w/2;
					d1_r = ScreenInfo.SCREEN_CENTER_W + remain_w - w/2;
					d2_l = ScreenInfo.SCREEN_CENTER_W + remain_w - w/2;
					d2_r = ScreenInfo.SCREEN_CENTER_W + w/2;
				}
				
			}
			
		}
		else
		{
			if( (offx - w/2) == ScreenInfo.SCREEN_CENTER_W )
			{
				s1_l = 0;
				s1_r = w/2;
				s2_l = w/2;
				s2_r = w;
				
				d1_l = ScreenInfo.SCREEN_CENTER_W - w/2;
				d1_r = ScreenInfo.SCREEN_CENTER_W;
				d2_l = ScreenInfo.SCREEN_CENTER_W;
				d2_r = ScreenInfo.SCREEN_CENTER_W + w/2;
			}
			else
			{
				// Same split as above, measured from offx - w/2 because offx is at or past the
				// center.
				float remain_w = (offx - w/2) - ScreenInfo.SCREEN_CENTER_W;
				
				if( (offx - w/2) < ScreenInfo.SCREEN_CENTER_W )
				{
					s1_l = -remain_w;
					s1_r = w;
					s2_l = 0;
					s2_r = -remain_w;
					
					d1_l = ScreenInfo.SCREEN_CENTER_W - w/2;
					d1_r = ScreenInfo.SCREEN_CENTER_W + w/2 + remain_w;
					d2_l =  ScreenInfo.SCREEN_CENTER_W + w/2 + remain_w;
					d2_r = ScreenInfo.SCREEN_CENTER_W + w/2;
				}
				else
				{
					s1_l = w - remain_w;
					s1_r = w;
					s2_l = 0;
					s2_r = w - remain_w;
					
					d1_l = ScreenInfo.SCREEN_CENTER_W - w/2;
					d1_r = ScreenInfo.SCREEN_CENTER_W + remain_w - w/2;
					d2_l = ScreenInfo.SCREEN_CENTER_W + remain_w - w/2;
					d2_r = ScreenInfo.SCREEN_CENTER_W + w/2;
				}
			}
		}
		
		// Rows follow the same rules using offy, h and SCREEN_CENTER_H: span 3 is drawn on top and
		// span 4 below.
		if( offy < ScreenInfo.SCREEN_CENTER_H )
		{
			if( (offy + h/2) == ScreenInfo.SCREEN_CENTER_H )
			{
				s3_t = 0;
				s3_b = h/2;
				s4_t = h/2;
				s4_b = h;
				
				d3_t = ScreenInfo.SCREEN_CENTER_H - h/2;
				d3_b = ScreenInfo.SCREEN_CENTER_H;
				d4_t = ScreenInfo.SCREEN_CENTER_H;
				d4_b = ScreenInfo.SCREEN_CENTER_H + h/2;
			}
			else
			{
				float remain_h = (offy + h/2) - ScreenInfo.SCREEN_CENTER_H;
				
				if( (offy + h/2) < ScreenInfo.SCREEN_CENTER_H )
				{
					s3_t = -remain_h;
					s3_b = h;
					s4_t = 0;
					s4_b = -remain_h;
					
					d3_t = ScreenInfo.SCREEN_CENTER_H - h/2;
					d3_b = ScreenInfo.SCREEN_CENTER_H + h/2 + remain_h;
					d4_t =  ScreenInfo.SCREEN_CENTER_H + h/2 + remain_h;
					d4_b = ScreenInfo.SCREEN_CENTER_H + h/2;
					
				}
				else
				{
					s3_t = h - remain_h;
					s3_b = h;
					s4_t = 0;
					s4_b = h - remain_h;
					
					d3_t = ScreenInfo.SCREEN_CENTER_H - h/2;
					d3_b = ScreenInfo.SCREEN_CENTER_H + remain_h - h/2;
					d4_t = ScreenInfo.SCREEN_CENTER_H + remain_h - h/2;
					d4_b = ScreenInfo.SCREEN_CENTER_H + h/2;
				}
				
			}
			
		}
		else
		{
			if( (offy - h/2) == ScreenInfo.SCREEN_CENTER_H )
			{
				s3_t = 0;
				s3_b = h/2;
				s4_t = h/2;
				s4_b = h;
				
				d3_t = ScreenInfo.SCREEN_CENTER_H - h/2;
				d3_b = ScreenInfo.SCREEN_CENTER_H;
				d4_t = ScreenInfo.SCREEN_CENTER_H;
				d4_b = ScreenInfo.SCREEN_CENTER_H + h/2;
			}
			else
			{
				float remain_h = (offy - h/2) - ScreenInfo.SCREEN_CENTER_H;
				
				if( (offy - h/2) < ScreenInfo.SCREEN_CENTER_H )
				{
					s3_t = -remain_h;
					s3_b = h;
					s4_t = 0;
					s4_b = -remain_h;
					
					d3_t = ScreenInfo.SCREEN_CENTER_H - h/2;
					d3_b = ScreenInfo.SCREEN_CENTER_H + h/2 + remain_h;
					d4_t =  ScreenInfo.SCREEN_CENTER_H + h/2 + remain_h;
					d4_b = ScreenInfo.SCREEN_CENTER_H + h/2;
					
				}
				else
				{
					s3_t = h - remain_h;
					s3_b = h;
					s4_t = 0;
					s4_b = h - remain_h;
					
					d3_t = ScreenInfo.SCREEN_CENTER_H - h/2;
					d3_b = ScreenInfo.SCREEN_CENTER_H + remain_h - h/2;
					d4_t = ScreenInfo.SCREEN_CENTER_H + remain_h - h/2;
					d4_b = ScreenInfo.SCREEN_CENTER_H + h/2;
				}
				
			}
			
		}
	

		//1
		srcRect.set((int)s1_l,(int) s3_t, (int)s1_r, (int)s3_b);
		rect.set((int)d1_l, (int)d3_t, (int)d1_r, (int)d3_b);
		// Tiles pair column spans with row spans: 1 is s1 with s3, 2 is s2 with s3, 3 is s1 with
		// s4, 4 is s2 with s4, together covering the w by h box centred on the screen.
		canvas.drawBitmap(mBitmap[mPlayer.getCurFrameID()], srcRect, rect, mPaint);
		//2
		srcRect.set((int)s2_l,(int) s3_t, (int)s2_r, (int)s3_b);
		rect.set((int)d2_l, (int)d3_t, (int)d2_r, (int)d3_b);
		canvas.drawBitmap(mBitmap[mPlayer.getCurFrameID()], srcRect, rect, mPaint);
		//3
		srcRect.set((int)s1_l,(int) s4_t, (int)s1_r, (int)s4_b);
		rect.set((int)d1_l, (int)d4_t, (int)d1_r, (int)d4_b);
		canvas.drawBitmap(mBitmap[mPlayer.getCurFrameID()], srcRect, rect, mPaint);
		//4
		srcRect.set((int)s2_l,(int) s4_t, (int)s2_r, (int)s4_b);
		rect.set((int)d2_l, (int)d4_t, (int)d2_r, (int)d4_b);
		canvas.drawBitmap(mBitmap[mPlayer.getCurFrameID()], srcRect, rect, mPaint);
	}
	//////////////////////////////////////////////////////
	
	private void UpdataAnimation()
	{
		if(mPlayer != null)	mPlayer.UpdataAnimation();// Animation play
	}
	
	public void AddTransformation(Transformation t) 
	{
		this.transformation.compose(t);
	}
	
	public void ClearTransformation()
	{
		this.transformation.clear();
	}
	
	public void ChangeBgSize(int newPiexl_Height, int newPiexl_Width)
	{
	
	}
	
	public PointF GetAcceleration() 
	{
		posf.x = accelerationX;
		posf.y = accelerationY;
		return posf;
	}
	
	public SP_Player GetAnimationPlayer()
	{
		return mPlayer;
	}
	
	public PointF GetCenterPos() 
	{
		posf.x = centerX;
		posf.y = centerY;
		return posf;
	}

	public Bitmap GetCurBitmap()
	{
		return mBitmap[getCurFrameID()];
	}

	public PointF GetPos() 
	{
		posf.x = x;
		posf.y = y;
		return posf;
	}

	public PointF GetSize() 
	{
		posf.x = w;
		posf.y = h;
		return posf;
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

	public boolean GetisVisible() 
	{
		return visible;
	}
	////////////////////////////////////////////////
	public void Paint(Canvas canvas)
	{
		// An ID outside 0..frameNumbers-1 draws nothing on this call and resets to frame 0, which
		// also refreshes w and h.
		int i_FrameID = mPlayer.getCurFrameID();
		if(mImageType == 0)
		{
			if(mBitmap[i_FrameID] != null)
			{
				if(i_FrameID >= 0 && i_FrameID <= mPlayer.getFrameNumbers() - 1)
				{
					PaintBitmap(canvas);
				}
				else
				{
					setCurFrameID(0);
				}
			}				
		}
		else if(1 == mImageType)
		{
			if(mDrawable[i_FrameID] != null)
			{
				if(i_FrameID >= 0 && i_FrameID <= mPlayer.getFrameNumbers() - 1)
				{
					// PaintBitmap does not run for Drawables, so rect keeps whatever setRect or an
					// earlier bitmap draw left; x, y, w and h do not move it, and alpha goes to
					// the Drawable rather than mPaint.
					mDrawable[i_FrameID].setBounds(rect);
					mDrawable[i_FrameID].setAlpha(alpha);
					mDrawable[i_FrameID].draw(canvas);
				}
				else
				{
					setCurFrameID(0);
				}
			}				
		}
	}
	////////////////////////////////////////////////
	public void Paint(Canvas canvas, boolean isPause) 
	{
		// visible is checked before the update, so on the step where a show-time countdown hides
		// the image it is still drawn once.
		if(mPlayer != null && visible == true)
		{
			// When isPause is false the sprite advances one step here. Pass true when
			// UpdataSprite is already called elsewhere, or movement and timers run twice per
			// frame.
			if(!isPause)
			{
				UpdataSprite();
			}
			// The canvas is saved only when a rotation or scale is set, and restoreToCount undoes
			// both so later drawing on the same canvas is unaffected.
			if(degrees != 0 || scale_x != 1 || scale_y != 1)
			{
				int restoreCount = canvas.save();
				if(degrees != 0)
				{
					canvas.rotate(degrees, rotate_Center_X, rotate_Center_Y);
				}
				if(scale_x != 1 || scale_y != 1)
				{
					canvas.scale(scale_x, scale_y, scale_Center_X, scale_Center_Y);
				}
				Paint(canvas);
				canvas.restoreToCount(restoreCount);
			}
			else
			{
				Paint(canvas);
			}
		}
	}
	

	public void Process_Roll() 
	{
		// Moves opposite to the screen offset: with coordinate_Offset.x = 10 and rollScale_x = 1
		// the image moves 10 pixels left, still subject to SetPos clamping; a zero offset skips
		// SetPos entirely.
		if (Screen.coordinate_Offset.x != 0 || Screen.coordinate_Offset.y != 0) {
			
			float float_RollPiexl_x = Screen.coordinate_Offset.x *rollScale_x;
			float float_RollPiexl_y = Screen.coordinate_Offset.y *rollScale_y;
		
			float px = x - float_RollPiexl_x;
			float py = y - float_RollPiexl_y;
			this.SetPos(px, py);
		}
	}
	public void SetAcceleration(float ax, float ay) 
	{
		accelerationX = ax;
		accelerationY = ay;
	}
	
	public void SetAlphaAnimation(AM_Alpha Animation)
	{
		// The animation value is truncated to int and clamped to 0..255 by setAlpha.
		this.setAlpha((int)Animation.getcurrent());
	}
	
	public void SetCenterPos(float x, float y) 
	{
		// Turns a center into the top-left corner using the current w and h, so after a size
		// change the same center gives a different corner.
		float _x = x - w / 2;
		float _y = y - h / 2;
		this.SetPos(_x, _y);
	}
	
	public Drawable SetCurDrawable() 
	{
		return mDrawable[getCurFrameID()];
	}
	
	public void SetFollowScreen(boolean follow) 
	{
		followScreen = follow;
	}
	
	public void SetImage(Bitmap[] bitmap) 
	{
		mBitmap = bitmap;
		mImageType = 0;
		mPlayer.setFrameNumbers(bitmap.length);
		// A frame ID past the new array's end is pulled back to the last frame; the array needs at
		// least one element because UpdataSize reads the current frame's entry.
		if(mPlayer.getCurFrameID() >= bitmap.length) 	mPlayer.setCurFrameID(bitmap.length - 1);
		this.UpdataSize();
	}

	public void SetImage(Drawable[] drawable) 
	{
		mDrawable = drawable;
		mImageType = 1;
		mPlayer.setFrameNumbers(drawable.length);
		if(mPlayer.getCurFrameID() >= drawable.length) 	mPlayer.setCurFrameID(drawable.length - 1);
		this.UpdataSize();
	}

	public void SetPos(float px, float py) 
	{
		// The clamps keep the image covering the screen: with SCREEN_W = 480 and w = 800, px is
		// held within -320..0. When w is less than SCREEN_W the second test wins and px ends at
		// SCREEN_W - w.
		if(!mOverEnable)
		{
			if(px > 0) 	px = 0;
			if(px < ScreenInfo.SCREEN_W - w) 	px = ScreenInfo.SCREEN_W - w;
			if(py > 0) 	py = 0;
			if(py < ScreenInfo.SCREEN_H - h) 	py = ScreenInfo.SCREEN_H - h;
			
			// offx and offy use the clamped values, so they record only movement that actually
			// happened.
			offx+=px-x;
			offy+=py-y;
			
			x = px;
			y = py;
			if(offx>w)	offx=0;
			if(offx<-w)	offx=0;
			if(offy>h)	offy=0;
			if(offy<-h)	offy=0;
			
			
			centerX = x + w/2;
			centerY = y + h/2;
		}
		else
		{
			// Over mode skips the clamps, letting the image leave the screen; offx still wraps at
			// plus or minus w for the tiled draw.
			offx+=px-x;
			offy+=py-y;
			
			x = px;
			y = py;
			
			if(offx>w||offx<-w)	offx=0;
			if(offy>h||offy<-h)	offy=0;;			
			
			centerX = x + w/2;
			centerY = y + h/2;
		}
	}
	
	public void SetRotate(float _degrees) 
	{
		// Pivots on the image center as it is at this call; later moves do not update the pivot.
		degrees = _degrees;
		rotate_Center_X = centerX;
		rotate_Center_Y = centerY;
	}
	
	public void SetRotate(float _degrees, float px, float py) 
	{
		degrees = _degrees;
		rotate_Center_X = px;
		rotate_Center_Y = py;
	}
	
	public void SetRotateAnimation(AM_Rotate Animation)
	{
		this.setDegrees(Animation.getmCurrent());
		this.setRotate_Center_X(Animation.getmCenter_X());
		this.setRotate_Center_Y(Animation.getmCenter_Y());
	}
	
	public void SetScale(float _scale_x, float _scale_y)
	{
		scale_x = _scale_x;
		scale_y = _scale_y;
	}
	
	public void SetScale(float _scale_x, float _scale_y, float px, float py) 
	{
		scale_x = _scale_x;
		scale_y = _scale_y;
		scale_Center_X = px;
		scale_Center_Y = py;
	}
	
	public void SetScaleAnimation_X(AM_Scale Animation)
	{
		this.setScale_x(Animation.getCurScale());
		this.setScale_Center_X(Animation.getCenter());
	}
	
	public void SetScaleAnimation_Y(AM_Scale Animation)
	{
		this.setScale_y(Animation.getCurScale());
		this.setScale_Center_Y(Animation.getCenter());
	}
	
	public void SetShowTime(int nTime) 
	{
		// Restarts the countdown and shows the image; after nTime update steps UpdataShow hides
		// it.
		showFrameCount = 0;
		showFrame = nTime;
		this.setVisible(true);
	}
	
	public void SetSize(float width, float height) 
	{
		// Only overwrites the size; position and center are not recomputed, and the next
		// UpdataSprite replaces w and h with the current frame's size.
		w = width;
		h = height;
	}
	
	public void SetSpeed(float sx, float sy) 
	{
		// Clamps each component to plus or minus the max: with the default cap of 4, SetSpeed(6,
		// -7) stores 4 and -4.
		if(sx > speedX_Max) sx = speedX_Max;
		if(sx < -speedX_Max) sx = -speedX_Max;
		if(sy > speedY_Max) sy = speedY_Max;
		if(sy < -speedY_Max) sy = -speedY_Max;
		
		speedX = sx;
		speedY = sy;
	}

	public void SetSpeedMax(float sx_max, float sy_max) 
	{
		speedX_Max = sx_max;
		speedY_Max = sy_max;
	}

	private void UpdataSize() 
	{	
		if (mImageType == 0)
		{
			// w and h follow the current frame, so frames of different sizes are allowed.
			w = mBitmap[mPlayer.getCurFrameID()].getWidth();
			h = mBitmap[mPlayer.getCurFrameID()].getHeight();
		}
		else if (1 == mImageType)
		{
			w = mDrawable[mPlayer.getCurFrameID()].getIntrinsicWidth();
			h = mDrawable[mPlayer.getCurFrameID()].getIntrinsicHeight();
		}
		
		// Recentering on the stored center keeps a resized frame centred where the previous one
		// was, within SetPos clamping.
		this.SetCenterPos(centerX, centerY);
	}
	
	public void UpdataSprite()
	{
		// Speed is updated before position so acceleration applies on this step, and the size
		// refresh comes after the frame change so w and h match the frame about to be drawn.
		UpdataShow();
		UpdataSpeed();
		UpdataPos();
		if(followScreen) 
		{
			Process_Roll();
		}
		UpdataAnimation();
		UpdataSize();
		// Writes alpha back into mPaint, which PaintBitmap resets after each draw.
		setAlpha(alpha);
	}
	
	private void UpdataPos()
	{
		float px = x + speedX;
		float py = y + speedY;
		this.SetPos(px, py);
	}
	
	private void UpdataShow()
	{
		// Counts visible update steps: with SetShowTime(3) the third update hides the image and
		// sets showFrame back to -1, and SetShowTime(0) hides it on the first update.
		if(showFrame >=0 && this.GetisVisible() == true) 
		{
			showFrameCount++;
			if(showFrameCount >= showFrame) 
			{
				showFrameCount = 0;
				showFrame = -1;
				this.setVisible(false);
			}
		}
	}

	private void UpdataSpeed()
	{
		// Speed grows by the acceleration each step and SetSpeed caps it, so constant acceleration
		// levels off at the max speed.
		float sx = this.speedX + accelerationX;
		float sy = this.speedY + accelerationY;
		this.SetSpeed(sx, sy);
	}
	////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	public int getAlpha() {
		return alpha;
	}

	public int getCurFrameID() {
		return mPlayer.getCurFrameID();
	}

	public float getDegrees() {
		return degrees;
	}

	public Rect getRect() {
		return rect;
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

	public Transformation getTransformation() {
		return transformation;
	}

	public boolean isMOverEnable() {
		return mOverEnable;
	}

	public boolean isMRepeatEnable() {
		return mRepeatEnable;
	}

	public boolean isMRotateCenterScreen() {
		return mRotateCenterScreen;
	}

	public boolean isMScaleCenterScreen() {
		return mScaleCenterScreen;
	}

	public void setAlpha(int alpha) {
		// Out-of-range values are clamped to 0..255 and pushed into mPaint immediately.
		if (alpha > 255) {
			alpha = 255;
		}
		if (alpha < 0) {
			alpha = 0;
		}
		this.alpha = alpha;
		mPaint.setAlpha(this.alpha);
	}

	public void setCurFrameID(int frameID) 
	{
		mPlayer.setCurFrameID(frameID);
		// Size follows the new frame at once rather than on the next update.
		UpdataSize();
	}

	public void setDegrees(float degrees) {
		this.degrees = degrees;
	}

	public void setMOverEnable(boolean mOverEnable) 
	{
		this.mOverEnable = mOverEnable;
		// Turning over mode off also turns repeat off, since the wrapped draw only runs with both
		// on.
		if(!mOverEnable)	mRepeatEnable = false;
	}

	public void setMRepeatEnable(boolean mRepeatEnable) 
	{
		// Repeat is only kept for bitmaps; in Drawable mode it is forced off.
		if (mImageType == 0)
		{
			this.mRepeatEnable = mRepeatEnable;
		}
		else if (1 == mImageType)
		{
			this.mRepeatEnable = false;
		}
	}

	public void setMRotateCenterScreen(boolean rotateCenterScreen) 
	{
		mRotateCenterScreen = rotateCenterScreen;
	}

	public void setMScaleCenterScreen(boolean scaleCenterScreen) 
	{
		mScaleCenterScreen = scaleCenterScreen;
	}

	public void setRect(int left, int top, int right, int bottom) 
	{
		rect.set(left, top, right, bottom);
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

	public void setSrcRect(float left, float top, float right, float bottom) {
		srcRect.set((int)left, (int)top, (int)right, (int)bottom);
	}

	public void setTransformation(Transformation transformation) {
		this.transformation = transformation;
	}

	public void setVisible(boolean visibility) {
		this.visible = visibility;
	}
}
