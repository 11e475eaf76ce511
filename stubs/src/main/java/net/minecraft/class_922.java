// Stand-in of the game's LivingEntityRenderer (not the real game): poses the model and renders it (no drawing).
package net.minecraft;

public abstract class class_922<T extends class_1309, S extends class_10042, M extends class_583<? super S>> extends class_897<T, S> {
    private static final class_2960 WHITE = class_2960.method_60654("textures/misc/white.png");

    protected M model;

    protected class_922(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    /** getModel. */
    public M method_4038() { return model; }

    @Override
    public void updateRenderState(T entity, S state, float tickDelta) {
        super.updateRenderState(entity, state, tickDelta);
        method_62355(entity, state, tickDelta);
    }

    /** updateRenderState (living part). */
    public void method_62355(T entity, S state, float tickDelta) {
        state.bodyYaw = entity.getYaw(tickDelta);
        state.hurt = entity.field_6235 > 0;
    }

    @Override
    protected boolean hasLabel(T entity, double squaredDistanceToCamera) { return method_4055(entity, squaredDistanceToCamera); }

    /** hasLabel: other players nearby, not the camera's own entity, HUD shown. */
    protected boolean method_4055(T entity, double squaredDistanceToCamera) {
        class_310 client = class_310.method_1551();
        if (client != null && (entity == client.getCameraEntity() || client.field_1690.field_1842)) return false;
        return entity instanceof class_1657 && squaredDistanceToCamera < (entity.isSneaking() ? 1024.0 : 4096.0);
    }

    @Override
    public void render(S state, class_4587 matrices, class_4597 vertexConsumers, int light) {
        method_4054(state, matrices, vertexConsumers, light);
    }

    /** render: model in its own pushed matrix, then the label. */
    public void method_4054(S state, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F - state.bodyYaw));
        matrices.method_22905(-1.0F, -1.0F, 1.0F);
        matrices.method_46416(0.0F, -1.501F, 0.0F);
        model.setAngles(state);
        if (!state.field_53333) {
            class_4588 vertices = vertexConsumers.getBuffer(getRenderLayer(state));
            model.method_62100(matrices, vertices, light, class_4608.packUv(0, state.hurt ? 3 : 10), -1);
        }
        matrices.method_22909();
        super.render(state, matrices, vertexConsumers, light);
    }

    protected class_1921 getRenderLayer(S state) { return class_1921.method_23578(getTexture(state)); }

    /**
     * Every living entity gets this one white texture here. In the game, each renderer supplies
     * its own texture.
     */
    protected class_2960 getTexture(S state) { return WHITE; }
}
