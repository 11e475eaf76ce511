// Stand-in of the game's Formatting codes (not the real game); toString gives the section-sign code.
package net.minecraft;

public enum class_124 {
    BLACK('0', 0x000000), DARK_BLUE('1', 0x0000AA), DARK_GREEN('2', 0x00AA00), DARK_AQUA('3', 0x00AAAA),
    DARK_RED('4', 0xAA0000), DARK_PURPLE('5', 0xAA00AA), GOLD('6', 0xFFAA00), GRAY('7', 0xAAAAAA),
    field_1063('8', 0x555555), BLUE('9', 0x5555FF), GREEN('a', 0x55FF55), AQUA('b', 0x55FFFF),
    field_1061('c', 0xFF5555), LIGHT_PURPLE('d', 0xFF55FF), YELLOW('e', 0xFFFF55), WHITE('f', 0xFFFFFF),
    RESET('r', -1);

    private final char code;
    private final int color;

    class_124(char code, int color) {
        this.code = code;
        this.color = color;
    }

    /** The RGB colour, or -1 for RESET. */
    public int getColor() { return color; }

    public char getCode() { return code; }

    public static class_124 byCode(char c) {
        for (class_124 f : values()) if (f.code == Character.toLowerCase(c)) return f;
        return null;
    }

    @Override public String toString() { return "\u00a7" + code; }
}
