/*
 * Draws the hitboxes queued by EntityRenderHitbox1182Mixin at the tail of the hooked class_761
 * render method. For each queued entity it interpolates the position and turns the box into
 * camera-relative floats. Depending on HitboxOutlineModule settings it then draws a filled box, an
 * outline, an eye-height box and a look-direction line, each in its own buffer. Blend, depth and
 * cull state are changed once before the loop and restored after it, and the queue is cleared so
 * the next frame starts empty.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.hitboxoutline;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.client.module.impl.render.hitboxoutline.HitboxOutlineModule;

import net.minecraft.class_10142;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_757;
import net.minecraft.class_761;
import net.minecraft.class_9779;
import net.minecraft.class_9922;

import org.joml.Matrix4f;
import org.lwjgl.opengl.GL11;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_761.class)
public class HitboxOutlineWorldMixin {

    /**
     * Emits 24 vertices, four corners for each of the six faces of the box from (x1,y1,z1) to
     * (x2,y2,z2), in the order z1, z2, x1, x2, y1, y2. The caller begins the buffer beforehand and
     * draws it afterwards.
     */
    private static void drawSolidBox(class_287 b, Matrix4f m,
                                     float x1, float y1, float z1,
                                     float x2, float y2, float z2,
                                     int r, int g, int bl, int a) {
        b.method_22918(m, x1, y1, z1).method_1336(r, g, bl, a);
        b.method_22918(m, x1, y2, z1).method_1336(r, g, bl, a);
        b.method_22918(m, x2, y2, z1).method_1336(r, g, bl, a);
        b.method_22918(m, x2, y1, z1).method_1336(r, g, bl, a);

        b.method_22918(m, x1, y1, z2).method_1336(r, g, bl, a);
        b.method_22918(m, x2, y1, z2).method_1336(r, g, bl, a);
        b.method_22918(m, x2, y2, z2).method_1336(r, g, bl, a);
        b.method_22918(m, x1, y2, z2).method_1336(r, g, bl, a);

        b.method_22918(m, x1, y1, z1).method_1336(r, g, bl, a);
        b.method_22918(m, x1, y1, z2).method_1336(r, g, bl, a);
        b.method_22918(m, x1, y2, z2).method_1336(r, g, bl, a);
        b.method_22918(m, x1, y2, z1).method_1336(r, g, bl, a);

        b.method_22918(m, x2, y1, z1).method_1336(r, g, bl, a);
        b.method_22918(m, x2, y2, z1).method_1336(r, g, bl, a);
        b.method_22918(m, x2, y2, z2).method_1336(r, g, bl, a);
        b.method_22918(m, x2, y1, z2).method_1336(r, g, bl, a);

        b.method_22918(m, x1, y1, z1).method_1336(r, g, bl, a);
        b.method_22918(m, x2, y1, z1).method_1336(r, g, bl, a);
        b.method_22918(m, x2, y1, z2).method_1336(r, g, bl, a);
        b.method_22918(m, x1, y1, z2).method_1336(r, g, bl, a);

        b.method_22918(m, x1, y2, z1).method_1336(r, g, bl, a);
        b.method_22918(m, x1, y2, z2).method_1336(r, g, bl, a);
        b.method_22918(m, x2, y2, z2).method_1336(r, g, bl, a);
        b.method_22918(m, x2, y2, z1).method_1336(r, g, bl, a);
    }

    /**
     * Writes one line vertex: the position through matrix m, then the colour, then a normal that
     * carries the direction of the edge the vertex belongs to.
     */
    private static void lineVertex(class_287 buf, Matrix4f m,
                                   float x, float y, float z,
                                   int r, int g, int b, int a,
                                   float nx, float ny, float nz) {
        buf.method_22918(m, x, y, z).method_1336(r, g, b, a).method_22914(nx, ny, nz);
    }

    /**
     * Emits 12 edges as 24 vertices in pairs: the four bottom (y1) edges, the four top (y2) edges,
     * then the four vertical edges. Both vertices of a pair share a normal equal to the edge's
     * direction, e.g. (1,0,0) for x1→x2 and (0,1,0) for every vertical edge, so each edge runs the
     * way its normal points.
     */
    private static void drawBoxOutline(class_287 b, Matrix4f m,
                                       float x1, float y1, float z1,
                                       float x2, float y2, float z2,
                                       int r, int g, int bl, int a) {
        lineVertex(b, m, x1, y1, z1, r, g, bl, a,  1, 0, 0);
        lineVertex(b, m, x2, y1, z1, r, g, bl, a,  1, 0, 0);

        lineVertex(b, m, x2, y1, z1, r, g, bl, a,  0, 0,  1);
        lineVertex(b, m, x2, y1, z2, r, g, bl, a,  0, 0,  1);

        lineVertex(b, m, x2, y1, z2, r, g, bl, a, -1, 0, 0);
        lineVertex(b, m, x1, y1, z2, r, g, bl, a, -1, 0, 0);

        lineVertex(b, m, x1, y1, z2, r, g, bl, a,  0, 0, -1);
        lineVertex(b, m, x1, y1, z1, r, g, bl, a,  0, 0, -1);

        lineVertex(b, m, x1, y2, z1, r, g, bl, a,  1, 0, 0);
        lineVertex(b, m, x2, y2, z1, r, g, bl, a,  1, 0, 0);

        lineVertex(b, m, x2, y2, z1, r, g, bl, a,  0, 0,  1);
        lineVertex(b, m, x2, y2, z2, r, g, bl, a,  0, 0,  1);

        lineVertex(b, m, x2, y2, z2, r, g, bl, a, -1, 0, 0);
        lineVertex(b, m, x1, y2, z2, r, g, bl, a, -1, 0, 0);

        lineVertex(b, m, x1, y2, z2, r, g, bl, a,  0, 0, -1);
        lineVertex(b, m, x1, y2, z1, r, g, bl, a,  0, 0, -1);

        lineVertex(b, m, x1, y1, z1, r, g, bl, a,  0, 1, 0);
        lineVertex(b, m, x1, y2, z1, r, g, bl, a,  0, 1, 0);

        lineVertex(b, m, x2, y1, z1, r, g, bl, a,  0, 1, 0);
        lineVertex(b, m, x2, y2, z1, r, g, bl, a,  0, 1, 0);

        lineVertex(b, m, x2, y1, z2, r, g, bl, a,  0, 1, 0);
        lineVertex(b, m, x2, y2, z2, r, g, bl, a,  0, 1, 0);

        lineVertex(b, m, x1, y1, z2, r, g, bl, a,  0, 1, 0);
        lineVertex(b, m, x1, y2, z2, r, g, bl, a,  0, 1, 0);
    }

    @Inject(
            method = "method_22710",
            at = @At("TAIL")
    )
    private void astrion$onRenderWorldTail(
            class_9922 objectAllocator, class_9779 tickCounter,
            boolean renderBlockOutline, class_4184 camera,
            class_757 gameRenderer, Matrix4f positionMatrix,
            Matrix4f projectionMatrix, CallbackInfo ci
    ) {
        // Returning here skips the state changes and the matrix push, so nothing needs restoring
        // when no hitbox was queued this frame.
        if (HitboxOutlineModule.HITBOXES_TO_RENDER.isEmpty()) return;

        // Paired with popMatrix at the end of the method; the two must stay balanced on every path
        // after this point.
        RenderSystem.getModelViewStack().pushMatrix();

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Translucent fills write no depth, so overlapping boxes and later geometry are not hidden
        // behind them. Culling is off so faces also show from inside the box.
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();

        // With through-walls on, depth testing is off and boxes draw over terrain. Otherwise
        // LEQUAL lets lines lying exactly at an existing depth still pass.
        if (HitboxOutlineModule.isThroughWalls()) {
            RenderSystem.disableDepthTest();
        } else {
            RenderSystem.enableDepthTest();
            RenderSystem.depthFunc(GL11.GL_LEQUAL);
        }

        class_289 tessellator = class_289.method_1348();
        class_310 mc = class_310.method_1551();
        // The camera position is subtracted from every world coordinate below, which keeps the
        // values near zero before they are cast to float.
        double rx = camera.method_19326().field_1352;
        double ry = camera.method_19326().field_1351;
        double rz = camera.method_19326().field_1350;

        // Vertices are camera-relative and transformed by the full position matrix.
        Matrix4f camMatrix = positionMatrix;

        for (HitboxOutlineModule.HitboxData data : HitboxOutlineModule.HITBOXES_TO_RENDER) {
            // method_16436 interpolates from field_6014 to the current X by the frame's partial
            // tick, e.g. 0.25 between 10.0 and 12.0 gives 10.5.
            double lerpX = class_3532.method_16436(tickCounter.method_60637(true), data.entity.field_6014, data.entity.method_23317());
            double lerpY = class_3532.method_16436(tickCounter.method_60637(true), data.entity.field_6036, data.entity.method_23318());
            double lerpZ = class_3532.method_16436(tickCounter.method_60637(true), data.entity.field_5969, data.entity.method_23321());

            // The bounding box sits at the current position, so it is shifted by interpolated
            // minus current; with the numbers above, that is -1.5 in X.
            class_238 box = data.entity.method_5829().method_989(
                    lerpX - data.entity.method_23317(),
                    lerpY - data.entity.method_23318(),
                    lerpZ - data.entity.method_23321()
            );

            // The narrowing to float happens after the camera subtraction, so large world
            // coordinates do not lose precision.
            float minX = (float) (box.field_1323 - rx), minY = (float) (box.field_1322 - ry), minZ = (float) (box.field_1321 - rz);
            float maxX = (float) (box.field_1320 - rx), maxY = (float) (box.field_1325 - ry), maxZ = (float) (box.field_1324 - rz);

            if (HitboxOutlineModule.isFillEnabled()) {
                int color = HitboxOutlineModule.getFillColor();
                // The colour is read as 0xRRGGBB, so 0xFF8000 gives r 255, g 128, b 0. Alpha comes
                // from getFillAlpha, and the int cast truncates, so 0.5 gives 127.
                int r = (color >> 16) & 0xFF, g = (color >> 8) & 0xFF, b = color & 0xFF;
                int a = (int) (HitboxOutlineModule.getFillAlpha() * 255);

                // A fresh buffer is begun for each pass and drawn by method_43433 right after it
                // is filled, so passes with different shaders and formats never share one.
                RenderSystem.setShader(class_10142.field_53876);
                class_287 buffer = tessellator.method_60827(
                        class_293.class_5596.field_27382,
                        class_290.field_1576
                );
                drawSolidBox(buffer, camMatrix, minX, minY, minZ, maxX, maxY, maxZ, r, g, b, a);
                class_286.method_43433(buffer.method_60800());
            }

            if (HitboxOutlineModule.isOutlineEnabled()) {
                RenderSystem.lineWidth(HitboxOutlineModule.getLineWidth());
                int color = HitboxOutlineModule.getOutlineColor();
                int r = (color >> 16) & 0xFF, g = (color >> 8) & 0xFF, b = color & 0xFF;
                int a = (int) (HitboxOutlineModule.getOutlineAlpha() * 255);

                RenderSystem.setShader(class_10142.field_53864);
                class_287 buffer = tessellator.method_60827(
                        class_293.class_5596.field_27377,
                        class_290.field_29337
                );
                drawBoxOutline(buffer, camMatrix, minX, minY, minZ, maxX, maxY, maxZ, r, g, b, a);
                class_286.method_43433(buffer.method_60800());
                // The width is reset to mc.method_22683().method_4489() / 1920 × 2.5, with 2.5 as
                // the floor: 3840 gives 5.0, and 1280 gives 2.5.
                RenderSystem.lineWidth(Math.max(2.5f, mc.method_22683().method_4489() / 1920f * 2.5f));
            }

            float eyeYOffset = data.entity.method_5751();
            // Eye height is added to the interpolated Y and made camera-relative; both the eye box
            // and the look line start from this value.
            float eyeAbsoluteY = (float) (lerpY + eyeYOffset - ry);

            if (HitboxOutlineModule.isShowEyeBox()) {
                RenderSystem.lineWidth(HitboxOutlineModule.getExtraLineWidth());
                int eColor = HitboxOutlineModule.getEyeBoxColor();
                // Unlike fill and outline, the alpha here comes from the colour's top byte, so a
                // colour given as plain 0xRRGGBB draws with alpha 0.
                int er = (eColor >> 16) & 0xFF, eg = (eColor >> 8) & 0xFF, eb = eColor & 0xFF, ea = (eColor >> 24) & 0xFF;
                // The eye box is 0.5 wide in X and Z around the entity's position and 0.2 tall
                // around eye height.
                float eMinX = (float) (lerpX - 0.25 - rx), eMaxX = (float) (lerpX + 0.25 - rx);
                float eMinY = eyeAbsoluteY - 0.1f, eMaxY = eyeAbsoluteY + 0.1f;
                float eMinZ = (float) (lerpZ - 0.25 - rz), eMaxZ = (float) (lerpZ + 0.25 - rz);
                RenderSystem.setShader(class_10142.field_53864);
                class_287 buffer = tessellator.method_60827(
                        class_293.class_5596.field_27377,
                        class_290.field_29337
                );
                drawBoxOutline(buffer, camMatrix, eMinX, eMinY, eMinZ, eMaxX, eMaxY, eMaxZ, er, eg, eb, ea);
                class_286.method_43433(buffer.method_60800());
            }

            if (HitboxOutlineModule.isShowLookLine()) {
                RenderSystem.lineWidth(HitboxOutlineModule.getExtraLineWidth());
                int lColor = HitboxOutlineModule.getLookLineColor();
                int lr = (lColor >> 16) & 0xFF, lg = (lColor >> 8) & 0xFF, lb = lColor & 0xFF, la = (lColor >> 24) & 0xFF;
                // The line starts at eye height and runs along the look vector scaled by 2.0,
                // taken at the same partial tick as the position.
                class_243 look = data.entity.method_5828(tickCounter.method_60637(true));
                float lineStartX = (float) (lerpX - rx);
                float lineStartY = eyeAbsoluteY;
                float lineStartZ = (float) (lerpZ - rz);
                float lineEndX = (float) (lineStartX + look.field_1352 * 2.0);
                float lineEndY = (float) (lineStartY + look.field_1351 * 2.0);
                float lineEndZ = (float) (lineStartZ + look.field_1350 * 2.0);
                // The line's normal must be its direction. Dividing by the length makes it unit
                // length, and the len > 0 guard avoids dividing by zero when start and end
                // coincide.
                float dx = lineEndX - lineStartX, dy = lineEndY - lineStartY, dz = lineEndZ - lineStartZ;
                float len = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
                if (len > 0) { dx /= len; dy /= len; dz /= len; }
                RenderSystem.setShader(class_10142.field_53864);
                class_287 buffer = tessellator.method_60827(
                        class_293.class_5596.field_27377,
                        class_290.field_29337
                );
                buffer.method_22918(camMatrix, lineStartX, lineStartY, lineStartZ).method_1336(lr, lg, lb, la).method_22914(dx, dy, dz);
                buffer.method_22918(camMatrix, lineEndX, lineEndY, lineEndZ).method_1336(lr, lg, lb, la).method_22914(dx, dy, dz);
                class_286.method_43433(buffer.method_60800());
            }
        }

        // Clearing after drawing leaves the queue empty for the next frame's entity pass. Without
        // it, entries would pile up and each would be drawn again every frame.
        HitboxOutlineModule.HITBOXES_TO_RENDER.clear();
        // State is set to fixed values rather than to what it was before: line width 1.0, depth
        // test on, depth writes on, cull on and blend off.
        RenderSystem.lineWidth(1.0f);
        RenderSystem.enableDepthTest();
        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
        RenderSystem.getModelViewStack().popMatrix();
    }
}
