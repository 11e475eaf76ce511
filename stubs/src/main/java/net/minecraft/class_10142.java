// Stand-in of the game's ShaderProgramKeys (not the real game).
package net.minecraft;

public final class class_10142 {
    private class_10142() {}

    public static final class_10156 field_53876 = key("position_color", class_290.field_1576);
    public static final class_10156 field_53879 = key("position_tex", class_290.field_1585);
    public static final class_10156 field_53880 = key("position_tex_color", class_290.field_1575);
    public static final class_10156 field_53864 = key("rendertype_lines", class_290.field_29337);

    private static class_10156 key(String name, class_293 format) {
        return new class_10156(class_2960.method_60654("core/" + name), format);
    }
}
