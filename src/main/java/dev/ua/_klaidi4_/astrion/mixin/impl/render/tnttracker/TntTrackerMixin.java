/*
 * Adds an outline box and a countdown tag to each state that method_4135 renders, after that
 * method finishes, when TntTrackerModule exists, is enabled and the player is within its radius.
 * The outline goes through drawBox, which uses line to emit twelve edges into a line buffer. The
 * tag is drawn in a pushed matrix frame, either as plain text or as text over a rounded panel. The
 * panel's colors come from the engine theme unless the module's custom appearance settings
 * override them.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.tnttracker;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.client.module.impl.hud.tnttracker.TntTrackerModule;
import dev.ua._klaidi4_.astrion.client.utils.GLShapes;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.graphics.Color;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;
import dev.ua._klaidi4_.astrion.engine.util.Translator;

import net.minecraft.class_10075;
import net.minecraft.class_1921;
import net.minecraft.class_238;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_956;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_956.class)
public class TntTrackerMixin {

    /**
     * Emits the twelve edges of an axis-aligned box: four on the y0 face, four on the y1 face,
     * then four verticals joining matching corners. Every edge uses the same color.
     */
    private static void drawBox(class_4588 v, Matrix4f m, Matrix3f n, float x0, float y0, float z0, float x1, float y1, float z1, int r, int g, int b, int a) {
        line(v, m, n, x0, y0, z0, x1, y0, z0, r, g, b, a);
        line(v, m, n, x1, y0, z0, x1, y0, z1, r, g, b, a);
        line(v, m, n, x1, y0, z1, x0, y0, z1, r, g, b, a);
        line(v, m, n, x0, y0, z1, x0, y0, z0, r, g, b, a);
        line(v, m, n, x0, y1, z0, x1, y1, z0, r, g, b, a);
        line(v, m, n, x1, y1, z0, x1, y1, z1, r, g, b, a);
        line(v, m, n, x1, y1, z1, x0, y1, z1, r, g, b, a);
        line(v, m, n, x0, y1, z1, x0, y1, z0, r, g, b, a);
        line(v, m, n, x0, y0, z0, x0, y1, z0, r, g, b, a);
        line(v, m, n, x1, y0, z0, x1, y1, z0, r, g, b, a);
        line(v, m, n, x1, y0, z1, x1, y1, z1, r, g, b, a);
        line(v, m, n, x0, y0, z1, x0, y1, z1, r, g, b, a);
    }

    /**
     * Each call emits exactly two vertices, so the buffer receives one segment per call with both
     * ends sharing a color and normal.
     */
    private static void line(class_4588 v, Matrix4f m, Matrix3f n, float ax, float ay, float az, float bx, float by, float bz, int r, int g, int bl, int a) {
        float nx = bx - ax;
        float ny = by - ay;
        float nz = bz - az;

        float len = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
        // A zero-length segment has no direction to normalize, so it falls back to an up normal
        // (0, 1, 0) instead of dividing by zero.
        if (len < 1.0E-6f) {
            nx = 0.0f;
            ny = 1.0f;
            nz = 0.0f;
        } else {
            nx /= len;
            ny /= len;
            nz /= len;
        }

        Vector3f nv = new Vector3f(nx, ny, nz);
        // The unit direction is transformed by the pose's normal matrix so the normal follows the
        // same rotation as the positions.
        nv.mul(n);

        v.method_22918(m, ax, ay, az).method_1336(r, g, bl, a).method_22914(nv.x(), nv.y(), nv.z());
        v.method_22918(m, bx, by, bz).method_1336(r, g, bl, a).method_22914(nv.x(), nv.y(), nv.z());
    }

    @Inject(method = "method_4135(Lnet/minecraft/class_10075;Lnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V", at = @At("TAIL"))
    private void astrion$onRenderTnt(class_10075 state, class_4587 matrices, class_4597 vcp, int light, CallbackInfo ci) {
        // Bails out before any drawing when the module singleton is missing or disabled, or when
        // mc.field_1724 is null.
        if (TntTrackerModule.instance == null || !TntTrackerModule.instance.isEnabled()) {return;}

        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) {return;}

        double r = TntTrackerModule.instance.getRadius();
        // The comparison is against r*r, so the value from method_5649 is treated as a squared
        // distance. With radius 10, anything beyond 100 is skipped.
        if (mc.field_1724.method_5649(state.field_53325, state.field_53326, state.field_53327) > r*r) {return;}

        if (TntTrackerModule.instance.isOutlineEnabled()) {
            // The box is centered on the local origin in x and z and rises from 0 to field_53330.
            // A width of 0.98 gives x and z from -0.49 to 0.49.
            class_238 box = new class_238(
                    -state.field_53329 / 2.0,
                    0.0,
                    -state.field_53329 / 2.0,
                    state.field_53329 / 2.0,
                    state.field_53330,
                    state.field_53329 / 2.0
            );

            float x0 = (float) box.field_1323;
            float y0 = (float) box.field_1322;
            float z0 = (float) box.field_1321;
            float x1 = (float) box.field_1320;
            float y1 = (float) box.field_1325;
            float z1 = (float) box.field_1324;

            org.joml.Matrix4f model = matrices.method_23760().method_23761();
            org.joml.Matrix3f normal = matrices.method_23760().method_23762();

            int c = TntTrackerModule.instance.getOutlineColor();
            int r_col = (c >> 16) & 0xFF;
            int g_col = (c >> 8) & 0xFF;
            int b_col = c & 0xFF;
            int a_col = (c >> 24) & 0xFF;
            // The color is unpacked as ARGB. A fully transparent value is drawn opaque, so
            // 0x00FF0000 renders as solid red rather than invisibly.
            if (a_col == 0) a_col = 255;

            class_4588 lines = vcp.getBuffer(class_1921.method_23594());

            drawBox(lines, model, normal, x0, y0, z0, x1, y1, z1, r_col, g_col, b_col, a_col);
        }

        if (TntTrackerModule.instance.isShowTags()) {
            // field_53596 is divided by 20 to get seconds and floored at zero. A value of 40 shows
            // as "2.0" followed by the translated unit.
            float seconds = Math.max(0.0F, state.field_53596 / 20.0F);
            String text = String.format("%.1f%s", seconds, Translator.get("ui.time.sec"));

            // The color fades from red toward green as time remains, and is capped at 4 seconds.
            // For 2.0 s, ratio 0.5 gives red 170 and green 170; at 0 s it is red 255 and green 85.
            // Blue is fixed at 0x37 and alpha at 255.
            float ratio = Math.max(0.0F, Math.min(1.0F, seconds / 4.0F));
            int red = (int)(255 * (1 - ratio) + 85 * ratio);
            int green = (int)(85 * (1 - ratio) + 255 * ratio);
            int color = (255 << 24) | (red << 16) | (green << 8) | 0x37;

            // The push here is paired with the pop at the end of this block. Without it, the
            // translate, rotate and scale would leak into whatever renders with this stack next.
            matrices.method_22903();
            matrices.method_22904(0.0D, state.field_53330 + 0.5D, 0.0D);
            matrices.method_22907(mc.method_1561().method_24197());
            // The tag is scaled to 0.025 units per pixel, and the negative Y scale flips the
            // vertical axis.
            matrices.method_22905(0.025F, -0.025F, 0.025F);

            Matrix4f mat = matrices.method_23760().method_23761();
            class_327 font = mc.field_1772;

            if ("Classic".equals(TntTrackerModule.instance.getTagStyle())) {
                // Shifting left by half the text width centers the text on the origin.
                float tx = -font.method_1727(text) / 2.0F;
                class_4597.class_4598 imm = mc.method_22940().method_23000();
                font.method_27521(text, tx, 0, color, false, mat, imm, class_327.class_6415.field_33993, 0, 0xF000F0);
                imm.method_22993();
            } else {
                // The panel is text width plus 4 pixels of padding on each side, 14 pixels tall,
                // and centered on the origin.
                float w = font.method_1727(text) + 8.0f;
                float h = 14.0f;
                float tx = -w / 2.0f;
                float ty = -h / 2.0f;

                ThemePalette theme = AstrionEngine.getInstance().getTheme();
                int bg = theme.bgPanel;
                int border = theme.getBorderColor(tx, ty, Color.withAlpha(theme.accent, theme.hudBorderAlpha));
                float thickness = 1.0f;
                boolean drawBorders = true;

                // With custom appearance on, the colors either come directly from the module, or
                // keep the theme hues with a configurable background alpha and a fully opaque
                // accent border. Thickness and the border toggle are applied in both cases.
                if (TntTrackerModule.instance != null && TntTrackerModule.instance.customAppearance.getValue()) {
                    if (TntTrackerModule.instance.useCustomColors.getValue()) {
                        bg = TntTrackerModule.instance.customBgColor.getValue();
                        border = TntTrackerModule.instance.customBorderColor.getValue();
                    } else {
                        bg = Color.withAlpha(theme.bgPanel, TntTrackerModule.instance.bgAlpha.getValue().intValue());
                        border = theme.getBorderColor(tx, ty, Color.withAlpha(theme.accent, 255));
                    }
                    thickness = TntTrackerModule.instance.borderThickness.getValue().floatValue();
                    drawBorders = TntTrackerModule.instance.showBorder.getValue();
                }

                RenderSystem.enableBlend();
                RenderSystem.defaultBlendFunc();
                RenderSystem.enableDepthTest();
                // The panel and border are drawn without writing depth. Depth writes are turned
                // back on before the text is drawn.
                RenderSystem.depthMask(false);

                GLShapes.drawRoundedRectSafe(mat, tx, ty, w, h, 3f, bg);

                if (drawBorders) {
                    GLShapes.drawRoundedBorderSafe(mat, tx, ty, w, h, 3f, thickness, border);
                }

                RenderSystem.depthMask(true);

                class_4597.class_4598 imm = mc.method_22940().method_23000();
                font.method_27521(text, tx + 4f, ty + 3f, color, false, mat, imm, class_327.class_6415.field_33993, 0, 0xF000F0);
                imm.method_22993();

                RenderSystem.enableDepthTest();
                RenderSystem.disableBlend();
            }

            // Restores the frame pushed before the tag. It must run for both tag styles.
            matrices.method_22909();
        }
    }
}
