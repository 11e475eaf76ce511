// Stand-in of the game's Window (not the real game): a real GLFW window with an OpenGL 3.2 core, forward-compatible
// context, or (headless) only its sizes; the GUI scale divides the framebuffer into GUI units.
package net.minecraft;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.opengl.GL;
import org.lwjgl.system.MemoryStack;

import java.nio.IntBuffer;

public final class class_1041 implements AutoCloseable {
    private final long handle;
    private int windowWidth, windowHeight;
    private int framebufferWidth, framebufferHeight;
    private final int guiScaleOption;
    private double scaleFactor;
    private int scaledWidth, scaledHeight;
    private Runnable resizeListener = () -> {};

    private class_1041(long handle, int width, int height, int guiScale) {
        this.handle = handle;
        this.windowWidth = width;
        this.windowHeight = height;
        this.framebufferWidth = width;
        this.framebufferHeight = height;
        this.guiScaleOption = guiScale;
        updateScale();
    }

    /** Sizes only, no window (handle 0). */
    public static class_1041 headless(int width, int height, int guiScale) {
        return new class_1041(0L, width, height, guiScale);
    }

    /** Opens a GLFW window and makes its GL context current on this thread. */
    public static class_1041 open(int width, int height, int guiScale, String title) {
        GLFWErrorCallback.createPrint(System.err).set();
        if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW could not start (no display?)");
        GLFW.glfwDefaultWindowHints();
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_OPENGL_API);
        GLFW.glfwWindowHint(GLFW.GLFW_CONTEXT_VERSION_MAJOR, 3);
        GLFW.glfwWindowHint(GLFW.GLFW_CONTEXT_VERSION_MINOR, 2);
        GLFW.glfwWindowHint(GLFW.GLFW_OPENGL_PROFILE, GLFW.GLFW_OPENGL_CORE_PROFILE);
        GLFW.glfwWindowHint(GLFW.GLFW_OPENGL_FORWARD_COMPAT, GLFW.GLFW_TRUE);
        GLFW.glfwWindowHint(GLFW.GLFW_DEPTH_BITS, 24);
        GLFW.glfwWindowHint(GLFW.GLFW_STENCIL_BITS, 8);
        long handle = GLFW.glfwCreateWindow(width, height, title, 0L, 0L);
        if (handle == 0L) throw new IllegalStateException("GLFW could not open a window with an OpenGL 3.2 core context");
        GLFW.glfwMakeContextCurrent(handle);
        GL.createCapabilities();
        // Vsync is always off here, whereas the game sets the swap interval from its vsync option.
        GLFW.glfwSwapInterval(0);
        class_1041 window = new class_1041(handle, width, height, guiScale);
        window.readSizes();
        GLFW.glfwSetFramebufferSizeCallback(handle, (w, fw, fh) -> window.readSizes());
        GLFW.glfwSetWindowSizeCallback(handle, (w, ww, wh) -> window.readSizes());
        GLFW.glfwShowWindow(handle);
        return window;
    }

    private void readSizes() {
        try (MemoryStack stack = MemoryStack.stackPush()) {
            IntBuffer a = stack.mallocInt(1), b = stack.mallocInt(1);
            GLFW.glfwGetWindowSize(handle, a, b);
            int ww = a.get(0), wh = b.get(0);
            GLFW.glfwGetFramebufferSize(handle, a, b);
            setSizes(ww, wh, a.get(0), b.get(0));
        }
    }

    private void setSizes(int ww, int wh, int fw, int fh) {
        boolean changed = fw != framebufferWidth || fh != framebufferHeight || ww != windowWidth || wh != windowHeight;
        windowWidth = Math.max(1, ww);
        windowHeight = Math.max(1, wh);
        framebufferWidth = Math.max(1, fw);
        framebufferHeight = Math.max(1, fh);
        updateScale();
        if (changed) resizeListener.run();
    }

    private void updateScale() {
        int scale = 1;
        // As in the game, option 0 takes the largest scale that keeps at least 320x240 units: a
        // 1920x1080 framebuffer stops at 4, because 1920/5=384 fits but 1080/5=216 is under 240,
        // which gives 480x270 GUI units; the game's bump to an even scale for a forced Unicode
        // font is absent.
        while ((guiScaleOption == 0 || scale < guiScaleOption)
                && framebufferWidth / (scale + 1) >= 320 && framebufferHeight / (scale + 1) >= 240) {
            scale++;
        }
        scaleFactor = scale;
        scaledWidth = (int) Math.ceil(framebufferWidth / scaleFactor);
        scaledHeight = (int) Math.ceil(framebufferHeight / scaleFactor);
    }

    public void setResizeListener(Runnable listener) { resizeListener = listener; }

    /** getScaledWidth / getScaledHeight (GUI units). */
    public int method_4486() { return scaledWidth; }
    public int method_4502() { return scaledHeight; }

    /** getFramebufferWidth / getFramebufferHeight (pixels). */
    public int method_4489() { return framebufferWidth; }
    public int method_4506() { return framebufferHeight; }

    /** getScaleFactor. */
    public double method_4495() { return scaleFactor; }

    /** getHandle (0 when headless). */
    public long method_4490() { return handle; }

    public int getWindowWidth() { return windowWidth; }
    public int getWindowHeight() { return windowHeight; }
    public boolean isOpen() { return handle != 0L; }
    public boolean shouldClose() { return handle != 0L && GLFW.glfwWindowShouldClose(handle); }

    public void swapBuffers() {
        if (handle == 0L) return;
        GLFW.glfwSwapBuffers(handle);
        GLFW.glfwPollEvents();
    }

    @Override
    public void close() {
        if (handle == 0L) return;
        org.lwjgl.glfw.Callbacks.glfwFreeCallbacks(handle);
        GLFW.glfwDestroyWindow(handle);
        GLFW.glfwTerminate();
        GLFWErrorCallback old = GLFW.glfwSetErrorCallback(null);
        if (old != null) old.free();
    }
}
