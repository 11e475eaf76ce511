/*
 * Hotkeys HUD element: the settings object registers its own options and each module's
 * show/priority pair, and the UI draws the list on every HUD render while the module is enabled.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.hotkeys;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.HudElementModule;
import dev.ua._klaidi4_.astrion.engine.event.Subscribe;
import dev.ua._klaidi4_.astrion.engine.event.impl.RenderHudEvent;

/**
 * Lists the bound modules and actions with their keys, sorted as chosen.
 */
public class HotkeysModule extends HudElementModule {
    /**
     * Declared before ui because field initializers run in order and the UI constructor receives
     * this settings object.
     */
    final HotkeysSettings settings = new HotkeysSettings(this);
    private final HotkeysUI ui = new HotkeysUI(this, settings);

    public HotkeysModule() {
        super("Hotkeys", "desc.hud.hotkeys", Categories.HUD, "\uf11c", 0.0, 0.3);
        setDefaultEnabled(false);
    }

    /** Adds the show/priority pair of every other module; call once all are registered, before the config loads. */
    public void initDynamicSettings() {
        settings.initDynamicSettings();
    }

    /** The settings window's card of each bind's show toggle and priority, {@code width} wide. */
    public HotkeysCustomUI createCustomUI(float width) {
        return new HotkeysCustomUI(settings, width);
    }

    @Subscribe
    public void onRenderHud(RenderHudEvent event) {
        // Nothing is drawn while disabled; the event passes logical sizes rather than raw pixels.
        if (isEnabled()) ui.render(event.getRenderer(), event.getLogicalWidth(), event.getLogicalHeight(), event.getPartialTicks());
    }
}
