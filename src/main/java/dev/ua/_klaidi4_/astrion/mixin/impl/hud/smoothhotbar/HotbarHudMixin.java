/*
 * Hooks class_329 drawing to cancel the parts gated by HideHudModule's hotbar, stats and xp flags,
 * and to move the selected-slot highlight to SmoothHotbarModule's animated position. Each cancel
 * hook is independent and checks its flag on every call. Only the two method_1759 hooks lack
 * require = 0, so that is the target that must exist. The highlight hook rewrites one argument of
 * a sprite draw inside method_1759 and leaves other sprites in place.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.hud.smoothhotbar;

import dev.ua._klaidi4_.astrion.client.module.impl.hud.hidehud.HideHudModule;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.smoothhotbar.SmoothHotbarModule;

import net.minecraft.class_1316;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

@Mixin(class_329.class)
public class HotbarHudMixin {

    @Inject(method = "method_1759", at = @At("HEAD"), cancellable = true)
    private void astrion$onRenderHotbarHide(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        if (HideHudModule.shouldHideHotbar()) {
            ci.cancel();
        }
    }

    /**
     * method_1760 and method_1741 share the stats flag.
     */
    @Inject(method = "method_1760", at = @At("HEAD"), cancellable = true, require = 0)
    private void astrion$onRenderStatusBars(class_332 context, CallbackInfo ci) {
        if (HideHudModule.shouldHideStats()) {
            ci.cancel();
        }
    }

    @Inject(method = "method_1741", at = @At("HEAD"), cancellable = true, require = 0)
    private void astrion$onRenderMountHealth(class_332 context, CallbackInfo ci) {
        if (HideHudModule.shouldHideStats()) {
            ci.cancel();
        }
    }

    /**
     * Three hooks share the xp flag, including method_1752, which also takes a class_1316.
     */
    @Inject(method = "method_1754", at = @At("HEAD"), cancellable = true, require = 0)
    private void astrion$onRenderExperienceBar(class_332 context, int x, CallbackInfo ci) {
        if (HideHudModule.shouldHideXp()) {
            ci.cancel();
        }
    }

    @Inject(method = "method_56136", at = @At("HEAD"), cancellable = true, require = 0)
    private void astrion$onRenderExperienceLevel(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        if (HideHudModule.shouldHideXp()) {
            ci.cancel();
        }
    }

    @Inject(method = "method_1752", at = @At("HEAD"), cancellable = true, require = 0)
    private void astrion$onRenderMountJumpBar(class_1316 mount, class_332 context, int x, CallbackInfo ci) {
        if (HideHudModule.shouldHideXp()) {
            ci.cancel();
        }
    }

    // Moves the hotbar selection texture to the smoothly animated slot position
    @ModifyArgs(method = "method_1759", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;method_52706(Ljava/util/function/Function;Lnet/minecraft/class_2960;IIII)V"), require = 0)
    private void astrion$modifyHotbarSelection(Args args) {
        class_2960 id = args.get(1);

        // Only the sprite whose identifier path is hud/hotbar_selection is moved; every other
        // sprite drawn through this call keeps its position.
        if (id.method_12832().equals("hud/hotbar_selection")) {
            if (SmoothHotbarModule.instance != null && SmoothHotbarModule.instance.isEnabled()) {
                int screenHalf = class_310.method_1551().method_22683().method_4486() / 2;
                float currentOffset = SmoothHotbarModule.getRenderSlot();
                // Slots are 20 px apart, starting at half the scaled width minus 92. With width
                // 427 and render slot 2.5, x = 213 - 92 + 50 = 171; the int cast truncates
                // fractions.
                int newX = (int) (screenHalf - 91 - 1 + (currentOffset * 20));
                // Index 2 is the first int argument of method_52706, after the function and the
                // identifier.
                args.set(2, newX);
            }
        }
    }
}
