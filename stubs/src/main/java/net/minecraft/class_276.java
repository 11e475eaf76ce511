// Stand-in of the game's Framebuffer (not the real game): sizes only, no GL framebuffer is made.
package net.minecraft;

public class class_276 {
    private static int nextId = 1;

    public int field_1482;
    public int field_1481;
    /**
     * A counter value, not a GL texture name; each buffer takes the next number from 1.
     */
    private int colorAttachment = nextId++;

    public void resize(int width, int height) {
        this.field_1482 = width;
        this.field_1481 = height;
    }

    /** delete. */
    public void method_1238() { colorAttachment = -1; }

    /** beginWrite(setViewport). */
    public void method_1235(boolean setViewport) {}

    /** endWrite. */
    public void method_1240() {}

    /** getColorAttachment. */
    public int method_30277() { return colorAttachment; }
}
