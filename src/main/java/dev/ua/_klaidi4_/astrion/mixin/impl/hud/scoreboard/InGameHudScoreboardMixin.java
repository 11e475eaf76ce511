/*
 * Replaces or suppresses class_329's method_55803. HideHudModule can cancel it outright, and an
 * active ScoreboardModule cancels it to draw its own version from the objective in slot
 * field_45157. While HudEditorScreen is open, the real one is skipped and method_1753 draws a
 * dummy instead.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.hud.scoreboard;

import dev.ua._klaidi4_.astrion.client.gui.hud.HudEditorScreen;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.hidehud.HideHudModule;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.scoreboard.ScoreboardModule;

import net.minecraft.class_266;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_8646;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class InGameHudScoreboardMixin {
    /**
     * require = 0 lets the mixin apply even if the target method is absent; the hook then does
     * nothing.
     */
    @Inject(method = "method_55803", at = @At("HEAD"), cancellable = true, require = 0)
    private void astrion$onRenderScoreboard(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        if (HideHudModule.shouldHideScoreboard()) {
            ci.cancel();
            return;
        }

        if (ScoreboardModule.isActive()) {
            // The cancel comes first, so the normal draw is skipped even when no objective exists.
            ci.cancel();
            if (!HudEditorScreen.isOpen) {
                class_266 objective = null;
                class_310 mc = class_310.method_1551();

                // field_1687 and field_1724 must both be set; otherwise objective stays null and
                // nothing is drawn.
                if (mc.field_1687 != null && mc.field_1724 != null) {
                    objective = mc.field_1687.method_8428().method_1189(class_8646.field_45157);
                }
                if (objective != null) {
                    ScoreboardModule.instance.renderRealScoreboard(context, objective);
                }
            }
        }
    }

    @Inject(method = "method_1753", at = @At("HEAD"), require = 0)
    private void astrion$onRenderDummyScoreboard(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        // This hook does not cancel, so method_1753 still runs its normal body after the dummy.
        if (ScoreboardModule.isActive() && HudEditorScreen.isOpen) {
            ScoreboardModule.instance.renderDummyScoreboard(context);
        }
    }
}
