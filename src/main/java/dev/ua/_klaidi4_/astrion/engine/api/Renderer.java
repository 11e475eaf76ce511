/*
 * Describes the 2D drawing surface the engine uses. Callers open a frame and draw shapes, text and
 * images in logical pixels. Scissors and translations are stacked as they go, and the frame is
 * then closed.
 */
package dev.ua._klaidi4_.astrion.engine.api;

/**
 * The engine's immediate-mode 2D renderer. Everything is drawn between {@link #beginFrame} and
 * {@link #endFrame} in logical pixels; colours are packed ARGB. Fonts are named: the theme's text
 * fonts ({@code "medium"}, {@code "semibold"}, {@code "bold"}) and {@code "icons"}, whose glyphs
 * are Font Awesome codes.
 */
public interface Renderer {
    /**
     * One enum serves both axes: LEFT, CENTER and RIGHT for horizontal alignment, and TOP, MIDDLE
     * and BOTTOM for vertical.
     */
    enum TextAlign { LEFT, CENTER, RIGHT, TOP, MIDDLE, BOTTOM }

    /** Starts a frame of {@code width x height} logical pixels, each {@code scale} framebuffer pixels. */
    void beginFrame(int width, int height, float scale);

    /**
     * Closes the frame opened by beginFrame; each begin needs one end.
     */
    void endFrame();

    /** Decodes a PNG (or JPEG) once per name; the image handle (> 0), or -1 when it cannot be loaded. */
    int loadImageFromMemory(String name, byte[] data);

    /**
     * Fills an axis-aligned box with square corners.
     */
    void drawRect(float x, float y, float w, float h, int argb);

    void drawRoundedRect(float x, float y, float w, float h, float radius, int argb);

    /** A stroke of {@code thickness} just inside the rounded rectangle. */
    void drawBorder(float x, float y, float w, float h, float radius, float thickness, int argb);

    /** A soft shadow around the rounded rectangle, fading out over {@code blur}; the inside stays clear. */
    void drawShadow(float x, float y, float w, float h, float radius, float blur, int argb);

    void drawCircle(float cx, float cy, float radius, int argb);

    /**
     * A straight segment of the given width between the two points.
     */
    void drawLine(float x1, float y1, float x2, float y2, float width, int argb);

    /** Draws text with its top-left corner at (x, y). */
    void drawText(String text, float x, float y, float size, int argb, String font);

    /** Draws text aligned inside the box: {@code h} is LEFT, CENTER or RIGHT, {@code v} TOP, MIDDLE or BOTTOM. */
    void drawTextAligned(String text, float x, float y, float w, float h, float size, int argb, String font, TextAlign hAlign, TextAlign vAlign);

    /**
     * The text's width in logical pixels at this size and font, for placing text before drawing
     * it.
     */
    float getTextWidth(String text, float size, String font);

    /** Draws an image from {@link #loadImageFromMemory} stretched over the box; handles of 0 or less draw nothing. */
    void drawImage(int handle, float x, float y, float w, float h, float alpha);

    /** Clips drawing to the box, intersected with the clip already in place, until the matching pop. */
    void pushScissor(float x, float y, float w, float h);

    /**
     * Each push needs one pop, in reverse order.
     */
    void popScissor();

    /** Moves the origin of everything drawn after it; undo it with the opposite translate. */
    void translate(float dx, float dy);

    /** How far the origin is moved from the frame's, in logical pixels. */
    float getTranslateX();

    /**
     * With getTranslateX, lets a caller undo its own move: translate(10, 0) is undone by
     * translate(-10, 0).
     */
    float getTranslateY();
}
