// Stand-in of the game's MathHelper (not the real game): the few helpers the mod calls.
package net.minecraft;

/**
 * method_15374 uses exact Math.sin, where the game's sin reads a lookup table.
 */
public final class class_3532 {
    /** HSV (each 0..1) to packed RGB. */
    public static int method_15369(float hue, float saturation, float value) {
        return java.awt.Color.HSBtoRGB(hue, saturation, value) & 0xFFFFFF;
    }

    /** sin. */
    public static float method_15374(float value) { return (float) Math.sin(value); }

    /** ceil. */
    public static int method_15386(float value) { return (int) Math.ceil(value); }

    /** lerp(delta, start, end). */
    public static double method_16436(double delta, double start, double end) { return start + delta * (end - start); }

    public static float method_16439(float delta, float start, float end) { return start + delta * (end - start); }
}
