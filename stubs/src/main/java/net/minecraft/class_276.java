// Stand-in of the game's Framebuffer (not the real game): sizes only, no GL framebuffer is made.
package net.minecraft;

public class class_276 {
    private static int nextId = 1;

    public int field_1482;
    public int field_1481;
    public int viewportWidth;
    public int viewportHeight;
    public final boolean useDepth;
    private int colorAttachment = nextId++;
    private boolean deleted;
    private boolean writing;

    protected class_276(boolean useDepth) {
        this.useDepth = useDepth;
    }

    public void resize(int width, int height) {
        this.field_1482 = width;
        this.field_1481 = height;
        this.viewportWidth = width;
        this.viewportHeight = height;
    }

    /** delete. */
    public void method_1238() {
        deleted = true;
        colorAttachment = -1;
    }

    /** beginWrite(setViewport). */
    public void method_1235(boolean setViewport) { writing = true; }

    /** endWrite. */
    public void method_1240() { writing = false; }

    /** getColorAttachment. */
    public int method_30277() { return colorAttachment; }

    public boolean isDeleted() { return deleted; }

    public boolean isWriting() { return writing; }
}
