/*
 * Keeps the single NanoVG context in a static field. The context is made by init and is 0 until
 * that succeeds. The GL helpers below call GL directly and do not depend on the context.
 */
package dev.ua._klaidi4_.astrion.engine.api;

import dev.ua._klaidi4_.astrion.engine.util.AstrionLogger;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.nanovg.NanoVGGL3;
import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;

/**
 * The engine's NanoVG context and the few raw GL calls the mod makes outside it. The context is
 * created on the game's GL context (the render thread); without one, {@link #isContextInitialized()}
 * stays false and callers skip their drawing.
 */
public final class RenderAPI {
    /**
     * 0 means no context. Callers test it through isContextInitialized.
     */
    private static long context;

    private RenderAPI() {}

    /** Creates the NanoVG context on the current GL context, once; does nothing while there is none. */
    public static void init() {
        // Returns at once when a context already exists or none is current on this thread, so
        // repeated calls are harmless.
        if (context != 0 || GLFW.glfwGetCurrentContext() == 0) return;
        try {
            // LWJGL throws IllegalStateException when this thread has no capabilities set, which
            // is the case the catch handles.
            GL.getCapabilities();
        } catch (IllegalStateException e) {
            // The game makes its GL functions current on the render thread; a bare window has not.
            GL.createCapabilities();
        }
        // Antialiasing and stencil strokes are requested. On failure the context stays 0 and a
        // later init call tries again.
        context = NanoVGGL3.nvgCreate(NanoVGGL3.NVG_ANTIALIAS | NanoVGGL3.NVG_STENCIL_STROKES);
        if (context == 0) AstrionLogger.engineError("Could not create the NanoVG context");
    }

    public static boolean isContextInitialized() {
        return context != 0;
    }

    /** The NanoVG context, or 0 before {@link #init()} succeeded. */
    public static long getContext() {
        return context;
    }

    /**
     * Like the other three helpers, this makes no context check; a GL context must be current on
     * the calling thread.
     */
    public static void clear(int mask) {
        GL11.glClear(mask);
    }

    public static void disable(int cap) {
        GL11.glDisable(cap);
    }

    public static void blendColor(float r, float g, float b, float a) {
        GL14.glBlendColor(r, g, b, a);
    }

    public static void blendFuncSeparate(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {
        GL14.glBlendFuncSeparate(srcRgb, dstRgb, srcAlpha, dstAlpha);
    }
}
