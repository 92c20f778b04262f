/*
 * One callback with no arguments and no result, so its work shows only through side effects.
 */
package ralredex.game.GameEngine.Frame;

/**
 * Work that a loading state runs on its load thread.
 */
public interface Interface_Load {
    void RunLoadRes();
}
