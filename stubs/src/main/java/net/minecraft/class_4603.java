// Stand-in of the game's InGameOverlayRenderer (not the real game): the fire overlay in first person.
package net.minecraft;

import org.joml.Matrix4f;

public final class class_4603 {
    private static final class_1921 FIRE = class_1921.method_23576(class_2960.method_60654("textures/atlas/blocks.png"));
    private static Matrix4f lastFireTransform;

    /** renderOverlays: the fire overlay while the player burns (the in-wall and underwater overlays are not rebuilt). */
    public static void method_23067(class_310 client, class_4587 matrices, class_4597 vertexConsumers) {
        lastFireTransform = null;
        if (!client.field_1724.method_7325() && client.field_1724.method_5809()) method_23070(matrices, vertexConsumers);
    }

    /** renderFireOverlay: two quads of fire on either side of the view; the transform they start from is noted. */
    public static void method_23070(class_4587 matrices, class_4597 vertexConsumers) {
        lastFireTransform = new Matrix4f(matrices.method_23760().method_23761());
        class_4588 vertices = vertexConsumers.getBuffer(FIRE);
        for (int side = 0; side < 2; side++) {
            matrices.method_22903();
            // Each quad is only shifted sideways here; the game also turns it ten degrees about
            // the vertical axis. Its u and v span just the fire sprite's corners in the atlas,
            // whereas 0 and 1 here span the whole atlas.
            matrices.method_46416((side * 2 - 1) * 0.24F, -0.3F, 0.0F);
            class_4587.class_4665 e = matrices.method_23760();
            vertices.method_22918(e.method_23761(), -0.5F, -0.5F, -0.5F).method_22915(1, 1, 1, 0.9F).method_22913(0, 1);
            vertices.method_22918(e.method_23761(), 0.5F, -0.5F, -0.5F).method_22915(1, 1, 1, 0.9F).method_22913(1, 1);
            vertices.method_22918(e.method_23761(), 0.5F, 0.5F, -0.5F).method_22915(1, 1, 1, 0.9F).method_22913(1, 0);
            vertices.method_22918(e.method_23761(), -0.5F, 0.5F, -0.5F).method_22915(1, 1, 1, 0.9F).method_22913(0, 0);
            matrices.method_22909();
        }
    }

    /** The transform the last frame's fire overlay was drawn from (null when the last frame drew none). */
    public static Matrix4f getLastFireTransform() { return lastFireTransform; }
}
