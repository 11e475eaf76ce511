/*
 * Draws HungerOverlayModule's overlay after class_329's method_1760 finishes, passing the HUD
 * instance and the context's method_51421 and method_51443 values, but only while the module is
 * active.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.hud.hunger;

import dev.ua._klaidi4_.astrion.client.module.impl.hud.hunger.HungerOverlayModule;

import net.minecraft.class_329;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public abstract class InGameHudHungerMixin {
    @Inject(method = "method_1760", at = @At("TAIL"))
    private void astrion$onRenderHungerOverlay(class_332 context, CallbackInfo ci) {
        if (HungerOverlayModule.isActive()) {
            // The double cast through Object is needed because the mixin class is not a subtype of
            // class_329 at compile time.
            HungerOverlayModule.render((class_329)(Object)this, context, context.method_51421(), context.method_51443());
        }
    }
}
