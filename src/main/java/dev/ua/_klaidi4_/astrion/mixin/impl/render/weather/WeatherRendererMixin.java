/*
 * Adjusts the value returned by method_62317 after it is computed, replacing field_9382 or
 * field_9383 with field_9384 when WeatherControlModule disables the matching kind. Any other
 * returned value passes through unchanged.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.weather;

import dev.ua._klaidi4_.astrion.client.module.impl.render.weather.WeatherControlModule;

import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_9976;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_9976.class)
public class WeatherRendererMixin {
    @Inject(method = "method_62317", at = @At("RETURN"), cancellable = true)
    private void astrion$modifyPrecipitation(class_1937 world, class_2338 pos, CallbackInfoReturnable<class_1959.class_1963> cir) {
        class_1959.class_1963 precipitation = cir.getReturnValue();
        // Each branch fires only when its returned value matches and its own toggle is set.
        // Field_9382 with rain disabled and field_9383 with snow disabled both become field_9384.
        if (precipitation == class_1959.class_1963.field_9382 && WeatherControlModule.isRainDisabled()) {
            cir.setReturnValue(class_1959.class_1963.field_9384);
        } else if (precipitation == class_1959.class_1963.field_9383 && WeatherControlModule.isSnowDisabled()) {
            cir.setReturnValue(class_1959.class_1963.field_9384);
        }
    }
}
