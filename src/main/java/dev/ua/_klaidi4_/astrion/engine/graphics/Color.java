/*
 * Static helpers that pack, blend and split ARGB ints. Every builder clamps its channels, so
 * out-of-range input saturates instead of spilling into the neighbouring byte.
 */
package dev.ua._klaidi4_.astrion.engine.graphics;

/**
 * Colours packed as ARGB ints (alpha in the top byte). Channel arguments are clamped to 0-255.
 */
public final class Color {
    private Color() {}

    public static int rgba(int r, int g, int b, int a) {
        return clamp(a) << 24 | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
    }

    /** The colour with its alpha replaced. */
    public static int withAlpha(int argb, int alpha) {
        return clamp(alpha) << 24 | (argb & 0xFFFFFF);
    }

    /** Blends each channel, alpha included: t 0 gives a, t 1 gives b (t is clamped to 0-1). */
    public static int lerp(int a, int b, float t) {
        t = Math.max(0f, Math.min(1f, t));
        int result = 0;
        // Walks the four bytes from blue (shift 0) to alpha (shift 24) and blends each on its own.
        // For example, black 0xFF000000 to white 0xFFFFFFFF at t 0.5 rounds 127.5 up to 128 per
        // colour, giving 0xFF808080. Alpha is 255 at both ends, so it stays 255.
        for (int shift = 0; shift < 32; shift += 8) {
            int ca = (a >>> shift) & 0xFF;
            int cb = (b >>> shift) & 0xFF;
            result |= Math.round(ca + (cb - ca) * t) << shift;
        }
        return result;
    }

    /** Moves the colour toward white by {@code amount} (0-1); alpha is kept. */
    public static int lighten(int argb, float amount) {
        // OR-ing 0xFFFFFF sets every colour byte to 255 and leaves the alpha byte as it is. Only
        // the colours move toward white.
        return lerp(argb, argb | 0xFFFFFF, amount);
    }

    public static int red(int argb) {
        // The signed shift copies alpha's top bit down, and the mask strips it, so the result
        // stays 0-255.
        return (argb >> 16) & 0xFF;
    }

    public static int green(int argb) {
        return (argb >> 8) & 0xFF;
    }

    public static int blue(int argb) {
        return argb & 0xFF;
    }

    /** An opaque colour from hue (wrapping, 1 = a full turn), saturation and brightness (0-1). */
    public static int hsbToRgb(float hue, float saturation, float brightness) {
        return java.awt.Color.HSBtoRGB(hue, saturation, brightness);
    }

    private static int clamp(int channel) {
        return Math.max(0, Math.min(255, channel));
    }
}
