// Stand-in of the game's BufferRenderer (not the real game): drawing is not rebuilt, it only counts.
package net.minecraft;

public final class class_286 {
    private static long drawCount;

    /** drawWithGlobalProgram. */
    public static void method_43433(class_9801 buffer) {
        drawCount++;
        buffer.close();
    }

    public static long getDrawCount() { return drawCount; }
}
