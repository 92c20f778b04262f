/*
 * Sine-wave motion given out as per-frame changes.
 */
package ralredex.game.GameEngine.Graphics.SpriteAction;

/**
 * A swing to and fro about the start: range is the farthest reach on each side, period the frames
 * of one whole swing. GetOffset returns this step's change, so the sum of all offsets so far is the
 * current displacement from the start.
 */
public class Action_Fluctuate {
	float mRange;
	int mPeriod;
	int mFrame;

	public Action_Fluctuate(float range, int period) {
		mRange = range;
		mPeriod = Math.max(1, period);
		mFrame = 0;
	}

	float Displacement(int frame) {
		return (float) (mRange * Math.sin(2 * Math.PI * frame / mPeriod));
	}

	public float GetOffset() {
		// The offset is the difference of two sine samples: range 10 and period 4 give 10, -10,
		// -10, 10, which add up to zero over each swing.
		float offset = Displacement(mFrame + 1) - Displacement(mFrame);
		// Wrapping keeps mFrame bounded without a jump, because the sine at frame mPeriod equals
		// the sine at frame 0.
		mFrame = (mFrame + 1) % mPeriod;
		return offset;
	}
}
