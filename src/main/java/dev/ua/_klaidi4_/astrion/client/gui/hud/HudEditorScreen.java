/*
 * Lets the user move and scale HUD elements directly on the screen. isOpen is raised in init and
 * lowered in onClose. Each frame, the outlines come from each enabled element's getBounds, read
 * here as x, y, width and height. A left click records the grabbed element and the cursor's offset
 * into it. Drags turn the new corner into posX and posY as fractions of the free space, and
 * release or scroll saves the configuration through ConfigManager.
 */
package dev.ua._klaidi4_.astrion.client.gui.hud;

import dev.ua._klaidi4_.astrion.client.config.ConfigManager;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.HudElementModule;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.graphics.Color;
import dev.ua._klaidi4_.astrion.engine.gui.BaseScreen;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.util.Translator;
import dev.ua._klaidi4_.astrion.screen.EngineScreenWrapper;

import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;

/**
 * The HUD editor: the HUD keeps drawing underneath (its elements show samples while it is open),
 * each enabled element is outlined, dragging moves it and scrolling over it scales it. The new
 * place and scale are saved with the profile.
 */
public class HudEditorScreen extends BaseScreen {
    /** True while the editor is shown; HUD elements then draw samples where they have nothing. */
    public static boolean isOpen;

    private HudElementModule dragged;
    private double grabX, grabY;

    /** Shows the editor in place of the current screen. */
    public static void open() {
        // The editor is wrapped in an EngineScreenWrapper before it is set as the screen.
        class_310.method_1551().method_1507(new EngineScreenWrapper(new HudEditorScreen()));
    }

    @Override
    public void init(int width, int height) {
        super.init(width, height);
        // Cleared again only in onClose.
        isOpen = true;
    }

    /** The enabled element under the cursor; the one drawn last wins. */
    private HudElementModule elementAt(double mx, double my) {
        HudElementModule found = null;
        for (Module m : AstrionEngine.getInstance().getModuleManager().getAll()) {
            if (m instanceof HudElementModule h && h.isEnabled()) {
                float[] b = h.getBounds();
                // Elements whose width is not positive are skipped, so an element with nothing
                // drawn cannot be grabbed.
                if (b[2] > 0 && mx >= b[0] && mx <= b[0] + b[2] && my >= b[1] && my <= b[1] + b[3]) found = h;
            }
        }
        return found;
    }

    @Override
    public void render(Renderer r, int mouseX, int mouseY, float delta) {
        ThemePalette theme = AstrionEngine.getInstance().getTheme();
        // While dragging, the grabbed element stays highlighted even if the cursor moves off it.
        HudElementModule hovered = dragged != null ? dragged : elementAt(mouseX, mouseY);
        r.drawTextAligned(Translator.get("ui.hud_editor.hint"), 0, 6, width, 16, 11f, theme.textMuted, theme.fontMedium, Renderer.TextAlign.CENTER, Renderer.TextAlign.MIDDLE);
        for (Module m : AstrionEngine.getInstance().getModuleManager().getAll()) {
            if (!(m instanceof HudElementModule h) || !h.isEnabled() || h.getBounds()[2] <= 0) continue;
            float[] b = h.getBounds();
            // Outlines sit 2 pixels outside the bounds on every side.
            r.drawBorder(b[0] - 2, b[1] - 2, b[2] + 4, b[3] + 4, 4f, 1f, h == hovered ? theme.accent : Color.withAlpha(theme.textTitle, 90));
            if (h == hovered) {
                String label = h.getDisplayName() + "  " + Math.round(h.scale.getValue() * 100) + "%";
                // The label goes above the element when there is more than 16 pixels of room above
                // it, and otherwise 4 pixels below its bottom edge. A scale of 1.25 shows as 125%.
                r.drawText(label, b[0], b[1] > 16 ? b[1] - 14 : b[1] + b[3] + 4, 10f, theme.accent, theme.fontMedium);
            }
        }
        super.render(r, mouseX, mouseY, delta);
    }

    @Override
    public void onMouseClick(double mouseX, double mouseY, int button) {
        // A button other than the left one, or a click on empty space, clears the drag.
        dragged = button == 0 ? elementAt(mouseX, mouseY) : null;
        if (dragged == null) return;
        // The grab offset keeps the grabbed point under the cursor, instead of snapping the
        // element's corner to it.
        grabX = mouseX - dragged.getBounds()[0];
        grabY = mouseY - dragged.getBounds()[1];
    }

    /** The element's top-left corner follows the cursor, kept as a fraction of the free space. */
    @Override
    public void onMouseDrag(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (dragged == null) return;
        float[] b = dragged.getBounds();
        // The position is stored as the corner divided by the free space. On a screen 1000 wide,
        // an element 200 wide with its corner at 400 gets posX = 400 / 800 = 0.5.
        dragged.posX.setValue(fraction(mouseX - grabX, width - b[2]));
        dragged.posY.setValue(fraction(mouseY - grabY, height - b[3]));
    }

    private static double fraction(double pos, double free) {
        // When the element is at least as large as the screen, there is no free space and the
        // position becomes 0 instead of a division by zero.
        return free > 0 ? pos / free : 0.0;
    }

    @Override
    public void onMouseRelease(double mouseX, double mouseY, int button) {
        if (dragged == null) return;
        dragged = null;
        // Saves once per drag, on release, not on every move.
        ConfigManager.save();
    }

    @Override
    public void onScroll(double mouseX, double mouseY, double amount) {
        HudElementModule h = elementAt(mouseX, mouseY);
        if (h == null || amount == 0) return;
        // Each scroll step changes the scale by 0.05 whatever the amount, since only its sign is
        // used; every step is saved.
        h.scale.setValue(h.scale.getValue() + Math.signum(amount) * 0.05);
        ConfigManager.save();
    }

    @Override
    public void onKeyPress(int key, int scancode, int mods) {
        if (key == GLFW.GLFW_KEY_ESCAPE) AstrionEngine.getInstance().getPlatform().closeScreen();
    }

    @Override
    public void onClose() {
        isOpen = false;
        ConfigManager.save();
        // The flag is cleared and the save done before super.onClose runs.
        super.onClose();
    }
}
