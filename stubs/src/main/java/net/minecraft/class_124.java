// Stand-in of the game's Formatting codes (not the real game); toString gives the section-sign code.
package net.minecraft;

/**
 * Minecraft's Formatting has many more values.
 */
public enum class_124 {
    field_1063('8'), // DARK_GRAY
    field_1061('c'); // RED

    private final char code;

    class_124(char code) { this.code = code; }

    @Override public String toString() { return "\u00a7" + code; }
}
