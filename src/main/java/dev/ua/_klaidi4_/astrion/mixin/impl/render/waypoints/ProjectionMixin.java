/*
 * Records camera matrices each time method_3172 runs, so ProjectionUtils holds the current
 * model-view matrix and a projection matrix built from the target class's own field-of-view
 * calculation.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.waypoints;

import dev.ua._klaidi4_.astrion.client.utils.ProjectionUtils;

import net.minecraft.class_4184;
import net.minecraft.class_757;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_757.class)
public abstract class ProjectionMixin {
    @Shadow
    public abstract class_4184 method_19418();

    @Shadow
    protected abstract float method_3196(class_4184 camera, float tickDelta, boolean considerFov);
    @Shadow
    public abstract Matrix4f method_22973(float fovDegrees);

    @Inject(method = "method_3172", at = @At("HEAD"))
    private void astrion$captureMatrices(class_4184 camera, float tickDelta, Matrix4f positionMatrix, CallbackInfo ci) {
        // Copies positionMatrix into a new Matrix4f, so later changes the caller makes to its
        // matrix do not alter the stored one.
        ProjectionUtils.modelViewMatrix = new Matrix4f(positionMatrix);
        // Computes the projection through the shadowed methods: method_3196 with considerFov true
        // feeds its result into method_22973.
        ProjectionUtils.projectionMatrix = method_22973(method_3196(camera, tickDelta, true));
    }
}
