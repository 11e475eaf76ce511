/*
 * Changes how class_4184.method_19321 places the camera: while FreeLookModule.active is set, its
 * rotation call gets the module's cameraYaw and cameraPitch, and the first method_19318 call gets
 * getDistance(). Both hooks use require = 0, so loading does not fail if a target call is not
 * found.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.freelook;

import dev.ua._klaidi4_.astrion.client.module.impl.render.freelook.FreeLookModule;

import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_4184.class)
public abstract class FreeLookCameraMixin {

    @Shadow protected abstract void method_19325(float yaw, float pitch);

    @Redirect(
            method = "method_19321",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_4184;method_19325(FF)V"),
            require = 0
    )
    private void astrion$redirectSetRotation(class_4184 instance, float originalYaw, float originalPitch) {
        // The static module fields are read on every call, so a change applies on the next camera
        // update.
        if (FreeLookModule.active) {
            this.method_19325(FreeLookModule.cameraYaw, FreeLookModule.cameraPitch);
        } else {
            // Passing the original arguments keeps vanilla behavior exactly when the module is
            // off.
            this.method_19325(originalYaw, originalPitch);
        }
    }

    @ModifyArg(
            method = "method_19321",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_4184;method_19318(F)F", ordinal = 0),
            require = 0
    )
    private float astrion$changeDistance(float desiredCameraDistance) {
        if (FreeLookModule.active) {
            // The result of getDistance() is cast to float to fit the float argument of
            // method_19318.
            return (float) FreeLookModule.getDistance();
        }
        return desiredCameraDistance;
    }
}
