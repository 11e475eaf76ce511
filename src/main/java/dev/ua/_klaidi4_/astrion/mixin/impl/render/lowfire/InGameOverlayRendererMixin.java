/*
 * While LowFireModule is enabled, the head of method_23070 either cancels the fire overlay for a
 * height of 0 or less, or pushes the matrix stack and moves it down. The return injection pops
 * only under the same condition, which keeps push and pop paired.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.lowfire;

import dev.ua._klaidi4_.astrion.client.module.impl.render.lowfire.LowFireModule;

import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4603;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4603.class)
public class InGameOverlayRendererMixin {
    @Inject(method = "method_23070", at = @At("HEAD"), cancellable = true)
    private static void astrion$onRenderFire(class_4587 matrices, class_4597 vertexConsumers, CallbackInfo ci) {
        if (LowFireModule.instance != null && LowFireModule.instance.isEnabled()) {
            float heightPercent = LowFireModule.getFireHeight();

            if (heightPercent <= 0) {
                ci.cancel();
            } else {
                // A height of 60% gives offset 0.4 and a downward shift of 0.2, while 100% gives
                // no shift.
                float offset = 1.0f - (heightPercent / 100.0f);
                matrices.method_22903();
                matrices.method_22904(0.0, -offset * 0.5, 0.0);
            }
        }
    }

    @Inject(method = "method_23070", at = @At("RETURN"))
    private static void astrion$onRenderFireTail(class_4587 matrices, class_4597 vertexConsumers, CallbackInfo ci) {
        if (LowFireModule.instance != null && LowFireModule.instance.isEnabled()) {
            float heightPercent = LowFireModule.getFireHeight();
            // A cancelled call never reaches this return injection, and for that case the check
            // skips the pop anyway.
            if (heightPercent > 0) {
                matrices.method_22909();
            }
        }
    }
}
