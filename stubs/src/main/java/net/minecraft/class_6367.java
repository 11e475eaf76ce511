// Stand-in of the game's SimpleFramebuffer (not the real game).
package net.minecraft;

public class class_6367 extends class_276 {
    /**
     * useDepth is ignored in this stub; the game's framebuffer makes a depth attachment only when
     * it is true.
     */
    public class_6367(int width, int height, boolean useDepth) {
        resize(width, height);
    }
}
