/*
 * Hooks the end of world rendering and turns the trail points stored in SonicTrailModule into one
 * batch of translucent coloured quads. The module owns the point array, the trail length and the
 * retract offsets; this code only reads them each frame and interpolates them by the frame's tick
 * delta. It writes camera-relative vertices with a position and a colour. Blend, cull and
 * depth-write state are switched before the draw and set back after it.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.sonictrail;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.client.module.impl.render.sonictrail.SonicTrailModule;

import net.minecraft.class_10142;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_746;
import net.minecraft.class_757;
import net.minecraft.class_761;
import net.minecraft.class_9779;
import net.minecraft.class_9922;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Draws the sonic trail ribbon through the points SonicTrailModule collects, after the world. */
@Mixin(class_761.class)
public class SonicTrailWorldMixin {

    /**
     * One quad per pair of points, newest first; the head follows the player between ticks. The
     * ribbon is centred on the player's middle (upright) or lies on the ground (flat), shrinks
     * toward the tail by the spread power and fades to nothing there.
     */
    @Inject(method = "method_22710", at = @At("TAIL"))
    private void astrion$renderSonicTrail(class_9922 allocator, class_9779 tickCounter, boolean renderBlockOutline, class_4184 camera,
                                          class_757 gameRenderer, Matrix4f positionMatrix, Matrix4f projectionMatrix, CallbackInfo ci) {
        SonicTrailModule trail = SonicTrailModule.instance;
        class_746 player = class_310.method_1551().field_1724;
        // Both early returns happen before any GL state is changed, so they need no restore.
        if (!SonicTrailModule.isActive() || player == null) return;
        float tickDelta = tickCounter.method_60637(true);
        // The retract offset pulls the tail in, interpolated between its last two ticks.
        float retract = class_3532.method_16439(tickDelta, trail.prevRetractOffset, trail.retractOffset);
        // Example: trailLength 20 and retract 3.4 give ceil(16.6) = 17 points, and so 16 quads.
        int count = (int) Math.ceil(trail.trailLength - retract);
        // Fewer than two points make no quad.
        if (count < 2) return;

        class_243 cam = camera.method_19326();
        // Only the flat ribbon uses this, to find the sideways direction.
        class_243 dir = trail.getLastMoveDir();
        // Half the player's height; the upright ribbon is centred this far above each point.
        float middle = player.method_17682() / 2.0F;
        long now = System.currentTimeMillis();

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        // Depth writes are off so that overlapping translucent quads of the ribbon all blend,
        // instead of the nearer ones cutting out the rest.
        RenderSystem.depthMask(false);
        RenderSystem.setShader(class_10142.field_53876);
        // Each i below writes four vertices, each with a position and a colour, forming one quad
        // of the ribbon.
        class_287 buffer = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1576);
        for (int i = 0; i < count - 1; i++) {
            // The quad's corners: point i low and high, then point i + 1 high and low.
            for (int k = 0; k < 4; k++) {
                // k / 2 is 0 for k 0 and 1, and 1 for k 2 and 3, so the first two corners use
                // point i and the last two use point i + 1.
                int j = i + k / 2;
                // Index 0 ignores the stored point and uses the player's position interpolated by
                // tickDelta.
                class_243 p = j == 0 ? player.method_30950(tickDelta) : trail.trail[j];
                // t runs from 0 at the head to 1 at the last drawn point; count is at least 2
                // here, so the divisor is never zero.
                float t = j / (float) (count - 1);
                // Example: height 1, spread power 2 and t 0.5 give 1 * 0.25 / 2 = 0.125 on each
                // side; at t 1 the width is 0.
                float half = trail.getHeight() * (float) Math.pow(1.0F - t, trail.getSpreadPower()) / 2.0F;
                // Corners 0 and 3 take the negative edge and 1 and 2 the positive one, so the
                // corners go low, high, high, low around the quad.
                float side = k == 0 || k == 3 ? -half : half;
                // At rainbow speed 1 the hue cycles once every 2000 ms. It is offset by t so the
                // colours run along the ribbon, and % 1.0 keeps the hue in [0, 1).
                int rgb = trail.isRainbow() ? class_3532.method_15369((float) ((now / 2000.0 * trail.getRainbowSpeed() + t) % 1.0), 1.0F, 1.0F) : trail.getColor();
                // The alpha setting is scaled to 0..255 and falls linearly to 0 at t 1.
                int alpha = (int) (trail.getAlpha() * (1.0F - t) * 255.0F);
                // Positions are made camera-relative in double before the float cast, which keeps
                // precision when far from the world origin.
                double x = p.field_1352 - cam.field_1352, y = p.field_1351 - cam.field_1351, z = p.field_1350 - cam.field_1350;
                if (trail.isVertical()) {
                    // Upright: the edges sit at middle ± half above the point.
                    y += middle + side;
                } else {
                    // Sideways across the heading, just above the ground.
                    x -= dir.field_1350 * side;
                    // The offset is (-dir.z, dir.x) times side, which is perpendicular to the
                    // heading in the horizontal plane.
                    z += dir.field_1352 * side;
                    y += 0.05;
                }
                // The colour is unpacked from 0xRRGGBB; any top byte it carries is ignored in
                // favour of the computed alpha.
                buffer.method_22918(positionMatrix, (float) x, (float) y, (float) z).method_1336((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF, alpha);
            }
        }
        // The whole ribbon goes out in one draw.
        class_286.method_43433(buffer.method_60800());
        // The state is set back to depth writes and culling on and blending off.
        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }
}
