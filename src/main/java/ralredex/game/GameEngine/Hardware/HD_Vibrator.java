/*
 * A thin wrapper that fetches the system Vibrator once and passes timed or patterned vibrations to
 * it.
 */
package ralredex.game.GameEngine.Hardware;

import android.content.Context;
import android.os.Vibrator;

/**
 * The phone's vibrator.
 */
public class HD_Vibrator {
    Vibrator mVibrator;

    public HD_Vibrator(Context context) {
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void RunWithTime(long milliscond) {
        mVibrator.vibrate(milliscond);
    }

    // pattern: off and on times in ms, played once
    public void RunWithFrequency(long[] pattern) {
        // The repeat index -1 tells Vibrator not to loop back into the pattern.
        mVibrator.vibrate(pattern, -1);
    }
}
