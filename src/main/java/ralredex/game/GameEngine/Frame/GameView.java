/*
 * Each surface gets a new GameMainLoop thread: surfaceCreated builds and starts it, and
 * surfaceDestroyed stops it and waits for it before dropping it. Pause and Resume reach the loop
 * only while it exists. The input handlers run on the UI thread and only store copies of events in
 * the loop's ControlManager for the game thread to read; with no loop, touches are dropped.
 */
package ralredex.game.GameEngine.Frame;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The surface the game draws on. It starts the game loop when the surface is made, stops it when
 * the surface goes, and hands touch, key and trackball input to the ControlManager.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback {
    // raised while the game thread processes input; input that comes meanwhile is dropped
    public static boolean mIsProcControl = false;

    Handler mUIHandler;
    GameMainLoop mGameMainLoop;

    public GameView(Context context, Handler handler) {
        super(context);
        mUIHandler = handler;
        getHolder().addCallback(this);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public GameMainLoop GetGameMainLoop() {
        return mGameMainLoop;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mGameMainLoop = new GameMainLoop(getContext(), holder, mUIHandler);
        mGameMainLoop.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mGameMainLoop != null) {
            mGameMainLoop.SetRunable(false);
            try {
                // join waits until the thread has finished with the holder, so nothing draws after
                // the surface has gone.
                mGameMainLoop.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching the exception cleared.
                Thread.currentThread().interrupt();
            }
            // With the loop cleared, Pause, Resume and GetControlManager do nothing until the next
            // surface is made.
            mGameMainLoop = null;
        }
    }

    public void Pause() {
        if (mGameMainLoop != null) {
            mGameMainLoop.pause();
        }
    }

    public void Resume() {
        if (mGameMainLoop != null) {
            mGameMainLoop.unpause();
        }
    }

    ControlManager GetControlManager() {
        return mGameMainLoop == null ? null : mGameMainLoop.getMGameMain().GetControlManager();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ControlManager cm = GetControlManager();
        if (cm != null) {
            // the system reuses its events, and the game thread reads this one later
            cm.SetTouchEvent(MotionEvent.obtain(event));
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        ControlManager cm = GetControlManager();
        if (cm != null) {
            cm.SetTrackBallEvent(MotionEvent.obtain(event));
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ControlManager cm = GetControlManager();
        if (cm == null) {
            // Before a loop exists, keys get the default handling.
            return super.onKeyDown(keyCode, event);
        }
        // DPAD_UP to DPAD_RIGHT are consecutive key codes, so this range covers the four
        // directions, which also count as trackball moves.
        if (keyCode >= KeyEvent.KEYCODE_DPAD_UP && keyCode <= KeyEvent.KEYCODE_DPAD_RIGHT) {
            cm.SetTrackBallMoveDirct(keyCode, event);
        }
        cm.SetKeyEvent(keyCode, event);
        // the back key is the game's; others, such as the volume keys, go on to the system
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
