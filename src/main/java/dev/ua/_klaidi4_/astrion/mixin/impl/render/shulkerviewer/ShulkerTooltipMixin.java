/*
 * Adds a tail hook to the draw context's item-tooltip method. After the vanilla tooltip is drawn,
 * a shulker box stack also gets ShulkerViewerModule's preview, at the same x and y the tooltip was
 * given.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.shulkerviewer;

import dev.ua._klaidi4_.astrion.client.module.impl.render.shulkerviewer.ShulkerViewerModule;

import net.minecraft.class_1799;
import net.minecraft.class_327;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_332.class)
public class ShulkerTooltipMixin {

    /**
     * After an item's tooltip is drawn, a shulker box also gets its contents preview (the module
     * draws nothing while off; ShulkerBoxBlockMixin then drops the vanilla contents lines).
     */
    @Inject(method = "method_51446", at = @At("TAIL"))
    private void astrion$onDrawItemTooltip(class_327 textRenderer, class_1799 stack, int x, int y, CallbackInfo ci) {
        // The draw context is reached by casting this through Object, the usual way to get the
        // target instance inside a mixin. Stacks that are not shulker boxes are left alone.
        if (ShulkerViewerModule.isShulkerBox(stack)) ShulkerViewerModule.render((class_332) (Object) this, stack, x, y);
    }
}
