/*
 * Reports consumed items to CustomCooldownManager. At the head of class_1309's method_6040, it
 * takes the stack from method_6030 and passes it to recordUse with its inventory count. This
 * happens only when the entity is a class_746 and the stack is non-null with method_7960 false.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.hud.cooldown;

import dev.ua._klaidi4_.astrion.client.module.impl.hud.cooldown.CustomCooldownManager;

import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for {@link class_1309} to detect when items are consumed
 * for the custom cooldown system.
 * Only fires for the client player.
 */
@Mixin(class_1309.class)
public abstract class LivingEntityMixin {

  @Inject(method = "method_6040", at = @At("HEAD"))
  private void onConsumeItem(CallbackInfo ci) {
    // The cast through Object is needed because the compiler sees this as the mixin class, while
    // at runtime the code runs inside class_1309.
    class_1309 entity = (class_1309) (Object) this;

    if (!(entity instanceof class_746 clientPlayer)) {
      return;
    }

    class_1799 stack = entity.method_6030();
    if (stack == null || stack.method_7960()) {
      return;
    }

    // The count is taken at HEAD, before method_6040 runs, so it is the total from before the use.
    int preUseTotal = CustomCooldownManager.countItem(clientPlayer, stack);
    CustomCooldownManager.getInstance().recordUse(stack, preUseTotal);
  }
}
