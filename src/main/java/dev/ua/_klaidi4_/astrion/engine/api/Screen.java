/*
 * The callbacks an engine screen gets. `init` passes the logical size when the screen opens and on
 * every resize, and `render` draws each frame with the cursor as whole pixels. Mouse, scroll, key
 * and character input pass positions as doubles, and `shouldPauseGame` tells whether the game
 * halts while the screen is shown.
 */
package dev.ua._klaidi4_.astrion.engine.api;

/**
 * A screen of the engine, shown in the game through the screen wrapper. Sizes and mouse positions
 * are in logical pixels.
 */
public interface Screen {
    /** Called when the screen opens and whenever the window is resized. */
    void init(int width, int height);

    void render(Renderer r, int mouseX, int mouseY, float delta);

    void onClose();

    void onMouseClick(double mouseX, double mouseY, int button);

    void onMouseRelease(double mouseX, double mouseY, int button);

    void onMouseDrag(double mouseX, double mouseY, int button, double deltaX, double deltaY);

    void onScroll(double mouseX, double mouseY, double amount);

    void onKeyPress(int key, int scancode, int mods);

    void onCharTyped(char c);

    boolean shouldPauseGame();
}
