// Stand-in of the game's TntEntityRenderer (not the real game).
package net.minecraft;

public class class_956 extends class_897<TntEntity, class_10075> {
    public class_956(class_5617.class_5618 context) {
        super(context);
        this.shadowRadius = 0.5F;
    }

    @Override public class_10075 createRenderState() { return new class_10075(); }

    @Override
    public void updateRenderState(TntEntity entity, class_10075 state, float tickDelta) {
        super.updateRenderState(entity, state, tickDelta);
        state.field_53596 = entity.getFuse() - tickDelta + 1.0F;
    }

    @Override
    public void render(class_10075 state, class_4587 matrices, class_4597 vertexConsumers, int light) {
        method_4135(state, matrices, vertexConsumers, light);
    }

    /** render: the block, swelling in its last ticks. */
    public void method_4135(class_10075 state, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        matrices.method_46416(0.0F, 0.5F, 0.0F);
        if (state.field_53596 < 10.0F) {
            // The swell grows linearly here. The game raises (1 - fuse / 10) to the fourth power
            // first. For example, fuse 5 gives a scale of 1.15 here and about 1.019 in the game.
            float s = 1.0F + (1.0F - Math.max(0.0F, state.field_53596) / 10.0F) * 0.3F;
            matrices.method_22905(s, s, s);
        }
        class_4587.class_4665 e = matrices.method_23760();
        class_4588 v = vertexConsumers.getBuffer(class_1921.method_23576(class_2960.method_60654("textures/block/tnt_side.png")));
        // Only one face is emitted here, unlike the game, which renders the whole block model.
        for (int i = 0; i < 4; i++) {
            v.method_22918(e.method_23761(), i == 1 || i == 2 ? 0.5F : -0.5F, i >= 2 ? 0.5F : -0.5F, 0.5F).method_39415(-1)
                    .method_22913(0.0F, 0.0F).method_22922(class_4608.field_21444).method_60803(light).method_60831(e, 0.0F, 0.0F, 1.0F);
        }
        matrices.method_22909();
        super.render(state, matrices, vertexConsumers, light);
    }
}
