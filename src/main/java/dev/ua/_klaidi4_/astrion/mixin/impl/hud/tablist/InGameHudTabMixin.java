/*
 * Cancels many class_329 draw methods while the field_1907 binding reports method_1434 true and
 * TabListModule is active with its hide-HUD setting on. Every hook goes through one helper, so the
 * condition is the same for all of them and is re-evaluated on each call. None use require = 0, so
 * each target must exist for the mixin to apply. Other mixins also cancel some of these methods,
 * and a cancel in any of them skips the method body.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.hud.tablist;

import dev.ua._klaidi4_.astrion.client.module.impl.hud.tablist.TabListModule;

import net.minecraft.class_1316;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class InGameHudTabMixin {
    /**
     * The binding state is read first, so the module flags are only queried while it reports true.
     */
    private boolean astrion$shouldHideHud() {
        class_310 mc = class_310.method_1551();

        return mc.field_1690.field_1907.method_1434() && TabListModule.isActive() && TabListModule.isHideHud();
    }

    @Inject(method = "method_55803", at = @At("HEAD"), cancellable = true)
    private void astrion$hideScoreboardSidebar(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        if (astrion$shouldHideHud()) {
            ci.cancel();
        }
    }

    @Inject(method = "method_1759", at = @At("HEAD"), cancellable = true)
    private void astrion$hideHotbar(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        if (astrion$shouldHideHud()) {
            ci.cancel();
        }
    }

    @Inject(method = "method_1760", at = @At("HEAD"), cancellable = true)
    private void astrion$hideStatusBars(class_332 context, CallbackInfo ci) {
        if (astrion$shouldHideHud()) {
            ci.cancel();
        }
    }

    @Inject(method = "method_1741", at = @At("HEAD"), cancellable = true)
    private void astrion$hideMountHealth(class_332 context, CallbackInfo ci) {
        if (astrion$shouldHideHud()) {
            ci.cancel();
        }
    }

    @Inject(method = "method_1752", at = @At("HEAD"), cancellable = true)
    private void astrion$hideMountJumpBar(class_1316 mount, class_332 context, int x, CallbackInfo ci) {
        if (astrion$shouldHideHud()) {
            ci.cancel();
        }
    }

    @Inject(method = "method_1754", at = @At("HEAD"), cancellable = true)
    private void astrion$hideExperienceBar(class_332 context, int x, CallbackInfo ci) {
        if (astrion$shouldHideHud()) {
            ci.cancel();
        }
    }

    /**
     * method_1749, method_1765 and method_1736 are hidden only by this mixin. The earlier targets
     * also have hooks in HotbarHudMixin or InGameHudScoreboardMixin.
     */
    @Inject(method = "method_1749", at = @At("HEAD"), cancellable = true)
    private void astrion$hideHeldItemTooltip(class_332 context, CallbackInfo ci) {
        if (astrion$shouldHideHud()) {
            ci.cancel();
        }
    }

    @Inject(method = "method_1765", at = @At("HEAD"), cancellable = true)
    private void astrion$hideStatusEffects(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        if (astrion$shouldHideHud()) {
            ci.cancel();
        }
    }

    @Inject(method = "method_1736", at = @At("HEAD"), cancellable = true)
    private void astrion$hideCrosshair(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        if (astrion$shouldHideHud()) {
            ci.cancel();
        }
    }
}
