/*
 * A linear scale on one axis, moved one fixed step on each Update; it also holds the clamping Step
 * that AM_Alpha and AM_Rotate call.
 */
package ralredex.game.GameEngine.Graphics.G2D;

/**
 * A scale on one axis that goes from start to target over a number of frames, one step per Update,
 * about a fixed centre (an offset from the sprite's centre).
 */
public class AM_Scale {
	float curScale;
	float target;
	float speed;
	float center;

	public AM_Scale(float start, float target, int frames, float center) {
		curScale = start;
		this.target = target;
		speed = (target - start) / Math.max(1, frames);
		this.center = center;
	}

	// One step of speed toward target, stopping on it.
	static float Step(float value, float target, float speed) {
		value += speed;
		// The sign of speed decides which side counts as overshoot: value 0.9, target 1 and speed
		// 0.25 give 1.15, which is set back to 1.
		if ((speed >= 0 && value > target) || (speed < 0 && value < target)) {
			value = target;
		}
		return value;
	}

	public void Update() {
		curScale = Step(curScale, target, speed);
	}

	public float getCurScale() {
		return curScale;
	}

	public float getCenter() {
		return center;
	}
}
