/*
 * Two injections bracket the first method_62318 call inside method_62320. The one before it sets
 * the shader color to the module's rain color, and the one after it resets the color to white.
 * Both check isCustomRain, so the tint is set and reset only when the option is on.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.ambience;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.client.module.impl.render.ambience.AmbienceModule;

import java.util.List;

import net.minecraft.class_243;
import net.minecraft.class_4597;
import net.minecraft.class_9976;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Applies custom rain color to weather rendering. */
@Mixin(class_9976.class)
public class AmbienceRainColorMixin {

    /**
     * ordinal = 0 selects the first method_62318 call in method_62320, the same call the
     * after-hook targets, which keeps the two hooks a matched pair.
     */
    @Inject(
        method = "method_62320(Lnet/minecraft/class_4597;Lnet/minecraft/class_243;IFLjava/util/List;Ljava/util/List;)V",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_9976;method_62318(Lnet/minecraft/class_4588;Ljava/util/List;Lnet/minecraft/class_243;FIF)V",
            ordinal = 0
        )
    )
    private void astrion$onBeforeRainRender(class_4597 vertexConsumers, 
                                             class_243 cameraPos, 
                                             int ticks, 
                                             float tickDelta, 
                                             List rain, 
                                             List snow, 
                                             CallbackInfo ci) {
        if (AmbienceModule.isCustomRain()) {
            int color = AmbienceModule.getRainColor();
            // Channels are unpacked from 0xRRGGBB into 0–1 floats. For example, 0x3366FF gives r =
            // 51/255 = 0.2, g = 102/255 = 0.4 and b = 1.0. Any alpha byte in the color is ignored
            // and alpha is forced to 1.
            float r = ((color >> 16) & 0xFF) / 255.0f;
            float g = ((color >> 8) & 0xFF) / 255.0f;
            float b = (color & 0xFF) / 255.0f;
            RenderSystem.setShaderColor(r, g, b, 1.0f);
        }
    }

    /**
     * shift = AFTER runs right after that same call. The call only queues the rain, so the queued
     * rain is drawn here while the tint holds; then the shader color is reset to white. This keeps
     * the tint from carrying into later draws.
     */
    @Inject(
        method = "method_62320(Lnet/minecraft/class_4597;Lnet/minecraft/class_243;IFLjava/util/List;Ljava/util/List;)V",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_9976;method_62318(Lnet/minecraft/class_4588;Ljava/util/List;Lnet/minecraft/class_243;FIF)V",
            ordinal = 0,
            shift = At.Shift.AFTER
        )
    )
    private void astrion$onAfterRainRender(class_4597 vertexConsumers, 
                                            class_243 cameraPos, 
                                            int ticks, 
                                            float tickDelta, 
                                            List rain, 
                                            List snow, 
                                            CallbackInfo ci) {
        if (AmbienceModule.isCustomRain()) {
            // method_22993 is called only when vertexConsumers is the class_4598 subtype; for any
            // other provider the color is reset without that call.
            if (vertexConsumers instanceof class_4597.class_4598 immediate) immediate.method_22993();
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        }
    }
}
