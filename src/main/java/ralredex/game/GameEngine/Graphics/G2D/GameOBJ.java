/*
 * Subclasses draw in Paint and advance in Update, and both get the pause flag, so each object
 * handles pausing itself.
 */
package ralredex.game.GameEngine.Graphics.G2D;

import android.graphics.Canvas;

/**
 * Base of every object drawn on the screen.
 */
public abstract class GameOBJ {
    public abstract void Paint(Canvas canvas, boolean isPause);

    public abstract void Update(boolean isPause);
}
