// Stand-in of the game's text Style (not the real game): text is not drawn, so a style keeps nothing.
package net.minecraft;

public final class class_2583 {
    public static final class_2583 EMPTY = new class_2583();

    /** withFormatting. */
    public class_2583 method_10977(class_124 formatting) { return this; }
}
