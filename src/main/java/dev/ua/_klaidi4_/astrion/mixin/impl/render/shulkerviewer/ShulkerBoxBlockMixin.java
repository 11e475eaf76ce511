/*
 * Stops the injected method_9568 from running whenever ShulkerViewerModule reports itself active,
 * and lets it run normally otherwise.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.shulkerviewer;

import dev.ua._klaidi4_.astrion.client.module.impl.render.shulkerviewer.ShulkerViewerModule;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2480;
import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2480.class)
public class ShulkerBoxBlockMixin {
    @Inject(method = "method_9568", at = @At("HEAD"), cancellable = true)
    private void astrion$onAppendTooltip(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 options, CallbackInfo ci) {
        if (ShulkerViewerModule.isActive()) {
            // Cancelling at HEAD skips the whole body of method_9568, so it adds nothing to the
            // tooltip list it was given.
            ci.cancel();
        }
    }
}
