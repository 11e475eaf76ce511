package dev.ua._klaidi4_.astrion.mixin.impl.render.ambience;

import dev.ua._klaidi4_.astrion.client.module.impl.render.ambience.AmbienceColorUtil;
import dev.ua._klaidi4_.astrion.client.module.impl.render.ambience.AmbienceModule;
import dev.ua._klaidi4_.astrion.engine.graphics.Color;

import net.minecraft.class_1294;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_5321;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_638.class)
/** Overrides sky color based on dimension. */
public class AmbienceSkyColorMixin {

    /**
     * Runs at RETURN to read the vanilla 0xRRGGBB value. require = 0 lets loading continue if
     * method_23777 is not found.
     */
    @Inject(method = "method_23777", at = @At("RETURN"), cancellable = true, require = 0)
    private void astrion$onGetSkyColor(
            class_243 cameraPos,
            float tickDelta,
            CallbackInfoReturnable<Integer> cir) {
        
        // Get vanilla sky color on RETURN so we can preserve day/night cycle
        // Returns 0xRRGGBB (no alpha)
        Integer vanillaInt = cir.getReturnValue();
        if (vanillaInt == null) return;
        
        class_310 mc = class_310.method_1551();
        // Without a player the Blindness check cannot run, so vanilla is kept.
        if (mc == null || mc.field_1724 == null) return;
        
        // Respect Blindness
        if (mc.field_1724.method_6059(class_1294.field_5919)) return;
        
        class_638 self = (class_638) (Object) this;
        class_5321<class_1937> dimension = self.method_27983();
        
        int target;
        float brightness;
        
        if (dimension == class_1937.field_25180 && AmbienceModule.isOverrideNether()) {
            // Nether: replace sky with custom color
            target = AmbienceModule.getNetherColor();
            // Nether and End use fog brightness. Only the Overworld branch uses sky brightness.
            brightness = AmbienceModule.getFogBrightness();
        } else if (dimension == class_1937.field_25181 && AmbienceModule.isOverrideEnd()) {
            // End: replace sky with custom color
            target = AmbienceModule.getEndColor();
            brightness = AmbienceModule.getFogBrightness();
        } else if (dimension == class_1937.field_25179 && AmbienceModule.isCustomSky()) {
            // Overworld sky: replace vanilla with custom color
            target = AmbienceModule.getSkyColor();
            brightness = AmbienceModule.getSkyBrightness();
        } else {
            return; // No customization active
        }
        
        // Apply brightness to target color
        int colored = AmbienceColorUtil.applyBrightness(target, brightness);
        
        // Dim at night: preserve vanilla day/night cycle
        if (AmbienceModule.isDimAtNight()) {
            // Convert vanilla int to RGB components
            float vr = ((vanillaInt >> 16) & 0xFF) / 255.0f;
            // Example: 0x3366FF gives 0.2, 0.4, 1.0.
            float vg = ((vanillaInt >> 8) & 0xFF) / 255.0f;
            float vb = (vanillaInt & 0xFF) / 255.0f;
            
            float vanillaLuminance = AmbienceColorUtil.luminanceOf(vr, vg, vb);
            // Each channel is masked to one byte before repacking, so the result stays 0xRRGGBB
            // with no alpha.
            colored = AmbienceColorUtil.applyNightDim(colored, vanillaLuminance, AmbienceModule.getNightDimPercent());
        }
        
        // Return final color as 0xRRGGBB (int)

        cir.setReturnValue(((Color.red(colored) & 0xFF) << 16) | ((Color.green(colored) & 0xFF) << 8) | (Color.blue(colored) & 0xFF));
    }
}
