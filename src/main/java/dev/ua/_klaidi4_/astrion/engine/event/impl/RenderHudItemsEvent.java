/*
 * Carries the same per-frame values as the HUD event but no renderer, since its handlers draw
 * through the game's own GL state. All values are fixed at construction, and the event keeps the
 * default of not being cancellable.
 */
package dev.ua._klaidi4_.astrion.engine.event.impl;

import dev.ua._klaidi4_.astrion.engine.event.Event;

/**
 * Posted every frame after the HUD's renderer frame, with the game's GL state restored, for what
 * the game itself draws (items, textures) over the HUD elements.
 */
public class RenderHudItemsEvent extends Event {
    private final float partialTicks;
    private final int logicalWidth;
    private final int logicalHeight;

    public RenderHudItemsEvent(float partialTicks, int logicalWidth, int logicalHeight) {
        this.partialTicks = partialTicks;
        this.logicalWidth = logicalWidth;
        this.logicalHeight = logicalHeight;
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
