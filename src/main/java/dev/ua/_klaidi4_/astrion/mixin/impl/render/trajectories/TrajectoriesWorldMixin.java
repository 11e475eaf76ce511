/*
 * At the end of world rendering, gathers every line to show: the tracked trails of projectiles in
 * flight from TrajectoriesModule, plus a path predicted for the player at this frame's tick delta.
 * All of them are drawn as line segments in one pass, or two when glow is on. The glow pass goes
 * first and is wider, then the main line is drawn over it. Blend, cull and line width are set for
 * the draw and put back afterwards.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.trajectories;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.client.module.impl.render.trajectories.TrajectoriesModule;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_10142;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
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

/** Draws the predicted path of the held projectile and the trails of those in flight, after the world. */
@Mixin(class_761.class)
public class TrajectoriesWorldMixin {

    @Inject(method = "method_22710", at = @At("TAIL"))
    private void astrion$renderTrajectories(class_9922 allocator, class_9779 tickCounter, boolean renderBlockOutline, class_4184 camera,
                                            class_757 gameRenderer, Matrix4f positionMatrix, Matrix4f projectionMatrix, CallbackInfo ci) {
        class_746 player = class_310.method_1551().field_1724;
        if (!TrajectoriesModule.isActive() || player == null) return;
        // The tracker keeps no trails while they are off, so every list here is meant to show.
        List<List<class_243>> lines = new ArrayList<>(TrajectoriesModule.PROJECTILE_TRAILS.values());
        lines.add(TrajectoriesModule.predictPath(player, tickCounter.method_60637(true)));
        // When no line has a segment, nothing is drawn and no GL state is touched.
        if (lines.stream().allMatch(line -> line.size() < 2)) return;

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        RenderSystem.setShader(class_10142.field_53864);
        int color = TrajectoriesModule.getColor();
        float width = TrajectoriesModule.getLineWidth();
        // The glow is a pass three times as wide at a quarter of the alpha, under the line.
        if (TrajectoriesModule.isGlow()) {
            // color >>> 26 keeps the top six bits of the alpha and << 24 puts them back in the
            // alpha byte over the unchanged RGB. Example: alpha 0xFF (255) becomes 0x3F (63).
            astrion$drawLines(positionMatrix, camera.method_19326(), lines, width * 3.0F, (color & 0xFFFFFF) | ((color >>> 26) << 24));
        }
        astrion$drawLines(positionMatrix, camera.method_19326(), lines, width, color);
        // Line width is global GL state, so it is reset to 1 after both passes.
        RenderSystem.lineWidth(1.0F);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }

    /** Each pair of neighbouring points is one segment, relative to the camera, its normal along it. */
    private static void astrion$drawLines(Matrix4f matrix, class_243 cam, List<List<class_243>> lines, float width, int argb) {
        // Set before building, so the whole batch draws at this width.
        RenderSystem.lineWidth(width);
        // Every two vertices written below make one independent segment, which is why both ends of
        // each pair are written.
        class_287 buffer = class_289.method_1348().method_60827(class_293.class_5596.field_27377, class_290.field_29337);
        for (List<class_243> line : lines) {
            // Starting at 1 gives size − 1 segments; lists of 0 or 1 points add nothing.
            for (int i = 1; i < line.size(); i++) {
                class_243 a = line.get(i - 1), b = line.get(i);
                float nx = (float) (b.field_1352 - a.field_1352), ny = (float) (b.field_1351 - a.field_1351), nz = (float) (b.field_1350 - a.field_1350);
                // Example: from (0, 0, 0) to (3, 4, 0) the length is 5 and the normal is (0.6,
                // 0.8, 0).
                float len = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
                // Two equal points leave the normal at zero instead of dividing by zero.
                if (len > 0) {
                    nx /= len;
                    ny /= len;
                    nz /= len;
                }
                // Both ends get the same colour and the same normal.
                for (class_243 p : new class_243[] {a, b}) {
                    buffer.method_22918(matrix, (float) (p.field_1352 - cam.field_1352), (float) (p.field_1351 - cam.field_1351), (float) (p.field_1350 - cam.field_1350))
                            .method_39415(argb).method_22914(nx, ny, nz);
                }
            }
        }
        // All lines of this pass go out in one draw.
        class_286.method_43433(buffer.method_60800());
    }
}
