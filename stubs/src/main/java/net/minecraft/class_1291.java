// Stand-in of the game's StatusEffect (not the real game).
package net.minecraft;

public class class_1291 {
    private final boolean beneficial;
    private final int color;
    String translationKey = "effect.unregistered";

    public class_1291(boolean beneficial, int color) {
        this.beneficial = beneficial;
        this.color = color;
    }

    /** getColor. */
    public int method_5556() { return color; }

    /** getTranslationKey. */
    public String method_5567() { return translationKey; }

    /** isBeneficial. */
    public boolean method_5573() { return beneficial; }
}
