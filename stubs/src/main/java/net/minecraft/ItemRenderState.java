// Stand-in (not the real game): the item model state of a stack; rendering draws nothing.
package net.minecraft;

public class ItemRenderState {
    private class_1799 stack = class_1799.field_8037;

    public void update(class_1799 stack) { this.stack = stack; }

    /** render(matrices, vertexConsumers, light, overlay). */
    public void method_65604(class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        if (stack.method_7960()) return;
        class_4587.class_4665 e = matrices.method_23760();
        // Any non-empty stack draws one white unit quad, not the game's model layers.
        class_4588 v = vertexConsumers.getBuffer(class_1921.method_23576(class_2960.method_60654("textures/atlas/blocks.png")));
        for (int i = 0; i < 4; i++) {
            v.method_22918(e.method_23761(), i == 1 || i == 2 ? 0.5F : -0.5F, i >= 2 ? 0.5F : -0.5F, 0.0F).method_39415(-1)
                    .method_22913(0.0F, 0.0F).method_22922(overlay).method_60803(light).method_60831(e, 0.0F, 0.0F, 1.0F);
        }
    }
}
