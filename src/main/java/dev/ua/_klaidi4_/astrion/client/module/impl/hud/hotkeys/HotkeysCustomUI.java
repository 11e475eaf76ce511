/*
 * Builds a settings card with one row per bound module and per bound BindSetting action. Each row
 * pairs a priority slider with a show toggle that edit the hidden settings stored in
 * HotkeysSettings. buildUI runs from the constructor, looks each entry up in both maps by module
 * name or by module name + "_" + setting id, and stacks a title gap, a header and fixed-height
 * rows from top to bottom. Rows appear only for keys initDynamicSettings has already put in the
 * maps. setSize re-anchors the controls to the right edge, and setPosition moves every nested
 * child by the same offset.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.hotkeys;

import dev.ua._klaidi4_.astrion.client.gui.clickgui.components.ModSettingControls;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.graphics.Color;
import dev.ua._klaidi4_.astrion.engine.gui.Component;
import dev.ua._klaidi4_.astrion.engine.gui.Container;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;
import dev.ua._klaidi4_.astrion.engine.module.setting.BindSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.Setting;
import dev.ua._klaidi4_.astrion.engine.util.Translator;

import java.util.ArrayList;
import java.util.List;

public class HotkeysCustomUI extends Container {
    /**
     * Supplies the visibility and priority maps whose settings the row controls edit directly.
     */
    private final HotkeysSettings settings;

    public HotkeysCustomUI(HotkeysSettings settings, float w) {
        // The height starts at 0; buildUI computes the real height and applies it through setSize
        // at the end.
        super(0, 0, w, 0);
        this.settings = settings;
        buildUI();
    }

    private void buildUI() {
        // Clearing first means a second buildUI call starts from an empty card instead of adding
        // duplicate rows.
        this.clearChildren();

        // The 50-unit gap leaves room for the title that render draws at y + 15 with a height of
        // 20.
        float startY = 50;
        float currentY = startY;

        List<BindEntry> binds = new ArrayList<>();

        for (dev.ua._klaidi4_.astrion.engine.module.Module m : AstrionEngine.getInstance().getModuleManager().getAll()) {
            // A module is listed only when its key code is not -1 and its keybind text is present
            // and is neither "n/a" nor "none", ignoring case.
            if (m.getKeyCode() != -1 && m.getKeybind() != null && !m.getKeybind().equalsIgnoreCase("n/a") && !m.getKeybind().equalsIgnoreCase("none")) {
                String toggleKey = m.getName();
                BooleanSetting bs = settings.visibilitySettings.get(toggleKey);
                NumberSetting prio = settings.prioritySettings.get(toggleKey);
                // If either map lacks the key, there is no row. HotkeysModule never registers
                // itself in HotkeysSettings, for example, so it never gets a row.
                if (bs != null && prio != null) {
                    binds.add(new BindEntry(m.getDisplayName(), bs, prio));
                }
            }

            for (Setting<?> s : m.getSettings()) {
                // Key values -1 and 0 both count as unbound here, unlike the module check above,
                // which only rejects -1.
                if (s instanceof BindSetting ks && (ks.getKey() != -1 && ks.getKey() != 0)) {
                    String actionKey = m.getName() + "_" + s.getId();
                    BooleanSetting abs = settings.visibilitySettings.get(actionKey);
                    NumberSetting aprio = settings.prioritySettings.get(actionKey);
                    if (abs != null && aprio != null) {
                        String name = ks.getName();
                        // A bind named "Toggle" in a module displayed as "Zoom" becomes "Zoom -
                        // Toggle", while "Zoom Toggle" keeps its name because it already starts
                        // with "Zoom".
                        if (!name.startsWith(m.getDisplayName())) {
                            name = m.getDisplayName() + " - " + name;
                        }
                        binds.add(new BindEntry(name, abs, aprio));
                    }
                }
            }
        }

        // The empty state takes one 40-high row and falls back to built-in English text when the
        // translation key is missing.
        if (binds.isEmpty()) {
            Container emptyRow = new Container(0, currentY, width, 40) {
                @Override
                public void render(Renderer r, int mx, int my, float d) {
                    ThemePalette theme = AstrionEngine.getInstance().getTheme();
                    String text = Translator.has("ui.hotkeys.no_binds") ? Translator.get("ui.hotkeys.no_binds") : "No bound modules found. Bind a module to see it here.";
                    r.drawTextAligned(text, x, y, width, height, 14f, theme.textMuted, theme.fontMedium, Renderer.TextAlign.CENTER, Renderer.TextAlign.MIDDLE);
                    super.render(r, mx, my, d);
                }
            };
            this.addChild(emptyRow);
            currentY += 40;
        } else {
            // The header columns use the same right-edge offsets as the controls: Priority at
            // width - 220 for 130, and Show at width - 60 for 40. The headings stay aligned with
            // the slider and toggle in every row.
            Container header = new Container(0, currentY, width, 30) {
                @Override
                public void render(Renderer r, int mx, int my, float d) {
                    ThemePalette theme = AstrionEngine.getInstance().getTheme();
                    r.drawTextAligned("Module / Action", x + 20, y, width - 200, height, 12f, theme.textMuted, theme.fontSemibold, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
                    r.drawTextAligned("Priority", x + width - 220, y, 130, height, 12f, theme.textMuted, theme.fontSemibold, Renderer.TextAlign.CENTER, Renderer.TextAlign.MIDDLE);
                    r.drawTextAligned("Show", x + width - 60, y, 40, height, 12f, theme.textMuted, theme.fontSemibold, Renderer.TextAlign.CENTER, Renderer.TextAlign.MIDDLE);
                    r.drawLine(x + 10, y + height, x + width - 10, y + height, 1f, Color.withAlpha(theme.border, 100));
                    super.render(r, mx, my, d);
                }
            };
            this.addChild(header);
            currentY += 30;

            for (int i = 0; i < binds.size(); i++) {
                BindEntry b = binds.get(i);
                // The last row skips its divider line so nothing is drawn against the card's
                // bottom edge.
                boolean isLast = i == binds.size() - 1;
                float rowH = 40;
                Container row = new Container(0, currentY, width, rowH) {
                    @Override
                    public void render(Renderer r, int mx, int my, float d) {
                        ThemePalette theme = AstrionEngine.getInstance().getTheme();
                        r.drawTextAligned(b.name, x + 20, y, width - 200, height, 14f, theme.textTitle, theme.fontMedium, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
                        if (!isLast) {
                            r.drawLine(x + 20, y + height, x + width - 20, y + height, 1f, Color.withAlpha(theme.border, 50));
                        }
                        super.render(r, mx, my, d);
                    }
                };
                // The controls are centred in the 40-high row. The 10-high slider sits at currentY
                // + 15 and the 24-high toggle at currentY + 8, both measured from the card's
                // origin at build time.
                row.addChild(new ModSettingControls.Slider(width - 220, currentY + (rowH - 10)/2f, 130, 10, b.prio));
                row.addChild(new ModSettingControls.Toggle(width - 60, currentY + (rowH - 24)/2f, 40, 24, b.show));
                this.addChild(row);
                currentY += rowH;
            }
        }

        // Adds 10 of bottom padding. Three binds give 50 + 30 + 3 × 40 + 10 = 210, and no binds
        // give 50 + 40 + 10 = 100.
        this.setSize(width, currentY + 10);
    }

    @Override
    public void setSize(float w, float h) {
        // Unchanged sizes return early. Otherwise every child takes the new width, and the
        // controls are re-anchored at the same right-edge offsets buildUI uses, from the card's x.
        if (this.width == w && this.height == h) return;
        super.setSize(w, h);
        for (Component c : getChildren()) {
            c.setSize(w, c.getHeight());
            if (c instanceof Container row) {
                for (Component child : row.getChildren()) {
                    if (child instanceof ModSettingControls.Toggle) {
                        child.setPosition(x + w - 60, child.getY());
                    } else if (child instanceof ModSettingControls.Slider) {
                        child.setPosition(x + w - 220, child.getY());
                    }
                }
            }
        }
    }

    @Override
    public void render(Renderer r, int mx, int my, float d) {
        ThemePalette theme = AstrionEngine.getInstance().getTheme();
        // The card background and border are drawn before the title and children so that they
        // appear on top of it.
        r.drawRoundedRect(x, y, width, height, 12f, theme.bgCard);
        r.drawBorder(x, y, width, height, 12f, 1f, theme.getBorderColor(x, y, theme.border));

        String title = Translator.has("group.hotkeys.modules") ? Translator.get("group.hotkeys.modules") : "Modules";
        r.drawTextAligned(title, x + 20, y + 15, width, 20, 15f, theme.textTitle, theme.fontBold, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);

        super.render(r, mx, my, d);
    }

    @Override
    public void setPosition(float x, float y) {
        // Unchanged coordinates return early. Otherwise the offset from the old position is
        // applied to all descendants, including the slider and toggle nested inside each row.
        if (this.x == x && this.y == y) return;
        float dx = x - this.x;
        float dy = y - this.y;
        super.setPosition(x, y);
        shiftRec(this, dx, dy);
    }

    /**
     * Recurses depth first. Moving the card from (0, 0) to (100, 40) shifts a toggle at (w - 60,
     * 88) to (w + 40, 128).
     */
    private void shiftRec(Container c, float dx, float dy) {
        for (Component child : c.getChildren()) {
            child.setPosition(child.getX() + dx, child.getY() + dy);
            if (child instanceof Container) shiftRec((Container) child, dx, dy);
        }
    }

    /**
     * Holds a row's display text plus the two settings its toggle and slider edit.
     */
    private static class BindEntry {
        String name;
        BooleanSetting show;
        NumberSetting prio;
        BindEntry(String name, BooleanSetting show, NumberSetting prio) {
            this.name = name; this.show = show; this.prio = prio;
        }
    }
}
