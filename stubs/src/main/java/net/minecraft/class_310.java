// Stand-in of the game's MinecraftClient (minimal; the stand-in game replaces it).
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    private final class_1041 window = new class_1041();
    public class_437 field_1755;

    public static class_310 method_1551() { return INSTANCE; }
    public class_1041 method_22683() { return window; }
    public void method_1507(class_437 screen) { field_1755 = screen; }
}
