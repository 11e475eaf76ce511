/*
 * After method_3313 finishes, when custom light is on and the strength is below 1, a black quad
 * covering the whole framebuffer in field_53101 is blended over it, scaling every texel by the
 * same factor. The framebuffer is bound and projection and model-view are set to identity, so the
 * vertices are clip-space corners. The quad is then drawn, both matrices are restored, blending is
 * turned off and method_1240 is called, leaving state as later rendering expects.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.ambience;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.client.module.impl.render.ambience.AmbienceModule;

import net.minecraft.class_10142;
import net.minecraft.class_10366;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_6367;
import net.minecraft.class_765;

import org.joml.Matrix4f;
import org.joml.Matrix4fStack;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_765.class)
/** Applies custom light strength by overlaying a semi-transparent quad. */
public class AmbienceLightMixin {

    @Shadow
    @Final
    private class_6367 field_53101;

    @Inject(method = "method_3313", at = @At("TAIL"))
    private void astrion$onLightmapUpload(float delta, CallbackInfo ci) {
        if (AmbienceModule.isCustomLight() && field_53101 != null) {
            float strength = AmbienceModule.getLightStrength();
            
            // Darken the lightmap by drawing a black quad over it whose
            // alpha grows as the strength drops.
            
            // Only apply if strength isn't 1.0 (100%)
            if (strength >= 1.0f) return;
            
            // Worked example: strength 0.25 gives alpha 0.75 and alphaByte (int) 191.25 = 191. A
            // negative strength clamps to 0, giving alpha 1.0, byte 255 and a fully black quad.
            float alpha = 1.0f - Math.max(0.0f, strength);
            
            int alphaByte = (int) (alpha * 255.0f);
            // Alpha sits in the top byte and RGB is zero. With defaultBlendFunc each texel becomes
            // dest × (1 − alpha), which equals dest × strength, so strength is the fraction of
            // brightness kept.
            int color = (alphaByte << 24) | 0x000000; // Pure black with variable alpha
            
            // Bind lightmap framebuffer
            field_53101.method_1235(true); // true = set viewport
            
            // Enable blend
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            
            // Position-color shader for the quad
            RenderSystem.setShader(class_10142.field_53876);
            
            // The backup lets restoreProjectionMatrix below bring back the renderer's own matrix;
            // without it, later draws would keep the identity projection.
            RenderSystem.backupProjectionMatrix();
            RenderSystem.setProjectionMatrix(new Matrix4f().identity(), class_10366.field_54954);
            
            Matrix4fStack modelViewStack = RenderSystem.getModelViewStack();
            // Pushing before identity saves the caller's model-view matrix for the popMatrix
            // below, so the two calls must stay paired.
            modelViewStack.pushMatrix();
            modelViewStack.identity();
            
            class_289 tessellator = RenderSystem.renderThreadTesselator();
            class_287 bufferBuilder = tessellator.method_60827(
                class_293.class_5596.field_27382,
                class_290.field_1576
            );
            
            // Draw full-screen NDC quad (-1, -1) to (1, 1)
            bufferBuilder.method_22912(-1.0F, -1.0F, 0.0F).method_39415(color);
            bufferBuilder.method_22912( 1.0F, -1.0F, 0.0F).method_39415(color);
            bufferBuilder.method_22912( 1.0F,  1.0F, 0.0F).method_39415(color);
            bufferBuilder.method_22912(-1.0F,  1.0F, 0.0F).method_39415(color);
            
            class_286.method_43433(bufferBuilder.method_60800());
            
            modelViewStack.popMatrix();
            RenderSystem.restoreProjectionMatrix();
            
            RenderSystem.disableBlend();
            
            field_53101.method_1240();
        }
    }
}
