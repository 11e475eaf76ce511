/*
 * At the head of method_23785, when custom clouds are on, the call is cancelled and the module's
 * clouds color is returned with its top byte cleared; otherwise the method runs as normal. require
 * = 0 lets loading continue if the target is absent.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.ambience;

import dev.ua._klaidi4_.astrion.client.module.impl.render.ambience.AmbienceModule;

import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Overrides clouds color. */
@Mixin(class_638.class)
public class AmbienceCloudsColorMixin {

    @Inject(method = "method_23785", at = @At("HEAD"), cancellable = true, require = 0)
    private void astrion$onGetCloudsColor(float tickDelta, CallbackInfoReturnable<Integer> cir) {
        if (AmbienceModule.isCustomClouds()) {
            int color = AmbienceModule.getCloudsColor();
            cir.setReturnValue(color & 0xFFFFFF); // Keep only RGB, no alpha
        }
    }
}
