// Stand-in of the game's ItemEntityRenderer (not the real game).
package net.minecraft;

public class class_916 extends class_897<class_1542, class_10039> {
    public class_916(class_5617.class_5618 context) {
        super(context);
        this.shadowRadius = 0.15F;
    }

    @Override public class_10039 createRenderState() { return new class_10039(); }

    @Override
    public void updateRenderState(class_1542 entity, class_10039 state, float tickDelta) {
        super.updateRenderState(entity, state, tickDelta);
        method_62470(entity, state, tickDelta);
    }

    /** updateRenderState (item part). */
    public void method_62470(class_1542 entity, class_10039 state, float tickDelta) {
        class_1799 stack = entity.getStack();
        state.field_55310.update(stack);
        int count = stack.getCount();
        state.field_55311 = count > 48 ? 5 : count > 32 ? 4 : count > 16 ? 3 : count > 1 ? 2 : 1;
        // The seed here is the identifier's hash plus the count. The game adds the stack's damage
        // to the item's raw id.
        state.field_55312 = stack.method_7960() ? 187 : class_7923.field_41178.method_10221(stack.method_7909()).hashCode() + count;
    }

    @Override
    public void render(class_10039 state, class_4587 matrices, class_4597 vertexConsumers, int light) {
        method_3996(state, matrices, vertexConsumers, light);
    }

    /** render: a bobbing, spinning stack of up to five item models. */
    public void method_3996(class_10039 state, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        matrices.method_22904(0.0, Math.sin(state.field_53328 / 10.0F) * 0.1F + 0.1F + 0.25F, 0.0);
        matrices.method_22907(class_7833.field_40716.rotation(state.field_53328 / 20.0F));
        for (int i = 0; i < state.field_55311; i++) {
            matrices.method_22903();
            // Every copy after the first moves 0.09375 further along z here. The game does this
            // only for flat item models and scatters 3D models at random.
            if (i > 0) matrices.method_46416(0.0F, 0.0F, 0.09375F * i);
            state.field_55310.method_65604(matrices, vertexConsumers, light, class_4608.field_21444);
            matrices.method_22909();
        }
        matrices.method_22909();
        super.render(state, matrices, vertexConsumers, light);
    }
}
