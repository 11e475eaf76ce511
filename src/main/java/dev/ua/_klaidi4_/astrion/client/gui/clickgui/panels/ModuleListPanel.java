/*
 * Draws the modules of the current category, or every module matching the search text, as cards in
 * two columns that scroll. The list is rebuilt from the module manager on every render and every
 * click. Render and click share cardX, cardY and cardW, so hit boxes always match what was drawn.
 * A click on a card's switch toggles the module; any other click on the card moves the panel and
 * the sidebar to that module's category and opens its settings.
 */
package dev.ua._klaidi4_.astrion.client.gui.clickgui.panels;

import dev.ua._klaidi4_.astrion.client.gui.clickgui.AstrionClickGui;
import dev.ua._klaidi4_.astrion.client.gui.clickgui.components.ModSettingControls;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.gui.Component;
import dev.ua._klaidi4_.astrion.engine.gui.components.TextField;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;
import dev.ua._klaidi4_.astrion.engine.module.Category;
import dev.ua._klaidi4_.astrion.engine.module.Module;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The modules of the active category as cards in two columns, each with a switch; a click
 * elsewhere on a card opens its settings. With text in the search field the cards are instead
 * every module whose name holds it, from any category.
 */
public class ModuleListPanel extends Component {
    /**
     * HEADER_H is the band holding the title and search field, where cards are clipped and take no
     * clicks.
     */
    private static final float HEADER_H = 70f, PAD = 25f, GAP = 12f, CARD_H = 70f;

    private final AstrionClickGui gui;
    private final TextField search;
    /**
     * This is null until setCategory runs, and the title is blank meanwhile.
     */
    private Category category;
    /** Each module's switch position, easing toward its state. */
    private final Map<Module, Float> switchAnims = new HashMap<>();
    private float scroll, scrollTarget;

    public ModuleListPanel(float x, float y, float w, float h, AstrionClickGui gui) {
        super(x, y, w, h);
        this.gui = gui;
        this.search = new TextField(0, 0, 200f, 28f, ModSettingControls.text("ui.search", "Search..."));
    }

    public void setCategory(Category category) {
        this.category = category;
        // The scroll is reset so a new category opens at its top.
        scroll = scrollTarget = 0f;
    }

    /** Unfocuses the search field; true if it had the focus. */
    public boolean dropSearchFocus() {
        boolean focused = search.isFocused();
        search.setFocused(false);
        return focused;
    }

    private List<Module> modules() {
        // Locale.ROOT keeps matching independent of the default locale, for example the Turkish
        // dotless i. An empty query falls back to filtering by category.
        String query = search.getText().trim().toLowerCase(Locale.ROOT);
        return AstrionEngine.getInstance().getModuleManager().getAll().stream()
            .filter(m -> query.isEmpty() ? m.getCategory() == category : m.getDisplayName().toLowerCase(Locale.ROOT).contains(query))
            .toList();
    }

    private float cardW() {
        // Each card takes half of the width left after both paddings and one gap.
        return (width - PAD * 2f - GAP) / 2f;
    }

    private float cardX(int i) {
        return x + PAD + (i % 2) * (cardW() + GAP);
    }

    private float cardY(int i) {
        // i / 2 is the row number, so cards 0 and 1 share the top row.
        return y + HEADER_H + (i / 2) * (CARD_H + GAP) - scroll;
    }

    @Override
    public void render(Renderer r, int mouseX, int mouseY, float delta) {
        ThemePalette theme = AstrionEngine.getInstance().getTheme();
        List<Module> modules = modules();
        // (n + 1) / 2 is the number of rows, so 5 modules give 3 rows of 82 px = 246 px. The
        // visible height below the header is subtracted from that, with zero as the floor.
        float maxScroll = Math.max(0f, (modules.size() + 1) / 2 * (CARD_H + GAP) - (height - HEADER_H - 10f));
        // The target is clamped every frame, because a search can shrink the list below the
        // current scroll.
        scrollTarget = Math.max(0f, Math.min(maxScroll, scrollTarget));
        scroll += (scrollTarget - scroll) * Math.min(1f, 15f * delta);

        String title = search.getText().isBlank() ? (category != null ? category.getName() : "") : ModSettingControls.text("ui.search.results", "Search");
        r.drawTextAligned(title, x + PAD, y + 20f, width - 260f, 30f, 22f, theme.textTitle, theme.fontBold, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
        search.setPosition(x + width - PAD - 200f, y + 21f);
        search.render(r, mouseX, mouseY, delta);

        r.pushScissor(x, y + HEADER_H - 5f, width, height - HEADER_H + 5f);
        float cw = cardW();
        for (int i = 0; i < modules.size(); i++) {
            Module m = modules.get(i);
            float cx = cardX(i), cy = cardY(i);
            // A card scrolled up under the header does not highlight there.
            boolean hover = mouseY > y + HEADER_H && ModSettingControls.over(mouseX, mouseY, cx, cy, cw, CARD_H);
            r.drawRoundedRect(cx, cy, cw, CARD_H, 10f, hover ? theme.bgCardHover : theme.bgCard);
            r.drawBorder(cx, cy, cw, CARD_H, 10f, 1f, theme.getBorderColor(cx, cy, hover ? theme.borderHover : theme.border));
            r.drawRoundedRect(cx + 15f, cy + 15f, 40f, 40f, 8f, theme.bgIcon);
            r.drawTextAligned(m.getIcon(), cx + 15f, cy + 15f, 40f, 40f, 18f, m.isEnabled() ? theme.accent : theme.textMuted, "icons", Renderer.TextAlign.CENTER, Renderer.TextAlign.MIDDLE);
            r.drawTextAligned(m.getDisplayName(), cx + 67f, cy + 14f, cw - 125f, 20f, 14f, theme.textTitle, theme.fontSemibold, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
            r.pushScissor(cx + 67f, cy + 34f, cw - 125f, 20f);
            r.drawTextAligned(m.getDescription(), cx + 67f, cy + 34f, cw - 125f, 20f, 11f, theme.textMuted, theme.fontMedium, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
            r.popScissor();
            // A module seen for the first time starts at its own state, so its switch does not
            // animate when the panel opens.
            float anim = switchAnims.getOrDefault(m, m.isEnabled() ? 1f : 0f);
            // The switch eases by min(1, 15·delta) of the gap each frame.
            anim += ((m.isEnabled() ? 1f : 0f) - anim) * Math.min(1f, 15f * delta);
            switchAnims.put(m, anim);
            ModSettingControls.drawSwitch(r, cx + cw - 47f, cy + 27f, 32f, 16f, anim);
        }
        r.popScissor();
    }

    @Override
    public void onMouseClick(double mouseX, double mouseY, int button) {
        search.onMouseClick(mouseX, mouseY, button);
        // Clicks in the header reach only the search field.
        if (mouseY <= y + HEADER_H) return;
        List<Module> modules = modules();
        float cw = cardW();
        for (int i = 0; i < modules.size(); i++) {
            Module m = modules.get(i);
            float cx = cardX(i), cy = cardY(i);
            if (!ModSettingControls.over(mouseX, mouseY, cx, cy, cw, CARD_H)) continue;
            // The switch's hit box runs 8 px beyond the 32 × 16 switch on every side. Any other
            // click on the card, including a right click on the switch, opens the settings.
            if (button == 0 && ModSettingControls.over(mouseX, mouseY, cx + cw - 55f, cy + 19f, 48f, 32f)) {
                m.setEnabled(!m.isEnabled());
            } else {
                // A module found by search may live in another category: the list and the sidebar
                // move there, so clearing the search shows its neighbours.
                category = m.getCategory();
                gui.syncSidebar(category);
                gui.openModuleSettings(m);
            }
            // Only the first card under the cursor handles the click.
            return;
        }
    }

    @Override
    public void onScroll(double mouseX, double mouseY, double amount) {
        // Each scroll step moves the list 40 px; render clamps the target to the content.
        scrollTarget -= (float) amount * 40f;
    }

    @Override
    public void onKeyPress(int key, int scancode, int mods) {
        search.onKeyPress(key, scancode, mods);
    }

    @Override
    public void onCharTyped(char c) {
        search.onCharTyped(c);
    }
}
