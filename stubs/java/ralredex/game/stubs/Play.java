/*
 * Stand-in for the phone that runs the game: Robolectric hosts GameActivity, the display is a
 * DisplayHolder, and the player's script comes from -Dplay, steps separated by ';':
 *   wait MS            the game's clock advances MS and the loop renders its frames
 *   tap X Y            a click;  double X Y  a double click
 *   fling X1 Y1 X2 Y2  a quick stroke;  key CODE  a key press (4 is back)
 *   restart            the Activity is closed and the game started again
 * After each step the screen goes to target/play/NN.png and a line tells the step, the state id
 * and whether the Activity is finishing. The analytics client's requests go to an AnalyticsServer
 * on this machine: the JVM's https.proxyHost/https.proxyPort point its fixed address there, and
 * the phone trusts that server's key.
 */
package ralredex.game.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.security.GeneralSecurityException;
import java.time.Duration;

import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.mobclix.android.sdk.Mobclix;

import ralredex.game.GameCode.GameActivity;
import ralredex.game.GameEngine.Frame.GameMain;
import ralredex.game.GameEngine.Frame.GameMainLoop;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class Play {
    public static final long FRAME_MS = 33;

    public ActivityController<GameActivity> mController;
    public GameActivity mActivity;
    public DisplayHolder mDisplay = new DisplayHolder(480, 320);
    static AnalyticsServer sAnalyticsServer;

    public static AnalyticsServer AnalyticsServer() throws IOException, GeneralSecurityException, InterruptedException {
        if (sAnalyticsServer == null) {
            sAnalyticsServer = new AnalyticsServer();
            HttpsURLConnection.setDefaultSSLSocketFactory(sAnalyticsServer.TrustingSocketFactory());
        }
        return sAnalyticsServer;
    }

    // Starts the game as the phone does: the Activity, then its surface.
    public void Start() throws IOException, GeneralSecurityException, InterruptedException {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", Integer.toString(AnalyticsServer().Port()));
        // the media player of the host plays any sound it is given
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        mController = Robolectric.buildActivity(GameActivity.class).setup();
        mActivity = mController.get();
        mActivity.GetGameView().surfaceCreated(mDisplay);
    }

    // The phone's process lives on while the analytics client's sync thread sends what it stored.
    public static void WaitForSync() throws ReflectiveOperationException, InterruptedException {
        Field field = Mobclix.class.getDeclaredField("msgThread");
        field.setAccessible(true);
        Thread sync = (Thread) field.get(null);
        if (sync != null) {
            sync.join(20000);
        }
    }

    /**
     * Here the surface is destroyed before the Activity pauses, whereas on Android
     * surfaceDestroyed comes after onPause.
     */
    public void Stop() {
        mActivity.GetGameView().surfaceDestroyed(mDisplay);
        mController.pause().stop().destroy();
    }

    public GameMain Game() {
        return mActivity.GetGameView().GetGameMainLoop().getMGameMain();
    }

    // Each frame: the clock moves one frame on, and the loop draws it.
    public void Wait(long ms) throws InterruptedException {
        GameMainLoop loop = mActivity.GetGameView().GetGameMainLoop();
        for (long t = 0; t < ms; t += FRAME_MS) {
            long before = loop.getMGameMain().mCurFrame;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
            long deadline = System.currentTimeMillis() + 20000;
            while (loop.getMGameMain().mCurFrame == before) {
                if (!loop.isAlive() || System.currentTimeMillis() > deadline) {
                    throw new IllegalStateException("the game loop stopped");
                }
                Thread.sleep(0, 200000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Loading runs on its own thread at the machine's pace, while the clock here runs as fast as
    // the frames are drawn: so the game plays on until it reaches the state, for up to 30 s.
    public void WaitForState(int state) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        while (Game().GetCurGameStateInt() != state && System.currentTimeMillis() < deadline) {
            Wait(100);
        }
    }

    public void Touch(int action, float x, float y, long downTime, long eventTime) {
        MotionEvent event = MotionEvent.obtain(downTime, eventTime, action, x, y, 0);
        mActivity.dispatchTouchEvent(event);
        event.recycle();
    }

    public void Tap(float x, float y) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        Touch(MotionEvent.ACTION_DOWN, x, y, now, now);
        Touch(MotionEvent.ACTION_UP, x, y, now, now + 50);
        Wait(2 * FRAME_MS);
    }

    public void DoubleTap(float x, float y) throws InterruptedException {
        Tap(x, y);
        Tap(x, y);
    }

    /**
     * Only one ACTION_MOVE lies between down and up, whereas a real finger stroke reports a run of
     * moves along the way.
     */
    public void Fling(float x1, float y1, float x2, float y2) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        Touch(MotionEvent.ACTION_DOWN, x1, y1, now, now);
        Touch(MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, now, now + 50);
        Touch(MotionEvent.ACTION_UP, x2, y2, now, now + 100);
        Wait(2 * FRAME_MS);
    }

    public void Key(int keyCode) throws InterruptedException {
        // Events built with this constructor carry zero down and event times, unlike key events
        // from the phone, which are stamped with the uptime at which they happen.
        mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        Wait(2 * FRAME_MS);
    }

    public void Step(String step) throws Exception {
        String[] w = step.trim().split("\\s+");
        switch (w[0]) {
            case "wait":
                Wait(Long.parseLong(w[1]));
                break;
            case "tap":
                Tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
                break;
            case "double":
                DoubleTap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
                break;
            case "fling":
                Fling(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4]));
                break;
            case "key":
                Key(Integer.parseInt(w[1]));
                break;
            case "restart":
                Stop();
                Start();
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + step);
        }
    }

    @Test
    public void play() throws Exception {
        File dir = new File("target/play");
        dir.mkdirs();
        for (File old : dir.listFiles()) {
            old.delete();
        }
        Start();
        int n = 0;
        for (String step : System.getProperty("play", "wait 3000").split(";")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            Step(step);
            n++;
            File png = new File(dir, String.format("%02d.png", n));
            try (FileOutputStream out = new FileOutputStream(png)) {
                mDisplay.Snapshot().compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println(String.format("play %02d: %s | state %d | finishing %b | %s",
                    n, step.trim(), Game().GetCurGameStateInt(), mActivity.isFinishing(), png.getPath()));
        }
        Stop();
        WaitForSync();
    }
}
