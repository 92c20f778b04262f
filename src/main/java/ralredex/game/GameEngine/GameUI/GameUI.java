/*
 * Base class for in-game UI panels, driving each one through a hide, opening, running, closing,
 * hide cycle. OpenUI and CloseUI only set the state and fire the order callbacks. The owner's
 * per-frame UpdateUI, PaintUI and ProcControlUI calls then dispatch to the subclass hook for the
 * current state. UpdateUI also polls Check_IsOpenedUI and Check_IsClosedUI to finish a transition
 * and fire the matching Proc callback. mUIStep is left to subclasses for their own step sequences.
 */
package ralredex.game.GameEngine.GameUI;

import android.graphics.Canvas;

import ralredex.game.GameEngine.Frame.ControlManager;
import ralredex.game.GameEngine.Frame.GameMain;
import ralredex.game.GameEngine.Frame.GameState;

public abstract class GameUI {

	/*
	 *  Base GameUI Super Class
	 */
	
	// UI步骤
	protected int mUIStep;
	// UI状态
	int mUIState;

	public final static int UI_STATE_HIDE = 0;
	public final static int UI_STATE_OPENING = 1;
	public final static int UI_STATE_OPENED = 2;
	public final static int UI_STATE_RUNNING = 3;
	public final static int UI_STATE_CLOSEING = 4;
	public final static int UI_STATE_CLOSED = 5;

	// GameMain父类
	protected GameMain mGameMain;
	// GameState父类
	protected GameState mGameState;

	// 初始化
	public GameUI(GameMain gamemain, GameState gamestate) {
		mGameMain = gamemain;
		mGameState = gamestate;
		mUIState = UI_STATE_HIDE;
		mUIStep = 0;
		// InitImageRec runs before InitUI because InitUI positions the sprites that InitImageRec
		// creates. Both run before the subclass constructor body and its field initializers, so a
		// subclass field set in them must have no initializer, or the initializer would reset it
		// afterwards.
		InitImageRec();
		InitUI();
	}

	public void CallBack_Order_Close() {

	}

	public void CallBack_Order_Open() {

	}

	public void CallBack_Proc_ClosedUI() {

	}

	public void CallBack_Proc_OpenedUI() {

	}

	protected abstract boolean Check_IsClosedUI();

	protected abstract boolean Check_IsOpenedUI();

	// 关闭UI
	public void CloseUI() {
		mUIState = UI_STATE_CLOSEING;
		CallBack_Order_Close();
	}

	// 得到UI状态
	public int GetUIState() {
		return mUIState;
	}

	public int GetUIStep() {
		return mUIStep;
	}

	// 初始化图像资源
	protected abstract void InitImageRec();

	// 初始化UI
	protected abstract void InitUI();

	// 打开UI
	public void OpenUI() {
		mUIState = UI_STATE_OPENING;
		CallBack_Order_Open();
	}

	// 绘制
	protected abstract void PaintCloseing(Canvas c, boolean isPause);

	protected abstract void PaintOpening(Canvas c, boolean isPause);

	protected abstract void PaintRunning(Canvas c, boolean isPause);

	public void PaintUI(Canvas c, boolean isPause) {
		// Nothing is drawn in the hidden state, nor in the opened and closed states.
		switch (mUIState) {
		case UI_STATE_OPENING:
			PaintOpening(c, isPause);
			break;
		case UI_STATE_RUNNING:
			PaintRunning(c, isPause);
			break;
		case UI_STATE_CLOSEING:
			PaintCloseing(c, isPause);
			break;
		}
	}

	// 控制
	protected abstract void ProcControlCloseing(
			ControlManager controlmanager, float x, float y);

	protected abstract void ProcControlOpening(
			ControlManager controlmanager, float x, float y);

	protected abstract void ProcControlRunning(
			ControlManager controlmanager, float x, float y);

	public void ProcControlUI(ControlManager controlmanager, float x,
			float y) {
		// Input reaches the subclass only while opening, running or closing; a hidden UI ignores
		// it.
		switch (mUIState) {
		case UI_STATE_OPENING:
			ProcControlOpening(controlmanager, x, y);
			break;
		case UI_STATE_RUNNING:
			ProcControlRunning(controlmanager, x, y);
			break;
		case UI_STATE_CLOSEING:
			ProcControlCloseing(controlmanager, x, y);
			break;
		}
	}

	// 逻辑 update
	protected abstract void UpdateCloseing(boolean isPause);

	protected abstract void UpdateOpening(boolean isPause);

	protected abstract void UpdateRunning(boolean isPause);

	public void UpdateUI(boolean isPause) {
		switch (mUIState) {
		case UI_STATE_OPENING:
			UpdateOpening(isPause);	
			// The check follows the update in the same call, so a subclass whose check returns
			// true leaves opening on its first update.
			if (Check_IsOpenedUI()) {
				mUIState = UI_STATE_OPENED;
				// OPENED is replaced at once, so callers of GetUIState see RUNNING after a
				// completed opening, and the callback runs with the state already running.
				mUIState = UI_STATE_RUNNING;
				CallBack_Proc_OpenedUI();
			}
			break;
		case UI_STATE_RUNNING:
			UpdateRunning(isPause);
			break;
		case UI_STATE_CLOSEING:
			UpdateCloseing(isPause);	
			if (Check_IsClosedUI()) {
				mUIState = UI_STATE_CLOSED;
				// The state is HIDE by the time CallBack_Proc_ClosedUI runs, so a callback may
				// call OpenUI to start the cycle again.
				mUIState = UI_STATE_HIDE;
				CallBack_Proc_ClosedUI();
			}
			break;
		}

	}

}
