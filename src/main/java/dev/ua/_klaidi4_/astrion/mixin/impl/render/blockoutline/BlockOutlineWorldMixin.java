/*
 * Replaces the block outline with a translucent box fill and colored edge lines when
 * BlockOutlineModule is active. At the start of method_22710 the shared static
 * BlockOutlineModule.rendering is cleared; each method_22712 call then sets it to the module's
 * active state, so it reflects the latest outline call of that pass. When active, the vanilla body
 * is cancelled and the block's shape is fetched for the entity. Its boxes are then drawn as quads
 * and its edges as lines, both offset to camera-relative space and grown slightly around the block
 * center. Blend, cull and depth-write state change before drawing; afterwards they are restored
 * and line width is set from the framebuffer width.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.blockoutline;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.client.module.impl.render.blockoutline.BlockOutlineModule;

import net.minecraft.class_10142;
import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_3726;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_757;
import net.minecraft.class_761;
import net.minecraft.class_9779;
import net.minecraft.class_9922;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for WorldRenderer to customize block outline rendering.
 */
@Mixin(class_761.class)
public class BlockOutlineWorldMixin {

    /**
     * require = 0 lets loading go on if this injection finds no target; the flag is then only
     * written by the outline hook.
     */
    @Inject(method = "method_22710", at = @At("HEAD"), require = 0)
    private void astrion$resetOutlineFlag(
            class_9922 allocator,
            class_9779 tickCounter,
            boolean renderBlockOutline,
            class_4184 camera,
            class_757 gameRenderer,
            Matrix4f positionMatrix,
            Matrix4f projectionMatrix,
            CallbackInfo ci
    ) {
        BlockOutlineModule.rendering = false;
    }

    /**
     * Intercept drawCuboidShapeOutline to replace the vanilla outline look.
     */
    @Inject(
            method = "method_22712",
            at = @At("HEAD"),
            cancellable = true,
            require = 1
    )
    private void astrion$onOutlineStart(
            class_4587 matrices,
            class_4588 vertexConsumer,
            class_1297 entity,
            double cameraX,
            double cameraY,
            double cameraZ,
            class_2338 pos,
            class_2680 state,
            int colorARGB,
            CallbackInfo ci
    ) {
        // The flag is written before the active check, so it also turns false for calls made while
        // the module is off.
        BlockOutlineModule.rendering = BlockOutlineModule.isActive();
        if (!BlockOutlineModule.isActive()) return;

        // Cancel vanilla rendering
        ci.cancel();

        // The shape comes from the block state at pos in the entity's world, using a context built
        // from the entity.
        class_265 shape = state.method_26172(entity.method_37908(), pos, class_3726.method_16195(entity));
        // An empty shape returns after cancelling but before any render state changes, so nothing
        // is drawn and nothing needs restoring.
        if (shape.method_1110()) return;

        // Block position relative to the camera
        double dx = pos.method_10263() - cameraX;
        // Shape bounds are local to the block, so adding this offset places every vertex relative
        // to the camera.
        double dy = pos.method_10264() - cameraY;
        double dz = pos.method_10260() - cameraZ;

        // This position matrix from the top of the stack transforms every vertex of both passes.
        Matrix4f matrix = matrices.method_23760().method_23761();

        // Slight expansion around the block center for both fill and outline
        float expand = 0.002f;

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Culling is off so faces stay visible whatever their winding, including when viewed from
        // inside the box.
        RenderSystem.disableCull();
        RenderSystem.depthMask(false); // No depth writes for the translucent overlay

        // 1. Render Fill
        if (BlockOutlineModule.isFillEnabled()) {
            class_289 tessellator = class_289.method_1348();
            // The shader must be set before the buffer is drawn at the end of this pass.
            com.mojang.blaze3d.systems.RenderSystem.setShader(net.minecraft.class_10142.field_53876);

            int col = BlockOutlineModule.getFillColor();
            int r = (col >> 16) & 0xFF;
            int g = (col >> 8) & 0xFF;
            int b = col & 0xFF;
            // Fill alpha is a fraction scaled to 0-255; 0.3 gives 76.
            int a = (int)(BlockOutlineModule.getFillAlpha() * 255);

            // All boxes of the shape go into this single buffer, which uses draw mode field_27382
            // and format field_1576.
            class_287 buffer = tessellator.method_60827(
                    class_293.class_5596.field_27382,
                    class_290.field_1576
            );

            shape.method_1089((minX, minY, minZ, maxX, maxY, maxZ) -> {
                // Each bound is scaled by 1 + expand around local 0.5. A full block's 0..1 becomes
                // -0.001..1.001 before the camera offset is added, and the same formula serves
                // both passes.
                float x1 = (float)((minX - 0.5) * (1.0 + expand) + 0.5 + dx);
                float y1 = (float)((minY - 0.5) * (1.0 + expand) + 0.5 + dy);
                float z1 = (float)((minZ - 0.5) * (1.0 + expand) + 0.5 + dz);
                float x2 = (float)((maxX - 0.5) * (1.0 + expand) + 0.5 + dx);
                float y2 = (float)((maxY - 0.5) * (1.0 + expand) + 0.5 + dy);
                float z2 = (float)((maxZ - 0.5) * (1.0 + expand) + 0.5 + dz);

                // Six faces, four vertices each
                buffer.method_22918(matrix, x1, y1, z1).method_1336(r, g, b, a); // 000
                buffer.method_22918(matrix, x2, y1, z1).method_1336(r, g, b, a); // 100
                buffer.method_22918(matrix, x2, y1, z2).method_1336(r, g, b, a); // 101
                buffer.method_22918(matrix, x1, y1, z2).method_1336(r, g, b, a); // 001

                buffer.method_22918(matrix, x1, y2, z1).method_1336(r, g, b, a); // 010
                buffer.method_22918(matrix, x1, y2, z2).method_1336(r, g, b, a); // 011
                buffer.method_22918(matrix, x2, y2, z2).method_1336(r, g, b, a); // 111
                buffer.method_22918(matrix, x2, y2, z1).method_1336(r, g, b, a); // 110

                // The last four groups cover the z1, z2, x1 and x2 sides in that order.
                buffer.method_22918(matrix, x1, y1, z1).method_1336(r, g, b, a);
                buffer.method_22918(matrix, x1, y2, z1).method_1336(r, g, b, a);
                buffer.method_22918(matrix, x2, y2, z1).method_1336(r, g, b, a);
                buffer.method_22918(matrix, x2, y1, z1).method_1336(r, g, b, a);

                buffer.method_22918(matrix, x1, y1, z2).method_1336(r, g, b, a);
                buffer.method_22918(matrix, x2, y1, z2).method_1336(r, g, b, a);
                buffer.method_22918(matrix, x2, y2, z2).method_1336(r, g, b, a);
                buffer.method_22918(matrix, x1, y2, z2).method_1336(r, g, b, a);

                buffer.method_22918(matrix, x1, y1, z1).method_1336(r, g, b, a);
                buffer.method_22918(matrix, x1, y1, z2).method_1336(r, g, b, a);
                buffer.method_22918(matrix, x1, y2, z2).method_1336(r, g, b, a);
                buffer.method_22918(matrix, x1, y2, z1).method_1336(r, g, b, a);

                buffer.method_22918(matrix, x2, y1, z1).method_1336(r, g, b, a);
                buffer.method_22918(matrix, x2, y2, z1).method_1336(r, g, b, a);
                buffer.method_22918(matrix, x2, y2, z2).method_1336(r, g, b, a);
                buffer.method_22918(matrix, x2, y1, z2).method_1336(r, g, b, a);
            });
            // One draw submits the fill for every box at once, after the iteration finishes.
            class_286.method_43433(buffer.method_60800());
        }

        // 2. Render Outline
        if (BlockOutlineModule.isOutlineEnabled()) {
            float rF = BlockOutlineModule.getOutlineRed();
            float gF = BlockOutlineModule.getOutlineGreen();
            float bF = BlockOutlineModule.getOutlineBlue();
            float aF = BlockOutlineModule.getOutlineAlpha();

            // Components up to 1.0 are taken as fractions and scaled, larger ones as 0-255 values:
            // 0.5 gives 127, 1.0 gives 255, and 200 stays 200.
            int r = rF <= 1.0f ? (int)(rF * 255) : (int)rF;
            int g = gF <= 1.0f ? (int)(gF * 255) : (int)gF;
            int b = bF <= 1.0f ? (int)(bF * 255) : (int)bF;
            int a = aF <= 1.0f ? (int)(aF * 255) : (int)aF;

            class_289 tessellator = class_289.method_1348();
            // Line width is set from the module before the lines are built and drawn.
            com.mojang.blaze3d.systems.RenderSystem.lineWidth(BlockOutlineModule.getLineWidth());
            com.mojang.blaze3d.systems.RenderSystem.setShader(net.minecraft.class_10142.field_53864);

            class_287 buffer = tessellator.method_60827(
                    class_293.class_5596.field_27377,
                    class_290.field_29337
            );

            // Each callback delivers one edge by its two end points, written as a pair of line
            // vertices.
            shape.method_1104((minX, minY, minZ, maxX, maxY, maxZ) -> {
                float x1 = (float)((minX - 0.5) * (1.0 + expand) + 0.5 + dx);
                float y1 = (float)((minY - 0.5) * (1.0 + expand) + 0.5 + dy);
                float z1 = (float)((minZ - 0.5) * (1.0 + expand) + 0.5 + dz);
                float x2 = (float)((maxX - 0.5) * (1.0 + expand) + 0.5 + dx);
                float y2 = (float)((maxY - 0.5) * (1.0 + expand) + 0.5 + dy);
                float z2 = (float)((maxZ - 0.5) * (1.0 + expand) + 0.5 + dz);

                // Normalized edge direction used as the line normal
                float dx2 = x2 - x1;
                float dy2 = y2 - y1;
                float dz2 = z2 - z1;
                float len = (float) Math.sqrt(dx2*dx2 + dy2*dy2 + dz2*dz2);
                // The guard skips division for a zero-length edge, leaving a zero normal.
                if (len > 0) {
                    dx2 /= len; dy2 /= len; dz2 /= len;
                }

                // Both ends carry the same normalized edge direction as their normal.
                buffer.method_22918(matrix, x1, y1, z1).method_1336(r, g, b, a).method_22914(dx2, dy2, dz2);
                buffer.method_22918(matrix, x2, y2, z2).method_1336(r, g, b, a).method_22914(dx2, dy2, dz2);
            });
            // One draw submits every edge of the shape.
            class_286.method_43433(buffer.method_60800());
        }

        // Restore line width scaled by framebuffer size
        int framebufferWidth = net.minecraft.class_310.method_1551().method_22683().method_4489();
        // The line width scales with framebuffer width but never drops below 2.5. A width of
        // 1080 gives 1.41, so 2.5 is used; 3840 gives 5.0.
        float thickLineWidth = Math.max(2.5f, (framebufferWidth / 1920.0f) * 2.5f);
        // Depth writes, culling and blending are set back here, undoing the changes made before
        // the fill pass.
        RenderSystem.lineWidth(thickLineWidth);
        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }

}
