/*
 * Hooks class_442 at init, background, render and click, and each hook does nothing when
 * CustomMenuModule.isCustomMenu() is false. Init resets the button list, and the first render
 * afterwards scans the screen's children once, hides what it found and keeps the list. Later
 * renders and left clicks hand that list to TitleMenuOverlay, which draws the buttons and handles
 * their clicks.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.menu;

import dev.ua._klaidi4_.astrion.client.gui.menu.AstrionMenuBackground;
import dev.ua._klaidi4_.astrion.client.gui.menu.ModMenuScanner;
import dev.ua._klaidi4_.astrion.client.gui.menu.TitleMenuOverlay;
import dev.ua._klaidi4_.astrion.client.module.impl.settings.menu.CustomMenuModule;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * With CustomMenu on, the title screen gets the Astrion background and particles, and the other
 * mods' buttons move from the screen into the custom menu's own column.
 */
@Mixin(class_442.class)
public abstract class TitleScreenMixin extends class_437 {
    /** The other mods' buttons; null until the first frame after init, since mods may add theirs after it. */
    @Unique
    private List<ModMenuScanner.ScannedButton> astrion$modButtons;

    protected TitleScreenMixin(class_2561 title) {
        super(title);
    }

    @Inject(method = "method_25426", at = @At("TAIL"))
    private void astrion$onInit(CallbackInfo ci) {
        // Reset on every init, so a rebuilt screen is scanned again on its next render.
        astrion$modButtons = null;
        if (CustomMenuModule.isCustomMenu()) AstrionMenuBackground.init();
    }

    @Inject(method = "method_25420", at = @At("HEAD"), cancellable = true)
    private void astrion$onBackground(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        if (!CustomMenuModule.isCustomMenu()) return;
        AstrionMenuBackground.render(context.method_51448(), field_22789, field_22790, 1.0f);
        // Cancelling skips the screen's own background, so only the Astrion one is drawn.
        ci.cancel();
    }

    @Inject(method = "method_25394", at = @At("HEAD"))
    private void astrion$onRenderStart(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Scans only once per init. The hook runs at the head of rendering, so the buttons are
        // hidden before the screen draws them on that first frame.
        if (!CustomMenuModule.isCustomMenu() || astrion$modButtons != null) return;
        astrion$modButtons = ModMenuScanner.scan(method_25396(), field_22789, field_22790);
        for (ModMenuScanner.ScannedButton b : astrion$modButtons) ((ClickableWidgetAccessor) b.widget).setVisible(false);
    }

    @Inject(method = "method_25394", at = @At("TAIL"))
    private void astrion$onRender(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        if (CustomMenuModule.isCustomMenu() && astrion$modButtons != null) TitleMenuOverlay.render(astrion$modButtons, mouseX, mouseY);
    }

    @Inject(method = "method_25402", at = @At("HEAD"), cancellable = true)
    private void astrion$onClick(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        if (CustomMenuModule.isCustomMenu() && astrion$modButtons != null && button == 0
                && TitleMenuOverlay.click(astrion$modButtons, mouseX, mouseY)) {
            // Returning true ends the click here, so nothing else on the screen also reacts.
            // Misses, other mouse buttons and clicks before the first scan fall through to the
            // screen.
            cir.setReturnValue(true);
        }
    }
}
