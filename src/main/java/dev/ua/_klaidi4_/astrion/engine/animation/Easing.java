/*
 * Holds static easing functions that ColorTween and others can pass as curves.
 */
package dev.ua._klaidi4_.astrion.engine.animation;

/**
 * Easing curves: each maps progress 0-1 to eased progress 0-1.
 */
public final class Easing {
    private Easing() {}

    /** Fast at the start, slowing to a stop. */
    public static float easeOutQuad(float t) {
        // At 0.5 this gives 0.75; 0 gives 0 and 1 gives 1.
        return 1f - (1f - t) * (1f - t);
    }
}
