/*
 * Scales the float returned by class_757.method_3196 while the Zoom module is enabled and its
 * action key is held. Each call finds the target multiplier, eases currentFovMult toward it
 * according to the time since the last update, and multiplies the returned value by the result.
 * The two fields keep this easing state from one call to the next.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.zoom;

import dev.ua._klaidi4_.astrion.client.module.impl.render.zoom.ZoomModule;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.module.Module;

import net.minecraft.class_4184;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_757.class)
public class ZoomFovMixin {
    /**
     * Multiplier carried between calls; 1.0 leaves the returned value unchanged.
     */
    private double currentFovMult = 1.0;
    private long lastTime = System.currentTimeMillis();

    /**
     * With require = 0, loading goes on if this injection cannot be applied, and the hook then
     * never runs.
     */
    @Inject(method = "method_3196", at = @At("RETURN"), cancellable = true, require = 0)
    private void astrion$onGetFov(class_4184 camera, float tickDelta, boolean changingFov, CallbackInfoReturnable<Float> cir) {
        try {
            if (AstrionEngine.getInstance() == null || !AstrionEngine.getInstance().isInitialized()) return;

            Module module = AstrionEngine.getInstance().getModuleManager().get("Zoom").orElse(null);
            if (module instanceof ZoomModule zoom) {
                // Calculate target multiplier
                double targetMult = 1.0;
                if (zoom.isEnabled() && zoom.isActionKeyHeld()) {
                    double baseFactor = zoom.getZoomFactor();
                    double activeFactor = baseFactor + zoom.getScrollOffset();
                    // The base factor plus the scroll offset is clamped to 1..30. For example,
                    // factor 4 with offset -1 gives 3, so the target is 1/3.
                    if (activeFactor < 1.0) activeFactor = 1.0;
                    if (activeFactor > 30.0) activeFactor = 30.0;
                    targetMult = 1.0 / activeFactor;
                } else {
                    // Releasing the key or disabling the module clears the scroll adjustment, so
                    // the next zoom starts again from the base factor.
                    zoom.resetScrollOffset();
                }

                // Internal smoothing based on elapsed milliseconds
                long now = System.currentTimeMillis();
                float dt = (now - lastTime) / 1000f;
                // Calls less than about a millisecond apart keep lastTime, so that time counts
                // toward a later call. At 16 ms the step closes about 20% of the gap. The 0.1 s
                // cap limits a single step to about 75%.
                if (dt > 0.001f) {
                    if (dt > 0.1f) dt = 0.1f; // cap for lag spikes
                    
                    // Exponential smoothing of the multiplier (14.0 = snappy)
                    double smoothFactor = 1.0 - Math.exp(-14.0 * dt); 
                    currentFovMult += (targetMult - currentFovMult) * smoothFactor;
                    
                    lastTime = now;
                }

                // Snap logic to avoid eternal low-precision tails
                if (Math.abs(currentFovMult - 1.0) < 0.001 && targetMult == 1.0) {
                    // Snapping to exactly 1.0 lets the check below skip the multiply once the
                    // zoom-out has settled.
                    currentFovMult = 1.0;
                }

                // Apply the multiplier to the returned FOV
                if (currentFovMult != 1.0) {
                    cir.setReturnValue((float)(cir.getReturnValue() * currentFovMult));
                }
            }
        } catch (Throwable ignored) {}
    }
}
