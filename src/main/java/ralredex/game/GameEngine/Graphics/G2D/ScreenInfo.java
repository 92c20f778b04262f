/*
 * Static screen size and scale shared for layout.
 */
package ralredex.game.GameEngine.Graphics.G2D;

/**
 * The design screen: 480x320 landscape, drawn at scale 1.
 */
public class ScreenInfo {
    public static int SCREEN_W = 480;
    public static int SCREEN_H = 320;
    /**
     * These are worked out once, at class load, as 240 and 160; later changes to SCREEN_W or
     * SCREEN_H do not update them.
     */
    public static int SCREEN_CENTER_W = SCREEN_W / 2;
    public static int SCREEN_CENTER_H = SCREEN_H / 2;

    public static float Scale_X = 1.0f;
    public static float Scale_Y = 1.0f;
}
