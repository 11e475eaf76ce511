/*
 * Decodes a small animated GIF kept as Base64 and checks that every frame comes back as a full
 * canvas built on the previous frame as its disposal leaves it, together with its delay in
 * milliseconds.
 */
package dev.ua._klaidi4_.astrion.engine.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Base64;
import java.util.List;

import org.junit.jupiter.api.Test;

class GifDecoderTest {
    /** 4x4: red (kept), then blue 2x2 at (2,2) (cleared after), then green 1x1 at (0,0); 50 ms each. */
    static final byte[] GIF = Base64.getDecoder().decode("R0lGODlhBAAEAPAAAP8AAAAAACH5BAQFAAAAIf8LTkVUU0NBUEUyLjADAQAAACwAAAAABAAEAAACBISPCQUAIfkECAUAAAAsAgACAAIAAgCAAAD/AAAAAgKEUQAh+QQEBQAAACwAAAAAAQABAIAA/wAAAAACAkQBADs=");

    @Test
    void framesAreComposedPerDisposal() throws Exception {
        List<GifDecoder.GifFrame> frames = GifDecoder.readGif(GIF);
        assertEquals(3, frames.size());
        assertEquals(4, frames.get(2).image.getWidth());
        assertEquals(50, frames.get(0).delayMs);
        // getRGB returns ARGB, so 0xFFFF0000 is opaque red left over from frame 0.
        assertEquals(0xFFFF0000, frames.get(1).image.getRGB(0, 0), "a partial frame keeps what the last one left");
        assertEquals(0xFF0000FF, frames.get(1).image.getRGB(3, 3));
        assertEquals(0xFF00FF00, frames.get(2).image.getRGB(0, 0));
        // (1,1) lies outside frame 1's rectangle and outside frame 2's single pixel, so nothing
        // after frame 0 has touched it.
        assertEquals(0xFFFF0000, frames.get(2).image.getRGB(1, 1));
        // Only the alpha byte is compared: >>> 24 shifts it down, and 0 means fully transparent.
        assertEquals(0, frames.get(2).image.getRGB(3, 3) >>> 24, "restore-to-background clears the frame's area");
    }
}
