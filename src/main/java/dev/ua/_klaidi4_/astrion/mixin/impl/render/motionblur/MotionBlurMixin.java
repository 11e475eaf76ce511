/*
 * Adds motion blur after method_3192 by keeping the previous output in a second framebuffer,
 * accumFbo. Each frame, accumFbo is blended over the main framebuffer with a constant alpha, and
 * the result is copied back into accumFbo as the next frame's history. The buffer is recreated
 * only after a size change has held for a while, and it is released when the module is off.
 * drawQuad draws the full-screen textured quad used by every pass.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.motionblur;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.client.module.impl.render.motionblur.MotionBlurModule;
import dev.ua._klaidi4_.astrion.engine.api.RenderAPI;

import net.minecraft.class_10142;
import net.minecraft.class_10366;
import net.minecraft.class_276;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_6367;
import net.minecraft.class_757;
import net.minecraft.class_9779;

import org.joml.Matrix4f;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_757.class)
public class MotionBlurMixin {
    private class_276 accumFbo;
    private int lastWidth = -1;
    private int lastHeight = -1;
    private long lastResizeTime = 0;

    @Inject(method = "method_3192", at = @At("TAIL"))
    private void astrion$onRender(class_9779 tickCounter, boolean tick, CallbackInfo ci) {
        // Turning the module off releases the buffer through method_1238, so re-enabling starts
        // from a fresh copy.
        if (MotionBlurModule.instance == null || !MotionBlurModule.instance.isEnabled()) {
            if (accumFbo != null) {
                accumFbo.method_1238();
                accumFbo = null;
            }
            return;
        }

        // The 0.95 cap keeps at least 5% of the new frame in every output; at 1.0 the history
        // would cover it completely.
        float amount = Math.min(MotionBlurModule.getAmount(), 0.95f);
        if (amount <= 0.0f) return;

        class_310 mc = class_310.method_1551();
        class_276 mainFbo = mc.method_1522();

        int width = mainFbo.field_1482;
        int height = mainFbo.field_1481;

        // A new size records itself and the time, then returns. Later frames at that size return
        // until 200 ms pass, and any further change restarts the wait. No blur is drawn meanwhile.
        if (accumFbo == null || accumFbo.field_1482 != width || accumFbo.field_1481 != height) {
            // Recreate the accumulation buffer only once the size has been stable for 200 ms
            if (lastWidth == width && lastHeight == height) {
                if (System.currentTimeMillis() - lastResizeTime < 200) return;

                if (accumFbo != null) accumFbo.method_1238();
                accumFbo = new class_6367(width, height, false);

                accumFbo.method_1235(false);

                RenderAPI.blendColor(1.0f, 1.0f, 1.0f, 1.0f);
                // GL_ONE/GL_ZERO replaces destination pixels, so drawing mainFbo's texture fills
                // the new buffer with the current frame.
                RenderAPI.blendFuncSeparate(GL11.GL_ONE, GL11.GL_ZERO, GL11.GL_ONE, GL11.GL_ZERO);

                RenderSystem.disableCull();
                RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);

                RenderSystem.setShaderTexture(0, mainFbo.method_30277());
                drawQuad(width, height);

                mainFbo.method_1235(false);

                RenderSystem.enableCull();
                RenderSystem.defaultBlendFunc();
            } else {
                lastWidth = width;
                lastHeight = height;
                lastResizeTime = System.currentTimeMillis();
            }
            return;
        }

        RenderSystem.disableDepthTest();
        RenderSystem.disableCull();
        RenderSystem.enableBlend();

        RenderAPI.blendColor(1.0f, 1.0f, 1.0f, amount);
        // Colour = amount × history + (1 − amount) × current, so at 0.8 the history keeps 80%.
        // Alpha is taken from the source.
        RenderAPI.blendFuncSeparate(GL14.GL_CONSTANT_ALPHA, GL14.GL_ONE_MINUS_CONSTANT_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);

        mainFbo.method_1235(false);
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.setShaderTexture(0, accumFbo.method_30277());
        drawQuad(width, height);

        accumFbo.method_1235(false);

        RenderAPI.blendColor(1.0f, 1.0f, 1.0f, 1.0f);
        // Copying the blend back makes the history recursive, so a frame's weight decays from 0.2
        // to 0.16 to 0.128 at amount 0.8.
        RenderAPI.blendFuncSeparate(GL11.GL_ONE, GL11.GL_ZERO, GL11.GL_ONE, GL11.GL_ZERO);

        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.setShaderTexture(0, mainFbo.method_30277());
        drawQuad(width, height);

        mainFbo.method_1235(false);

        RenderAPI.blendColor(0.0f, 0.0f, 0.0f, 0.0f);
        RenderSystem.defaultBlendFunc();

        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.disableBlend();
        RenderSystem.enableCull();
        RenderSystem.enableDepthTest();
    }

    private void drawQuad(int width, int height) {
        RenderSystem.backupProjectionMatrix();
        // The y range runs from height to 0, which puts the origin at the top left. The -2000
        // translate places z=0 halfway between near 1000 and far 3000.
        RenderSystem.setProjectionMatrix(new Matrix4f().setOrtho(0, width, height, 0, 1000, 3000), class_10366.field_54954);
        RenderSystem.getModelViewStack().pushMatrix();
        RenderSystem.getModelViewStack().identity();
        RenderSystem.getModelViewStack().translate(0, 0, -2000);

        class_289 tessellator = class_289.method_1348();
        RenderSystem.setShader(class_10142.field_53880);

        class_287 buffer = tessellator.method_60827(class_293.class_5596.field_27382, class_290.field_1575);
        // The bottom-left vertex gets UV (0,0), matching OpenGL's bottom-left texture origin, so
        // the image is not flipped.
        buffer.method_22912(0, height, 0).method_22913(0, 0).method_1336(255, 255, 255, 255);
        buffer.method_22912(width, height, 0).method_22913(1, 0).method_1336(255, 255, 255, 255);
        buffer.method_22912(width, 0, 0).method_22913(1, 1).method_1336(255, 255, 255, 255);
        buffer.method_22912(0, 0, 0).method_22913(0, 1).method_1336(255, 255, 255, 255);
        class_286.method_43433(buffer.method_60800());

        RenderSystem.getModelViewStack().popMatrix();
        RenderSystem.restoreProjectionMatrix();
    }
}
