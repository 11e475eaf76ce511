// Stand-in of the game's EntityRenderDispatcher (not the real game): picks each entity's renderer and renders it
// with its shadow (and its hitbox when shown); nothing is drawn.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_898 {
    private static final class_1921 SHADOW_LAYER = class_1921.method_24469(class_2960.method_60654("textures/misc/shadow.png"));

    private final PlayerEntityRenderer wideRenderer;
    private final PlayerEntityRenderer slimRenderer;
    private final class_916 itemRenderer;
    private final class_956 tntRenderer;
    private class_4184 camera;
    private class_638 world;
    public boolean renderHitboxes;

    public class_898(class_5599 modelLoader, class_327 textRenderer) {
        class_5617.class_5618 context = new class_5617.class_5618(this, modelLoader, textRenderer);
        wideRenderer = new PlayerEntityRenderer(context, false);
        slimRenderer = new PlayerEntityRenderer(context, true);
        itemRenderer = new class_916(context);
        tntRenderer = new class_956(context);
    }

    public void configure(class_638 world, class_4184 camera) {
        this.world = world;
        this.camera = camera;
    }

    /** getRotation: the camera's rotation. */
    public Quaternionf method_24197() { return camera == null ? new Quaternionf() : camera.getRotation(); }

    public double getSquaredDistanceToCamera(class_1297 entity) {
        if (camera == null) return 0.0;
        class_243 p = camera.method_19326();
        return entity.method_5649(p.field_1352, p.field_1351, p.field_1350);
    }

    /** The renderer of an entity (null for kinds the stand-in does not render). */
    public class_897<?, ?> getRenderer(class_1297 entity) {
        if (entity instanceof class_742 player) return player.method_52814().comp_1629() == class_8685.Model.SLIM ? slimRenderer : wideRenderer;
        if (entity instanceof class_1542) return itemRenderer;
        if (entity instanceof TntEntity) return tntRenderer;
        return null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void render(class_1297 entity, double x, double y, double z, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        class_897 renderer = getRenderer(entity);
        if (renderer == null) return;
        class_10017 state = renderer.getAndUpdateRenderState(entity, tickDelta);
        matrices.method_22903();
        matrices.method_22904(x, y, z);
        renderer.render(state, matrices, vertexConsumers, light);
        float radius = renderer.getShadowRadius(state);
        if (radius > 0.0F) {
            float opacity = (float) Math.max(0.0, 1.0 - state.squaredDistanceToCamera / 256.0);
            // No graphics option is checked here. The game also needs entity shadows to be turned
            // on in the options.
            if (opacity > 0.0F) method_23166(matrices, vertexConsumers, state, opacity, tickDelta, world, Math.min(radius, 32.0F));
        }
        if (renderHitboxes && !state.field_53333) {
            // Only the white box is drawn here. The game's hitbox also shows an eye-height line
            // and a look-direction line.
            method_3956(matrices, vertexConsumers.getBuffer(class_1921.method_23594()), entity, tickDelta, 1.0F, 1.0F, 1.0F);
        }
        matrices.method_22909();
    }

    /** renderShadow: one quad on the ground under the entity. */
    private static void method_23166(class_4587 matrices, class_4597 vertexConsumers, class_10017 state, float opacity, float tickDelta,
                                     class_4538 world, float radius) {
        class_4587.class_4665 entry = matrices.method_23760();
        class_4588 vertices = vertexConsumers.getBuffer(SHADOW_LAYER);
        // A single quad sits at the floor of the entity's y plus 1/64 here. The game draws a piece
        // of shadow on each block top within the radius, fading with height.
        float ground = (float) (Math.floor(state.field_53326) - state.field_53326) + 0.015625F;
        int color = (int) (opacity * 0.5F * 255.0F) << 24 | 0xFFFFFF;
        method_23162(entry, vertices, color, -radius, ground, -radius, 0.0F, 0.0F);
        method_23162(entry, vertices, color, -radius, ground, radius, 0.0F, 1.0F);
        method_23162(entry, vertices, color, radius, ground, radius, 1.0F, 1.0F);
        method_23162(entry, vertices, color, radius, ground, -radius, 1.0F, 0.0F);
    }

    /** drawShadowVertex. */
    private static void method_23162(class_4587.class_4665 entry, class_4588 vertices, int color, float x, float y, float z, float u, float v) {
        vertices.method_22918(entry.method_23761(), x, y, z).method_39415(color).method_22913(u, v)
                .method_22922(class_4608.field_21444).method_60803(15728880).method_60831(entry, 0.0F, 1.0F, 0.0F);
    }

    /** renderHitbox: the bounding box outline, relative to the entity. */
    private static void method_3956(class_4587 matrices, class_4588 vertices, class_1297 entity, float tickDelta, float red, float green, float blue) {
        class_238 box = entity.method_5829().method_989(-entity.method_23317(), -entity.method_23318(), -entity.method_23321());
        Matrix4f m = matrices.method_23760().method_23761();
        class_265 shape = new class_265(java.util.List.of(box));
        shape.method_1104((x1, y1, z1, x2, y2, z2) -> {
            vertices.method_22918(m, (float) x1, (float) y1, (float) z1).method_22915(red, green, blue, 1.0F).method_60831(matrices.method_23760(), 0, 1, 0);
            vertices.method_22918(m, (float) x2, (float) y2, (float) z2).method_22915(red, green, blue, 1.0F).method_60831(matrices.method_23760(), 0, 1, 0);
        });
    }
}
