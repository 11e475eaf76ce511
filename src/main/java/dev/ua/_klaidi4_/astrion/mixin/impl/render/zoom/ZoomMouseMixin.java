/*
 * Routes the scroll event to the Zoom module while the module is enabled and its action key is
 * held. The event is then cancelled, so the rest of class_312.method_1598 does not run and zoom
 * scrolling does nothing else.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.zoom;

import dev.ua._klaidi4_.astrion.client.module.impl.render.zoom.ZoomModule;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.module.Module;

import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_312.class)
public class ZoomMouseMixin {

    /**
     * HEAD injection: cancelling here stops the whole original method.
     */
    @Inject(method = "method_1598", at = @At("HEAD"), cancellable = true, require = 0)
    private void astrion$onScroll(long window, double horizontal, double vertical, CallbackInfo ci) {
        try {
            if (AstrionEngine.getInstance() == null || !AstrionEngine.getInstance().isInitialized()) return;
            Module module = AstrionEngine.getInstance().getModuleManager().get("Zoom").orElse(null);
            if (module instanceof ZoomModule zoom) {
                // If the module is missing, disabled or its key is up, the scroll passes through
                // untouched.
                if (zoom.isEnabled() && zoom.isActionKeyHeld()) {
                    zoom.onScroll(vertical);
                    ci.cancel();
                }
            }
        } catch (Throwable ignored) {}
    }
}
