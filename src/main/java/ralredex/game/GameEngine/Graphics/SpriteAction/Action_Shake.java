/*
 * A random shake given out as per-frame changes from a remembered position.
 */
package ralredex.game.GameEngine.Graphics.SpriteAction;

import android.graphics.PointF;

import java.util.Random;

/**
 * A jitter that weakens over a number of frames and settles back on the start. GetOffset returns
 * this step's change; after the last frame the sum of all offsets is zero again.
 */
public class Action_Shake {
	float mPower;
	int mFrames;
	int mFrame;
	PointF mDisplacement = new PointF();
	PointF mOffset = new PointF();
	Random mRandom = new Random();

	public Action_Shake(float power, int frames) {
		mPower = power;
		mFrames = frames;
		mFrame = 0;
	}

	public PointF GetOffset() {
		float x = 0, y = 0;
		if (mFrame < mFrames - 1) {
			// The amplitude falls linearly: power 8 over 4 frames gives 6, 4 and 2, and the last
			// frame sits at 0.
			float amplitude = mPower * (mFrames - 1 - mFrame) / mFrames;
			x = (mRandom.nextFloat() * 2 - 1) * amplitude;
			y = (mRandom.nextFloat() * 2 - 1) * amplitude;
		}
		// mFrame stops at mFrames, so calls after the end return zero offsets.
		if (mFrame < mFrames) {
			mFrame++;
		}
		mOffset.set(x - mDisplacement.x, y - mDisplacement.y);
		mDisplacement.set(x, y);
		// The same PointF is returned on every call, and the next call overwrites it.
		return mOffset;
	}
}
