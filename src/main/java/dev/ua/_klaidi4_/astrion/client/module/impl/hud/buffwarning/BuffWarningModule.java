/*
 * Draws the effect-warning element. The HUD pass sizes the box from BuffWarningUI's last content
 * size, widened to fit the header, and places it with getPixelX and getPixelY. It draws the box,
 * header and custom-style times, then stores the bounds. The item pass draws the icons in the box
 * whose width this pass wrote back to the UI. Both passes must use the same lastMcWidth, so the
 * HUD pass has to run first each frame.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.buffwarning;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.HudElementModule;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.event.Subscribe;
import dev.ua._klaidi4_.astrion.engine.event.impl.RenderHudEvent;
import dev.ua._klaidi4_.astrion.engine.event.impl.RenderHudItemsEvent;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;

import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Warns, with blinking or pulsing icons, about watched effects that are about to run out. The box,
 * header and custom-style times are drawn with the engine renderer; the icons in the item pass.
 */
public class BuffWarningModule extends HudElementModule {
    final BuffWarningSettings settings = new BuffWarningSettings(this);
    private final BuffWarningUI ui = new BuffWarningUI(this);

    public BuffWarningModule() {
        super("BuffWarning", "desc.hud.buffwarning", Categories.HUD, "\uf071", 0.5, 0.3);
        setDefaultEnabled(false);
    }

    @Subscribe
    public void onRenderHud(RenderHudEvent event) {
        if (!isEnabled()) return;
        Renderer r = event.getRenderer();
        ThemePalette theme = AstrionEngine.getInstance().getTheme();
        float s = scale.getValue().floatValue();
        float headerW = getHeaderWidth(r, s, theme), headerH = getHeaderHeight(s);
        ui.setHeaderOffset(headerW, headerH);
        // The UI's render runs here, before lastMcWidth and lastMcHeight are read below.
        ui.render(null, r, event.getLogicalWidth(), event.getLogicalHeight());
        if (ui.lastMcWidth <= 0) {
            updateBounds(0, 0, 0, 0);
            return;
        }
        // The same box BuffWarningUI.renderItems lays the icons out in: the header's width counts.
        float w = Math.max(ui.lastMcWidth, headerW / s) * s, h = ui.lastMcHeight * s + headerH;
        float x = getPixelX(event.getLogicalWidth(), w), y = getPixelY(event.getLogicalHeight(), h);
        boolean custom = !"Vanilla".equals(settings.style.getValue());
        if (custom) drawBackground(r, x, y, w, h, rounding.getValue().floatValue() * s, theme);
        if (showHeader.getValue()) renderHeader(r, x, y, w, s, theme);
        // The widened width goes back in unscaled units so renderItems lays the icons out across
        // the same box.
        ui.lastMcWidth = w / s;
        // The ratio of the platform's scale factor to method_4495 is passed on to drawCustomText.
        float correction = AstrionEngine.getInstance().getPlatform().getScaleFactor() / (float) class_310.method_1551().method_22683().method_4495();
        if (custom) ui.drawCustomText(r, x, y, s, headerH / s, theme, correction);
        // Bounds are stored last, after everything has been drawn at x, y.
        updateBounds(x, y, w, h);
    }

    @Subscribe
    public void onRenderHudItems(RenderHudItemsEvent event) {
        if (!isEnabled()) return;
        class_310 mc = class_310.method_1551();
        class_332 context = new class_332(mc, mc.method_22940().method_23000());
        ui.renderItems(context, event.getLogicalWidth(), event.getLogicalHeight());
        context.method_51452();
    }
}
