/*
 * At the head of method_62204, the whole method is cancelled whenever AmbienceModule.isShowClouds
 * returns false, so none of its work runs for that frame; when it returns true the method runs
 * unchanged. The parameters only match the target's signature and are not read, and require = 0
 * lets loading continue if the target is not found.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.ambience;

import dev.ua._klaidi4_.astrion.client.module.impl.render.ambience.AmbienceModule;

import net.minecraft.class_243;
import net.minecraft.class_4063;
import net.minecraft.class_761;
import net.minecraft.class_9909;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_761.class)
/** Applies cloud visibility toggle. */
public class AmbienceRenderMixin {

    @Inject(method = "method_62204", at = @At("HEAD"), cancellable = true, require = 0)
    private void astrion$onRenderClouds(
            class_9909 frameGraphBuilder,
            Matrix4f viewMatrix,
            Matrix4f projectionMatrix,
            class_4063 cloudRenderMode,
            class_243 cameraPos,
            float tickDelta,
            int cloudHeight,
            float cloudScale,
            CallbackInfo ci) {
        if (!AmbienceModule.isShowClouds()) {
            ci.cancel(); // cancel clouds rendering
        }
    }
}
