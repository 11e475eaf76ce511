// Stand-in of the game's EntityModel (not the real game): a root part; rendering draws nothing.
package net.minecraft;

public class class_583<S> {
    protected final class_630 root;

    public class_583(class_630 root) {
        this.root = root;
    }

    /** setAngles from the render state. */
    public void setAngles(S state) {}

    /** render(matrices, vertices, light, overlay, color). */
    public void method_62100(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        root.render(matrices, vertices, light, overlay, color);
    }

    /** resetPose. */
    public void method_63514() { root.resetTransform(); }
}
