package dev.ua._klaidi4_.astrion.engine.gui;

import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.graphics.NanoVGRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawing put off until the end of the screen's frame, such as tooltips, so it lands over every
 * component. A deferred block draws in frame coordinates: it adds the renderer's translation, which
 * reads as it was when the block was queued, to its own coordinates.
 */
public final class OverlayContext {
    private static final List<Runnable> deferred = new ArrayList<>();

    private OverlayContext() {}

    public static void defer(Runnable task) {
        AstrionEngine engine = AstrionEngine.getInstance();
        Renderer r = engine != null ? engine.getRenderer() : null;
        if (r instanceof NanoVGRenderer nvg) {
            float queuedX = nvg.getTranslateX(), queuedY = nvg.getTranslateY();
            deferred.add(() -> nvg.runDeferred(queuedX, queuedY, task));
        } else {
            deferred.add(task);
        }
    }

    /** Draws everything deferred since the last call, in the order queued. */
    public static void drawDeferred() {
        List<Runnable> tasks = new ArrayList<>(deferred);
        deferred.clear();
        for (Runnable task : tasks) task.run();
    }
}
