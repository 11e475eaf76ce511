// Stand-in of the game's text Style (not the real game): only a colour formatting.
package net.minecraft;

public final class class_2583 {
    public static final class_2583 EMPTY = new class_2583(null);

    private final class_124 formatting;

    private class_2583(class_124 formatting) {
        this.formatting = formatting;
    }

    /** withFormatting. */
    public class_2583 method_10977(class_124 formatting) { return new class_2583(formatting); }

    public class_124 getFormatting() { return formatting; }
}
