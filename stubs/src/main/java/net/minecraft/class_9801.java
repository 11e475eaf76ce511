// Stand-in of the game's BuiltBuffer (not the real game): what a BufferBuilder produced (nothing to draw).
package net.minecraft;

public class class_9801 implements AutoCloseable {
    @Override public void close() {}
}
