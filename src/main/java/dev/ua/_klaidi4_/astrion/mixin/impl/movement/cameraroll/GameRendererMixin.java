package dev.ua._klaidi4_.astrion.mixin.impl.movement.cameraroll;

import dev.ua._klaidi4_.astrion.client.module.impl.movement.cameraroll.CameraRollModule;

import net.minecraft.class_4587;
import net.minecraft.class_757;
import net.minecraft.class_7833;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** Applies camera roll to rendered world and hand via pose stack rotation. */
@Mixin(class_757.class)
public class GameRendererMixin {

    /**
     * Shadow stub: calls bind to the target class's own method_3198, so this empty body never
     * runs.
     */
    @Shadow
    private void method_3198(class_4587 matrices, float tickDelta) {}

    /**
     * Replaces the method_3198 call inside method_3188. The original call runs first and the roll
     * is appended to the same matrices, so the rotation applies on top of what method_3198 set up.
     */
    @Redirect(method = "method_3188", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_757;method_3198(Lnet/minecraft/class_4587;F)V"))
    private void astrion$onRenderWorldCameraRoll(class_757 instance, class_4587 matrices, float tickDelta) {
        method_3198(matrices, tickDelta);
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
        method_3198(matrices, tickDelta);
        if (!CameraRollModule.isAffectHand()) return;
        float roll = CameraRollModule.getRoll();
        if (roll != 0f) matrices.method_22907(class_7833.field_40718.rotationDegrees(roll));
    }
}
