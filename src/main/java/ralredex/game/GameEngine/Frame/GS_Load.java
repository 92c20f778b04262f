/*
 * Base for loading screens: constructing one starts a background thread that runs RunLoadRes, then
 * waits until at least mLastTime ms have passed since loading began, then sets mLoadOver. Callers
 * poll IsLoadingOver to know when to move on.
 */
package ralredex.game.GameEngine.Frame;

import android.content.Context;

import ralredex.game.GameEngine.Time.Time;

public abstract class  GS_Load extends GameState implements Interface_Load {
    /**
     * volatile because the loader thread writes it while another thread reads it.
     */
    protected  volatile boolean mLoadOver = false;
    protected  int mLastTime = 1000;
    protected long mStartTime;
    protected Load mLoading;

    public GS_Load(Context context, GameMain game) {
        super(context, game);
        mLoading = new Load();
        mLoading.start();
    }

    public boolean IsLoadingOver() {
        return mLoadOver;
    }

    public void SetLastTime(int lastTime) {
        mLastTime = lastTime;
    }

    class Load extends Thread {
        public Load() {

        }

        public void run() {
            mStartTime = Time.GetElapsedRealtime();
            RunLoadRes();
            // Spins without sleeping, so even a fast load keeps the screen up for the full
            // mLastTime, 1000 ms by default.
            while (true) {
                if (Time.GetElapsedRealtime() - mStartTime > mLastTime) {
                    break;
                }
            }
            mLoadOver = true;
        }

    }
}
