// Stand-in of the game's BufferBuilder (not the real game): counts vertices, draws nothing.
package net.minecraft;

public class class_287 implements class_4588 {
    private final class_293.class_5596 drawMode;
    private final class_293 format;
    private int vertexCount;
    private boolean ended;

    public class_287(class_293.class_5596 drawMode, class_293 format) {
        this.drawMode = drawMode;
        this.format = format;
    }

    @Override public class_4588 method_22912(float x, float y, float z) {
        if (ended) throw new IllegalStateException("Not building!");
        vertexCount++;
        return this;
    }

    /** end(): like the game, fails when no vertex was added. */
    public class_9801 method_60800() {
        if (ended) throw new IllegalStateException("Not building!");
        ended = true;
        if (vertexCount == 0) throw new IllegalStateException("BufferBuilder was empty");
        return new class_9801(drawMode, vertexCount);
    }

    public int getVertexCount() { return vertexCount; }

    public class_293 getFormat() { return format; }
}
