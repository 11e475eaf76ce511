/*
 * Hooks the world's time-of-day getter at its head. When AmbienceModule names a fixed mode, the
 * getter returns that tick and the vanilla body never runs.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.ambience;

import dev.ua._klaidi4_.astrion.client.module.impl.render.ambience.AmbienceModule;

import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Pins the time of day the world shows (sky, light) to the Ambience time mode. */
@Mixin(class_1937.class)
public class AmbienceTimeMixin {

    /** "Normal" keeps the world's clock; the others return a fixed tick of the 24000-tick day. */
    @Inject(method = "method_8532", at = @At("HEAD"), cancellable = true)
    private void astrion$onGetTimeOfDay(CallbackInfoReturnable<Long> cir) {
        // Mode names are matched exactly as strings, so any other spelling or case falls to
        // default.
        switch (AmbienceModule.getTimeMode()) {
            case "Day" -> cir.setReturnValue(6000L);
            case "Sunset" -> cir.setReturnValue(12500L);
            case "Night" -> cir.setReturnValue(15000L);
            case "Midnight" -> cir.setReturnValue(18000L);
            // Without setReturnValue the injection simply returns and the vanilla getter runs as
            // usual.
            default -> { }
        }
    }
}
