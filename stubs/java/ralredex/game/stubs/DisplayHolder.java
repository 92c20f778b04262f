/*
 * Stand-in for the phone's display: a SurfaceHolder whose canvas draws into a bitmap of the
 * display's size, handed to GameView.surfaceCreated as the phone would. Robolectric's own holder
 * never creates the surface and gives no canvas.
 */
package ralredex.game.stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

public class DisplayHolder implements SurfaceHolder {
    final Bitmap mScreen;

    public DisplayHolder(int width, int height) {
        mScreen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    // A copy of what the display shows now, taken between two frames.
    public Bitmap Snapshot() {
        synchronized (this) {
            return mScreen.copy(Bitmap.Config.ARGB_8888, false);
        }
    }

    @Override
    public Canvas lockCanvas() {
        return new Canvas(mScreen);
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        return lockCanvas();
    }

    /**
     * Frames land in mScreen directly, so posting does nothing, whereas Android's
     * unlockCanvasAndPost sends the frame to the display.
     */
    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
    }

    @Override
    public Rect getSurfaceFrame() {
        return new Rect(0, 0, mScreen.getWidth(), mScreen.getHeight());
    }

    @Override
    public void addCallback(Callback callback) {
    }

    @Override
    public void removeCallback(Callback callback) {
    }

    @Override
    public boolean isCreating() {
        return false;
    }

    @Override
    public void setType(int type) {
    }

    @Override
    public void setFixedSize(int width, int height) {
    }

    @Override
    public void setSizeFromLayout() {
    }

    @Override
    public void setFormat(int format) {
    }

    @Override
    public void setKeepScreenOn(boolean screenOn) {
    }

    /**
     * Null here, unlike Android, which returns the holder's Surface.
     */
    @Override
    public Surface getSurface() {
        return null;
    }
}
