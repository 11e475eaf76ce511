/*
 * Adds the cosmetic texture from CosmeticsManager to the record that class_742's method_52814
 * returns.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.cosmetics;

import dev.ua._klaidi4_.astrion.client.gui.cosmetics.CosmeticsManager;

import net.minecraft.class_2960;
import net.minecraft.class_742;
import net.minecraft.class_8685;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Replaces a player's cape texture with the custom cosmetic cape when one is set.
 */
@Mixin(class_742.class)
public class AbstractClientPlayerEntityMixin {

    /**
     * Runs after the original method has computed its result; cancellable is needed for
     * setReturnValue to replace that result.
     */
    @Inject(method = "method_52814", at = @At("RETURN"), cancellable = true)
    private void astrion$onGetSkinTextures(CallbackInfoReturnable<class_8685> cir) {
        var self = (class_742)(Object)this;
        
        class_2960 customCape = CosmeticsManager.getPlayerCape(self);
        // A null custom texture or a null original result leaves the return value exactly as the
        // original method produced it.
        if (customCape != null) {
            var original = cir.getReturnValue();
            if (original != null) {
                // Rebuilds the record with every component copied from the original except the
                // third, which takes the custom texture.
                cir.setReturnValue(new class_8685(
                    original.comp_1626(),
                    original.comp_1911(),
                    customCape,
                    original.comp_1628(),
                    original.comp_1629(),
                    original.comp_1630()
                ));
            }
        }
    }
}
