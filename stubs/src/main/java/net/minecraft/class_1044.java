// Stand-in of the game's AbstractTexture (not the real game): no GL texture is made.
package net.minecraft;

public abstract class class_1044 implements AutoCloseable {
    private static int nextId = 1;
    protected int glId = nextId++;

    public int getGlId() { return glId; }

    /** bindTexture: nothing is bound. */
    public void method_23207() {}

    @Override public void close() {}
}
