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

    @Test
    void withAlphaReplacesOnlyTheAlpha() {
        assertEquals(0x80345678, Color.withAlpha(0x12345678, 0x80));
        assertEquals(0xFF345678, Color.withAlpha(0x12345678, 300), "alpha is clamped to 255");
        assertEquals(0x00345678, Color.withAlpha(0xFF345678, -5), "and to 0");
    }
}
