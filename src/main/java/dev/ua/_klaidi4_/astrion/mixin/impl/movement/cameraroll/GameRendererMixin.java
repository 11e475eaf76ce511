package dev.ua._klaidi4_.astrion.mixin.impl.movement.cameraroll;

import dev.ua._klaidi4_.astrion.client.module.impl.movement.cameraroll.CameraRollModule;
import dev.ua._klaidi4_.astrion.client.module.impl.render.hurtcamera.HurtCameraModule;

import net.minecraft.class_4587;
import net.minecraft.class_757;
import net.minecraft.class_7833;

import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** Applies camera roll and the HurtCamera tilt scale to rendered world and hand via pose stack rotation. */
@Mixin(class_757.class)
public class GameRendererMixin {

    /**
     * Shadow stub: calls bind to the target class's own method_3198, so this empty body never
     * runs.
     */
    @Shadow
    private void method_3198(class_4587 matrices, float tickDelta) {}

    /**
     * Replaces the method_3198 call inside method_3188. The (scaled) hurt tilt runs first and the
     * roll is appended to the same matrices, so the rotation applies on top of it.
     */
    @Redirect(method = "method_3188", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_757;method_3198(Lnet/minecraft/class_4587;F)V"))
    private void astrion$onRenderWorldCameraRoll(class_757 instance, class_4587 matrices, float tickDelta) {
        astrion$hurtTilt(matrices, tickDelta);
        float roll = CameraRollModule.getRoll();
        // A zero roll adds no rotation at all.
        if (roll != 0f) matrices.method_22907(class_7833.field_40718.rotationDegrees(roll));
    }

    /**
     * Same redirect inside method_3172, with its own isAffectHand gate, so the world can roll
     * while this pass stays level.
     */
    @Redirect(method = "method_3172", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_757;method_3198(Lnet/minecraft/class_4587;F)V"))
    private void astrion$onRenderHandCameraRoll(class_757 instance, class_4587 matrices, float tickDelta) {
        astrion$hurtTilt(matrices, tickDelta);
        if (!CameraRollModule.isAffectHand()) return;
        float roll = CameraRollModule.getRoll();
        if (roll != 0f) matrices.method_22907(class_7833.field_40718.rotationDegrees(roll));
    }

    /**
     * The hurt tilt scaled by HurtCamera's intensity: method_3198 tilts a scratch stack, and that
     * rotation is applied as a share of itself (0 none, 1 vanilla, 2 twice the angle).
     */
    private void astrion$hurtTilt(class_4587 matrices, float tickDelta) {
        float intensity = HurtCameraModule.getIntensity();
        if (intensity == 1f) {
            method_3198(matrices, tickDelta);
            return;
        }
        class_4587 tilt = new class_4587();
        method_3198(tilt, tickDelta);
        Quaternionf rotation = tilt.method_23760().method_23761().getNormalizedRotation(new Quaternionf());
        matrices.method_22907(new Quaternionf().slerp(rotation, intensity));
    }
}
