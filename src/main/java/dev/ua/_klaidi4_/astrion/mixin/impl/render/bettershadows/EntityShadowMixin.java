/*
 * Changes entity shadow rendering while BetterShadowsModule is active: shadows can be skipped,
 * their radius scaled, their texture swapped for a generated white radial gradient, and each
 * vertex re-emitted with the module's color and alpha. Three injections target method_23166 of
 * class_898: the skip check, the radius change and the swap of the layer passed to getBuffer. The
 * fourth replaces each vertex in method_23162. The gradient layer is built on first need and
 * cached in a static field that every later call shares. Because the texture is white, the tint
 * comes from the vertex color set in the vertex hook.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.bettershadows;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.client.module.impl.render.bettershadows.BetterShadowsModule;

import java.util.UUID;

import net.minecraft.class_10017;
import net.minecraft.class_10055;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4538;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_898;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for EntityRenderer to modify shadow rendering.
 * Replaces the normal shadow texture with a white circle texture.
 * This lets the shadow take the configured color.
 */
@Mixin(net.minecraft.class_898.class)
public class EntityShadowMixin {

    /**
     * Cached layer built by astrion$getWhiteShadowLayer; it stays null until the client, its
     * method_1531 object and the texture image are all available.
     */
    private static net.minecraft.class_1921 astrion$whiteShadowLayer = null;

    /**
     * Returns null while the client is not ready, so the caller keeps the original layer and
     * creation is retried on the next call.
     */
    private static net.minecraft.class_1921 astrion$getWhiteShadowLayer() {
        if (astrion$whiteShadowLayer == null) {
            net.minecraft.class_310 client = net.minecraft.class_310.method_1551();
            if (client == null || client.method_1531() == null) return null;

            net.minecraft.class_1043 texture = new net.minecraft.class_1043(64, 64, false);
            net.minecraft.class_1011 image = texture.method_4525();
            if (image != null) {
                for (int x = 0; x < 64; x++) {
                    for (int y = 0; y < 64; y++) {
                        // Create a circle gradient
                        double dx = (x - 31.5) / 31.5;
                        // dx and dy map pixel centers to roughly -1..1 around the middle of the
                        // 64x64 image, so dist is 0 at the center and reaches 1 at the inscribed
                        // circle's edge; every edge pixel lies at dist above 1 and ends up
                        // transparent.
                        double dy = (y - 31.5) / 31.5;
                        double dist = Math.sqrt(dx * dx + dy * dy);

                        int alpha = 0;
                        if (dist < 1.0) {
                            // Smooth fade out at edge
                            double fade = 1.0 - dist;
                            // Scaling by 1.5 and capping at 1 keeps the inner third fully opaque:
                            // dist 0.2 gives fade 1.0 and alpha 255, dist 0.5 gives 0.75 and alpha
                            // 191, dist 0.9 gives 0.15 and alpha 38.
                            fade = Math.min(1.0, fade * 1.5); // Hardness adjustment
                            alpha = (int) (fade * 255);
                            alpha = Math.max(0, Math.min(255, alpha));
                        }

                        // White with varying alpha (ABGR: always FF FF FF, varied alpha)
                        int abgr = (alpha << 24) | 0xFFFFFF;
                        // Pixels outside the circle get alpha 0, so they are written as
                        // 0x00FFFFFF.
                        image.method_61941(x, y, abgr);
                    }
                }
                texture.method_4524();
                texture.method_23207();

                // Clamp texture wrapping for the shadow
                RenderSystem.texParameter(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL12.GL_CLAMP_TO_EDGE);
                // Clamping on both axes applies to the currently bound 2D texture; coordinates at
                // or beyond the edges then sample the transparent border pixels instead of
                // wrapping around.
                RenderSystem.texParameter(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL12.GL_CLAMP_TO_EDGE);

                // A random UUID suffix with its hyphens removed gives each created texture its own
                // path under the astrion namespace.
                net.minecraft.class_2960 id = net.minecraft.class_2960.method_60655("astrion", "white_shadow_" + UUID.randomUUID().toString().replace("-", ""));
                // Registers the texture under that id with the same method_1531 object that was
                // checked for null above.
                client.method_1531().method_4616(id, texture);

                // Once this is set, later calls skip the whole block and return the cached layer.
                astrion$whiteShadowLayer = net.minecraft.class_1921.method_24469(id);
            }
        }
        return astrion$whiteShadowLayer;
    }

    @Inject(method = "method_23166", at = @At("HEAD"), cancellable = true)
    private static void astrion$onRenderShadow(
            net.minecraft.class_4587 matrices,
            net.minecraft.class_4597 vertexConsumers,
            net.minecraft.class_10017 state,
            float opacity,
            float tickDelta,
            net.minecraft.class_4538 world,
            float radius,
            CallbackInfo ci
    ) {
        // A set field_53333 on the state skips the shadow whether or not the module is active.
        if (state.field_53333) {
            ci.cancel();
            return;
        }

        if (BetterShadowsModule.isActive()) {
            // With only-players on, any state that is not a class_10055 is cancelled. Otherwise a
            // multiplier at or below 0.001 cancels, since the scaled radius would be almost zero.
            if (BetterShadowsModule.isOnlyPlayers() && !(state instanceof net.minecraft.class_10055)) {
                ci.cancel();
            } else if (BetterShadowsModule.getSizeMultiplier() <= 0.001f) {
                ci.cancel();
            }
        }
    }

    /**
     * ordinal 2 selects the third float argument, radius, after opacity and tickDelta; a radius of
     * 0.5 with multiplier 1.5 becomes 0.75 before the method body reads it.
     */
    @ModifyVariable(method = "method_23166", at = @At("HEAD"), ordinal = 2, argsOnly = true)
    private static float astrion$modifyRadius(float radius) {
        if (BetterShadowsModule.isActive()) {
            return radius * BetterShadowsModule.getSizeMultiplier();
        }
        return radius;
    }

    /**
     * Modify the shadow layer to use white texture so configured color shows correctly.
     */
    @ModifyArg(
            method = "method_23166",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_4597;getBuffer(Lnet/minecraft/class_1921;)Lnet/minecraft/class_4588;"
            ),
            index = 0
    )
    private static net.minecraft.class_1921 astrion$modifyShadowLayer(net.minecraft.class_1921 original) {
        // If the white layer cannot be built yet, the vanilla layer passes through unchanged.
        if (BetterShadowsModule.isActive()) {
            net.minecraft.class_1921 whiteLayer = astrion$getWhiteShadowLayer();
            if (whiteLayer != null) {
                return whiteLayer;
            }
        }
        return original;
    }

    /**
     * Intercept vertex emission to ensure the alpha is our configured alpha.
     */
    @Inject(method = "method_23162", at = @At("HEAD"), cancellable = true)
    private static void astrion$onDrawShadowVertex(
            net.minecraft.class_4587.class_4665 entry,
            net.minecraft.class_4588 vertices,
            int alpha,
            float x,
            float y,
            float z,
            float u,
            float v,
            CallbackInfo ci
    ) {
        if (BetterShadowsModule.isActive()) {
            // The configured color is split into 0-255 channels; its alpha comes separately from
            // getAlpha.
            int color = BetterShadowsModule.getColor(); // RGB
            int r = (color >> 16) & 0xFF;
            int g = (color >> 8) & 0xFF;
            int b = color & 0xFF;

            // Multiply our alpha with the vanilla alpha (local shadow alpha)
            // alpha is the vanilla packed ARGB colour; its top byte is the alpha 0-255
            float fadeRatio = Math.max(0.0f, Math.min(1.0f, ((alpha >>> 24) / 255.0f) * 2.0f));
            // Doubling the vanilla alpha and capping at 1 means any vanilla alpha of 128 or more
            // keeps the configured alpha in full. With vanilla alpha 64 and configured alpha 128,
            // fadeRatio is about 0.502 and newAlpha is 64.
            float targetAlpha = BetterShadowsModule.getAlpha() / 255.0f;

            int newAlpha = (int) (targetAlpha * fadeRatio * 255.0f);
            newAlpha = Math.max(0, Math.min(255, newAlpha));

            // Re-emits the vertex with the module color, the unchanged uv into the white texture,
            // overlay field_21444, the constant 15728880 via method_60803 and an upward normal.
            vertices.method_22918(entry.method_23761(), x, y, z)
                    .method_1336(r, g, b, newAlpha)
                    .method_22913(u, v)
                    .method_22922(net.minecraft.class_4608.field_21444)
                    .method_60803(15728880)
                    .method_60831(entry, 0.0f, 1.0f, 0.0f);

            // Cancelling stops the vanilla vertex from also being written.
            ci.cancel();
        }
    }
}
