/*
 * Animates one colour between targets. animateTo records a start and a target and resets the
 * clock. Each update then advances elapsed time and blends the two through the easing curve.
 * setValueImmediately skips the animation by marking the time as already used up.
 */
package dev.ua._klaidi4_.astrion.engine.animation;

import dev.ua._klaidi4_.astrion.engine.graphics.Color;

import java.util.function.UnaryOperator;

/**
 * An ARGB colour that moves to each new target over a fixed time along an easing curve. It
 * advances only when {@link #update} is called.
 */
public class ColorTween {
    private final float duration;
    private final UnaryOperator<Float> easing;
    private int from, to, value;
    /**
     * from and to are the ends of the current move; value is what getValue returns.
     */
    private float elapsed;

    public ColorTween(int startArgb, float durationSeconds, UnaryOperator<Float> easing) {
        this.duration = durationSeconds;
        this.easing = easing;
        setValueImmediately(startArgb);
    }

    /** Jumps to the colour with no animation. */
    public void setValueImmediately(int argb) {
        from = to = value = argb;
        // Setting elapsed equal to duration marks the tween finished, so update just holds to.
        elapsed = duration;
    }

    /** Starts moving from the current colour to the target; the same target again changes nothing. */
    public void animateTo(int argb) {
        if (argb == to) return;
        // Starts from the shown value rather than the old start, so retargeting mid-animation
        // continues without a jump.
        from = value;
        to = argb;
        elapsed = 0f;
    }

    public void update(float deltaSeconds) {
        // Once finished, updates keep value at to and do not advance time.
        if (elapsed >= duration) {
            value = to;
            return;
        }
        elapsed += deltaSeconds;
        // A duration of zero or less goes straight to 1. The clamp keeps the easing from seeing
        // more than 1, so 0.25 s into a 0.2 s tween gives 1.
        float t = duration > 0f ? Math.min(1f, elapsed / duration) : 1f;
        value = Color.lerp(from, to, easing.apply(t));
    }

    public int getValue() {
        return value;
    }
}
