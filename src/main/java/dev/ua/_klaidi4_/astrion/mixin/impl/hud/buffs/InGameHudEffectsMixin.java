/*
 * Cancels class_329's method_1765 at its head when HideHudModule.shouldHideEffects() or
 * BuffsModule.isActive() is true, and otherwise lets it run; it also hooks the head of
 * method_1753.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.hud.buffs;

import dev.ua._klaidi4_.astrion.client.module.impl.hud.buffs.BuffsModule;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.hidehud.HideHudModule;

import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for InGameHud to cancel the vanilla potion effects overlay when effects are hidden
 * or the BuffsModule is active.
 */
@Mixin(class_329.class)
public class InGameHudEffectsMixin {

  /**
   * With require = 0, the mixin still applies if method_1765 cannot be matched, and in that case
   * nothing is cancelled.
   */
  @Inject(method = "method_1765", at = @At("HEAD"), cancellable = true, require = 0)
  private void astrion$onRenderStatusEffectOverlay(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
    // The hide check returns after cancelling, so the module check runs only when effects are not
    // hidden; both branches cancel, so their order changes nothing else.
    if (HideHudModule.shouldHideEffects()) {
      ci.cancel();
      return;
    }
    
    if (BuffsModule.isActive()) {
      ci.cancel();
    }
  }

  @Inject(method = "method_1753", at = @At("HEAD"), require = 0)
  private void astrion$onRenderDummyBuffs(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
  }
}
