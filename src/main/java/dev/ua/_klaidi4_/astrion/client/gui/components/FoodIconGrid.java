/*
 * Lays out a titled card of item tiles in rows that wrap at the component width, and lets the user
 * toggle entries by clicking. The constructor fixes the column count and height once, and each
 * render reuses them. Each render draws every tile, colours it from stateProvider, and records
 * which tile is under the mouse. That recorded item drives both the tooltip, queued through
 * OverlayContext.defer, and onMouseClick, so a click acts only on what the most recent render
 * found hovered. Selection state is held by the caller: read through stateProvider and changed
 * through onClick.
 */
package dev.ua._klaidi4_.astrion.client.gui.components;

import dev.ua._klaidi4_.astrion.client.utils.ItemIconCache;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.graphics.Color;
import dev.ua._klaidi4_.astrion.engine.gui.Component;
import dev.ua._klaidi4_.astrion.engine.gui.OverlayContext;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;
import dev.ua._klaidi4_.astrion.engine.util.Translator;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.class_1792;
import net.minecraft.class_4174;
import net.minecraft.class_9334;

public class FoodIconGrid extends Component {
    private final String title;
    private final List<class_1792> foods;
    private final Function<class_1792, Boolean> stateProvider;
    private final Consumer<class_1792> onClick;
    private final int iconSize = 24;
    private final int spacing = 8;
    /**
     * Set only by calculateLayout and kept at least 1, so the i % cols and i / cols in render
     * never divide by zero.
     */
    private int cols;

    /**
     * Rewritten on every render; null when the pointer is over no tile, which turns off both the
     * tooltip and click handling.
     */
    private class_1792 hoveredItem = null;
    private float hoveredIx = 0.0f;
    private float hoveredIy = 0.0f;

    public FoodIconGrid(float x, float y, float width, String title, List<class_1792> foods, Function<class_1792, Boolean> stateProvider, Consumer<class_1792> onClick) {
        // Height starts at 0 because calculateLayout sets it from the item count.
        super(x, y, width, 0);
        this.title = title;
        this.foods = foods;
        this.stateProvider = stateProvider;
        this.onClick = onClick;
        calculateLayout();
    }

    private void calculateLayout() {
        float availableWidth = this.width - 20.0f;
        // Each tile takes iconSize + spacing = 32 px. For example, width 200 leaves 180 px, 180 /
        // 32 = 5.6, which truncates to 5 columns.
        this.cols = Math.max(1, (int) (availableWidth / (iconSize + spacing)));
        int rows = (int) Math.ceil((double) foods.size() / cols);
        // Continuing the example, 12 items need ceil(12 / 5) = 3 rows, so height = 3 * 32 + 40 =
        // 136.
        this.height = (rows * (iconSize + spacing)) + 40;
    }

    @Override
    public void render(Renderer r, int mouseX, int mouseY, float delta) {
        ThemePalette theme = AstrionEngine.getInstance().getTheme();

        r.drawRoundedRect(x, y, width, height, 8.0f, theme.bgCard);
        r.drawBorder(x, y, width, height, 8.0f, 1.0f, theme.border);
        r.drawTextAligned(title, x + 10.0f, y + 5.0f, width, 20.0f, 12.0f, theme.textMuted, theme.fontSemibold, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);

        // Cleared before the loop so that a frame with the pointer between or outside tiles drops
        // the previous hover.
        hoveredItem = null;
        float startX = x + 10.0f;
        float startY = y + 25.0f;

        for (int i = 0; i < foods.size(); i++) {
            class_1792 item = foods.get(i);
            // Placement is row-major. With 5 columns, index 7 lands at col 2, row 1, which is
            // startX + 64, startY + 32.
            int col = i % cols;
            int row = i / cols;

            float ix = startX + col * (iconSize + spacing);
            float iy = startY + row * (iconSize + spacing);

            // The bounds are inclusive but cover only the 24 px box, so the 8 px gaps between
            // tiles count as no hover.
            boolean isHovered = mouseX >= ix && mouseX <= ix + iconSize && mouseY >= iy && mouseY <= iy + iconSize;
            boolean isSelected = stateProvider.apply(item);

            if (isHovered) {
                hoveredItem = item;
                hoveredIx = ix;
                hoveredIy = iy;
            }

            // Selection outranks hover, so a selected tile keeps its status tint even under the
            // mouse. Tiles that are neither selected nor hovered use the plain icon background.
            int boxColor = isSelected ? Color.withAlpha(theme.statusEnabled, 60) : (isHovered ? Color.withAlpha(theme.textTitle, 30) : theme.bgIcon);
            int borderColor = isSelected ? theme.statusEnabled : (isHovered ? theme.borderHover : theme.border);

            r.drawRoundedRect(ix, iy, iconSize, iconSize, 4.0f, boxColor);
            r.drawBorder(ix, iy, iconSize, iconSize, 4.0f, 1.0f, borderColor);

            // A handle of 0 or less means no usable icon, so a "?" is drawn in its place.
            int handle = ItemIconCache.getIconHandle(r, item);
            if (handle > 0) {
                float alpha = (isSelected || isHovered) ? 1.0f : 0.4f;
                // The 16 px image inset by 4 px sits centred in the 24 px box. It is dimmed to 0.4
                // alpha unless the tile is selected or hovered.
                r.drawImage(handle, ix + 4.0f, iy + 4.0f, 16.0f, 16.0f, alpha);
            } else {
                r.drawTextAligned("?", ix, iy, iconSize, iconSize, 14.0f, theme.textMuted, theme.fontBold, Renderer.TextAlign.CENTER, Renderer.TextAlign.MIDDLE);
            }
        }

        if (hoveredItem != null) {
            String name = Translator.get(hoveredItem.method_7876());
            class_4174 food = null;
            try {
                // Any exception while reading the component leaves food null, and the tooltip then
                // shows only the name.
                if (hoveredItem != null && hoveredItem.method_57347().method_57832(net.minecraft.class_9334.field_50075)) {
                    food = hoveredItem.method_57347().method_57829(net.minecraft.class_9334.field_50075);
                }
            } catch (Exception ignored) {}

            class_4174 finalFc = food;
            // The width is built from the same segments, fonts, sizes and 2 px gaps that the
            // deferred drawing steps through, plus 12 px for 6 px padding on each side. Changing
            // one without the other makes the text overrun or underfill the box.
            float tw = r.getTextWidth(name, 12.0f, theme.fontMedium) + 12.0f;
            
            if (finalFc != null) {
                tw += r.getTextWidth(" (", 12.0f, theme.fontMedium);
                tw += r.getTextWidth("\uf2e7", 10.0f, "icons") + 2.0f;
                tw += r.getTextWidth((finalFc.comp_2491() + "  "), 12.0f, theme.fontMedium);
                tw += r.getTextWidth("\uf005", 10.0f, "icons") + 2.0f;
                tw += r.getTextWidth(String.format("%.1f)", finalFc.comp_2492()), 12.0f, theme.fontMedium);
            }
            
            float finalTw = tw;

            // Drawing is queued rather than done now. The task turns component coordinates into
            // screen ones by adding the renderer's translation, read when the task runs.
            OverlayContext.defer(() -> {
                // The tooltip is centred 22 px above the tile, then clamped inside the card. For
                // example, with x = 0, width = 200, ix = 170 and width 60: tx = 170 + 12 - 30 =
                // 152, and 152 + 60 > 200, so tx becomes 140.
                float tx = hoveredIx + (iconSize / 2.0f) - (finalTw / 2.0f);
                float ty = hoveredIy - 22.0f;

                if (tx < x) tx = x;
                if (tx + finalTw > x + width) tx = x + width - finalTw;

                float physX = tx + r.getTranslateX();
                float physY = ty + r.getTranslateY();

                r.drawShadow(physX, physY, finalTw, 20.0f, 4.0f, 15.0f, Color.rgba(0, 0, 0, 150));
                r.drawRoundedRect(physX, physY, finalTw, 20.0f, 4.0f, theme.bgWindow);
                r.drawBorder(physX, physY, finalTw, 20.0f, 4.0f, 1.0f, theme.border);
                
                if (finalFc == null) {
                    r.drawTextAligned(name, physX + 6.0f, physY, finalTw, 20.0f, 12.0f, theme.textTitle, theme.fontMedium, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
                } else {
                    float cx = physX + 6.0f;
                    
                    r.drawTextAligned(name + " (", cx, physY, finalTw, 20.0f, 12.0f, theme.textTitle, theme.fontMedium, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
                    // cx advances by each segment's measured width so the pieces sit end to end,
                    // matching the sum used for the box width.
                    cx += r.getTextWidth(name + " (", 12.0f, theme.fontMedium);
                    
                    r.drawTextAligned("\uf2e7", cx, physY + 1.0f, 20.0f, 20.0f, 10.0f, Color.rgba(255, 140, 0, 255), "icons", Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
                    cx += r.getTextWidth("\uf2e7", 10.0f, "icons") + 2.0f;
                    
                    String hStr = finalFc.comp_2491() + "  ";
                    r.drawTextAligned(hStr, cx, physY, 50.0f, 20.0f, 12.0f, theme.textTitle, theme.fontMedium, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
                    cx += r.getTextWidth(hStr, 12.0f, theme.fontMedium);
                    
                    r.drawTextAligned("\uf005", cx, physY, 20.0f, 20.0f, 10.0f, Color.rgba(255, 215, 0, 255), "icons", Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
                    cx += r.getTextWidth("\uf005", 10.0f, "icons") + 2.0f;
                    
                    String sStr = String.format("%.1f)", finalFc.comp_2492());
                    r.drawTextAligned(sStr, cx, physY, 50.0f, 20.0f, 12.0f, theme.textTitle, theme.fontMedium, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
                }
            });
        }
    }

    @Override
    public void onMouseClick(double mx, double my, int button) {
        // Only button 0 counts. It uses the hover from the last render, not mx and my, so render
        // must run before clicks are delivered.
        if (button == 0 && hoveredItem != null) {
            onClick.accept(hoveredItem);
        }
    }
}
