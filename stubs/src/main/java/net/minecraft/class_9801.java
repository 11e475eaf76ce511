// Stand-in of the game's BuiltBuffer (not the real game): what a BufferBuilder produced.
package net.minecraft;

public class class_9801 implements AutoCloseable {
    private final class_293.class_5596 drawMode;
    private final int vertexCount;

    class_9801(class_293.class_5596 drawMode, int vertexCount) {
        this.drawMode = drawMode;
        this.vertexCount = vertexCount;
    }

    public class_293.class_5596 getDrawMode() { return drawMode; }

    public int getVertexCount() { return vertexCount; }

    @Override public void close() {}
}
