/*
 * A linear rotation value that AM_Scale.Step moves on each Update; the centre offsets are only
 * stored and handed back for drawing.
 */
package ralredex.game.GameEngine.Graphics.G2D;

/**
 * An angle in degrees that goes from start to target over a number of frames, one step per Update,
 * about a fixed centre (an offset from the sprite's centre).
 */
public class AM_Rotate {
	float mCurrent;
	float mTarget;
	float mSpeed;
	float mCenter_X;
	float mCenter_Y;

	public AM_Rotate(float start, float target, int frames, float centerX, float centerY) {
		mCurrent = start;
		mTarget = target;
		// Zero or negative frames count as one, so the whole turn happens on the first Update.
		mSpeed = (target - start) / Math.max(1, frames);
		mCenter_X = centerX;
		mCenter_Y = centerY;
	}

	public void Update() {
		mCurrent = AM_Scale.Step(mCurrent, mTarget, mSpeed);
	}

	public float getmCurrent() {
		return mCurrent;
	}

	public float getmCenter_X() {
		return mCenter_X;
	}

	public float getmCenter_Y() {
		return mCenter_Y;
	}
}
