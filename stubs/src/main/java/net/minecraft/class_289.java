// Stand-in of the game's Tessellator (not the real game).
package net.minecraft;

public class class_289 {
    private static final class_289 INSTANCE = new class_289();

    /** getInstance. */
    public static class_289 method_1348() { return INSTANCE; }

    /** begin(drawMode, format). */
    public class_287 method_60827(class_293.class_5596 drawMode, class_293 format) { return new class_287(); }
}
