// Stand-in of the game's VertexFormats (not the real game).
package net.minecraft;

public final class class_290 {
    public static final class_293 field_1576 = new class_293(); // POSITION_COLOR
    public static final class_293 field_1575 = new class_293(); // POSITION_TEXTURE_COLOR
    public static final class_293 field_1585 = new class_293(); // POSITION_TEXTURE
    public static final class_293 field_29337 = new class_293(); // LINES
}
