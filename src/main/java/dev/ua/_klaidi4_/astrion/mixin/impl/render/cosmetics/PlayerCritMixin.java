/*
 * Hooks the player's crit-particle method at its head and passes the hit entity to
 * CustomCritEffectManager. The callback is not cancellable, so the vanilla particles still follow.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.cosmetics;

import dev.ua._klaidi4_.astrion.client.cosmetics.effects.CustomCritEffectManager;

import net.minecraft.class_1297;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Starts the chosen crit effect where the game shows crit particles for a critical hit. */
@Mixin(class_1657.class)
public class PlayerCritMixin {
    @Inject(method = "method_7277", at = @At("HEAD"))
    private void astrion$onCrit(class_1297 target, CallbackInfo ci) {
        // Runs for whichever player instance the method is called on.
        CustomCritEffectManager.onCrit(target);
    }
}
