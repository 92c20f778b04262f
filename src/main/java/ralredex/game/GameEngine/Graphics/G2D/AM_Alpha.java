/*
 * A linear fade value: the constructor fixes a per-frame step, and each Update moves current by
 * that step through AM_Scale.Step, which stops exactly on target.
 */
package ralredex.game.GameEngine.Graphics.G2D;

/**
 * An alpha that goes from start to target over a number of frames, one step per Update.
 */
public class AM_Alpha {
	float current;
	float target;
	float speed;

	public AM_Alpha(float start, float target, int frames) {
		current = start;
		this.target = target;
		speed = (target - start) / Math.max(1, frames);
	}

	public void Update() {
		current = AM_Scale.Step(current, target, speed);
	}

	public float getcurrent() {
		return current;
	}
}
