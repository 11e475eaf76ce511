/*
 * Runs CustomCritEffectManager's per-frame drawing at the end of class_761's method_22710, handing
 * it a fresh matrix stack, a partial-tick value and the camera.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.cosmetics;

import dev.ua._klaidi4_.astrion.client.cosmetics.effects.CustomCritEffectManager;

import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_757;
import net.minecraft.class_761;
import net.minecraft.class_9779;
import net.minecraft.class_9922;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_761.class)
public class CustomCritEffectRenderMixin {

    @Inject(method = "method_22710", at = @At("TAIL"))
    private void astrion$renderCustomCrits(
            class_9922 objectAllocator,
            class_9779 tickCounter,
            boolean renderBlockOutline,
            class_4184 camera,
            class_757 gameRenderer,
            Matrix4f positionMatrix,
            Matrix4f projectionMatrix,
            CallbackInfo ci
    ) {
        // A new stack starts from its default transform, so positionMatrix applied here is the
        // only transform the manager receives.
        class_4587 matrices = new class_4587();
        matrices.method_34425(positionMatrix);

        // The partial-tick value from tickCounter lets the manager place its effects between game
        // ticks.
        float partialTicks = tickCounter.method_60637(true);
        CustomCritEffectManager.onRender(matrices, partialTicks, camera);
    }
}
