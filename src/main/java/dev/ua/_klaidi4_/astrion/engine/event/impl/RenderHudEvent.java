/*
 * Carries one frame's HUD drawing context to handlers: the renderer, already inside its frame,
 * plus partial ticks and the screen size in logical pixels. Handlers use the size to anchor
 * elements to screen edges. All values are fixed at construction, and the event keeps the
 * non-cancellable default.
 */
package dev.ua._klaidi4_.astrion.engine.event.impl;

import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.event.Event;

/**
 * Posted every frame inside the HUD's renderer frame, so handlers draw their HUD elements with the
 * renderer in logical pixels.
 */
public class RenderHudEvent extends Event {
    private final Renderer renderer;
    /**
     * The frame's partial ticks, passed on unchanged for handlers that interpolate between game
     * ticks.
     */
    private final float partialTicks;
    private final int logicalWidth;
    private final int logicalHeight;

    public RenderHudEvent(Renderer renderer, float partialTicks, int logicalWidth, int logicalHeight) {
        this.renderer = renderer;
        this.partialTicks = partialTicks;
        this.logicalWidth = logicalWidth;
        this.logicalHeight = logicalHeight;
    }

    public Renderer getRenderer() {
        return renderer;
    }

    public float getPartialTicks() {
        return partialTicks;
    }

    public int getLogicalWidth() {
        return logicalWidth;
    }

    public int getLogicalHeight() {
        return logicalHeight;
    }
}
