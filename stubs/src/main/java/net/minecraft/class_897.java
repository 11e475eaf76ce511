// Stand-in of the game's EntityRenderer (not the real game): fills one render state per renderer, then renders it
// (only the name label here); nothing is drawn.
package net.minecraft;

import org.joml.Matrix4f;

public abstract class class_897<T extends class_1297, S extends class_10017> {
    protected final class_898 dispatcher;
    private final class_327 textRenderer;
    protected float shadowRadius;
    private S state;

    protected class_897(class_5617.class_5618 context) {
        this.dispatcher = context.getRenderDispatcher();
        this.textRenderer = context.getTextRenderer();
    }

    public abstract S createRenderState();

    public final S getAndUpdateRenderState(T entity, float tickDelta) {
        if (state == null) state = createRenderState();
        updateRenderState(entity, state, tickDelta);
        return state;
    }

    public void updateRenderState(T entity, S state, float tickDelta) {
        class_243 pos = entity.method_30950(tickDelta);
        state.field_53325 = pos.field_1352;
        state.field_53326 = pos.field_1351;
        state.field_53327 = pos.field_1350;
        state.field_53328 = entity.age + tickDelta;
        state.field_53329 = entity.getWidth();
        state.field_53330 = entity.method_17682();
        state.squaredDistanceToCamera = dispatcher.getSquaredDistanceToCamera(entity);
        state.nameLabel = hasLabel(entity, state.squaredDistanceToCamera) ? entity.method_5477() : null;
    }

    /** hasLabel: only named entities, and the stand-in names none. */
    protected boolean hasLabel(T entity, double squaredDistanceToCamera) { return false; }

    public void render(S state, class_4587 matrices, class_4597 vertexConsumers, int light) {
        if (state.nameLabel != null) method_3926(state, state.nameLabel, matrices, vertexConsumers, light);
    }

    /** renderLabelIfPresent. */
    protected void method_3926(S state, class_2561 text, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        matrices.method_22904(0.0, state.field_53330 + 0.5, 0.0);
        matrices.method_22907(dispatcher.method_24197());
        matrices.method_22905(0.025F, -0.025F, 0.025F);
        Matrix4f matrix = matrices.method_23760().method_23761();
        float x = -textRenderer.method_27525(text) / 2.0F;
        // Both passes always run here. For a sneaking entity, the game draws the see-through pass
        // as normal text and skips the second draw.
        textRenderer.method_27522(text, x, 0.0F, 0x20FFFFFF, false, matrix, vertexConsumers, class_327.class_6415.SEE_THROUGH, 0x40000000, light);
        textRenderer.method_27522(text, x, 0.0F, -1, false, matrix, vertexConsumers, class_327.class_6415.field_33993, 0, light);
        matrices.method_22909();
    }

    public float getShadowRadius(S state) { return shadowRadius; }
}
