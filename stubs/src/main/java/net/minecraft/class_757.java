// Stand-in of the game's GameRenderer (not the real game): each frame renders the world (nothing drawn), then the
// HUD, then the open screen, as the game does.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_757 implements AutoCloseable {
    private final class_310 client;
    private final class_4184 camera = new class_4184();
    private final class_4608 overlayTexture = new class_4608();
    private final class_765 lightmapTextureManager = new class_765();
    private final class_759 heldItemRenderer = new class_759();

    public class_757(class_310 client) {
        this.client = client;
    }

    /** getCamera. */
    public class_4184 method_19418() { return camera; }

    public class_4608 getOverlayTexture() { return overlayTexture; }

    public class_759 getHeldItemRenderer() { return heldItemRenderer; }

    public void tick() { lightmapTextureManager.tick(); }

    /** getFov: the option's field of view, a little wider while sprinting, narrower under water. */
    protected float method_3196(class_4184 camera, float tickDelta, boolean changingFov) {
        float fov = 70.0F;
        if (changingFov) {
            fov = client.field_1690.fov.method_41753();
            // Sprinting widens the view by a fixed 15 percent here, so 70 becomes 80.5. The game
            // instead eases toward the player's own field-of-view multiplier over several ticks,
            // scaled by the FOV effect option.
            if (camera.getFocusedEntity() != null && camera.getFocusedEntity().method_5624()) fov *= 1.15F;
        }
        // Here the underwater narrowing always applies in full, 70 giving 60. In the game it is
        // weighed by the FOV effect option and also applies in lava.
        if (camera.getFocusedEntity() != null && camera.getFocusedEntity().method_5869()) fov *= 60.0F / 70.0F;
        return fov;
    }

    /** getBasicProjectionMatrix(fov). */
    public Matrix4f method_22973(float fovDegrees) {
        class_1041 w = client.method_22683();
        float aspect = w.method_4489() / (float) Math.max(1, w.method_4506());
        return new Matrix4f().perspective((float) Math.toRadians(fovDegrees), aspect, 0.05F, client.field_1690.viewDistance.method_41753() * 64.0F);
    }

    /** tiltViewWhenHurt: leans the view while the camera's entity was just hurt. */
    private void method_3198(class_4587 matrices, float tickDelta) {
        if (camera.getFocusedEntity() instanceof class_1309 living && living.field_6235 > 0 && living.field_6254 > 0) {
            float progress = (living.field_6235 - tickDelta) / living.field_6254;
            // The lean here is sin(progress·π)·8 degrees about one axis, so halfway through it
            // peaks at 8. The game raises progress to the fourth power and leans up to 14 degrees
            // times the damage-tilt option, turned toward the hurt direction.
            matrices.method_22907(class_7833.field_40718.rotationDegrees((float) Math.sin(progress * Math.PI) * 8.0F));
        }
    }

    /** render(tickCounter, tick): world, HUD, screen. */
    public void method_3192(class_9779 tickCounter, boolean tick) {
        float tickDelta = tickCounter.method_60637(false);
        if (client.field_1687 != null && client.getCameraEntity() != null) {
            lightmapTextureManager.method_3313(tickDelta);
            this.method_3188(tickCounter);
        }
        class_332 context = new class_332(client, client.method_22940().method_23000());
        client.setLastDrawContext(context);
        if (client.field_1687 != null) client.inGameHud.method_1753(context, tickCounter);
        if (client.field_1755 != null) {
            client.field_1755.method_25394(context, (int) client.mouse.getGuiX(), (int) client.mouse.getGuiY(), tickDelta);
        }
        context.method_51452();
    }

    /** renderWorld. */
    public void method_3188(class_9779 tickCounter) {
        float tickDelta = tickCounter.method_60637(true);
        class_1297 focused = client.getCameraEntity();
        client.updateCrosshairTarget(tickDelta);
        class_5498 perspective = client.field_1690.method_31044();
        camera.method_19321(client.field_1687, focused, !perspective.method_31034(), perspective.isFrontView(), tickDelta);

        class_4587 matrices = new class_4587();
        float fov = this.method_3196(camera, tickDelta, true);
        Matrix4f projection = this.method_22973(fov);
        this.method_3198(matrices, tickDelta);
        projection.mul(matrices.method_23760().method_23761());
        RenderSystem.setProjectionMatrix(projection, class_10366.PERSPECTIVE);

        Matrix4f position = new Matrix4f().rotation(camera.getRotation().conjugate(new Quaternionf()));
        boolean outline = !client.field_1690.field_1842 && client.field_1755 == null;
        client.worldRenderer.method_22710(class_9922.TRIVIAL, tickCounter, outline, camera, this, position, projection);
        this.method_3172(camera, tickDelta, position);
    }

    /** renderHand: the hand's own view with the held items (not drawn), then the first-person overlays. */
    public void method_3172(class_4184 camera, float tickDelta, Matrix4f positionMatrix) {
        // No projection of its own is set here, so the hand reuses the world's. The game first
        // loads a projection built from the unchanged field of view, so the option and sprinting
        // do not stretch the hand.
        class_4587 matrices = new class_4587();
        matrices.method_22903();
        this.method_3198(matrices, tickDelta);
        class_4597.class_4598 immediate = client.method_22940().method_23000();
        // Held items are drawn here even with the HUD hidden, while asleep or in spectator mode;
        // the game skips the hand in all three cases.
        if (!camera.isThirdPerson() && camera.getFocusedEntity() instanceof class_742 player) {
            for (class_1268 hand : class_1268.values()) {
                heldItemRenderer.method_3228(player, tickDelta, player.method_36455(), hand, 0.0F, player.method_5998(hand), 0.0F, matrices, immediate, 15728880);
            }
        }
        immediate.method_22993();
        matrices.method_22909();
        // Sleeping does not skip the first-person overlays here, as it does in the game.
        if (!camera.isThirdPerson()) {
            class_4603.method_23067(client, matrices, immediate);
            immediate.method_22993();
        }
    }

    @Override public void close() {
        overlayTexture.close();
        lightmapTextureManager.close();
    }
}
