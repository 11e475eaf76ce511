/*
 * Checks that Color.lerp blends every channel and clamps t. Halfway from alpha 0 to 255 gives 128,
 * so 127.5 is rounded up.
 */
package dev.ua._klaidi4_.astrion.engine.graphics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ColorTest {
    @Test
    void lerpBlendsEveryChannelIncludingAlpha() {
        int from = Color.rgba(0, 100, 200, 0);
        int to = Color.rgba(200, 100, 0, 255);
        assertEquals(Color.rgba(100, 100, 100, 128), Color.lerp(from, to, 0.5f));
        assertEquals(from, Color.lerp(from, to, -1f), "t is clamped at 0");
        assertEquals(to, Color.lerp(from, to, 2f), "t is clamped at 1");
    }
}
