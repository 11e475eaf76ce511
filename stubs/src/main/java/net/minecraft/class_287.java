// Stand-in of the game's BufferBuilder (not the real game): counts vertices, draws nothing.
package net.minecraft;

public class class_287 implements class_4588 {
    private int vertexCount;

    @Override public class_4588 method_22912(float x, float y, float z) {
        vertexCount++;
        return this;
    }

    /** end(): like the game, fails when no vertex was added. */
    public class_9801 method_60800() {
        if (vertexCount == 0) throw new IllegalStateException("BufferBuilder was empty");
        return new class_9801();
    }

    /** endNullable(): null when no vertex was added. */
    public class_9801 method_60794() { return vertexCount == 0 ? null : method_60800(); }

    public int getVertexCount() { return vertexCount; }
}
