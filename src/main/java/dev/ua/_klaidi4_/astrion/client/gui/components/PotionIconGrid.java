/*
 * Shows a titled card of potion tiles that wrap into rows, highlights the ones stateProvider
 * reports as selected, and passes a left-clicked potion to onClick. Column count and height are
 * computed once in the constructor. Each render draws the tiles and records the potion under the
 * mouse. That recorded potion feeds both a deferred tooltip and onMouseClick, so clicks depend on
 * the latest render. The tooltip text comes from a translation key derived from the potion's
 * registry entry, extended with the first effect's level and duration.
 */
package dev.ua._klaidi4_.astrion.client.gui.components;

import dev.ua._klaidi4_.astrion.client.utils.ItemIconCache;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.graphics.Color;
import dev.ua._klaidi4_.astrion.engine.gui.Component;
import dev.ua._klaidi4_.astrion.engine.gui.OverlayContext;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;
import dev.ua._klaidi4_.astrion.engine.util.AstrionLogger;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.class_1074;
import net.minecraft.class_1293;
import net.minecraft.class_1842;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

public class PotionIconGrid extends Component {
    private final String title;
    private final List<class_1842> potions;
    private final Function<class_1842, Boolean> stateProvider;
    private final Consumer<class_1842> onClick;
    private final int iconSize = 24;
    private final int spacing = 8;
    /**
     * Never below 1, so the row and column arithmetic in render is always defined.
     */
    private int cols;

    /**
     * Reset to null at the start of every render and set again only when the pointer is inside a
     * tile.
     */
    private class_1842 hoveredPotion = null;
    private float hoveredIx = 0.0f;
    private float hoveredIy = 0.0f;

    public PotionIconGrid(float x, float y, float width, String title, List<class_1842> potions, Function<class_1842, Boolean> stateProvider, Consumer<class_1842> onClick) {
        // Passed a 0 height because calculateLayout derives it from the potion count.
        super(x, y, width, 0);
        this.title = title;
        this.potions = potions;
        this.stateProvider = stateProvider;
        this.onClick = onClick;
        calculateLayout();
    }

    private void calculateLayout() {
        float availableWidth = this.width - 20.0f;
        this.cols = Math.max(1, (int) (availableWidth / (iconSize + spacing)));
        int rows = (int) Math.ceil((double) potions.size() / cols);
        // For example, width 200 gives 5 columns of 32 px. Then 7 potions take 2 rows, so height =
        // 2 * 32 + 40 = 104.
        this.height = (rows * (iconSize + spacing)) + 40;
    }

    @Override
    public void render(Renderer r, int mouseX, int mouseY, float delta) {
        ThemePalette theme = AstrionEngine.getInstance().getTheme();

        r.drawRoundedRect(x, y, width, height, 8.0f, theme.bgCard);
        r.drawBorder(x, y, width, height, 8.0f, 1.0f, theme.border);
        r.drawTextAligned(title, x + 10.0f, y + 5.0f, width, 20.0f, 12.0f, theme.textMuted, theme.fontSemibold, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);

        hoveredPotion = null;
        float startX = x + 10.0f;
        float startY = y + 25.0f;

        for (int i = 0; i < potions.size(); i++) {
            class_1842 potion = potions.get(i);
            int col = i % cols;
            int row = i / cols;

            float ix = startX + col * (iconSize + spacing);
            float iy = startY + row * (iconSize + spacing);

            // Only the 24 px box counts as a hit, so the spacing between tiles selects nothing.
            boolean isHovered = mouseX >= ix && mouseX <= ix + iconSize && mouseY >= iy && mouseY <= iy + iconSize;
            boolean isSelected = stateProvider.apply(potion);

            if (isHovered) {
                hoveredPotion = potion;
                hoveredIx = ix;
                hoveredIy = iy;
            }

            // A selected tile keeps its status tint whether hovered or not. Hover tints only
            // unselected tiles.
            int boxColor = isSelected ? Color.withAlpha(theme.statusEnabled, 60) : (isHovered ? Color.withAlpha(theme.textTitle, 30) : theme.bgIcon);
            int borderColor = isSelected ? theme.statusEnabled : (isHovered ? theme.borderHover : theme.border);

            r.drawRoundedRect(ix, iy, iconSize, iconSize, 4.0f, boxColor);
            r.drawBorder(ix, iy, iconSize, iconSize, 4.0f, 1.0f, borderColor);

            // A non-positive handle falls back to a "?" glyph. A real icon is drawn at 16 px,
            // inset 4 px, and dimmed to 0.4 alpha when idle.
            int handle = ItemIconCache.getPotionIconHandle(r, potion);
            if (handle > 0) {
                float alpha = (isSelected || isHovered) ? 1.0f : 0.4f;
                r.drawImage(handle, ix + 4.0f, iy + 4.0f, 16.0f, 16.0f, alpha);
            } else {
                r.drawTextAligned("?", ix, iy, iconSize, iconSize, 14.0f, theme.textMuted, theme.fontBold, Renderer.TextAlign.CENTER, Renderer.TextAlign.MIDDLE);
            }
        }

        if (hoveredPotion != null) {
            String name = "Potion";
            try {
                // If no registry entry is found, the lookup falls back to the "empty" effect key.
                // Otherwise the key is built from the entry's method_63990() path, and the result
                // of class_1074.method_4662 replaces the default "Potion".
                Optional<class_6880<class_1842>> entry = Optional.ofNullable(class_7923.field_41179.method_47983(hoveredPotion));
                name = class_1074.method_4662(
                        entry.map(e -> "item.minecraft.potion.effect." + e.comp_349().method_63990())
                                .orElse("item.minecraft.potion.effect.empty")
                );

                if (hoveredPotion.method_8049() != null && !hoveredPotion.method_8049().isEmpty()) {
                    // Only the first effect is shown
                    for (class_1293 effectInstance : hoveredPotion.method_8049()) {
                        if (effectInstance.method_5578() > 0) {
                            // A level value above 0 is shown as value + 1, so 1 appends " 2". A
                            // value of 0 appends nothing.
                            name += " " + (effectInstance.method_5578() + 1);
                        }
                        int duration = effectInstance.method_5584();
                        // Dividing by 20 gives seconds. For example, 3700 becomes 185 s, shown as
                        // " (3:05)". Durations of 20 or less add no time.
                        if (duration > 20) {
                            int seconds = duration / 20;
                            int minutes = seconds / 60;
                            seconds = seconds % 60;
                            name += String.format(" (%d:%02d)", minutes, seconds);
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                // Any exception keeps the name built so far, at least "Potion", and logs the
                // message, so the tooltip still appears.
                AstrionLogger.engineError("Error formatting potion name: " + e.getMessage());
            }
            
            String finalName = name;
            // The tooltip is one text segment, so its width is the text plus 12 px, which gives 6
            // px padding on each side.
            float tw = r.getTextWidth(finalName, 12.0f, theme.fontMedium) + 12.0f;

            OverlayContext.defer(() -> {
                // The tooltip is centred above the tile 22 px up and kept within the card. For
                // example, with x = 0 and tw = 80 over a tile at ix = 10: tx = 10 + 12 - 40 = -18,
                // which is clamped to 0.
                float tx = hoveredIx + (iconSize / 2.0f) - (tw / 2.0f);
                float ty = hoveredIy - 22.0f;

                if (tx < x) tx = x;
                if (tx + tw > x + width) tx = x + width - tw;

                // The translation is added when the deferred task runs, turning component
                // coordinates into screen coordinates.
                float physX = tx + r.getTranslateX();
                float physY = ty + r.getTranslateY();

                r.drawShadow(physX, physY, tw, 20.0f, 4.0f, 15.0f, Color.rgba(0, 0, 0, 150));
                r.drawRoundedRect(physX, physY, tw, 20.0f, 4.0f, theme.bgWindow);
                r.drawBorder(physX, physY, tw, 20.0f, 4.0f, 1.0f, theme.border);
                r.drawTextAligned(finalName, physX + 6.0f, physY, tw, 20.0f, 12.0f, theme.textTitle, theme.fontMedium, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
            });
        }
    }

    @Override
    public void onMouseClick(double mx, double my, int button) {
        // Acts on left click only and uses the potion found by the last render rather than the
        // click position.
        if (button == 0 && hoveredPotion != null) {
            onClick.accept(hoveredPotion);
        }
    }
}
