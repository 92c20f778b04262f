/*
 * Drives one screen each frame and keeps its window stack. Updata runs the state's own update
 * unless a pausing window is open, then updates every window and removes those that ask to close.
 * Paint draws windows in list order, so the top one comes last. Subclasses supply UpdataState,
 * PaintState and ProcControl, and may override ProcKey.
 */
package ralredex.game.GameEngine.Frame;

import android.content.Context;
import android.graphics.Canvas;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import ralredex.game.GameEngine.Windows.Windows;

/**
 * Base of every game state. It keeps the open windows, top last: the windows are updated and drawn
 * after the state, a touch goes to the top window, and a key press to the state. Input reaches the
 * state only while the ControlManager's switches are on; the state turns them on once it runs.
 */
public abstract class GameState {
    protected Context mContext;
    protected GameMain mGameMain;

    List<Windows> mWindowList = new ArrayList<Windows>();
    // the open windows that pause the state's own update
    List<Windows> mPauseWindowList = new ArrayList<Windows>();

    public GameState(Context context, GameMain game) {
        mContext = context;
        mGameMain = game;
    }

    public Context GetContext() {
        return mContext;
    }

    /**
     * Puts the window on top. With pauseState the state's own update waits while it is open. The
     * window's SetOpen is the caller's to run.
     */
    public void OpenWindow(Windows window, boolean pauseState) {
        // Clearing mClose lets a window be opened again after it closed, as GS_Menu_Main does with
        // its menu.
        window.mClose = false;
        // Removing first moves an already open window to the top instead of listing it twice.
        mWindowList.remove(window);
        mWindowList.add(window);
        if (pauseState) {
            mPauseWindowList.add(window);
        }
    }

    public void CloseWindow(Windows window) {
        mWindowList.remove(window);
        mPauseWindowList.remove(window);
    }

    public Windows GetTopWindow() {
        return mWindowList.isEmpty() ? null : mWindowList.get(mWindowList.size() - 1);
    }

    public void Updata(boolean paused) {
        if (!paused) {
            ControlManager cm = mGameMain.GetControlManager();
            // Turned on again every frame that is not paused.
            cm.SetTouchSwitch(true);
            cm.SetKeySwitch(true);
        }
        if (mPauseWindowList.isEmpty()) {
            UpdataState(paused);
        }
        // A copy, because CloseWindow and window callbacks that open windows change mWindowList
        // during the loop.
        for (Windows window : new ArrayList<Windows>(mWindowList)) {
            window.Update(paused);
            if (window.IsOrderToClose()) {
                CloseWindow(window);
            }
        }
    }

    public void Paint(Canvas canvas, boolean paused) {
        PaintState(canvas, paused);
        for (Windows window : new ArrayList<Windows>(mWindowList)) {
            window.Paint(canvas, paused);
        }
    }

    public void ProcControlManage() {
        ControlManager cm = mGameMain.GetControlManager();
        if (cm.mIsTouched && cm.GetTouchSwitch() && cm.mMotionEvent != null) {
            Windows top = GetTopWindow();
            if (top == null) {
                ProcControl(cm, cm.mX, cm.mY);
            } else if (top.CheckIsTouchInWindows(cm.mX, cm.mY)) {
                top.ProcControl(cm, cm.mX, cm.mY);
            } else {
                top.ProcTouchedOutOfTheWindow();
            }
        }
        if (cm.mIsKeyDown && cm.mIsKeySwitch && cm.mEvent != null) {
            // Keys always reach the state, even with windows open, which is why the states check
            // GetTopWindow themselves.
            ProcKey(cm.mKeyCode, cm.mEvent);
        }
    }

    public void Release() {
    }

    protected abstract void UpdataState(boolean paused);

    protected abstract void PaintState(Canvas canvas, boolean paused);

    protected abstract void ProcControl(ControlManager cm, float x, float y);

    protected void ProcKey(int keyCode, KeyEvent event) {
    }
}
