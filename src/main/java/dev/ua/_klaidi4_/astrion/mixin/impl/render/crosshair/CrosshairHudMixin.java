/*
 * Replaces the hotbar HUD's crosshair drawing with shapes set by CrosshairModule, drawn as flat
 * colored quads, a ring or thick lines at the center of the scaled window. The hook runs at the
 * head of method_1736 and cancels the original whenever the HideHud module hides the hotbar or the
 * crosshair module is enabled. Once it has cancelled, it returns without drawing anything while
 * the checks below hold. Otherwise an optional black outline pass is drawn first and the colored
 * pass is drawn over it, both through three private helpers that unpack an ARGB int and submit
 * their own buffer.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.crosshair;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.client.module.impl.hud.hidehud.HideHudModule;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.tablist.TabListModule;
import dev.ua._klaidi4_.astrion.client.module.impl.render.crosshair.CrosshairModule;

import net.minecraft.class_10142;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class CrosshairHudMixin {

    /**
     * require = 0 lets the game keep running if this target method cannot be found; the crosshair
     * is then simply left to the original code.
     */
    @Inject(method = "method_1736", at = @At("HEAD"), cancellable = true, require = 0)
    private void astrion$onRenderCrosshair(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        // Hiding the hotbar also removes the crosshair, even when the crosshair module is off.
        if (HideHudModule.shouldHideHotbar()) {
            ci.cancel();
            return;
        }

        // With the module missing or disabled, the original crosshair draws as usual.
        if (CrosshairModule.instance == null || !CrosshairModule.instance.isEnabled()) {
            return;
        }
        // From here on the original crosshair is always suppressed, so each early return below
        // leaves no crosshair at all.
        ci.cancel();

        class_310 mc = class_310.method_1551();

        if (mc.method_53526().method_53536() || mc.field_1690.field_1842) {
            return;
        }

        // Holding the key in field_1907 while the tab list module hides the HUD also hides this
        // crosshair.
        if (mc.field_1690.field_1907.method_1434() && TabListModule.isActive() && TabListModule.isHideHud()) {
            return;
        }


        int width = mc.method_22683().method_4486();
        int height = mc.method_22683().method_4502();
        // Center of the scaled window; for example a width of 427 gives x = 213.5, so odd sizes
        // fall on half pixels.
        float x = width / 2.0f;
        float y = height / 2.0f;

        String shape = CrosshairModule.getShape();
        float size = CrosshairModule.getSize();
        float thickness = CrosshairModule.getThickness();
        float gap = CrosshairModule.getGap();
        int color = CrosshairModule.getColor();
        boolean dot = CrosshairModule.hasDot();
        boolean outline = CrosshairModule.hasOutline();

        // Bars are centered on the axis; a thickness of 2 gives halfThick 1, so a horizontal bar
        // spans y - 1 to y + 1.
        float halfThick = thickness / 2.0f;

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        RenderSystem.setShader(class_10142.field_53876);

        Matrix4f matrix = context.method_51448().method_23760().method_23761();

        // The outline is drawn first so the colored pass covers its middle, leaving only a black
        // rim visible.
        if (outline) {
            int outlineColor = 0xFF000000;
            float outThick = thickness + 1.0f;
            float outHalf = outThick / 2.0f;
            
            if (shape.equals("Cross")) {
                // Each outline arm is half a unit longer and starts half a unit closer to the
                // center: with size 5 and gap 2 the colored left arm covers x - 7 to x - 2 and its
                // outline covers x - 7.5 to x - 1.5.
                float outSize = size + 0.5f;
                // Clamping at zero stops a gap below 0.5 from pushing the outline arms past the
                // center.
                float outGap = Math.max(0.0f, gap - 0.5f);
                drawRect(matrix, x - outGap - outSize, y - outHalf, x - outGap, y + outHalf, outlineColor);
                drawRect(matrix, x + outGap, y - outHalf, x + outGap + outSize, y + outHalf, outlineColor);
                drawRect(matrix, x - outHalf, y - outGap - outSize, x + outHalf, y - outGap, outlineColor);
                drawRect(matrix, x - outHalf, y + outGap, x + outHalf, y + outGap + outSize, outlineColor);
            } else if (shape.equals("Square")) {
                // The outline square is half a unit wider on each side and uses the thicker
                // outThick for its edges.
                float s = size + gap + 0.5f;
                drawRect(matrix, x - s, y - s, x + s, y - s + outThick, outlineColor);
                drawRect(matrix, x - s, y + s - outThick, x + s, y + s, outlineColor);
                drawRect(matrix, x - s, y - s, x - s + outThick, y + s, outlineColor);
                drawRect(matrix, x + s - outThick, y - s, x + s, y + s, outlineColor);
            } else if (shape.equals("Circle")) {
                drawCircle(matrix, x, y, gap + size, outThick, outlineColor);
            } else if (shape.equals("Arrow")) {
                // Arrow outlines reuse the colored endpoints and only widen the lines, so the rim
                // shows along the sides but not past the ends.
                drawLine(matrix, x, y - gap, x - size, y - gap + size, outThick, outlineColor);
                drawLine(matrix, x, y - gap, x + size, y - gap + size, outThick, outlineColor);
            } else if (shape.equals("T-Shape")) {
                float outSize = size + 0.5f;
                float outGap = Math.max(0.0f, gap - 0.5f);
                drawRect(matrix, x - outGap - outSize, y - outHalf, x - outGap, y + outHalf, outlineColor);
                drawRect(matrix, x + outGap, y - outHalf, x + outGap + outSize, y + outHalf, outlineColor);
                drawRect(matrix, x - outHalf, y + outGap, x + outHalf, y + outGap + outSize, outlineColor);
            } else if (shape.equals("Triangle")) {
                // The triangle's corners depend only on size, so gap has no effect on this shape.
                drawLine(matrix, x, y - size, x - size, y + size, outThick, outlineColor);
                drawLine(matrix, x - size, y + size, x + size, y + size, outThick, outlineColor);
                drawLine(matrix, x + size, y + size, x, y - size, outThick, outlineColor);
            }
            
            if (dot) {
                // The outline dot is a square of side outThick, one unit wider than the colored
                // dot drawn later.
                drawRect(matrix, x - outHalf, y - outHalf, x + outHalf, y + outHalf, outlineColor);
            }
        }

        // Shapes are matched by exact string; any other value draws no shape, and only the dot if
        // it is enabled.
        if (shape.equals("Cross")) {
            drawRect(matrix, x - gap - size, y - halfThick, x - gap, y + halfThick, color);
            drawRect(matrix, x + gap, y - halfThick, x + gap + size, y + halfThick, color);
            drawRect(matrix, x - halfThick, y - gap - size, x + halfThick, y - gap, color);
            drawRect(matrix, x - halfThick, y + gap, x + halfThick, y + gap + size, color);
        }
        else if (shape.equals("Square")) {
            float s = size + gap;
            drawRect(matrix, x - s, y - s, x + s, y - s + thickness, color);
            drawRect(matrix, x - s, y + s - thickness, x + s, y + s, color);
            drawRect(matrix, x - s, y - s, x - s + thickness, y + s, color);
            drawRect(matrix, x + s - thickness, y - s, x + s, y + s, color);
        }
        else if (shape.equals("Circle")) {
            drawCircle(matrix, x, y, gap + size, thickness, color);
        }
        else if (shape.equals("Arrow")) {
            drawLine(matrix, x, y - gap, x - size, y - gap + size, thickness, color);
            drawLine(matrix, x, y - gap, x + size, y - gap + size, thickness, color);
        }
        else if (shape.equals("T-Shape")) {
            drawRect(matrix, x - gap - size, y - halfThick, x - gap, y + halfThick, color);
            drawRect(matrix, x + gap, y - halfThick, x + gap + size, y + halfThick, color);
            drawRect(matrix, x - halfThick, y + gap, x + halfThick, y + gap + size, color);
        }
        else if (shape.equals("Triangle")) {
            drawLine(matrix, x, y - size, x - size, y + size, thickness, color);
            drawLine(matrix, x - size, y + size, x + size, y + size, thickness, color);
            drawLine(matrix, x + size, y + size, x, y - size, thickness, color);
        }

        // The dot is a square whose side equals thickness, centered on the screen middle.
        if (dot) {
            drawRect(matrix, x - halfThick, y - halfThick, x + halfThick, y + halfThick, color);
        }

        // Restores only culling and blending; the shader set above is left in place for later
        // drawing.
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }

    /**
     * Sorting the corners lets callers pass them in any order while the four vertices are always
     * emitted in the same winding.
     */
    private void drawRect(Matrix4f matrix, float x1, float y1, float x2, float y2, int color) {
        float minX = Math.min(x1, x2);
        float maxX = Math.max(x1, x2);
        float minY = Math.min(y1, y2);
        float maxY = Math.max(y1, y2);

        // Unpacks ARGB into 0 to 1 floats; for example 0xFF000000 gives a = 1 and r = g = b = 0.
        float a = ((color >> 24) & 0xFF) / 255.0f;
        float r = ((color >> 16) & 0xFF) / 255.0f;
        float g = ((color >> 8) & 0xFF) / 255.0f;
        float b = (color & 0xFF) / 255.0f;

        class_287 buffer = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1576);
        buffer.method_22918(matrix, minX, minY, 0.0f).method_22915(r, g, b, a);
        buffer.method_22918(matrix, minX, maxY, 0.0f).method_22915(r, g, b, a);
        buffer.method_22918(matrix, maxX, maxY, 0.0f).method_22915(r, g, b, a);
        buffer.method_22918(matrix, maxX, minY, 0.0f).method_22915(r, g, b, a);
        class_286.method_43433(buffer.method_60800());
    }

    /**
     * Builds a ring of the given thickness centered on the radius, from radius - thickness/2 to
     * radius + thickness/2.
     */
    private void drawCircle(Matrix4f matrix, float cx, float cy, float radius, float thickness, int color) {
        float a = ((color >> 24) & 0xFF) / 255.0f;
        float r = ((color >> 16) & 0xFF) / 255.0f;
        float g = ((color >> 8) & 0xFF) / 255.0f;
        float b = (color & 0xFF) / 255.0f;
        int segments = 36;
        class_287 buffer = class_289.method_1348().method_60827(class_293.class_5596.field_27380, class_290.field_1576);
        // The loop runs segments + 1 times; the last pair at angle 2π repeats the first, so the
        // ring closes (74 vertices for 36 segments).
        for (int i = 0; i <= segments; i++) {
            double angle = 2.0 * Math.PI * i / segments;
            float sin = (float) Math.sin(angle);
            float cos = (float) Math.cos(angle);
            // Each step emits an outer vertex and then an inner vertex at the same angle,
            // alternating around the ring.
            buffer.method_22918(matrix, cx + cos * (radius + thickness / 2), cy + sin * (radius + thickness / 2), 0.0f).method_22915(r, g, b, a);
            buffer.method_22918(matrix, cx + cos * (radius - thickness / 2), cy + sin * (radius - thickness / 2), 0.0f).method_22915(r, g, b, a);
        }
        class_286.method_43433(buffer.method_60800());
    }

    private void drawLine(Matrix4f matrix, float x1, float y1, float x2, float y2, float thickness, int color) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        float len = (float) Math.sqrt(dx * dx + dy * dy);
        // A zero-length line would divide by zero in the normal calculation, so it is skipped and
        // nothing is drawn.
        if (len == 0) return;
        // (nx, ny) is the unit normal scaled to half the thickness; for a horizontal line with dx
        // = 10, dy = 0 and thickness 2 it is (0, -1), so the quad spans y1 - 1 to y1 + 1.
        float nx = (dy / len) * (thickness / 2.0f);
        float ny = -(dx / len) * (thickness / 2.0f);

        float a = ((color >> 24) & 0xFF) / 255.0f;
        float r = ((color >> 16) & 0xFF) / 255.0f;
        float g = ((color >> 8) & 0xFF) / 255.0f;
        float b = (color & 0xFF) / 255.0f;

        class_287 buffer = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1576);
        // The four corners go around the quad: both offsets at the start point, then the opposite
        // offsets at the end point.
        buffer.method_22918(matrix, x1 + nx, y1 + ny, 0.0f).method_22915(r, g, b, a);
        buffer.method_22918(matrix, x1 - nx, y1 - ny, 0.0f).method_22915(r, g, b, a);
        buffer.method_22918(matrix, x2 - nx, y2 - ny, 0.0f).method_22915(r, g, b, a);
        buffer.method_22918(matrix, x2 + nx, y2 + ny, 0.0f).method_22915(r, g, b, a);
        class_286.method_43433(buffer.method_60800());
    }
}
