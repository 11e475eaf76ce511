/*
 * Inventory HUD element: two render events drive one UI object. The box is drawn through the
 * event's renderer, and the slots and items are drawn in the separate item pass; both happen only
 * while the module is enabled.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.inventory;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.HudElementModule;
import dev.ua._klaidi4_.astrion.engine.event.Subscribe;
import dev.ua._klaidi4_.astrion.engine.event.impl.RenderHudEvent;
import dev.ua._klaidi4_.astrion.engine.event.impl.RenderHudItemsEvent;

/**
 * The 27 slots of the main inventory as a HUD element: the box in the renderer's pass, the slots
 * and items in the item pass.
 */
public class InventoryHudModule extends HudElementModule {
    /**
     * Static access to the module; null until one is constructed, and the latest constructed
     * instance wins.
     */
    public static InventoryHudModule instance;

    final InventoryHudSettings settings = new InventoryHudSettings(this);
    private final InventoryHudUI ui = new InventoryHudUI(this);

    public InventoryHudModule() {
        super("InventoryHUD", "desc.hud.inventoryhud", Categories.HUD, "\uf187", 1.0, 0.8);
        setDefaultEnabled(false);
        instance = this;
    }

    @Subscribe
    public void onRenderHud(RenderHudEvent event) {
        if (isEnabled()) ui.render(event.getRenderer(), event.getLogicalWidth(), event.getLogicalHeight(), event.getPartialTicks());
    }

    @Subscribe
    public void onRenderHudItems(RenderHudItemsEvent event) {
        // The item pass takes no renderer, only the logical size and partial ticks.
        if (isEnabled()) ui.renderItems(event.getLogicalWidth(), event.getLogicalHeight(), event.getPartialTicks());
    }
}
