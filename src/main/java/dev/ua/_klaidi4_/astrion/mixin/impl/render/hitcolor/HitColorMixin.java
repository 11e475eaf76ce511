/*
 * At the head of method_23209, rewrites the 16×16 image held by field_21013 whenever
 * HitColorModule's on/off state, colour or alpha differs from the values cached in three static
 * fields, then calls method_23207 and method_4524 on it. The cache is static, so every instance of
 * the target class shares it and each change is written once rather than once per instance. Rows
 * 0–7 get the hit colour, and rows 8–15 get a white alpha ramp.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.hitcolor;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.client.module.impl.render.hitcolor.HitColorModule;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_4608;

import org.lwjgl.opengl.GL13;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4608.class)
public class HitColorMixin {
    @Shadow @Final private class_1043 field_21013;

    private static int astrion$lastColor = 0;
    /**
     * Starting at -1 makes the first inactive call differ from the alpha of 178 and write the
     * image; an active first call also writes unless getAlpha returns -1.
     */
    private static int astrion$lastAlpha = -1;
    private static boolean astrion$lastState = false;

    @Inject(method = "method_23209", at = @At("HEAD"))
    private void astrion$onSetupOverlayColor(CallbackInfo ci) {
        boolean active = HitColorModule.isActive();

        int currentColor = active ? HitColorModule.getColor() : -65536;
        int currentAlpha = active ? HitColorModule.getAlpha() : 178;

        // Only rewrite the overlay texture when the settings changed
        if (astrion$lastState != active || astrion$lastColor != currentColor || astrion$lastAlpha != currentAlpha) {
            astrion$lastState = active;
            astrion$lastColor = currentColor;
            astrion$lastAlpha = currentAlpha;

            class_1011 image = field_21013.method_4525();
            if (image != null) {
                int r = (currentColor >> 16) & 0xFF;
                int g = (currentColor >> 8) & 0xFF;
                int b = currentColor & 0xFF;
                // method_61941 takes ARGB. For example, colour 0x3366CC gives r=0x33, g=0x66,
                // b=0xCC and argb = alpha<<24 | 0x3366CC. Alpha must stay within 0–255 or it spills
                // into other bits.
                int argb = (currentAlpha << 24) | (r << 16) | (g << 8) | b;

                for (int i = 0; i < 16; ++i) {
                    for (int j = 0; j < 16; ++j) {
                        if (i < 8) {
                            image.method_61941(j, i, active ? argb : 0xB2FF0000);
                        } else {
                            // Alpha falls linearly across the row: j=0 gives 255, and j=15 gives
                            // (1 - 0.75) × 255 = 63.75, truncated to 63.
                            int k = (int)((1.0F - j / 15.0F * 0.75F) * 255.0F);
                            image.method_61941(j, i, (k << 24) | 0xFFFFFF);
                        }
                    }
                }
                // The two calls below run with texture unit 1 active, and unit 0 is restored
                // afterwards so later texture binds go to the default unit.
                RenderSystem.activeTexture(GL13.GL_TEXTURE1);
                field_21013.method_23207();
                field_21013.method_4524();
                RenderSystem.activeTexture(GL13.GL_TEXTURE0);
            }
        }
    }
}
