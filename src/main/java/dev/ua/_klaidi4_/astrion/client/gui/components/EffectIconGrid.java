/*
 * Lays out a list of class_1291 values as a grid of fixed 24-pixel cells inside a titled card, and
 * sets its own height from the list size at construction. Each render recomputes which cell is
 * under the mouse and stores that value and its position in hovered, hoveredIx and hoveredIy.
 * onMouseClick only passes that stored value to onClick, so a click acts on what the last rendered
 * frame saw. Each cell's selected look comes from stateProvider on every frame.
 */
package dev.ua._klaidi4_.astrion.client.gui.components;

import dev.ua._klaidi4_.astrion.client.utils.EffectIconCache;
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

import net.minecraft.class_1291;

/**
 * Titled card of status effect icons, laid out like {@link PotionIconGrid}: a click picks or drops
 * the hovered effect, and hovering shows its name.
 */
public class EffectIconGrid extends Component {
    private final String title;
    private final List<class_1291> effects;
    /**
     * Must return non-null, because the result is unboxed into a boolean for every cell on every
     * frame.
     */
    private final Function<class_1291, Boolean> stateProvider;
    private final Consumer<class_1291> onClick;
    private final int iconSize = 24;
    private final int spacing = 8;
    /**
     * Fixed at construction, so a later change of width does not reflow the grid.
     */
    private final int cols;

    private class_1291 hovered = null;
    private float hoveredIx, hoveredIy;

    public EffectIconGrid(float x, float y, float width, String title, List<class_1291> effects, Function<class_1291, Boolean> stateProvider, Consumer<class_1291> onClick) {
        super(x, y, width, 0);
        this.title = title;
        this.effects = effects;
        this.stateProvider = stateProvider;
        this.onClick = onClick;
        // Fits as many 32-pixel steps (icon plus spacing) as the width minus 20 of padding allows,
        // with at least one. For width 200: (200 - 20) / 32 = 5.6, giving 5 columns.
        this.cols = Math.max(1, (int) ((width - 20.0f) / (iconSize + spacing)));
        // The row count is the number of effects divided by the columns, rounded up; each row is
        // 32 tall, plus 40 for the title and padding. For 11 effects in 5 columns: 3 rows, so 3*32
        // + 40 = 136. An empty list gives 40.
        this.height = (int) Math.ceil((double) effects.size() / cols) * (iconSize + spacing) + 40;
    }

    @Override
    public void render(Renderer r, int mouseX, int mouseY, float delta) {
        ThemePalette theme = AstrionEngine.getInstance().getTheme();
        r.drawRoundedRect(x, y, width, height, 8.0f, theme.bgCard);
        r.drawBorder(x, y, width, height, 8.0f, 1.0f, theme.border);
        r.drawTextAligned(title, x + 10.0f, y + 5.0f, width, 20.0f, 12.0f, theme.textMuted, theme.fontSemibold, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);

        // Cleared on every frame, so once the cursor leaves the grid there is nothing to click.
        hovered = null;
        for (int i = 0; i < effects.size(); i++) {
            class_1291 effect = effects.get(i);
            float ix = x + 10.0f + (i % cols) * (iconSize + spacing);
            float iy = y + 25.0f + (i / cols) * (iconSize + spacing);
            // Edges are inclusive. Cells are 8 pixels apart, so the cursor is over at most one
            // cell at a time.
            boolean isHovered = mouseX >= ix && mouseX <= ix + iconSize && mouseY >= iy && mouseY <= iy + iconSize;
            boolean isSelected = stateProvider.apply(effect);
            if (isHovered) {
                hovered = effect;
                hoveredIx = ix;
                hoveredIy = iy;
            }

            // Selection takes precedence over hover, in both the fill and the border.
            r.drawRoundedRect(ix, iy, iconSize, iconSize, 4.0f, isSelected ? Color.withAlpha(theme.statusEnabled, 60) : (isHovered ? Color.withAlpha(theme.textTitle, 30) : theme.bgIcon));
            r.drawBorder(ix, iy, iconSize, iconSize, 4.0f, 1.0f, isSelected ? theme.statusEnabled : (isHovered ? theme.borderHover : theme.border));
            int handle = EffectIconCache.getIconHandle(r, effect);
            // A handle that is not positive gets a question mark instead of an image.
            if (handle > 0) {
                // The image is inset 3 pixels inside the 24-pixel cell. It is dimmed to 40% unless
                // the cell is selected or hovered.
                r.drawImage(handle, ix + 3.0f, iy + 3.0f, 18.0f, 18.0f, isSelected || isHovered ? 1.0f : 0.4f);
            } else {
                r.drawTextAligned("?", ix, iy, iconSize, iconSize, 14.0f, theme.textMuted, theme.fontBold, Renderer.TextAlign.CENTER, Renderer.TextAlign.MIDDLE);
            }
        }

        if (hovered != null) {
            String name = Translator.get(hovered.method_5567());
            float tw = r.getTextWidth(name, 12.0f, theme.fontMedium) + 12.0f;
            // Centres the tooltip over the icon, then clamps it to the card. The min with x +
            // width - tw is applied last, so a tooltip wider than the card is aligned to the right
            // edge and may start left of x.
            float tx = Math.min(Math.max(hoveredIx + iconSize / 2.0f - tw / 2.0f, x), x + width - tw);
            // Placed 22 pixels above the icon: the 20-pixel box plus a 2-pixel gap.
            float ty = hoveredIy - 22.0f;
            // Deferred so it lands over later components; the block adds the translation it was
            // queued under.
            OverlayContext.defer(() -> {
                float px = tx + r.getTranslateX(), py = ty + r.getTranslateY();
                r.drawRoundedRect(px, py, tw, 20.0f, 4.0f, theme.bgWindow);
                r.drawBorder(px, py, tw, 20.0f, 4.0f, 1.0f, theme.border);
                r.drawTextAligned(name, px + 6.0f, py, tw, 20.0f, 12.0f, theme.textTitle, theme.fontMedium, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
            });
        }
    }

    @Override
    public void onMouseClick(double mx, double my, int button) {
        // Uses the hover found by the last render, not the click coordinates.
        if (button == 0 && hovered != null) onClick.accept(hovered);
    }
}
