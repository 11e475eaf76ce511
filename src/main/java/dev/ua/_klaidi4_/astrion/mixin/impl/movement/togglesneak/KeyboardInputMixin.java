/*
 * At the tail of method_3129, while the ToggleSneak instance exists, is enabled and reports
 * sneaking, field_54155 is replaced by a copy whose sixth component is true and whose other
 * components come from the original. Because this runs at TAIL, field_54155 has already been
 * filled for this tick, so the forced flag overrides the keyboard's value.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.movement.togglesneak;

import dev.ua._klaidi4_.astrion.client.module.impl.movement.togglesneak.ToggleSneakModule;

import net.minecraft.class_10185;
import net.minecraft.class_743;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for KeyboardInput to apply ToggleSneak module.
 * Modifies the PlayerInput to set sneak flag when toggle sneak is active.
 */
@Mixin(class_743.class)
public class KeyboardInputMixin {
    
    @Inject(method = "method_3129", at = @At("TAIL"))
    private void onTickTail(CallbackInfo ci) {
        // Apply toggle sneak logic
        if (ToggleSneakModule.instance == null || !ToggleSneakModule.instance.isEnabled()) {
            // A null instance means the module has not been created yet, so the input is left as
            // the keyboard set it.
            return;
        }
        
        if (ToggleSneakModule.instance.isSneaking()) {
            class_743 input = (class_743) (Object) this;
            class_10185 original = input.field_54155;
            class_10185 modified = new class_10185(
                original.comp_3159(),
                original.comp_3160(),
                original.comp_3161(),
                original.comp_3162(),
                original.comp_3163(),
                true, // sneak = true
                original.comp_3165()
            );
            input.field_54155 = modified;
        }
    }
}
