/*
 * Keeps one Win_Menu and swaps it with whichever window an item opens. Show closes the menu and
 * opens the other window so that it pauses the state. When that window closes, the pause list is
 * empty again, so UpdataState runs and Show puts the menu back. The option window flips SaveDate's
 * switches in memory and writes them only on save.
 */
package ralredex.game.GameCode;

import android.content.Context;
import android.graphics.Canvas;
import android.view.KeyEvent;

import ralredex.game.GameEngine.Frame.ControlManager;
import ralredex.game.GameEngine.Frame.GameMain;
import ralredex.game.GameEngine.Frame.GameState;
import ralredex.game.GameEngine.Graphics.G2D.Sprite;
import ralredex.game.GameEngine.Windows.Win_About;
import ralredex.game.GameEngine.Windows.Win_Community;
import ralredex.game.GameEngine.Windows.Win_Exit;
import ralredex.game.GameEngine.Windows.Win_Help;
import ralredex.game.GameEngine.Windows.Win_Menu;
import ralredex.game.GameEngine.Windows.Win_Option;
import ralredex.game.GameEngine.Windows.Windows;

/**
 * State 4: the main menu. Each item opens its window in the menu's place, and the menu comes back
 * when the window has closed; START fades to the match's loading (state 11), and EXIT or the back
 * key asks before the game ends.
 */
public class GS_Menu_Main extends GameState {
	/**
	 * Item order must match the case numbers in SelectItem: index 0 is START and 5 is EXIT.
	 */
	static final String[] MENU_ITEMS = { "START", "OPTION", "HELP", "ABOUT", "COMMUNITY", "EXIT" };

	Sprite mBackground;
	Win_Menu mMenu;

	public GS_Menu_Main(Context context, GameMain game) {
		super(context, game);
		mBackground = new Sprite(GameMain.res.mBackground);
		mMenu = new Win_Menu(this, "menu", MENU_ITEMS.length, 160, 30, 10, MENU_ITEMS) {
			@Override
			public void SelectMenuItem(int menuIndex) {
				SelectItem(menuIndex);
			}
		};
		Show(mMenu);
	}

	void SelectItem(int menuIndex) {
		switch (menuIndex) {
		case 0:
			mGameMain.SetGameState(11, true, 10);
			break;
		case 1:
			Show(new Win_Option(this, "option") {
				@Override
				public void ProcMusicSwitch() {
					SaveDate.SetMusicOn(!SaveDate.IsMusicOn());
					// Called right after the flip, so the tune starts or pauses at once.
					GameMain.res.PlayMusic();
				}

				@Override
				public void ProcSoundSwitch() {
					SaveDate.SetSoundOn(!SaveDate.IsSoundOn());
				}

				@Override
				public void ProcVibrateSwitch() {
					SaveDate.SetVibrateOn(!SaveDate.IsVibrateOn());
				}

				@Override
				public void ProcSave() {
					// The switches reach SharedPreferences only here; until then each flip lives
					// in memory only.
					SaveDate.Save(GetContext());
					SetClose();
				}
			});
			break;
		case 2:
			Show(new Win_Help(this, "help") {
				@Override
				public void ProcTouch() {
					SetClose();
				}
			});
			break;
		case 3:
			Show(new Win_About(this, "about") {
				@Override
				public void ProcTouch() {
					SetClose();
				}
			});
			break;
		case 4:
			Show(new Win_Community(this, "community", GameMain.res.mCommunityLogo) {
				@Override
				public void ProcTouch() {
					SetClose();
				}
			});
			break;
		case 5:
			ShowExit();
			break;
		default:
			break;
		}
	}

	void Show(Windows window) {
		// When Show reopens the menu itself, it must not close it.
		if (window != mMenu) {
			mMenu.SetClose();
		}
		OpenWindow(window, true);
		window.SetOpen();
	}

	void ShowExit() {
		Show(new Win_Exit(this, "exit") {
			@Override
			public void ProcYes() {
				// Posts HANDLE_EXIT to GameActivity's handler, which finishes the activity on the
				// UI thread.
				mGameMain.mIsExit = true;
				mGameMain.mUIHandler.sendEmptyMessage(GameMain.HANDLE_EXIT);
			}

			@Override
			public void ProcNo() {
				SetClose();
			}
		});
	}

	// Runs only while no window is open.
	@Override
	protected void UpdataState(boolean paused) {
		// Show(mMenu) puts the menu back into the pause list, so this runs once each time the menu
		// returns, not every frame.
		Show(mMenu);
	}

	@Override
	protected void PaintState(Canvas canvas, boolean paused) {
		mBackground.Paint(canvas, paused);
	}

	@Override
	protected void ProcControl(ControlManager cm, float x, float y) {
	}

	@Override
	protected void ProcKey(int keyCode, KeyEvent event) {
		// Only while the menu is on top, so the back key does nothing while another window,
		// including the exit window, is open.
		if (keyCode == KeyEvent.KEYCODE_BACK && GetTopWindow() == mMenu) {
			ShowExit();
		}
	}
}
