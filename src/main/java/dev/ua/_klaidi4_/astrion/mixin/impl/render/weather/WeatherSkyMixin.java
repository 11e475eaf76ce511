/*
 * Short-circuits the world's rain-gradient getter at its head whenever WeatherControlModule
 * reports clear sky. Callers then get 0 for every tick delta, and the vanilla lookup does not run.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.weather;

import dev.ua._klaidi4_.astrion.client.module.impl.render.weather.WeatherControlModule;

import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1937.class)
public class WeatherSkyMixin {

    /** With Clear Sky the rain gradient reads 0, so sky, light and rain look as on a dry day. */
    @Inject(method = "method_8430", at = @At("HEAD"), cancellable = true)
    private void astrion$onGetRainGradient(float tickDelta, CallbackInfoReturnable<Float> cir) {
        // Otherwise the callback is left alone and the world's own gradient is returned.
        if (WeatherControlModule.isClearSky()) cir.setReturnValue(0.0F);
    }
}
