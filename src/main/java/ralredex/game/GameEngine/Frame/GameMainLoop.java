/*
 * Background thread that drives the game: it owns a GameMain, queues state 0 at construction, and
 * repeats the update and draw cycle while running. Other threads call pause, unpause and
 * SetRunable to halt the cycle for a while or end it.
 */
package ralredex.game.GameEngine.Frame;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.SurfaceHolder;

public class GameMainLoop extends Thread {
    public GameMain mGameMain;
    public SurfaceHolder surfaceHandle;
    // volatile: the UI thread sets them while the loop spins on them
    private volatile boolean isPause = false;
    private volatile boolean isRun = false;
    Handler mUIHandler;
    public GameMainLoop(Context context, SurfaceHolder sh, Handler handler){

        surfaceHandle  = sh;
        mUIHandler = handler;
        isPause  = false;
        SetRunable(true);
        mGameMain = new GameMain(context,handler);
        // Queues state 0, GS_Load_Logo, with no fade; the first ChangeState in run builds it.
        mGameMain.SetGameState(0,false,0);
    }

    /* 获得UI线程的Handle */
    public Handler GetUIHandle() {
        return  mUIHandler;
    }

    /* 画图 */
    public void Render(Canvas canvas){
        mGameMain.Render(canvas);
    }

    /* 设置是否循环 */
    public void SetRunable(boolean run) {
        isRun = run;
    }

    /* 获得游戏实例 */
    public GameMain getMGameMain(){
        return mGameMain;
    }

    public void pause(){
        isPause = true;
    }

    @Override
    public void run(){
        // Passes that fall before the next render slot do only the state change and the timing
        // check. A paused loop keeps spinning until unpause or SetRunable(false).
        while (isRun){
            if(!isPause){
                Canvas c = null;
                mGameMain.ChangeState();
                mGameMain.UpDataFpsManager();
                if(mGameMain.mFpsManage.GetCanRender()) {
                    mGameMain.UpDataControl();
                    if (!mGameMain.mIsExit) {
                        mGameMain.UpDataGameState(); //第一次更新Game方法是记载logo
                        try {
                            // Locking the holder keeps this drawing from overlapping other code
                            // that synchronizes on it. lockCanvas returns null when the surface is
                            // not ready, and the frame is then skipped without endRender counting
                            // it.
                            synchronized (surfaceHandle) {
                                c = surfaceHandle.lockCanvas(null);
                                if (c != null) {
                                    mGameMain.GetFpsManager().StartRender();
                                    Render(c);
                                    mGameMain.GetFpsManager().endRender();
                                }
                            }
                        } finally {
                            // Posting in finally releases the canvas even if drawing throws.
                            if (c != null) {
                                surfaceHandle.unlockCanvasAndPost(c);
                            }
                        }
                    }
                    mGameMain.mCurFrame++;
                }
            }
        }
    }

    public void unpause(){
        isPause = false;
    }
}
