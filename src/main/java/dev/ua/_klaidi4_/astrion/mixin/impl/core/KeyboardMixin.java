/*
 * Hooks the start of class_309.method_1466 and passes each key press to the module manager before
 * the game sees it.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.core;

import dev.ua._klaidi4_.astrion.client.gui.clickgui.AstrionClickGui;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.screen.EngineScreenWrapper;

import net.minecraft.class_309;
import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * A key pressed in game, with no screen open, toggles the modules bound to it; Right Shift also opens
 * the settings window.
 */
@Mixin(class_309.class)
public class KeyboardMixin {

    @Inject(method = "method_1466", at = @At("HEAD"), cancellable = true)
    private void astrion$onKey(long window, int key, int scancode, int action, int modifiers, CallbackInfo ci) {
        // Releases and repeats are ignored, so holding a key toggles a module once.
        if (action != GLFW.GLFW_PRESS || class_310.method_1551().field_1755 != null) return;
        if (AstrionEngine.getInstance() == null || !AstrionEngine.getInstance().isInitialized()) return;
        // Modules toggle before the check below, so a module bound to Right Shift switches and the
        // window opens on the same press; all other keys still reach the game.
        AstrionEngine.getInstance().getModuleManager().onKeyPressed(key);
        // Right Shift opens the settings window; the key stops here, so the new screen never sees it.
        if (key == GLFW.GLFW_KEY_RIGHT_SHIFT) { class_310.method_1551().method_1507(new EngineScreenWrapper(new AstrionClickGui())); ci.cancel(); }
    }
}
