/*
 * Intercepts the entity look-direction update fed by mouse movement. For the client player during
 * free look, the deltas are redirected into FreeLookModule's static camera angles instead of the
 * entity's rotation.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.freelook;

import dev.ua._klaidi4_.astrion.client.module.impl.render.freelook.FreeLookModule;

import net.minecraft.class_1297;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1297.class)
public class FreeLookMouseMixin {

    /**
     * While free look is on, the mouse turns the camera instead of the client player, with the
     * game's own 0.15 degrees per pixel; the pitch stays within ±90.
     */
    @Inject(method = "method_5872", at = @At("HEAD"), cancellable = true)
    private void astrion$onChangeLookDirection(double cursorDeltaX, double cursorDeltaY, CallbackInfo ci) {
        // Other entities, and the player when free look is off, fall through to the vanilla
        // rotation.
        if (!FreeLookModule.active || (Object) this != class_310.method_1551().field_1724) return;
        FreeLookModule.cameraYaw += (float) cursorDeltaX * 0.15F;
        // Example: pitch 85 plus a 50-pixel move adds 7.5, giving 92.5, which is clamped to 90.
        FreeLookModule.cameraPitch = Math.max(-90.0F, Math.min(90.0F, FreeLookModule.cameraPitch + (float) cursorDeltaY * 0.15F));
        // Cancelling leaves the player's own yaw and pitch untouched.
        ci.cancel();
    }
}
