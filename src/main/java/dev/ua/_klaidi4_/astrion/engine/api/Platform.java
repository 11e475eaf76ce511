/*
 * Lets the engine ask the host game for window size, scale, key state, screen closing and a file
 * dialog.
 */
package dev.ua._klaidi4_.astrion.engine.api;

/**
 * What the engine needs from the game it runs in.
 */
public interface Platform {
    /** How many framebuffer pixels make one engine (logical) pixel. */
    float getScaleFactor();

    /** Framebuffer width in pixels. */
    float getWindowWidth();

    /** Framebuffer height in pixels. */
    float getWindowHeight();

    /**
     * Closes whatever screen the game shows.
     */
    void closeScreen();

    /** Asks the player for an image file; the path, or null when cancelled. Blocks, so call it off the render thread. */
    String openImageFileDialog(String title, String defaultPath);

    /**
     * Takes a GLFW key code such as GLFW.GLFW_KEY_Z.
     */
    boolean isKeyDown(int glfwKey);
}
