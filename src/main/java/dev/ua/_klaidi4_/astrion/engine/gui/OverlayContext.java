/*
 * Keeps a static queue of drawing tasks to run at the end of a screen's frame. Each task is
 * wrapped so it runs through the renderer's deferred mode with the translation recorded when it
 * was queued. The engine's renderer must be a `NanoVGRenderer` for the cast in `defer`.
 */
package dev.ua._klaidi4_.astrion.engine.gui;

import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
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
        NanoVGRenderer r = (NanoVGRenderer) AstrionEngine.getInstance().getRenderer();
        // The translation is read now, while the queuing component's offset is still applied. By
        // the time the task runs, it would already be undone.
        float queuedX = r.getTranslateX(), queuedY = r.getTranslateY();
        deferred.add(() -> r.runDeferred(queuedX, queuedY, task));
    }

    /** Draws everything deferred since the last call, in the order queued. */
    public static void drawDeferred() {
        // The queue is copied and cleared before running, so a task that defers more work adds to
        // the next call's batch instead of changing the list being iterated.
        List<Runnable> tasks = new ArrayList<>(deferred);
        deferred.clear();
        for (Runnable task : tasks) task.run();
    }
}
