/*
 * Draws the engine's shapes, text and images through the NanoVG context. Every public call first
 * goes through `vg()`, which fetches the context and, the first time one exists, loads the fonts
 * and links their fallbacks. The renderer keeps its own mirror of the translation and a stack of
 * clip boxes in frame coordinates, and `beginFrame` resets both. Nested clips therefore intersect
 * correctly after any `translate`. Image handles are cached by name, and `runDeferred` lets
 * overlays draw untranslated and unclipped at the end of a frame.
 */
package dev.ua._klaidi4_.astrion.engine.graphics;

import static org.lwjgl.nanovg.NanoVG.*;

import dev.ua._klaidi4_.astrion.engine.api.RenderAPI;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.util.AstrionLogger;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lwjgl.BufferUtils;
import org.lwjgl.nanovg.NVGColor;
import org.lwjgl.nanovg.NVGPaint;
import org.lwjgl.system.MemoryUtil;

/**
 * The {@link Renderer} on NanoVG, drawing into the context {@link RenderAPI} created. Until that
 * context exists every call draws nothing, images load as -1 and text measures 0.
 *
 * <p>Fonts come from {@code assets/astrion/fonts/}: DejaVu Sans for {@code "medium"}, DejaVu Sans
 * Bold for {@code "bold"} and {@code "semibold"}, Font Awesome 5 Free Solid for {@code "icons"}.
 * An unknown font name draws with {@code "medium"}.
 */
public class NanoVGRenderer implements Renderer {
    private static final String FONT_DIR = "/assets/astrion/fonts/";

    /**
     * Maps font names to NanoVG font ids. `"semibold"` is filled in as an alias of the bold id.
     * Names whose file failed to load are never added, which makes `setFont` fall back to
     * `"medium"`.
     */
    private final Map<String, Integer> fonts = new HashMap<>();
    /** NanoVG reads font data in place, so the buffers live as long as the renderer. */
    private final List<ByteBuffer> fontData = new ArrayList<>();
    /**
     * A hit on the name returns the stored handle without looking at the bytes, so the first image
     * loaded under a name wins. Failed loads are not stored and are tried again on the next call.
     */
    private final Map<String, Integer> images = new HashMap<>();
    /** Clip boxes in frame coordinates (left, top, right, bottom), each already intersected with the one below. */
    private final Deque<float[]> scissors = new ArrayDeque<>();
    /**
     * Reused structs: `color()` overwrites this one on every call, which is why the shadow's
     * transparent end colour needs its own struct in `clear`.
     */
    private final NVGColor color = NVGColor.create();
    private final NVGColor clear = NVGColor.create();
    private final NVGPaint paint = NVGPaint.create();
    private boolean fontsLoaded;
    /**
     * The sum of all `translate` calls since `beginFrame`. NanoVG's transform is not read back, so
     * scissor boxes and deferred overlays need this mirror to convert between frame and current
     * coordinates.
     */
    private float translateX, translateY;

    /** The context, loading the fonts the first time it is there; 0 while there is none. */
    private long vg() {
        long vg = RenderAPI.getContext();
        if (vg != 0 && !fontsLoaded) {
            // The flag is set before loading, so a missing or broken font file is logged once
            // rather than retried every frame.
            fontsLoaded = true;
            loadFont(vg, "medium", "DejaVuSans.ttf");
            loadFont(vg, "bold", "DejaVuSans-Bold.ttf");
            loadFont(vg, "icons", "fa-solid-900.ttf");
            Integer bold = fonts.get("bold");
            if (bold != null) fonts.put("semibold", bold);
            // Icon glyphs inside text and letters drawn with "icons" still show.
            Integer icons = fonts.get("icons");
            Integer medium = fonts.get("medium");
            if (icons != null && medium != null) {
                // Medium and bold fall back to the icon font for glyphs they lack, and the icon
                // font falls back to medium. This only happens when both medium and icons loaded.
                nvgAddFallbackFontId(vg, medium, icons);
                if (bold != null) nvgAddFallbackFontId(vg, bold, icons);
                nvgAddFallbackFontId(vg, icons, medium);
            }
        }
        return vg;
    }

    /**
     * Copies the resource into a direct buffer and registers it under `name`. On a missing
     * resource, a negative id or a read error, it logs and leaves the name unmapped.
     */
    private void loadFont(long vg, String name, String file) {
        try (InputStream in = NanoVGRenderer.class.getResourceAsStream(FONT_DIR + file)) {
            if (in == null) {
                AstrionLogger.engineError("Missing font " + file);
                return;
            }
            byte[] bytes = in.readAllBytes();
            ByteBuffer data = BufferUtils.createByteBuffer(bytes.length);
            data.put(bytes).flip();
            // With the free-data flag false, NanoVG does not take ownership of the buffer.
            // `fontData` keeps it reachable for as long as the font is used.
            int id = nvgCreateFontMem(vg, name, data, false);
            if (id < 0) {
                AstrionLogger.engineError("Could not load font " + file);
                return;
            }
            fontData.add(data);
            fonts.put(name, id);
        } catch (Exception e) {
            AstrionLogger.engineError("Could not read font " + file, e);
        }
    }

    private NVGColor color(int argb) {
        // Casting to byte keeps only the low 8 bits of each shifted value, and `>>>` takes alpha
        // from the top byte. For example, 0x80FF0000 gives r 255, g 0, b 0, a 128. The shared
        // `color` struct is returned.
        return nvgRGBA((byte) (argb >> 16), (byte) (argb >> 8), (byte) argb, (byte) (argb >>> 24), color);
    }

    private void fill(long vg, int argb) {
        nvgFillColor(vg, color(argb));
        nvgFill(vg);
    }

    /**
     * Returns false only when the requested font and `"medium"` are both unavailable. Text calls
     * then draw nothing and measure 0.
     */
    private boolean setFont(long vg, String font, float size) {
        Integer id = font != null ? fonts.get(font) : null;
        if (id == null) id = fonts.get("medium");
        if (id == null) return false;
        nvgFontFaceId(vg, id);
        nvgFontSize(vg, size);
        return true;
    }

    @Override
    public void beginFrame(int width, int height, float scale) {
        long vg = vg();
        if (vg == 0) return;
        // A fresh frame starts with no NanoVG transform and no scissor, so the mirror and clip
        // stack are cleared to match. A push with no matching pop in an earlier frame does not
        // carry over.
        translateX = 0;
        translateY = 0;
        scissors.clear();
        nvgBeginFrame(vg, width, height, scale);
    }

    @Override
    public void endFrame() {
        long vg = vg();
        if (vg != 0) nvgEndFrame(vg);
    }

    @Override
    public int loadImageFromMemory(String name, byte[] data) {
        Integer cached = images.get(name);
        if (cached != null) return cached;
        long vg = vg();
        // No context, null data or empty data all return -1, and nothing is cached for them.
        if (vg == 0 || data == null || data.length == 0) return -1;
        // NanoVG decodes the bytes into a texture right away, so the copy can go afterwards.
        ByteBuffer buffer = MemoryUtil.memAlloc(data.length);
        int handle;
        try {
            buffer.put(data).flip();
            // Nearest filtering keeps the game's pixel-art icons sharp.
            handle = nvgCreateImageMem(vg, NVG_IMAGE_NEAREST, buffer);
        } finally {
            MemoryUtil.memFree(buffer);
        }
        // A handle of 0 or below counts as failure and is not cached, so a later call with the
        // same name tries again.
        if (handle <= 0) return -1;
        images.put(name, handle);
        return handle;
    }

    @Override
    public void drawRect(float x, float y, float w, float h, int argb) {
        long vg = vg();
        if (vg == 0) return;
        nvgBeginPath(vg);
        nvgRect(vg, x, y, w, h);
        fill(vg, argb);
    }

    @Override
    public void drawRoundedRect(float x, float y, float w, float h, float radius, int argb) {
        long vg = vg();
        if (vg == 0) return;
        nvgBeginPath(vg);
        nvgRoundedRect(vg, x, y, w, h, radius);
        fill(vg, argb);
    }

    @Override
    public void drawBorder(float x, float y, float w, float h, float radius, float thickness, int argb) {
        long vg = vg();
        if (vg == 0 || thickness <= 0) return;
        // NanoVG strokes on the centre of the path, so the path is inset by half the thickness.
        float half = thickness / 2f;
        nvgBeginPath(vg);
        // Example: x 0, w 100, thickness 2 gives a path from 1 to 99 whose 2-pixel stroke covers
        // exactly 0 to 100. The radius shrinks by the same half but never goes below 0.
        nvgRoundedRect(vg, x + half, y + half, w - thickness, h - thickness, Math.max(0f, radius - half));
        nvgStrokeWidth(vg, thickness);
        nvgStrokeColor(vg, color(argb));
        nvgStroke(vg);
    }

    @Override
    public void drawShadow(float x, float y, float w, float h, float radius, float blur, int argb) {
        long vg = vg();
        if (vg == 0) return;
        // The end colour has the same RGB at zero alpha, so the gradient fades to transparent in
        // the shadow's own hue rather than toward black.
        nvgRGBA((byte) (argb >> 16), (byte) (argb >> 8), (byte) argb, (byte) 0, clear);
        // The gradient's feather is at least 1, while the filled area grows by the raw `blur` on
        // every side.
        nvgBoxGradient(vg, x, y, w, h, radius, Math.max(1f, blur), color(argb), clear, paint);
        nvgBeginPath(vg);
        nvgRect(vg, x - blur, y - blur, w + blur * 2, h + blur * 2);
        // The box itself is a hole, so a shadow drawn after its box does not cover it.
        nvgRoundedRect(vg, x, y, w, h, radius);
        // The hole winding applies to the last sub-path added, the rounded box, leaving a ring
        // around it.
        nvgPathWinding(vg, NVG_HOLE);
        nvgFillPaint(vg, paint);
        nvgFill(vg);
    }

    @Override
    public void drawCircle(float cx, float cy, float radius, int argb) {
        long vg = vg();
        if (vg == 0) return;
        nvgBeginPath(vg);
        nvgCircle(vg, cx, cy, radius);
        fill(vg, argb);
    }

    @Override
    public void drawLine(float x1, float y1, float x2, float y2, float width, int argb) {
        long vg = vg();
        if (vg == 0) return;
        nvgBeginPath(vg);
        nvgMoveTo(vg, x1, y1);
        nvgLineTo(vg, x2, y2);
        nvgStrokeWidth(vg, width);
        nvgStrokeColor(vg, color(argb));
        nvgStroke(vg);
    }

    @Override
    public void drawText(String text, float x, float y, float size, int argb, String font) {
        long vg = vg();
        if (vg == 0 || text == null || text.isEmpty() || !setFont(vg, font, size)) return;
        nvgTextAlign(vg, NVG_ALIGN_LEFT | NVG_ALIGN_TOP);
        nvgFillColor(vg, color(argb));
        nvgText(vg, x, y, text);
    }

    @Override
    public void drawTextAligned(String text, float x, float y, float w, float h, float size, int argb, String font, TextAlign hAlign, TextAlign vAlign) {
        long vg = vg();
        if (vg == 0 || text == null || text.isEmpty() || !setFont(vg, font, size)) return;
        int align;
        float tx, ty;
        // Picks the anchor point and the matching NanoVG flag. For example, CENTER with x 10 and w
        // 100 anchors at 60. Any value other than CENTER or RIGHT takes the left branch.
        switch (hAlign) {
            case CENTER -> { align = NVG_ALIGN_CENTER; tx = x + w / 2f; }
            case RIGHT -> { align = NVG_ALIGN_RIGHT; tx = x + w; }
            default -> { align = NVG_ALIGN_LEFT; tx = x; }
        }
        // The vertical anchor works the same way: MIDDLE with y 0 and h 20 anchors at 10, and
        // anything other than MIDDLE or BOTTOM anchors at the top.
        switch (vAlign) {
            case MIDDLE -> { align |= NVG_ALIGN_MIDDLE; ty = y + h / 2f; }
            case BOTTOM -> { align |= NVG_ALIGN_BOTTOM; ty = y + h; }
            default -> { align |= NVG_ALIGN_TOP; ty = y; }
        }
        nvgTextAlign(vg, align);
        nvgFillColor(vg, color(argb));
        nvgText(vg, tx, ty, text);
    }

    @Override
    public float getTextWidth(String text, float size, String font) {
        long vg = vg();
        if (vg == 0 || text == null || text.isEmpty() || !setFont(vg, font, size)) return 0f;
        // The alignment is set to what `drawText` uses, so the measured advance matches what is
        // drawn. The null bounds buffer asks only for the advance width.
        nvgTextAlign(vg, NVG_ALIGN_LEFT | NVG_ALIGN_TOP);
        return nvgTextBounds(vg, 0, 0, text, (FloatBuffer) null);
    }

    @Override
    public void drawImage(int handle, float x, float y, float w, float h, float alpha) {
        long vg = vg();
        if (vg == 0 || handle <= 0) return;
        // The pattern spans the same box as the rectangle, so the image is stretched to w by h,
        // and `alpha` scales its opacity.
        nvgImagePattern(vg, x, y, w, h, 0f, handle, alpha, paint);
        nvgBeginPath(vg);
        nvgRect(vg, x, y, w, h);
        nvgFillPaint(vg, paint);
        nvgFill(vg);
    }

    @Override
    public void pushScissor(float x, float y, float w, float h) {
        // The box is stored in frame coordinates by adding the current translation, and a negative
        // width or height counts as 0. The stack is kept even without a context.
        float[] box = {x + translateX, y + translateY, x + translateX + Math.max(0f, w), y + translateY + Math.max(0f, h)};
        float[] outer = scissors.peek();
        if (outer != null) {
            box[0] = Math.max(box[0], outer[0]);
            box[1] = Math.max(box[1], outer[1]);
            // Clamping right to at least left (and bottom to at least top) turns a box outside its
            // parent into a zero-size clip instead of a negative one. For example, outer
            // (0,0,100,100) with a new box at 80,80 of size 50 leaves 80..100, a 20 by 20 area,
            // while a box starting at x 150 ends up 0 wide.
            box[2] = Math.max(box[0], Math.min(box[2], outer[2]));
            box[3] = Math.max(box[1], Math.min(box[3], outer[3]));
        }
        scissors.push(box);
        applyScissor();
    }

    @Override
    public void popScissor() {
        // Popping an empty stack is ignored.
        if (scissors.isEmpty()) return;
        scissors.pop();
        applyScissor();
    }

    private void applyScissor() {
        long vg = vg();
        if (vg == 0) return;
        // Resetting first is what leaves drawing unclipped when the stack has just been emptied.
        nvgResetScissor(vg);
        float[] box = scissors.peek();
        // NanoVG takes the box in the current (translated) coordinates.
        if (box != null) nvgScissor(vg, box[0] - translateX, box[1] - translateY, box[2] - box[0], box[3] - box[1]);
    }

    @Override
    public void translate(float dx, float dy) {
        // The mirror moves even without a context, so translate calls stay balanced across frames
        // where nothing draws.
        translateX += dx;
        translateY += dy;
        long vg = vg();
        if (vg != 0) nvgTranslate(vg, dx, dy);
    }

    @Override
    public float getTranslateX() {
        return translateX;
    }

    @Override
    public float getTranslateY() {
        return translateY;
    }

    /**
     * Runs a deferred overlay drawing in frame coordinates, unclipped, while getTranslateX/Y still
     * report the translation it was queued under (the overlay adds it to its own coordinates).
     */
    public void runDeferred(float queuedX, float queuedY, Runnable task) {
        // Saves the NanoVG state and clears transform and scissor, so the task draws in frame
        // coordinates without clipping. The mirror temporarily reports the translation the task
        // was queued under. The `finally` block restores both even if the task throws. The scissor
        // stack itself is left as it is.
        long vg = vg();
        float x = translateX, y = translateY;
        if (vg != 0) {
            nvgSave(vg);
            nvgResetTransform(vg);
            nvgResetScissor(vg);
        }
        translateX = queuedX;
        translateY = queuedY;
        try {
            task.run();
        } finally {
            translateX = x;
            translateY = y;
            if (vg != 0) nvgRestore(vg);
        }
    }
}
