/*
 * Draws a full-screen tinted quad at the end of class_329.method_1753 while DamageTintModule is
 * active and the client player's field_6235 counter is above zero. The strength comes from
 * field_6235 minus the partial tick, divided by field_6254, and is scaled by the module intensity
 * to give the vertex alpha. The style string picks between a quad textured with the vignette image
 * and a plain colored quad. Blend and depth state are changed before drawing and set back
 * afterward.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.damagetint;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.client.module.impl.render.damagetint.DamageTintModule;

import net.minecraft.class_10142;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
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
public class DamageTintMixin {

    private static final class_2960 VIGNETTE_TEXTURE =
            class_2960.method_60655("minecraft", "textures/misc/vignette.png");

    @Inject(method = "method_1753", at = @At("TAIL"))
    private void astrion$onRenderDamageTint(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        if (!DamageTintModule.isActive()) return;

        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;

        if (mc.field_1724.field_6235 <= 0) return;

        // A field_6254 of zero or less falls back to 10, so the next line never divides by zero or
        // by a negative.
        float maxHurt = mc.field_1724.field_6254 > 0 ? mc.field_1724.field_6254 : 10.0f;
        // Subtracting the partial tick makes the fade smooth between ticks, e.g. field_6235 8,
        // partial 0.5 and maxHurt 10 give (8 - 0.5) / 10 = 0.75. The max keeps the value at zero
        // once the partial tick passes what is left of the counter.
        float hurtStrength = Math.max(0.0f, (mc.field_1724.field_6235 - tickCounter.method_60637(true)) / maxHurt);

        if (hurtStrength <= 0.0f) return;

        float alphaFloat = hurtStrength * DamageTintModule.getIntensity();
        int alpha = (int) (alphaFloat * 255f);
        // For example, strength 0.75 times intensity 0.5 gives 0.375, which becomes alpha 95.
        // Values of 5 or less are skipped as almost invisible.
        if (alpha <= 5) return;

        int color = DamageTintModule.getColor();
        // The color is read as 0xRRGGBB, and any top byte is ignored because the alpha comes from
        // the hurt strength instead.
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;

        int width = mc.method_22683().method_4486();
        int height = mc.method_22683().method_4502();

        // With the depth test off, the quad draws over whatever is already on screen, and with the
        // depth mask off it leaves the depth buffer unchanged for later drawing.
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        // Color uses normal source-alpha blending, while the alpha channel uses ONE and ZERO, so
        // the written alpha equals the quad's alpha.
        RenderSystem.blendFuncSeparate(
                GlStateManager.class_4535.SRC_ALPHA,
                GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA,
                GlStateManager.class_4535.ONE,
                GlStateManager.class_4534.ZERO
        );

        Matrix4f matrix = context.method_51448().method_23760().method_23761();
        class_289 tessellator = class_289.method_1348();

        // Only the exact string "Vignette" picks the textured path; any other value, null
        // included, draws a plain fill.
        if ("Vignette".equals(DamageTintModule.getStyle())) {
            RenderSystem.setShader(class_10142.field_53880);
            RenderSystem.setShaderTexture(0, VIGNETTE_TEXTURE);

            class_287 buffer = tessellator.method_60827(
                    class_293.class_5596.field_27382,
                    class_290.field_1575
            );

            // The corners go bottom-left, bottom-right, top-right, top-left at z 400, and the UVs
            // 0 to 1 stretch the whole texture across the screen.
            buffer.method_22918(matrix, 0.0F, (float)height, 400.0F)
                    .method_22913(0.0F, 1.0F)
                    .method_1336(r, g, b, alpha);
            buffer.method_22918(matrix, (float)width, (float)height, 400.0F)
                    .method_22913(1.0F, 1.0F)
                    .method_1336(r, g, b, alpha);
            buffer.method_22918(matrix, (float)width, 0.0F, 400.0F)
                    .method_22913(1.0F, 0.0F)
                    .method_1336(r, g, b, alpha);
            buffer.method_22918(matrix, 0.0F, 0.0F, 400.0F)
                    .method_22913(0.0F, 0.0F)
                    .method_1336(r, g, b, alpha);

            class_286.method_43433(buffer.method_60800());
        } else {
            RenderSystem.setShader(class_10142.field_53876);

            class_287 buffer = tessellator.method_60827(
                    class_293.class_5596.field_27382,
                    class_290.field_1576
            );

            buffer.method_22918(matrix, 0.0F, (float)height, 400.0F)
                    .method_1336(r, g, b, alpha);
            buffer.method_22918(matrix, (float)width, (float)height, 400.0F)
                    .method_1336(r, g, b, alpha);
            buffer.method_22918(matrix, (float)width, 0.0F, 400.0F)
                    .method_1336(r, g, b, alpha);
            buffer.method_22918(matrix, 0.0F, 0.0F, 400.0F)
                    .method_1336(r, g, b, alpha);

            class_286.method_43433(buffer.method_60800());
        }

        // This reverses the setup above, so drawing that follows sees the default blend and depth
        // state again.
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
    }
}
