/*
 * Draws the status-effect element in two passes per frame. The HUD pass hands the header's size to
 * BuffsUI and draws the box and header at the bounds already stored. The item pass copies the
 * player's effects, adds a sample while the editor is open, and lets BuffsUI draw them through a
 * fresh drawing context. The static instance lets isActive answer without a module lookup.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.buffs;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.client.gui.hud.HudEditorScreen;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.HudElementModule;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.event.Subscribe;
import dev.ua._klaidi4_.astrion.engine.event.impl.RenderHudEvent;
import dev.ua._klaidi4_.astrion.engine.event.impl.RenderHudItemsEvent;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * The player's status effects as a HUD element, in place of the vanilla effect icons. The box and
 * header are drawn with the engine renderer; the icons and texts in the game's item pass, where
 * BuffsUI also reports the element's size for the next frame's box.
 */
public class BuffsModule extends HudElementModule {
    /**
     * Set by the constructor, so it refers to the last BuffsModule built.
     */
    public static BuffsModule instance;

    final BuffsSettings settings = new BuffsSettings(this);
    private final BuffsUI ui = new BuffsUI(this, settings);

    public BuffsModule() {
        super("Buffs", "desc.hud.buffs", Categories.HUD, "\uf0c3", 1.0, 0.0);
        setDefaultEnabled(false);
        instance = this;
    }

    /** While true the vanilla effect icons are not drawn. */
    public static boolean isActive() {
        return instance != null && instance.isEnabled();
    }

    @Subscribe
    public void onRenderHud(RenderHudEvent event) {
        if (!isEnabled()) return;
        Renderer r = event.getRenderer();
        ThemePalette theme = AstrionEngine.getInstance().getTheme();
        float s = scale.getValue().floatValue();
        // The header's size is passed on every frame, before the item pass lays out icons under
        // it.
        ui.setHeaderOffset(getHeaderWidth(r, s, theme), getHeaderHeight(s));
        // A non-positive lastMcWidth means BuffsUI had nothing to show, so the bounds are zeroed
        // and no box is drawn.
        if (ui.lastMcWidth <= 0) {
            updateBounds(0, 0, 0, 0);
            return;
        }
        // These bounds are not updated in this pass; they are the ones BuffsUI stored during the
        // last item pass.
        float[] b = getBounds();
        // The "Vanilla" style gets no box, but the header is still drawn when it is on.
        if ("Custom".equals(settings.style.getValue())) drawBackground(r, b[0], b[1], b[2], b[3], rounding.getValue().floatValue() * s, theme);
        if (showHeader.getValue()) renderHeader(r, b[0], b[1], b[2], s, theme);
    }

    @Subscribe
    public void onRenderHudItems(RenderHudItemsEvent event) {
        class_310 mc = class_310.method_1551();
        if (!isEnabled() || mc.field_1724 == null) return;
        // The copy lets the sample effect be added without touching the player's own list.
        List<class_1293> effects = new ArrayList<>(mc.field_1724.method_6026());
        // The editor shows a sample effect so there is something to place.
        if (effects.isEmpty() && HudEditorScreen.isOpen) effects.add(new class_1293(class_1294.field_5910, 600, 1));
        class_332 context = new class_332(mc, mc.method_22940().method_23000());
        ui.renderBuffs(context, effects);
        // The context is closed with method_51452 once BuffsUI has drawn into it.
        context.method_51452();
    }
}
