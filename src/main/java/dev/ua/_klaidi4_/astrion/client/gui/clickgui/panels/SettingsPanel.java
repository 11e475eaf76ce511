/*
 * Shows one module's settings, built by openModule into group cards and custom-body cards. Cards
 * are built once per module, but layout runs every frame, re-reading each setting's visibility, so
 * cards grow, shrink or vanish at once. targets() gives the same visible set to every input
 * handler, so hidden controls never take input. Hidden per-entry toggles are gathered by id and
 * shown as icon grids instead of rows. The eased scroll is clamped against the content height that
 * layout measures.
 */
package dev.ua._klaidi4_.astrion.client.gui.clickgui.panels;

import dev.ua._klaidi4_.astrion.client.gui.clickgui.AstrionClickGui;
import dev.ua._klaidi4_.astrion.client.gui.clickgui.components.ModSettingControls;
import dev.ua._klaidi4_.astrion.client.gui.components.EffectIconGrid;
import dev.ua._klaidi4_.astrion.client.gui.components.FoodIconGrid;
import dev.ua._klaidi4_.astrion.client.gui.components.PotionIconGrid;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.hotkeys.HotkeysModule;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.gui.Component;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.ActionSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.BindSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ColorSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ModeSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.Setting;
import dev.ua._klaidi4_.astrion.engine.module.setting.StringSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1291;
import net.minecraft.class_1792;
import net.minecraft.class_1842;
import net.minecraft.class_2378;
import net.minecraft.class_7923;

/**
 * One module's settings as cards, one per group title in the order the titles first appear, each row
 * a setting's name and its control; the module's own toggle key is the first row. Rows of hidden
 * settings are left out and the cards close up around them every frame, so settings that show or
 * hide with another one follow at once. Cards that edit many hidden settings at once (the Hotkeys
 * list, SmartClicker's food and potion lists) come after the groups.
 */
public class SettingsPanel extends Component {
    /**
     * TITLE_H is the card's title strip above its first row, and ROW_H is the height of each
     * setting row.
     */
    private static final float HEADER_H = 64f, PAD = 20f, TITLE_H = 38f, ROW_H = 40f, CARD_GAP = 12f;

    private final AstrionClickGui gui;
    private Module module;
    private final List<Card> cards = new ArrayList<>();
    /**
     * contentH is measured by layout and used by render to clamp the scroll.
     */
    private float scroll, scrollTarget, contentH;

    public SettingsPanel(float x, float y, float w, float h, AstrionClickGui gui) {
        super(x, y, w, h);
        this.gui = gui;
    }

    /** A control and the room it keeps free on its right. */
    private record Row(Setting<?> setting, Component control, float right) {}

    /** A group's rows under its title, or a component that lays itself out (body). */
    private static final class Card {
        final String title;
        final List<Row> rows = new ArrayList<>();
        final Component body;
        /**
         * Card geometry is rewritten by layout each frame; ch 0 means the card has no visible rows
         * and is skipped.
         */
        float cx, cy, ch;

        Card(String title, Component body) {
            this.title = title;
            this.body = body;
        }

        List<Row> visibleRows() {
            // Visibility is read again on each call, so it follows changes to other settings.
            return rows.stream().filter(row -> row.setting.isVisible()).toList();
        }
    }

    public void openModule(Module module) {
        this.module = module;
        cards.clear();
        scroll = scrollTarget = 0f;
        // Drops whichever control was held active, so nothing from the previous module keeps
        // capturing input.
        ModSettingControls.activeControl = null;
        Map<String, Card> groups = new LinkedHashMap<>();
        // toggles indexes every BooleanSetting by id, hidden ones included, so that picks can find
        // the per-entry toggles.
        Map<String, BooleanSetting> toggles = new HashMap<>();
        // The module's own toggle key leads the General card.
        List<Setting<?>> settings = new ArrayList<>(module.getSettings());
        // The key setting goes first, so its row leads whichever card its group names.
        settings.add(0, module.getKeySetting());
        for (Setting<?> s : settings) {
            if (s instanceof BooleanSetting b) toggles.put(s.getId(), b);
            Row row = row(s);
            if (row == null) continue;
            // A setting with no group goes to the General card.
            String group = s.getGroup() != null ? s.getGroup() : "group.general";
            // Cards go by their title, so a module's own "General" group joins the key's card.
            String title = ModSettingControls.text(group, group.equals("group.general") ? "General" : group);
            groups.computeIfAbsent(title, t -> new Card(t, null)).rows.add(row);
        }
        cards.addAll(groups.values());
        float w = width - PAD * 2f;
        // The custom Hotkeys UI takes the full card width and follows the group cards.
        if (module instanceof HotkeysModule hotkeys) cards.add(new Card(null, hotkeys.createCustomUI(w)));

        // SmartClicker keeps one hidden toggle per allowed food ("sc_food_<item path>") and potion
        // ("sc_potion_<potion path>"); they are picked in icon grids instead of rows.
        Map<class_1792, BooleanSetting> foods = picks(class_7923.field_41178, "sc_food_", toggles);
        // The grid reads and flips each toggle through the map, so a click changes the setting
        // itself.
        if (!foods.isEmpty()) cards.add(new Card(null, new FoodIconGrid(0, 0, w, ModSettingControls.text("group.smartclicker.foods", "Allowed food"), new ArrayList<>(foods.keySet()), i -> foods.get(i).getValue(), i -> flip(foods.get(i)))));
        // Potions follow the same pattern as foods, and a grid is added only when at least one
        // toggle matched.
        Map<class_1842, BooleanSetting> potions = picks(class_7923.field_41179, "sc_potion_", toggles);
        if (!potions.isEmpty()) cards.add(new Card(null, new PotionIconGrid(0, 0, w, ModSettingControls.text("group.smartclicker.potions", "Allowed potions"), new ArrayList<>(potions.keySet()), p -> potions.get(p).getValue(), p -> flip(potions.get(p)))));
        // BuffWarning keeps one hidden toggle per watched effect ("warn_<effect path>").
        Map<class_1291, BooleanSetting> effects = picks(class_7923.field_41174, "warn_", toggles);
        // A module with none of these prefixed toggles gets no grid.
        if (!effects.isEmpty()) cards.add(new Card(null, new EffectIconGrid(0, 0, w, ModSettingControls.text("group.buffwarning.effects", "Watched effects"), new ArrayList<>(effects.keySet()), e -> effects.get(e).getValue(), e -> flip(effects.get(e)))));
        layout();
    }

    /** The registry's entries that have a toggle named prefix + their id's path, in registry order. */
    private static <T> Map<T, BooleanSetting> picks(class_2378<T> registry, String prefix, Map<String, BooleanSetting> toggles) {
        // Insertion order keeps the grid in registry order.
        Map<T, BooleanSetting> picks = new LinkedHashMap<>();
        for (T entry : registry) {
            BooleanSetting toggle = toggles.get(prefix + registry.method_10221(entry).method_12832());
            if (toggle != null) picks.put(entry, toggle);
        }
        return picks;
    }

    private static void flip(BooleanSetting toggle) {
        // Inverts the toggle in place.
        toggle.setValue(!toggle.getValue());
    }

    public void closeModule() {
        module = null;
        cards.clear();
        // Leaves no control active once the panel is empty.
        ModSettingControls.activeControl = null;
    }

    /** The control for the setting's type; null for a type with none. */
    private Row row(Setting<?> s) {
        // The first matching type wins. The right value is extra space kept free beside the
        // control, 40 px for sliders and 0 for the rest.
        if (s instanceof BooleanSetting b) return new Row(s, new ModSettingControls.Toggle(0, 0, 36f, 20f, b), 0f);
        if (s instanceof NumberSetting n) return new Row(s, new ModSettingControls.Slider(0, 0, 140f, 8f, n), 40f);
        if (s instanceof ModeSetting m) return new Row(s, new ModSettingControls.Dropdown(0, 0, 140f, 24f, m), 0f);
        if (s instanceof ColorSetting c) return new Row(s, new ModSettingControls.ColorButton(0, 0, 36f, 20f, c, gui), 0f);
        if (s instanceof BindSetting b) return new Row(s, new ModSettingControls.Bind(0, 0, 90f, 24f, b), 0f);
        if (s instanceof StringSetting t) return new Row(s, new ModSettingControls.Text(0, 0, 160f, 24f, t), 0f);
        if (s instanceof ActionSetting a) return new Row(s, new ModSettingControls.Button(0, 0, 90f, 24f, a), 0f);
        return null;
    }

    /** Places the visible cards and their controls top to bottom from the scroll position. */
    private void layout() {
        float cx = x + PAD, w = width - PAD * 2f;
        // Cards start just below the header and move up by the scroll.
        float cy = y + HEADER_H - scroll;
        for (Card card : cards) {
            card.cx = cx;
            card.cy = cy;
            if (card.body != null) {
                card.body.setPosition(cx, cy);
                card.ch = card.body.getHeight();
            } else {
                List<Row> rows = card.visibleRows();
                // A card with 3 visible rows is 38 + 120 + 6 = 164 px tall, and one with none is 0
                // and takes no space.
                card.ch = rows.isEmpty() ? 0f : TITLE_H + rows.size() * ROW_H + 6f;
                for (int i = 0; i < rows.size(); i++) {
                    Row row = rows.get(i);
                    // Each control is right-aligned 16 px inside the card, minus its right gap,
                    // and centred in its row. An 8 px slider therefore sits (40 - 8) / 2 = 16 px
                    // below the row top.
                    row.control.setPosition(cx + w - 16f - row.right - row.control.getWidth(), cy + TITLE_H + i * ROW_H + (ROW_H - row.control.getHeight()) / 2f);
                }
            }
            // A zero-height card adds no gap either.
            if (card.ch > 0) cy += card.ch + CARD_GAP;
        }
        // contentH includes the trailing gap, so cards of 164 and 100 px give 288.
        contentH = cy + scroll - (y + HEADER_H);
    }

    /** The visible controls and bodies, which take the input. */
    private List<Component> targets() {
        List<Component> list = new ArrayList<>();
        for (Card card : cards) {
            // Body cards are always targets, whatever their height.
            if (card.body != null) list.add(card.body);
            else card.visibleRows().forEach(row -> list.add(row.control));
        }
        return list;
    }

    @Override
    public void render(Renderer r, int mouseX, int mouseY, float delta) {
        if (module == null) return;
        ThemePalette theme = AstrionEngine.getInstance().getTheme();
        float maxScroll = Math.max(0f, contentH - (height - HEADER_H - 10f));
        scrollTarget = Math.max(0f, Math.min(maxScroll, scrollTarget));
        scroll += (scrollTarget - scroll) * Math.min(1f, 15f * delta);
        // Layout runs after the scroll step so positions match this frame's scroll and visibility.
        layout();

        boolean backHover = ModSettingControls.over(mouseX, mouseY, x + PAD, y + 18f, 30f, 30f);
        r.drawRoundedRect(x + PAD, y + 18f, 30f, 30f, 8f, backHover ? theme.bgCardHover : theme.bgIcon);
        r.drawTextAligned("\uf053", x + PAD, y + 18f, 30f, 30f, 12f, theme.textTitle, "icons", Renderer.TextAlign.CENTER, Renderer.TextAlign.MIDDLE);
        r.drawTextAligned(module.getDisplayName(), x + PAD + 42f, y + 18f, width - PAD * 2f - 42f, 30f, 20f, theme.textTitle, theme.fontBold, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);

        r.pushScissor(x, y + HEADER_H - 4f, width, height - HEADER_H + 4f);
        float w = width - PAD * 2f;
        for (Card card : cards) {
            // Cards that are empty or wholly outside the panel are not drawn.
            if (card.ch <= 0 || card.cy > y + height || card.cy + card.ch < y) continue;
            if (card.body != null) {
                card.body.render(r, mouseX, mouseY, delta);
                continue;
            }
            r.drawRoundedRect(card.cx, card.cy, w, card.ch, 12f, theme.bgCard);
            r.drawBorder(card.cx, card.cy, w, card.ch, 12f, 1f, theme.getBorderColor(card.cx, card.cy, theme.border));
            r.drawTextAligned(card.title, card.cx + 16f, card.cy + 10f, w - 32f, 24f, 14f, theme.textTitle, theme.fontBold, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
            List<Row> rows = card.visibleRows();
            for (int i = 0; i < rows.size(); i++) {
                Row row = rows.get(i);
                float ry = card.cy + TITLE_H + i * ROW_H;
                String desc = row.setting.getDescription();
                // The name and description get the width left of the control and its right gap.
                float textW = w - 48f - row.right - row.control.getWidth();
                r.pushScissor(card.cx + 16f, ry, textW, ROW_H);
                // With a description the name moves up 7 px and the description sits 9 px below
                // the row's centre.
                r.drawTextAligned(row.setting.getName(), card.cx + 16f, ry + (desc.isEmpty() ? 0f : -7f), textW, ROW_H, 13f, theme.textTitle, theme.fontMedium, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
                if (!desc.isEmpty()) r.drawTextAligned(desc, card.cx + 16f, ry + 9f, textW, ROW_H, 10f, theme.textMuted, theme.fontMedium, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
                r.popScissor();
                row.control.render(r, mouseX, mouseY, delta);
            }
        }
        r.popScissor();
    }

    @Override
    public void onMouseClick(double mouseX, double mouseY, int button) {
        if (module == null) return;
        // The back button clears the active control before leaving the panel.
        if (button == 0 && ModSettingControls.over(mouseX, mouseY, x + PAD, y + 18f, 30f, 30f)) {
            // A bind left waiting would take the next key in the module list.
            ModSettingControls.activeControl = null;
            gui.closeModuleSettings();
            return;
        }
        // Rows scrolled under the header are clipped away, so they take no clicks there.
        if (mouseY < y + HEADER_H) return;
        // Every visible control and body receives the click.
        for (Component c : targets()) c.onMouseClick(mouseX, mouseY, button);
    }

    @Override
    public void onMouseRelease(double mouseX, double mouseY, int button) {
        // Releases are not limited to the area below the header, so a drag that ends over the
        // header still finishes.
        for (Component c : targets()) c.onMouseRelease(mouseX, mouseY, button);
    }

    @Override
    public void onMouseDrag(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        for (Component c : targets()) c.onMouseDrag(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public void onScroll(double mouseX, double mouseY, double amount) {
        // Each scroll step moves the content 40 px, and render clamps the target.
        scrollTarget -= (float) amount * 40f;
    }

    @Override
    public void onKeyPress(int key, int scancode, int mods) {
        for (Component c : targets()) c.onKeyPress(key, scancode, mods);
    }

    @Override
    public void onCharTyped(char c) {
        for (Component t : targets()) t.onCharTyped(c);
    }
}
