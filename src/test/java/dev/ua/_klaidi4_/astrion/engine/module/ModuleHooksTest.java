/*
 * Exercises modules through the game's own entry points rather than their handlers: lookup and
 * switching in the module manager, the tick hook run by stepTick, and key events fed to the
 * keyboard handler. Each call to key sends one GLFW action for the game's window, so a press and a
 * release take two calls.
 */
package dev.ua._klaidi4_.astrion.engine.module;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ua._klaidi4_.astrion.TestGame;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.hidehud.HideHudModule;
import dev.ua._klaidi4_.astrion.client.module.impl.movement.autosprint.AutoSprintModule;
import dev.ua._klaidi4_.astrion.client.module.impl.movement.togglesneak.ToggleSneakModule;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The module manager's switching and the mod's tick and key hooks, through the game's own calls. */
class ModuleHooksTest {
    final class_310 mc = TestGame.boot();

    void key(int key, int action) {
        // The window comes from method_4490, with scancode 0 and no modifiers, so the event takes
        // the same path as a key typed on the keyboard.
        mc.keyboard.method_1466(mc.method_22683().method_4490(), key, 0, action, 0);
    }

    @Test
    void switchingRunsOnEnableAndOnDisable() {
        Module autoSprint = AstrionEngine.getInstance().getModuleManager().get("AutoSprint").orElseThrow();
        assertTrue(autoSprint instanceof AutoSprintModule);
        autoSprint.setEnabled(true);
        // One tick is stepped so that AutoSprint has had its tick hook run before the sprint
        // binding is checked.
        mc.stepTick();
        assertTrue(autoSprint.isEnabled());
        assertTrue(mc.field_1690.field_1867.method_1434(), "AutoSprint holds the sprint key each tick");
        autoSprint.setEnabled(false);
        assertFalse(autoSprint.isEnabled());
        // Disabling must release the binding at once, with no tick in between.
        assertFalse(mc.field_1690.field_1867.method_1434(), "onDisable lets go of the sprint key");
    }

    @Test
    void tickHookDrivesToggleSneak() {
        ToggleSneakModule.instance.setEnabled(true);
        key(GLFW.GLFW_KEY_LEFT_SHIFT, GLFW.GLFW_PRESS);
        key(GLFW.GLFW_KEY_LEFT_SHIFT, GLFW.GLFW_RELEASE);
        // Two ticks after the press and release: sneaking must be on even though shift is already
        // up.
        mc.stepTick();
        mc.stepTick();
        assertTrue(mc.field_1724.isSneaking(), "one press toggles sneaking on and it stays after release");
        // A second press and release toggles sneaking back off.
        key(GLFW.GLFW_KEY_LEFT_SHIFT, GLFW.GLFW_PRESS);
        key(GLFW.GLFW_KEY_LEFT_SHIFT, GLFW.GLFW_RELEASE);
        mc.stepTick();
        mc.stepTick();
        assertFalse(mc.field_1724.isSneaking());
    }

    @Test
    void boundKeyTogglesItsModule() {
        HideHudModule.instance.setKeyCode(GLFW.GLFW_KEY_H);
        // The module switches on during the press itself, with no tick stepped.
        key(GLFW.GLFW_KEY_H, GLFW.GLFW_PRESS);
        assertTrue(HideHudModule.instance.isEnabled());
        // The release in between leaves the module on; only the second press switches it off.
        key(GLFW.GLFW_KEY_H, GLFW.GLFW_RELEASE);
        key(GLFW.GLFW_KEY_H, GLFW.GLFW_PRESS);
        assertFalse(HideHudModule.instance.isEnabled());
    }
}
