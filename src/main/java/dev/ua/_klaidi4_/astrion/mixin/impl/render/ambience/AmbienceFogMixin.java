package dev.ua._klaidi4_.astrion.mixin.impl.render.ambience;

import dev.ua._klaidi4_.astrion.client.module.impl.render.ambience.AmbienceColorUtil;
import dev.ua._klaidi4_.astrion.client.module.impl.render.ambience.AmbienceModule;
import dev.ua._klaidi4_.astrion.engine.graphics.Color;

import net.minecraft.class_1294;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_5321;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_758;
import net.minecraft.class_9958;

import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_758.class)
/** Applies custom fog color and fog distance behavior. */
public class AmbienceFogMixin {

    /**
     * Runs at RETURN so the vanilla vector can be read. Its w is kept and its luminance drives
     * night dimming. Every early return leaves vanilla fog untouched.
     */
    @Inject(method = "method_62185", at = @At("RETURN"), cancellable = true, require = 0)
    private static void astrion$onGetFogColor(
            class_4184 camera,
            float tickDelta,
            class_638 world,
            int viewDistance,
            float skyDarkness,
            CallbackInfoReturnable<Vector4f> cir) {

        class_310 mc = class_310.method_1551();
        if (mc == null) return;
        
        // Respect gameplay fog conditions etc.
        class_746 player = mc.field_1724;
        // Under water, Custom Water tints the fog with the water colour.
        if (player != null && player.method_5869() && AmbienceModule.isCustomWater()) {
            int water = AmbienceModule.getWaterColor();
            cir.setReturnValue(new Vector4f(Color.red(water) / 255f, Color.green(water) / 255f, Color.blue(water) / 255f, cir.getReturnValue().w));
            return;
        }
        // If any of these three player conditions holds, the vanilla color is kept.
        if (player != null && (player.method_5869()
                || player.method_5771()
                || player.method_6059(class_1294.field_5919))) return;

        // Priority: Nether override, End override, then custom fog
        class_5321<class_1937> dimension = world.method_27983();
        
        // Each branch requires its own dimension, so at most one matches. Other dimensions, or a
        // matching one with its flag off, keep vanilla.
        int target;
        float brightness;
        
        if (dimension == class_1937.field_25180 && AmbienceModule.isOverrideNether()) {
            // Nether fog customization
            target = AmbienceModule.getNetherColor();
            // Nether and End reuse the fog brightness setting.
            brightness = AmbienceModule.getFogBrightness();
        } else if (dimension == class_1937.field_25181 && AmbienceModule.isOverrideEnd()) {
            // End fog customization
            target = AmbienceModule.getEndColor();
            brightness = AmbienceModule.getFogBrightness();
        } else if (dimension == class_1937.field_25179 && AmbienceModule.isCustomFogEnabled()) {
            // Overworld fog customization
            target = AmbienceModule.getFogColor();
            if (AmbienceModule.isCustomSky() && AmbienceModule.isSyncFogWithSky()) {
                // Blending needs both the custom sky and the sync flag. Otherwise the plain fog
                // color is used.
                target = Color.lerp(target, AmbienceModule.getSkyColor(), AmbienceModule.getFogSkyBlend());
            }
            brightness = AmbienceModule.getFogBrightness();
        } else {
            return; // No fog customization
        }
        
        int colored = AmbienceColorUtil.applyBrightness(target, brightness);
        
        // Dim at night: preserve relative darkness from vanilla
        Vector4f vec = cir.getReturnValue();
        // Luminance is taken from the vanilla vector before it is replaced, so the custom color
        // follows vanilla's darkening.
        if (AmbienceModule.isDimAtNight()) {
            float vanillaLuminance = AmbienceColorUtil.luminanceOf(vec.x, vec.y, vec.z);
            colored = AmbienceColorUtil.applyNightDim(colored, vanillaLuminance, AmbienceModule.getNightDimPercent());
        }
        
        // Channels 0..255 become 0..1 floats, e.g. 128 gives about 0.502.
        float r = Color.red(colored) / 255f;
        float g = Color.green(colored) / 255f;
        float b = Color.blue(colored) / 255f;
        
        cir.setReturnValue(new Vector4f(r, g, b, vec.w));
    }

    /**
     * Changes only fog distances, and only outside thick fog and the same three player conditions.
     */
    @Inject(method = "method_3211", at = @At("RETURN"), cancellable = true, require = 0)
    private static void astrion$onApplyFog(
            class_4184 camera,
            class_758.class_4596 fogType,
            Vector4f color,
            float viewDistance,
            boolean thickFog,
            float tickDelta,
            CallbackInfoReturnable<class_9958> cir) {
        
        class_310 mc = class_310.method_1551();
        if (mc == null) return;
        
        // Respect gameplay fog conditions etc.
        class_746 player = mc.field_1724;
        if (player != null && (player.method_5869()
                || player.method_5771()
                || player.method_6059(class_1294.field_5919))) return;
        
        // Skip if thick fog
        if (thickFog) return;
        
        // Apply fog distance if any override is active
        boolean active = AmbienceModule.isCustomFogEnabled() 
                       || AmbienceModule.isOverrideNether() 
                       || AmbienceModule.isOverrideEnd();
        
        // Any of the three flags enables this, whatever the current dimension.
        if (!active) return;

        // Calculate fog distance using the base viewDistance
        float end = Math.max(8f, viewDistance * AmbienceModule.getFogEndPercent());
        // Example: viewDistance 192 and end percent 0.5 give end 96, then start percent 0.25 gives
        // 24. End is never below 8, so end - 4 is at least 4. A start of 6 with end 8 becomes 4,
        // and a negative start becomes 0.
        float start = end * AmbienceModule.getFogStartPercent();

        // Keep start at least 4 blocks before end
        start = Math.max(0f, Math.min(start, end - 4f));

        // The exponential modes set the distances from the density instead. Exponential fog is
        // 95% thick at 3 / density blocks (e^-3); the squared curve at sqrt(3) / density, and it
        // starts later, at a third of that. Neither reaches past the view distance.
        String densityMode = AmbienceModule.getFogDensityMode();
        
        // Any other mode string, null included, takes the linear path.
        if ("Exponential".equals(densityMode)) {
            end = Math.min(viewDistance, 3.0f / AmbienceModule.getFogDensityValue());
            start = 0f;
        } else if ("Exponential2".equals(densityMode)) {
            end = Math.min(viewDistance, 1.732f / AmbienceModule.getFogDensityValue());
            start = end / 3f;
        }

        // Replace fog distances, keep the rest of the fog data
        class_9958 oldFog = cir.getReturnValue();
        
        // A null result is left as returned.
        if (oldFog != null) {
            // Start and end are replaced. The other five components are copied in order.
            cir.setReturnValue(new class_9958(
                start,
                end,
                oldFog.comp_3011(),
                oldFog.comp_3012(),
                oldFog.comp_3013(),
                oldFog.comp_3014(),
                oldFog.comp_3015()
            ));
        }
    }
}
