/*
 * Draws a rounded rectangle on an Android Canvas and can animate its center and half-size toward
 * targets. The fill uses a frame color, the outline a slider color, and an optional text label
 * sits at the center. Order_AutoMoveTo and Order_AutoScaleTo store a target and a per-step speed
 * and raise a flag. Each Update then advances the half-size, then the center, by one step and
 * rebuilds mRectF from the new values. Paint and IsCollide both read that rebuilt mRectF, so they
 * show the state as of the last Update, not the moment an order was given.
 */
package ralredex.game.GameEngine.Graphics.G2D;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import ralredex.game.GameEngine.Tools.StringShow;

public class RectFrame extends GameOBJ {
    /**
     * Raised by the Order methods and cleared by the Update helpers once every axis reaches its
     * target; only the move and scale flags are driven by code here.
     */
    boolean mIsAutoAlpha = false,
            mIsAutoMove = false,
            mIsAutoRound = false,
            mIsAutoScale = false;

    float mAutoAlphaSpeedX = 0.0f,
         mAutoMoveSpeedX = 0.0f,
         mAutoMoveSpeedY = 0.0f,
         mAutoRoundSpeedX = 0.0f,
         mAutoRoundSpeedY = 0.0f,
         mAutoScaleSpeedX = 0.0f,
         mAutoScaleSpeedY = 0.0f;

    /**
     * Corner radii passed to drawRoundRect for both the fill and the outline.
     */
    float mCurRx = 2.0f,
          mCurRy = 2.0f;
    float mTargetRx = 0.0f,
          mTargetRy = 0.0f;
    float mTargetCenterX = 0.0f;
    public float mCurCenterX = 0.0f;
    float mTargetCenterY = 0.0f;
    public float mCurCenterY = 0.0f;
    /**
     * Half-width and half-height: on each axis the rectangle spans from the center minus these to
     * the center plus these.
     */
    float mScaleTargetRingeX = 0.0f;
    public float mScaleCurRingeX = 0.0f;
    float mScaleTargetRingeY = 0.0f;
    public float mScaleCurRingeY = 0.0f;

    int mFrameColor = 0xff000000,
        mSliderColor = 0xffffffff,
        mFontColor = 0xffffffff,
        mAlpha = 255;

    float mTargetAlphaValue = 0.0f,
          mCurAlphaValue = 0.0f;

    boolean mIsShowContent = false;

    String mContent = null;

    Paint mPaint;

    RectF mRectF;

    /**
     * x and y give the center, and xRingeR and yRingeR the half-size, so (100, 50, 40, 20) covers
     * 60..140 horizontally and 30..70 vertically.
     */
    public RectFrame(String content, float x, float y, float xRingeR, float yRingeR) {
        mScaleCurRingeX = xRingeR;
        mScaleCurRingeY = yRingeR;
        mCurCenterX = x;
        mCurCenterY = y;

        mRectF = new RectF(x - mScaleCurRingeX, y - mScaleCurRingeY, x + mScaleCurRingeX, y + mScaleCurRingeY);
        mPaint = new Paint();
        mPaint.setColor(0xffffffff);
        mPaint.setTextSize(15f);
        mPaint.setAntiAlias(true);
        mPaint.setSubpixelText(true);

        mContent = content;
        mIsAutoScale = false;

        mCurRx = 2.0f;
        mCurRy = 2.0f;
        mIsShowContent = false;
        mFrameColor = 0xff000000;
        mSliderColor = 0xffffffff;
        mFontColor = 0xffffffff;
        mAlpha = 255;
    }

    public boolean GetIsAutoScalse() {
        return mIsAutoScale;
    }

    /**
     * Returns the auto-move flag, which shows whether a move toward mTargetCenterX/Y is still in
     * progress.
     */
    public boolean GetIsScalse() {
        return mIsAutoMove;
    }

    /**
     * Tests against mRectF as last rebuilt by Update or SetRectF; RectF.contains counts the left
     * and top edges as inside and the right and bottom edges as outside.
     */
    public boolean IsCollide(float x, float y) {
        if (mRectF.contains(x, y)) {
            return true;
        }

        return false;
    }

    /**
     * The distance on each axis is split into second equal steps, one per Update call: moving from
     * 100 to 160 with second 3 gives a speed of 20 and centers 120, 140, 160. With second 0 the
     * float division gives an infinite speed, and the clamp in UpdateAutoMove then lands on the
     * target in one step.
     */
    public void Order_AutoMoveTo(float targetX, float targetY, int second) {
        mTargetCenterX = targetX;
        mTargetCenterY = targetY;

        mAutoMoveSpeedX = Math.abs(mTargetCenterX - mCurCenterX) / second;
        mAutoMoveSpeedY = Math.abs(mTargetCenterY - mCurCenterY) / second;

        mIsAutoMove = true;
    }

    /**
     * Uses the same step scheme as Order_AutoMoveTo, applied to the half-width and half-height.
     */
    public void Order_AutoScaleTo(float targetRingeRx, float targetRingeRy, int second) {
        mScaleTargetRingeX = targetRingeRx;
        mScaleTargetRingeY = targetRingeRy;
        mAutoScaleSpeedX = Math.abs(mScaleTargetRingeX - mScaleCurRingeX) / second;
        mAutoScaleSpeedY = Math.abs(mScaleTargetRingeY - mScaleCurRingeY) / second;
        mIsAutoScale = true;
    }

    @Override
    public void Paint(Canvas canvas, boolean isPause) {
        // setColor also replaces the alpha with the color's own, so the frame alpha must be
        // applied after it; the outline that follows keeps the slider color's own alpha.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mFrameColor);
        mPaint.setAlpha(mAlpha);
        canvas.drawRoundRect(mRectF, mCurRx, mCurRy, mPaint);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mSliderColor);
        canvas.drawRoundRect(mRectF, mCurRx, mCurRy, mPaint);

        // Text is always drawn fully opaque, whatever mAlpha is.
        mPaint.setColor(mFontColor);
        mPaint.setAlpha(255);

        // The width passed for the label is the full rectangle width, twice the half-width.
        if (true == mIsShowContent)
            StringShow.ShowString(mContent, 0, mCurCenterX, mCurCenterY, 2.0f * mScaleCurRingeX, 5.0f, canvas, mPaint);
    }

    public void SetAlpha(int aplha) {
        mAlpha = aplha;
    }

    public void SetContent(String content) {
        mContent = content;
    }

    public void SetFontColor(int color) {
        mFontColor = color;
    }

    public void SetFrameColor(int color) {
        mFrameColor = color;
    }

    public void SetR(float rx, float ry) {
        mCurRx = rx;
        mCurRy = ry;
    }

    /**
     * Centers the rectangle on the current center with the given half-sizes but leaves
     * mScaleCurRingeX/Y unchanged, so the next Update rebuilds it from those fields and undoes any
     * different size set here.
     */
    public void SetRectF(float rx, float ry) {
        mRectF.set(mCurCenterX - rx, mCurCenterY - ry, mCurCenterX + rx, mCurCenterY + ry);
    }

    public void SetShowFont(boolean bShow) {
        mIsShowContent = bShow;
    }

    public void SetSliderColor(int color) {
        mSliderColor = color;
    }

    /**
     * Scale runs before move, and the rectangle is rebuilt last so it combines both updated
     * values.
     */
    @Override
    public void Update(boolean isPause) {
        UpdateAutoScale();
        UpdateAutoMove();

        SetRectF(mScaleCurRingeX, mScaleCurRingeY);
    }

    public void UpdateAutoMove() {
        if (!mIsAutoMove)
            return;

        // Steps toward the target and clamps any overshoot, so the last step may be shorter than
        // the speed and the center lands exactly on the target; that lets the equality test below
        // clear the flag.
        if (mCurCenterX != mTargetCenterX) {
            if (mCurCenterX < mTargetCenterX) {
                mCurCenterX += mAutoMoveSpeedX;

                if (mCurCenterX > mTargetCenterX)
                    mCurCenterX = mTargetCenterX;
            } else {
                mCurCenterX -= mAutoMoveSpeedX;

                if (mCurCenterX < mTargetCenterX)
                    mCurCenterX = mTargetCenterX;
            }
        }

        if (mCurCenterY != mTargetCenterY) {
            if (mCurCenterY < mTargetCenterY) {
                mCurCenterY += mAutoMoveSpeedY;

                if (mCurCenterY > mTargetCenterY)
                    mCurCenterY = mTargetCenterY;
            } else {
                mCurCenterY -= mAutoMoveSpeedY;

                if (mCurCenterY < mTargetCenterY)
                    mCurCenterY = mTargetCenterY;
            }
        }

        // The move ends only when both axes have arrived; meanwhile an axis already on target is
        // left alone.
        if (mCurCenterX == mTargetCenterX && mCurCenterY == mTargetCenterY)
            mIsAutoMove = false;
    }

    public void UpdateAutoScale() {
        if (!mIsAutoScale)
            return;

        // Uses the same step-and-clamp as UpdateAutoMove, here on the half-sizes.
        if (mScaleCurRingeX != mScaleTargetRingeX) {
            if (mScaleCurRingeX < mScaleTargetRingeX) {
                mScaleCurRingeX += mAutoScaleSpeedX;

                if (mScaleCurRingeX > mScaleTargetRingeX)
                    mScaleCurRingeX = mScaleTargetRingeX;
            } else {
                mScaleCurRingeX -= mAutoScaleSpeedX;

                if (mScaleCurRingeX < mScaleTargetRingeX)
                    mScaleCurRingeX = mScaleTargetRingeX;
            }
        }

        if (mScaleCurRingeY != mScaleTargetRingeY) {
            if (mScaleCurRingeY < mScaleTargetRingeY) {
                mScaleCurRingeY += mAutoScaleSpeedY;

                if (mScaleCurRingeY > mScaleTargetRingeY)
                    mScaleCurRingeY = mScaleTargetRingeY;
            } else {
                mScaleCurRingeY -= mAutoScaleSpeedY;

                if (mScaleCurRingeY < mScaleTargetRingeY)
                    mScaleCurRingeY = mScaleTargetRingeY;
            }
        }

        if (mScaleCurRingeX == mScaleTargetRingeX && mScaleCurRingeY == mScaleTargetRingeY)
            mIsAutoScale = false;
    }
}
