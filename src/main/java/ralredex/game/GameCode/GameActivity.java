/*
 * Loads the saved switches first so that PlayMusic and PlaySFX read the player's choices, then
 * shows the GameView and gives it the handler. The handler runs on the main looper, so the game
 * thread's HANDLE_EXIT is served on the UI thread, where finish may be called. The lifecycle
 * methods pair the game loop's pause and resume with the music's, and onDestroy frees the shared
 * player.
 */
package ralredex.game.GameCode;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mobclix.android.sdk.Mobclix;

import ralredex.game.GameEngine.Frame.GameMain;
import ralredex.game.GameEngine.Frame.GameView;

/**
 * The start: shows the GameView, serves the game's requests to the UI thread, and pauses the game
 * while it is away.
 */
public class GameActivity extends Activity {
	GameView mGameView;

	final Handler mUIHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == GameMain.HANDLE_EXIT) {
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SaveDate.Load(this);
		mGameView = new GameView(this, mUIHandler);
		setContentView(mGameView);
		mGameView.requestFocus();
		Mobclix.getInstance().onCreate(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Mobclix.getInstance().onStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mGameView.Resume();
		GR.ResumeMusic();
	}

	@Override
	protected void onPause() {
		// The game and music stop before super.onPause returns control to the system.
		mGameView.Pause();
		GR.PauseMusic();
		super.onPause();
	}

	@Override
	protected void onStop() {
		Mobclix.getInstance().onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		GR.ReleaseMusic();
		super.onDestroy();
	}

	public GameView GetGameView() {
		return mGameView;
	}
}
