// Stand-in of the game's ShaderProgramKeys (not the real game).
package net.minecraft;

public final class class_10142 {
    public static final class_10156 field_53876 = new class_10156(); // POSITION_COLOR
    public static final class_10156 field_53879 = new class_10156(); // POSITION_TEX
    public static final class_10156 field_53880 = new class_10156(); // POSITION_TEX_COLOR
    public static final class_10156 field_53864 = new class_10156(); // RENDERTYPE_LINES
}
