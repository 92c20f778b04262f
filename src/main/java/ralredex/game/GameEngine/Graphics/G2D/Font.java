/*
 * A lookup table from character to glyph index.
 */
package ralredex.game.GameEngine.Graphics.G2D;

/**
 * The characters of the bitmap font GR.mFont_I, in the order of its glyphs. A character that is not
 * listed, such as the space, is laid out as a hidden glyph.
 */
public class Font {
    /**
     * A character's position here is its glyph index: '0' is 0, 'A' is 10, 'a' is 36 and '-' is
     * 68.
     */
    public static final char[] mFont_CharList_I =
            "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz@.,:!?-".toCharArray();
}
