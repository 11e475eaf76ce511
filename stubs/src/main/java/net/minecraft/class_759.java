// Stand-in of the game's HeldItemRenderer (not the real game): places each first-person item in front of its hand;
// the item itself is not drawn, its last transform is noted.
package net.minecraft;

import org.joml.Matrix4f;

public class class_759 {
    private Matrix4f lastItemTransform;

    /** renderFirstPersonItem: the hand's place, lowered while the item is equipped, then the item. */
    public void method_3228(class_742 player, float tickDelta, float pitch, class_1268 hand, float swingProgress, class_1799 item,
                            float equipProgress, class_4587 matrices, class_4597 vertexConsumers, int light) {
        if (item.method_7960()) return;
        boolean right = hand == class_1268.MAIN_HAND;
        matrices.method_22903();
        // Swing progress and pitch are ignored here. The game also moves and turns the hand
        // through the swing.
        matrices.method_46416(right ? 0.5F : -0.5F, -0.5F - equipProgress * 0.6F, -0.7F);
        this.method_3233(player, item, right ? class_811.field_4322 : class_811.field_4321, !right, matrices, vertexConsumers, light);
        matrices.method_22909();
    }

    /** renderItem: notes the transform the item would be drawn with. */
    public void method_3233(class_1309 entity, class_1799 stack, class_811 mode, boolean leftHanded, class_4587 matrices,
                            class_4597 vertexConsumers, int light) {
        // Nothing is drawn here; only the matrix is copied. The game renders the item model at
        // this point.
        lastItemTransform = new Matrix4f(matrices.method_23760().method_23761());
    }

    public Matrix4f getLastItemTransform() { return lastItemTransform; }
}
