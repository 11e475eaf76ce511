/*
 * Brackets the static inventory entity-drawing method with a shared static flag on ChinaHatModule.
 * The flag is set at the method's head and cleared at its return, so any hat rendering that runs
 * while the preview entity is drawn can read it and tell the two cases apart.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.chinahat;

import dev.ua._klaidi4_.astrion.client.module.impl.render.chinahat.ChinaHatModule;

import net.minecraft.class_1309;
import net.minecraft.class_332;
import net.minecraft.class_490;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Marks the inventory's player model while it is drawn, so ChinaHatPlayerMixin leaves the hat off it. */
@Mixin(class_490.class)
public class ChinaHatInventoryMixin {
    @Inject(method = "method_48472(Lnet/minecraft/class_332;IIIIIFFFLnet/minecraft/class_1309;)V", at = @At("HEAD"))
    private static void astrion$beforeDrawEntity(class_332 context, int x1, int y1, int x2, int y2, int size, float scale, float mouseX, float mouseY, class_1309 entity, CallbackInfo ci) {
        // Set before any of the vanilla body runs, so every render call made while this entity is
        // drawn sees true.
        ChinaHatModule.isRenderingInventoryEntity = true;
    }

    @Inject(method = "method_48472(Lnet/minecraft/class_332;IIIIIFFFLnet/minecraft/class_1309;)V", at = @At("RETURN"))
    private static void astrion$afterDrawEntity(class_332 context, int x1, int y1, int x2, int y2, int size, float scale, float mouseX, float mouseY, class_1309 entity, CallbackInfo ci) {
        // Cleared on each return of the method, so the hat shows again on players drawn in the
        // world after the preview.
        ChinaHatModule.isRenderingInventoryEntity = false;
    }
}
