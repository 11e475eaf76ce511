/*
 * Cancels class_897.method_3926 at its start, so the given text is not drawn, when
 * HealthIndicatorModule is active, hiding of vanilla names is on, and the state is a class_10042.
 * Any other state falls through to the normal rendering.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.healthindicator;

import dev.ua._klaidi4_.astrion.client.module.impl.render.healthindicator.HealthIndicatorModule;

import net.minecraft.class_10017;
import net.minecraft.class_10042;
import net.minecraft.class_10055;
import net.minecraft.class_2561;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_897.class)
public abstract class EntityRendererHealthMixin {

    @Inject(
            method = "method_3926",
            at = @At("HEAD"),
            cancellable = true,
            require = 0
    )
    private void astrion$hideVanillaNametags(class_10017 state, class_2561 text, class_4587 matrices, class_4597 vertexConsumers, int light, CallbackInfo ci) {
        if (!HealthIndicatorModule.isActive()) return;
        if (!HealthIndicatorModule.isHideVanillaNames()) return;
        if (!(state instanceof class_10042)) return;

        // A class_10055 state is always hidden here, while other class_10042 states are hidden
        // only when isShowOnMobs() is true.
        if (state instanceof class_10055 || HealthIndicatorModule.isShowOnMobs()) {
            ci.cancel();
        }
    }
}
