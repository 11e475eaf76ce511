/*
 * Draws the cooldown list each HUD frame from CooldownScanner's active entries, with a sample
 * entry while the editor is open. With grouping on, it sorts the entries by category and puts a
 * title row before each new category. It then measures the widest row and draws the box, header,
 * icons, labels, times and progress bars. Finally it stores the bounds. Rows are kept as plain
 * Objects, either a CooldownEntry or a CooldownCategory, and each step tests which one it holds.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.cooldown;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.client.gui.hud.HudEditorScreen;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.HudElementModule;
import dev.ua._klaidi4_.astrion.client.utils.ItemIconCache;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.event.Subscribe;
import dev.ua._klaidi4_.astrion.engine.event.impl.RenderHudEvent;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;
import dev.ua._klaidi4_.astrion.engine.module.setting.ActionSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.util.Translator;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;

/**
 * Lists the items on cooldown, each with its icon, the seconds left and a bar, optionally under
 * the title of its category.
 */
public class CooldownModule extends HudElementModule {
    final BooleanSetting groupByCategory = (BooleanSetting) new BooleanSetting("name.cooldown.group", "desc.cooldown.group", true).setGroup("group.cooldown.general");
    final ActionSetting editCustom = (ActionSetting) new ActionSetting("name.cooldown.edit_custom", "desc.cooldown.edit_custom",
            () -> class_310.method_1551().method_1507(new CustomCooldownEditorScreen())).setGroup("group.cooldown.general");

    public CooldownModule() {
        super("Cooldowns", "desc.hud.cooldowns", Categories.HUD, "\uf017", 0.0, 0.6);
        setDefaultEnabled(false);
        addSetting(groupByCategory);
        addSetting(editCustom);
    }

    /** Custom cooldowns start from the uses the mixins report, on or off. */
    @Override
    public void onTick() {
        CustomCooldownManager.getInstance().tick();
    }

    @Subscribe
    public void onRenderHud(RenderHudEvent event) {
        if (!isEnabled()) return;
        // The list is added to and sorted below, so getActiveCooldowns has to return a list that
        // can be changed.
        List<CooldownEntry> entries = CooldownScanner.getActiveCooldowns();
        // The sample shows 8 of 16 seconds left, so its bar is half full.
        if (entries.isEmpty() && HudEditorScreen.isOpen) entries.add(new CooldownEntry(new class_1799(class_1802.field_8634), 8f, 16f, false));
        if (entries.isEmpty()) {
            updateBounds(0, 0, 0, 0);
            return;
        }
        boolean group = groupByCategory.getValue();
        // List.sort is stable, so entries in the same category keep the scanner's order.
        if (group) entries.sort(Comparator.comparing(c -> CooldownCategory.classify(c.getStack(), c.isCustom())));
        // Rows are the entries, each group led by its category's title.
        List<Object> rows = new ArrayList<>();
        CooldownCategory last = null;
        for (CooldownEntry c : entries) {
            CooldownCategory cat = CooldownCategory.classify(c.getStack(), c.isCustom());
            // After the sort each category's title appears once. With grouping off no titles are
            // added, and last is only updated.
            if (group && cat != last) rows.add(cat);
            last = cat;
            rows.add(c);
        }

        Renderer r = event.getRenderer();
        ThemePalette theme = AstrionEngine.getInstance().getTheme();
        float s = scale.getValue().floatValue();
        // At s = 1: padding 6, row 20, icon 16, text size 11.
        float pad = 6 * s, rowH = 20 * s, icon = 16 * s, size = 11 * s;
        float w = Math.max(getHeaderWidth(r, s, theme), 100 * s);
        for (Object row : rows) {
            // A row needs the icon, four paddings, its label and, for entries, its time. Example:
            // 16 + 24 + 50 + 30 = 120, which beats the 100 minimum.
            w = Math.max(w, icon + 4 * pad + r.getTextWidth(label(row), size, theme.fontMedium) + (row instanceof CooldownEntry c ? r.getTextWidth(time(c), size, theme.fontMedium) : 0));
        }
        // Example at s = 1 with 3 rows and a header of 23: h = 23 + 60 + 12 = 95.
        float headerH = getHeaderHeight(s), h = headerH + rows.size() * rowH + pad * 2;
        float x = getPixelX(event.getLogicalWidth(), w), y = getPixelY(event.getLogicalHeight(), h);
        drawBackground(r, x, y, w, h, rounding.getValue().floatValue() * s, theme);
        if (showHeader.getValue()) renderHeader(r, x, y, w, s, theme);

        float rowY = y + headerH + pad;
        for (Object row : rows) {
            CooldownEntry c = row instanceof CooldownEntry e ? e : null;
            class_1792 item = c != null ? c.getStack().method_7909() : ((CooldownCategory) row).dummyItem;
            // Title rows use the category's dummyItem icon at 0.6 opacity.
            r.drawImage(ItemIconCache.getIconHandle(r, item), x + pad, rowY + (rowH - icon) / 2, icon, icon, c != null ? 1f : 0.6f);
            r.drawTextAligned(label(row), x + 2 * pad + icon, rowY, w, rowH, size, c != null ? theme.textTitle : theme.textMuted,
                    c != null ? theme.fontMedium : theme.fontSemibold, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
            if (c != null) {
                r.drawTextAligned(time(c), x, rowY, w - pad, rowH, size, theme.accent, theme.fontMedium, Renderer.TextAlign.RIGHT, Renderer.TextAlign.MIDDLE);
                // A total of 0 gives an empty bar instead of a division by zero; otherwise 8 / 16
                // gives 0.5. Remaining over total is capped at 1.
                float left = c.getTotalSec() > 0 ? Math.min(1f, c.getRemainingSec() / c.getTotalSec()) : 0f;
                // The bar sits 2 * s above the row's bottom and runs from the label's left edge,
                // scaled by left.
                r.drawRect(x + 2 * pad + icon, rowY + rowH - 2 * s, (w - 3 * pad - icon) * left, 1.5f * s, theme.accent);
            }
            rowY += rowH;
        }
        updateBounds(x, y, w, h);
    }

    private static String label(Object row) {
        if (row instanceof CooldownEntry c) return c.getStack().method_7964().getString();
        CooldownCategory cat = (CooldownCategory) row;
        // The category's displayName is used when there is no translation for its key.
        return Translator.has(cat.translationKey) ? Translator.get(cat.translationKey) : cat.displayName;
    }

    private static String time(CooldownEntry c) {
        // Locale.US keeps '.' as the decimal mark whatever the default locale is; 8 gives "8.0"
        // plus the seconds suffix.
        return String.format(Locale.US, "%.1f", c.getRemainingSec()) + Translator.get("ui.time.sec");
    }
}
