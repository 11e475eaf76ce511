// Stand-in of the game's DiffuseLighting (not the real game): lighting is not rebuilt.
package net.minecraft;

public final class class_308 {
    /** enableGuiDepthLighting. */
    public static void method_24211() {}

    /** disableGuiDepthLighting. */
    public static void method_24210() {}
}
