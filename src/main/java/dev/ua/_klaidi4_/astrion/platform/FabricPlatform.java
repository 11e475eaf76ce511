/*
 * Implements the engine's Platform on top of the running game client and LWJGL. Window size comes
 * from the game's window, scale from that size, and screen closing goes through the current
 * screen. It also provides a native image picker and raw key state from GLFW. Every call asks the
 * client singleton afresh, so nothing is cached.
 */
package dev.ua._klaidi4_.astrion.platform;

import dev.ua._klaidi4_.astrion.engine.api.Platform;

import net.minecraft.class_310;

import org.lwjgl.PointerBuffer;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.util.tinyfd.TinyFileDialogs;

/**
 * The engine's view of the game window. One engine pixel is {@code framebuffer height / 540}
 * framebuffer pixels (at least 1), so the engine lays out in about 960x540 whatever the window:
 * 1920x1080 gives scale 2.
 */
public class FabricPlatform implements Platform {
    private static final float BASE_HEIGHT = 540f;

    @Override
    public float getScaleFactor() {
        // Not rounded: a 720-pixel-high framebuffer gives 1.333, and 400 gives 0.74, which is
        // raised to 1.
        return Math.max(1f, getWindowHeight() / BASE_HEIGHT);
    }

    /** The scale engine screens are laid out with; the same as the HUD's. */
    public float getCustomScale() {
        return getScaleFactor();
    }

    @Override
    public float getWindowWidth() {
        // This is the framebuffer size, not the scaled GUI size, so the factor follows real
        // pixels.
        return class_310.method_1551().method_22683().method_4489();
    }

    @Override
    public float getWindowHeight() {
        return class_310.method_1551().method_22683().method_4506();
    }

    @Override
    public void closeScreen() {
        // Closing through the screen's own close lets an engine screen run its onClose (the settings
        // window saves there); a plain method_1507(null) only calls removed().
        if (class_310.method_1551().field_1755 != null) class_310.method_1551().field_1755.method_25419();
    }

    @Override
    public String openImageFileDialog(String title, String defaultPath) {
        // The filter strings and the pointer array live on LWJGL's thread stack and are freed when
        // the try block ends, after the dialog has returned.
        try (MemoryStack stack = MemoryStack.stackPush()) {
            // Four slots for the four patterns; flip makes the dialog read exactly those entries.
            PointerBuffer filters = stack.mallocPointer(4);
            filters.put(stack.UTF8("*.png")).put(stack.UTF8("*.jpg")).put(stack.UTF8("*.jpeg")).put(stack.UTF8("*.gif")).flip();
            // Single selection; the result is the chosen path, or null when the dialog is
            // cancelled.
            return TinyFileDialogs.tinyfd_openFileDialog(title, defaultPath, filters, "Images", false);
        }
    }

    @Override
    public boolean isKeyDown(int glfwKey) {
        // Uses the GLFW context current on the calling thread; with none it is 0 and the key reads
        // as up.
        long window = GLFW.glfwGetCurrentContext();
        // Only the pressed state counts as down.
        return window != 0 && GLFW.glfwGetKey(window, glfwKey) == GLFW.GLFW_PRESS;
    }
}
