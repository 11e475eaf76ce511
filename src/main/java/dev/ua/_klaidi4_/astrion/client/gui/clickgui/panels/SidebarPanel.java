/*
 * Draws the click GUI's left column and turns left clicks on it into actions: choosing a category,
 * opening the profiles, or switching to the HUD editor. Category entries form a fixed vertical
 * list that starts ENTRY_Y below the panel top, with one entry every ENTRY_STEP. render and
 * onMouseClick each compute the same rectangles on their own, so a layout change must be made in
 * both. The two bottom entries are anchored to the panel's bottom edge, not to the list. The
 * chosen category is held in active and passed to the window through gui.selectCategory;
 * setActiveCategorySilently lets the window set it without that callback.
 */
package dev.ua._klaidi4_.astrion.client.gui.clickgui.panels;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.client.gui.clickgui.AstrionClickGui;
import dev.ua._klaidi4_.astrion.client.gui.clickgui.components.ModSettingControls;
import dev.ua._klaidi4_.astrion.client.gui.hud.HudEditorScreen;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.graphics.Color;
import dev.ua._klaidi4_.astrion.engine.gui.Component;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;
import dev.ua._klaidi4_.astrion.engine.module.Category;

import java.util.List;

/**
 * The window's left column: the title, one entry per category (the active one highlighted), and
 * at the bottom, under the window's disable-all button, the entries that open the profiles and the
 * HUD editor.
 */
public class SidebarPanel extends Component {
    /**
     * ENTRY_STEP is 6 more than ENTRY_H, which leaves a gap between entries. Entry i starts at y +
     * 80 + 40*i, so the third entry (i = 2) starts at y + 160.
     */
    private static final float ENTRY_Y = 80f, ENTRY_H = 34f, ENTRY_STEP = 40f;

    private final AstrionClickGui gui;
    /**
     * Starts on the first category, so the very first frame already has an entry to highlight.
     */
    private Category active = Categories.ALL[0];
    /** Where the highlight is drawn; it slides toward the active entry. */
    private float highlightY = -1f;

    public SidebarPanel(float x, float y, float w, float h, AstrionClickGui gui) {
        super(x, y, w, h);
        this.gui = gui;
    }

    public Category getActiveCategory() {
        return active;
    }

    /** Moves the highlight without selecting the category. */
    public void setActiveCategorySilently(Category category) {
        active = category;
    }

    @Override
    public void render(Renderer r, int mouseX, int mouseY, float delta) {
        // The theme is fetched on every frame, so a theme change shows on the next frame.
        ThemePalette theme = AstrionEngine.getInstance().getTheme();
        r.drawTextAligned("Astrion", x + 25f, y + 20f, width - 50f, 30f, 22f, theme.textTitle, theme.fontBold, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);

        float target = y + ENTRY_Y + List.of(Categories.ALL).indexOf(active) * ENTRY_STEP;
        // The negative start value marks the first frame, which snaps straight to the target.
        // After that, each frame covers a fraction 15*delta of the remaining distance, capped at 1
        // so a long frame lands exactly on the target. With delta 0.02 it covers 30% of the gap:
        // moving from 80 toward 160, it reaches 104.
        highlightY = highlightY < 0 ? target : highlightY + (target - highlightY) * Math.min(1f, 15f * delta);
        r.drawRoundedRect(x + 15f, highlightY, width - 30f, ENTRY_H, 8f, Color.withAlpha(theme.accent, 45));
        for (int i = 0; i < Categories.ALL.length; i++) {
            Category c = Categories.ALL[i];
            float ey = y + ENTRY_Y + i * ENTRY_STEP;
            boolean hover = ModSettingControls.over(mouseX, mouseY, x + 15f, ey, width - 30f, ENTRY_H);
            // The hover fill is skipped on the active entry so that the accent highlight
            // underneath stays visible.
            if (hover && c != active) r.drawRoundedRect(x + 15f, ey, width - 30f, ENTRY_H, 8f, theme.bgCardHover);
            // For the icon, active beats hover and hover beats the muted default. The label below
            // uses the title colour instead of the accent when its entry is active.
            int color = c == active ? theme.accent : hover ? theme.textTitle : theme.textMuted;
            r.drawTextAligned(c.getIcon(), x + 27f, ey, 20f, ENTRY_H, 14f, color, "icons", Renderer.TextAlign.CENTER, Renderer.TextAlign.MIDDLE);
            r.drawTextAligned(c.getName(), x + 57f, ey, width - 80f, ENTRY_H, 14f, c == active ? theme.textTitle : color, theme.fontMedium, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
        }

        // These offsets, 110 and 65 above the bottom edge, must match the hit tests in
        // onMouseClick.
        drawEntry(r, "\uf0c5", ModSettingControls.text("ui.profiles", "Profiles"), y + height - 110f, mouseX, mouseY);
        drawEntry(r, "\uf0b2", ModSettingControls.text("ui.hud_editor", "HUD Editor"), y + height - 65f, mouseX, mouseY);
    }

    /** A bottom entry, styled as the disable-all button above it. */
    private void drawEntry(Renderer r, String icon, String label, float ey, int mouseX, int mouseY) {
        ThemePalette theme = AstrionEngine.getInstance().getTheme();
        boolean hover = ModSettingControls.over(mouseX, mouseY, x + 15f, ey, width - 30f, 34f);
        r.drawRoundedRect(x + 15f, ey, width - 30f, 34f, 8f, hover ? theme.bgCardHover : theme.bgCard);
        r.drawBorder(x + 15f, ey, width - 30f, 34f, 8f, 1f, theme.getBorderColor(x + 15f, ey, theme.border));
        r.drawTextAligned(label, x + 30f, ey, width - 90f, 34f, 13f, theme.textTitle, theme.fontMedium, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
        r.drawTextAligned(icon, x + width - 55f, ey, 30f, 34f, 13f, theme.textMuted, "icons", Renderer.TextAlign.CENTER, Renderer.TextAlign.MIDDLE);
    }

    @Override
    public void onMouseClick(double mouseX, double mouseY, int button) {
        // Only button 0 acts; any other button does nothing.
        if (button != 0) return;
        for (int i = 0; i < Categories.ALL.length; i++) {
            if (ModSettingControls.over(mouseX, mouseY, x + 15f, y + ENTRY_Y + i * ENTRY_STEP, width - 30f, ENTRY_H)) {
                active = Categories.ALL[i];
                gui.selectCategory(active);
                // Returning after a category hit stops the same click from also being tested
                // against the bottom entries.
                return;
            }
        }
        // There is no return here, but the two bottom rectangles start 45 apart and are 34 tall,
        // so one click hits at most one of them.
        if (ModSettingControls.over(mouseX, mouseY, x + 15f, y + height - 110f, width - 30f, 34f)) gui.openProfiles();
        if (ModSettingControls.over(mouseX, mouseY, x + 15f, y + height - 65f, width - 30f, 34f)) {
            // The window closes first, so it saves as on any close.
            AstrionEngine.getInstance().getPlatform().closeScreen();
            HudEditorScreen.open();
        }
    }
}
