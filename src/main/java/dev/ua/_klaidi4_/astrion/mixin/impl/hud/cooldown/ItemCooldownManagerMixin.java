package dev.ua._klaidi4_.astrion.mixin.impl.hud.cooldown;

import dev.ua._klaidi4_.astrion.client.module.impl.hud.cooldown.CooldownScanner;

import net.minecraft.class_1796;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for {@link class_1796} that reports every cooldown set on an item
 * to the cooldown scanner.
 */
@Mixin(class_1796.class)
public class ItemCooldownManagerMixin {

  @Inject(method = "method_62835", at = @At("HEAD"))
  private void onSetCooldown(class_1799 stack, int duration, CallbackInfo ci) {
    // Runs at HEAD for every cooldown set, not only the client player's, and passes the raw
    // duration.
    CooldownScanner.onCooldownSet(stack.method_7909(), duration);
  }
}
