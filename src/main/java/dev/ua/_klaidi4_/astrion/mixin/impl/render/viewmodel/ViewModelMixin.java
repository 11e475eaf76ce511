/*
 * Injects into the first-person hand-item renderer just before it calls the item-rendering method.
 * It appends ViewModelModule's translation, uniform scale and three axis rotations to the matrix
 * stack the item is drawn with. Nothing is pushed or popped here, so the changes land on whatever
 * matrix entry the caller has open.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.viewmodel;

import dev.ua._klaidi4_.astrion.client.module.impl.render.viewmodel.ViewModelModule;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;
import net.minecraft.class_759;
import net.minecraft.class_7833;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_759.class)
public class ViewModelMixin {

    /**
     * Just before a first-person item is rendered, after the game has placed it in the hand:
     * moves, scales and turns it by the ViewModel settings, in the item's own space.
     */
    @Inject(method = "method_3228", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_759;method_3233(Lnet/minecraft/class_1309;Lnet/minecraft/class_1799;Lnet/minecraft/class_811;ZLnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V"))
    private void astrion$applyViewModel(class_742 player, float tickDelta, float pitch, class_1268 hand, float swingProgress, class_1799 item,
                                        float equipProgress, class_4587 matrices, class_4597 vertexConsumers, int light, CallbackInfo ci) {
        // With no module instance, or with the module off, the matrices stay as the game set them.
        if (ViewModelModule.instance == null || !ViewModelModule.instance.isEnabled()) return;
        // The translation comes first, so its offsets are in the hand's units, unaffected by the
        // scale and rotations that follow.
        matrices.method_46416(ViewModelModule.getTranslateX(), ViewModelModule.getTranslateY(), ViewModelModule.getTranslateZ());
        float scale = ViewModelModule.getScale();
        // The scale is applied about the point the translation moved to; 1 leaves the size
        // unchanged.
        matrices.method_22905(scale, scale, scale);
        // The rotations are applied X, then Y, then Z, in degrees. Each turns about the axes left
        // by the one before, so changing the order changes the result when more than one angle is
        // set.
        matrices.method_22907(class_7833.field_40714.rotationDegrees(ViewModelModule.getRotateX()));
        matrices.method_22907(class_7833.field_40716.rotationDegrees(ViewModelModule.getRotateY()));
        matrices.method_22907(class_7833.field_40718.rotationDegrees(ViewModelModule.getRotateZ()));
    }
}
