/*
 * Hooks the end of class_310.method_1574 and forwards it to ModuleManager.onTick.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.core;

import dev.ua._klaidi4_.astrion.engine.AstrionEngine;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Runs every module's onTick at the end of each client tick, enabled or not.
 */
@Mixin(class_310.class)
public class MinecraftClientMixin {

    @Inject(method = "method_1574", at = @At("TAIL"))
    private void astrion$onTick(CallbackInfo ci) {
        // Nothing ticks until the engine exists and reports it is initialized, so modules never
        // tick before setup ends.
        if (AstrionEngine.getInstance() == null || !AstrionEngine.getInstance().isInitialized()) return;
        AstrionEngine.getInstance().getModuleManager().onTick();
    }
}
