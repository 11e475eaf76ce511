/*
 * Static colour maths; every public colour method goes through scale, which changes only RGB.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.ambience;

/** Colour maths for the ambience mixins, on packed ARGB ints. The alpha byte is kept as it is. */
public class AmbienceColorUtil {

    /** Scales the RGB channels by percent / 100, clamped to 0–255: 100 leaves the colour unchanged. */
    public static int applyBrightness(int argb, float brightnessPercent) {
        return scale(argb, brightnessPercent / 100.0F);
    }

    /** Perceived brightness of 0..1 channels (Rec. 709 weights). */
    public static float luminanceOf(float r, float g, float b) {
        return 0.2126F * r + 0.7152F * g + 0.0722F * b;
    }

    /**
     * Darkens the colour as the vanilla colour darkens toward night, so a custom colour keeps the
     * day cycle. A vanilla luminance of 0.5 or more counts as full day (no dimming); at 0 the
     * colour loses nightDimPercent of its brightness, e.g. 40 leaves 60%.
     */
    public static int applyNightDim(int argb, float vanillaLuminance, float nightDimPercent) {
        // night is 1 at luminance 0 and falls to 0 at 0.5. For example, luminance 0.25 gives night
        // 0.5, and with 40 percent the factor is 1 - 0.5 * 0.4 = 0.8.
        float night = 1.0F - Math.max(0.0F, Math.min(1.0F, vanillaLuminance * 2.0F));
        float dim = Math.max(0.0F, Math.min(1.0F, nightDimPercent / 100.0F));
        return scale(argb, 1.0F - night * dim);
    }

    private static int scale(int argb, float factor) {
        // Each channel is scaled, rounded and clamped, so a channel of 200 at factor 1.5 becomes
        // 300 and is held at 255.
        int r = Math.min(255, Math.max(0, Math.round(((argb >> 16) & 0xFF) * factor)));
        int g = Math.min(255, Math.max(0, Math.round(((argb >> 8) & 0xFF) * factor)));
        int b = Math.min(255, Math.max(0, Math.round((argb & 0xFF) * factor)));
        // Masking keeps the original alpha byte whatever the factor.
        return (argb & 0xFF000000) | (r << 16) | (g << 8) | b;
    }
}
