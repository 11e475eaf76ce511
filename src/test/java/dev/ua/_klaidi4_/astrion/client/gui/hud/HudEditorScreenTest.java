/*
 * Drives the HUD editor with mouse and keyboard input sent through mc.mouse and mc.keyboard: a
 * drag moves InventoryHUD, ConfigManager.load shows the new place was saved, one scroll step
 * raises the scale, and Escape closes the editor. cursor converts engine pixels into window
 * coordinates, so drag distances use the same units as getBounds, whose first two entries are the
 * element's x and y.
 */
package dev.ua._klaidi4_.astrion.client.gui.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ua._klaidi4_.astrion.TestGame;
import dev.ua._klaidi4_.astrion.client.config.ConfigManager;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.HudElementModule;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;

import net.minecraft.class_1041;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Moving and scaling an element in the HUD editor with the mouse, and the place kept over a reload. */
class HudEditorScreenTest {
    final class_310 mc = TestGame.boot();
    final class_1041 window = mc.method_22683();

    /** Moves the cursor to a point in engine pixels. */
    void cursor(double x, double y) {
        float s = AstrionEngine.getInstance().getPlatform().getScaleFactor();
        // Engine pixels times the scale factor give framebuffer pixels; times the window size over
        // the framebuffer size, they become window coordinates. Example: scale 2, a 1920-wide
        // framebuffer and a 960-wide window turn x = 100 into 100 * 2 * 960 / 1920 = 100.
        mc.mouse.onCursorPos(window.method_4490(), x * s * window.getWindowWidth() / window.method_4489(), y * s * window.getWindowHeight() / window.method_4506());
    }

    void button(int action) {
        mc.mouse.onMouseButton(window.method_4490(), GLFW.GLFW_MOUSE_BUTTON_LEFT, action, 0);
    }

    @Test
    void dragAndScrollMoveAndScaleAnElementAndThePlaceSurvivesAReload() {
        HudElementModule inventory = (HudElementModule) AstrionEngine.getInstance().getModuleManager().get("InventoryHUD").orElseThrow();
        inventory.setEnabled(true);
        HudEditorScreen.open();
        mc.stepFrame();
        assertTrue(HudEditorScreen.isOpen);
        float[] b = inventory.getBounds().clone();
        // The drag grabs 10 px inside the corner and lets go 300 px left and 200 px up from that
        // point, so the element should move by (-300, -200) wherever it was grabbed; the 1.5
        // tolerance allows for rounding.
        cursor(b[0] + 10, b[1] + 10);
        button(GLFW.GLFW_PRESS);
        cursor(b[0] - 290, b[1] - 190);
        button(GLFW.GLFW_RELEASE);
        mc.stepFrame();
        assertEquals(b[0] - 300, inventory.getBounds()[0], 1.5f);
        assertEquals(b[1] - 200, inventory.getBounds()[1], 1.5f);

        double x = inventory.posX.getValue();
        // posX is zeroed in memory before the load, so the old value can only come back from what
        // the drag saved.
        inventory.posX.setValue(0.0);
        ConfigManager.load();
        assertEquals(x, inventory.posX.getValue(), 1e-9);

        // One vertical scroll step over the open editor must leave the scale at exactly 1.05.
        mc.mouse.method_1598(window.method_4490(), 0, 1);
        assertEquals(1.05, inventory.scale.getValue(), 1e-9);

        mc.keyboard.method_1466(window.method_4490(), GLFW.GLFW_KEY_ESCAPE, 0, GLFW.GLFW_PRESS, 0);
        assertFalse(HudEditorScreen.isOpen);
        // Escape leaves no screen open at all, not some screen the editor came from.
        assertNull(mc.field_1755);
    }
}
