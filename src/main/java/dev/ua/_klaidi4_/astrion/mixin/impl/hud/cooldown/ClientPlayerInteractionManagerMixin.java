/*
 * Records item and block uses for CustomCooldownManager by hooking both the HEAD and the RETURN of
 * method_2919 and method_2896. Each HEAD handler saves the held stack and its inventory count in
 * fields. The matching RETURN handler reads those fields and calls recordUse, unless the call's
 * result or the stack rules it out. So each RETURN handler depends on its own HEAD handler having
 * run first in the same call. Item and block paths use separate fields.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.hud.cooldown;

import dev.ua._klaidi4_.astrion.client.module.impl.hud.cooldown.CustomCooldownManager;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1812;
import net.minecraft.class_3965;
import net.minecraft.class_636;
import net.minecraft.class_746;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin for {@link class_636} to detect item and block use events
 * for the custom cooldown system.
 */
@Mixin(class_636.class)
public class ClientPlayerInteractionManagerMixin {

  /**
   * These start as class_1799.field_8037 rather than null, so the RETURN handlers never read an
   * unset field.
   */
  private class_1799 interactItemStack = class_1799.field_8037;
  private class_1799 interactBlockStack = class_1799.field_8037;
  /**
   * These are the inventory totals taken before use, which are passed to recordUse; they stay 0
   * until a HEAD handler sets them.
   */
  private int astrion$preUseTotalItem = 0;
  private int astrion$preUseTotalBlock = 0;

  @Inject(method = "method_2919", at = @At("HEAD"))
  private void preInteractItem(class_1657 player, class_1268 hand,
                                CallbackInfoReturnable<class_1269> cir) {
    // This is taken at HEAD, before the interaction runs, so the RETURN handler works from the
    // stack as it was when use began.
    interactItemStack = player.method_5998(hand).method_7972();

    // The count is taken only for a class_746; for any other player, the field keeps the value
    // from an earlier call.
    if (player instanceof class_746 clientPlayer) {
      astrion$preUseTotalItem = CustomCooldownManager.countItem(clientPlayer, interactItemStack);
    }
  }

  @Inject(method = "method_2919", at = @At("RETURN"))
  private void onInteractItem(class_1657 player, class_1268 hand,
                               CallbackInfoReturnable<class_1269> cir) {
    // Recording is skipped if any one of three things holds: the result is class_1269.field_5814,
    // the stack has the class_9334.field_50075 component, or its item is a class_1812.
    if (cir.getReturnValue() == class_1269.field_5814 ||
      interactItemStack.method_57826(class_9334.field_50075) ||
      interactItemStack.method_7909() instanceof class_1812) {
      return;
    }

    CustomCooldownManager.getInstance().recordUse(interactItemStack, astrion$preUseTotalItem);
  }

  @Inject(method = "method_2896", at = @At("HEAD"))
  private void preInteractBlock(class_746 player, class_1268 hand,
                                 class_3965 hitResult, CallbackInfoReturnable<class_1269> cir) {
    interactBlockStack = player.method_5998(hand).method_7972();
    // No instanceof check is needed here, because method_2896 already takes a class_746.
    astrion$preUseTotalBlock = CustomCooldownManager.countItem(player, interactBlockStack);
  }

  @Inject(method = "method_2896", at = @At("RETURN"))
  private void onInteractBlock(class_746 player, class_1268 hand,
                                class_3965 hitResult, CallbackInfoReturnable<class_1269> cir) {
    // Unlike the item path, which skips one specific result, this path records only when
    // method_23665() on the result is true.
    if (!cir.getReturnValue().method_23665() ||
      interactBlockStack.method_57826(class_9334.field_50075) ||
      interactBlockStack.method_7909() instanceof class_1812) {
      return;
    }

    CustomCooldownManager.getInstance().recordUse(interactBlockStack, astrion$preUseTotalBlock);
  }
}
