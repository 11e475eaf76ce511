// Stand-in of the game's AbstractTexture (not the real game): no GL texture is made.
package net.minecraft;

public abstract class class_1044 implements AutoCloseable {
    /** bindTexture: nothing is bound. */
    public void method_23207() {}

    @Override public void close() {}
}
