/*
 * Builds and draws a HUD list of bound keys: module toggle binds plus per-setting bind actions the
 * user marked visible. Each render call walks every module from the engine's module manager,
 * collects rows, sorts them by the chosen mode and direction, measures the widest name and key
 * label, then draws background, optional header and one row per entry through helpers on the
 * owning module. Visibility and priority come from maps in the shared settings object, keyed by
 * module name or by module name plus "_" plus bind id. Drawn bounds are reported back to the
 * module last.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.hotkeys;

import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.BindSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.Setting;

import java.util.ArrayList;
import java.util.List;

class HotkeysUI {
    private final HotkeysModule module;
    private final HotkeysSettings settings;

    public HotkeysUI(HotkeysModule module, HotkeysSettings settings) {
        this.module = module;
        this.settings = settings;
    }

    /**
     * One row of the list; enabled means the module is on for toggle rows but the key is held for
     * action rows, and priority is read only by the Custom sort.
     */
    private static class BindItem {
        String displayName, keyName;
        boolean enabled;
        double priority;
        BindItem(String d, String k, boolean e, double p) { displayName = d; keyName = k; enabled = e; priority = p; }
    }

    public void render(Renderer r, float screenWidth, float screenHeight, float delta) {
        ThemePalette theme = AstrionEngine.getInstance().getTheme();
        float currentScale = module.scale.getValue().floatValue();

        List<BindItem> boundItems = new ArrayList<>();

        for (Module m : AstrionEngine.getInstance().getModuleManager().getAll()) {
            String toggleKey = m.getName();

            // A toggle row needs a key code other than -1 and a keybind label that is not null,
            // "n/a" or "none" in any case; a missing visibility entry hides it, and a missing
            // priority falls back to 50.0.
            if (m.getKeyCode() != -1 && m.getKeybind() != null &&
                    !m.getKeybind().equalsIgnoreCase("n/a") && !m.getKeybind().equalsIgnoreCase("none")) {

                boolean showToggle = settings.visibilitySettings.containsKey(toggleKey) && settings.visibilitySettings.get(toggleKey).getValue();
                if (showToggle) {
                    double prio = settings.prioritySettings.containsKey(toggleKey) ? settings.prioritySettings.get(toggleKey).getValue() : 50.0;
                    boundItems.add(new BindItem(m.getDisplayName(), m.getKeybind(), m.isEnabled(), prio));
                }
            }

            for (Setting<?> s : m.getSettings()) {
                if (s instanceof BindSetting ks) {
                    // Action binds whose key is -1 or 0 are skipped.
                    if (ks.getKey() != -1 && ks.getKey() != 0) {
                        String actionKey = m.getName() + "_" + ks.getId();

                        boolean showAction = settings.visibilitySettings.containsKey(actionKey) && settings.visibilitySettings.get(actionKey).getValue();
                        if (showAction) {
                            double prio = settings.prioritySettings.containsKey(actionKey) ? settings.prioritySettings.get(actionKey).getValue() : 50.0;
                            String bindName = ks.getName();
                            // Prefixes the module's display name unless the bind name already
                            // starts with it, so module "Fly" with bind "Boost" becomes "Fly -
                            // Boost".
                            if (!bindName.startsWith(m.getDisplayName())) {
                                bindName = m.getDisplayName() + " - " + bindName;
                            }

                            boolean isHeld = false;
                            // The key is only queried while the module is enabled, and any
                            // exception from the platform leaves the row shown as not held.
                            try {
                                isHeld = m.isEnabled() && AstrionEngine.getInstance().getPlatform().isKeyDown(ks.getKey());
                            } catch (Exception ignored) {}

                            boundItems.add(new BindItem(bindName, ks.getKeyName(), isHeld, prio));
                        }
                    }
                }
            }
        }

        String sort = settings.sortMode.getValue();
        boolean asc = settings.direction.getValue().equals("Ascending");

        // State puts enabled rows first and Custom puts higher priority first, both breaking ties
        // by name; the direction flag then negates the whole result, so Descending also reverses
        // those orders.
        boundItems.sort((m1, m2) -> {
            int cmp = 0;
            if (sort.equals("Alphabetical")) cmp = m1.displayName.compareToIgnoreCase(m2.displayName);
            else if (sort.equals("State")) {
                cmp = Boolean.compare(m2.enabled, m1.enabled); 
                if (cmp == 0) cmp = m1.displayName.compareToIgnoreCase(m2.displayName);
            } else if (sort.equals("Custom")) {
                cmp = Double.compare(m2.priority, m1.priority);
                if (cmp == 0) cmp = m1.displayName.compareToIgnoreCase(m2.displayName);
            } else {
                String text1 = m1.displayName + m1.keyName;
                String text2 = m2.displayName + m2.keyName;
                // Unknown sort modes compare only the combined length of name and key, with no
                // tiebreak, so equal lengths keep collection order because List.sort is stable.
                cmp = Integer.compare(text1.length(), text2.length());
            }
            return asc ? cmp : -cmp;
        });

        // Sizes scale linearly: at scale 1.5 the font is 19.5, padding 12 and row height 27.
        float itemFontSize = 13 * currentScale;
        float padding = 8 * currentScale;
        float itemHeight = 18 * currentScale;

        float headerW = module.getHeaderWidth(r, currentScale, theme);
        float headerH = module.getHeaderHeight(currentScale);
        
        float maxNameW = 0;
        float maxBindW = 0;
        for (BindItem m : boundItems) {
            float nW = r.getTextWidth(m.displayName, itemFontSize, theme.fontMedium);
            float bW = r.getTextWidth("[" + m.keyName + "]", itemFontSize, theme.fontMedium);
            
            // Extra width for Cyrillic characters
            int cyrillicChars = 0;
            for (char c : m.displayName.toCharArray()) {
                if (c >= 0x0400 && c <= 0x04FF) cyrillicChars++;
            }
            // At scale 1 each Cyrillic character adds 13 * 0.35 = 4.55 pixels, so a five-letter
            // Cyrillic name gains 22.75.
            nW += cyrillicChars * (itemFontSize * 0.35f);
            
            if (nW > maxNameW) maxNameW = nW;
            if (bW > maxBindW) maxBindW = bW;
        }
        
        // Padding on both sides plus a gap of four paddings between columns: scale 1, widest name
        // 60 and widest key 20 give 8 + 60 + 32 + 20 + 8 = 128, unless the header is wider.
        float totalWidth = Math.max(headerW, padding + maxNameW + (padding * 4) + maxBindW + padding);
        float height = headerH + (boundItems.size() * itemHeight) + padding;
        // With no rows the box shrinks to the header alone, dropping the bottom padding.
        if (boundItems.isEmpty()) {
            height = headerH;
        }

        float x = module.getPixelX(screenWidth, totalWidth);
        float y = module.getPixelY(screenHeight, height);

        float radius = (module.rounding.getValue().floatValue() * currentScale);
        // The radius is capped at half the smaller side, so a height of 26 turns a radius of 20
        // into 13.
        radius = Math.min(radius, Math.min(totalWidth / 2f, height / 2f));

        module.drawBackground(r, x, y, totalWidth, height, radius, theme);

        if (module.showHeader.getValue()) {
            module.renderHeader(r, x, y, totalWidth, currentScale, theme);
        }

        // Rows start half a padding below the header, leaving the other half of the extra padding
        // below the last row.
        float itemY = y + headerH + padding / 2f;

        for (BindItem m : boundItems) {
            int nameColor = m.enabled ? theme.textTitle : theme.textMuted;
            int bindColor = theme.accent;

            r.drawTextAligned(m.displayName, x + padding, itemY, maxNameW, itemHeight, itemFontSize, nameColor, theme.fontMedium, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);

            // Key labels are right-aligned in a column of width maxBindW that ends one padding
            // from the right edge.
            r.drawTextAligned("[" + m.keyName + "]", x + totalWidth - padding - maxBindW, itemY, maxBindW, itemHeight, itemFontSize, bindColor, theme.fontMedium, Renderer.TextAlign.RIGHT, Renderer.TextAlign.MIDDLE);

            itemY += itemHeight;
        }

        module.updateBounds(x, y, totalWidth, height);
    }
}
