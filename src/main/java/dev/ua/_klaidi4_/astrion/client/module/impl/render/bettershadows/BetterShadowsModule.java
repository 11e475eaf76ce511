/*
 * Publishes shadow settings through static getters backed by the most recently constructed
 * instance. isActive reports the enabled state. The other getters return the settings whenever an
 * instance exists, even if disabled, and fixed fallbacks otherwise.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.bettershadows;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.module.Module;

public class BetterShadowsModule extends Module {

    private static BetterShadowsModule instance;

    final BetterShadowsSettings settings = new BetterShadowsSettings(this);

    public BetterShadowsModule() {
        super("BetterShadows", "desc.bettershadows", Categories.RENDER, "\uF0C2");
        setDefaultEnabled(false);
        setKeyCode(-1);
        instance = this;
    }

    public static boolean isActive() {
        return instance != null && instance.isEnabled();
    }

    public static int getColor() {
        return instance != null ? instance.settings.color.getValue() : 0xFF000000;
    }

    public static int getAlpha() {
        // The value is narrowed with intValue, which truncates any fraction, so 180.7 becomes 180.
        return instance != null ? instance.settings.alpha.getValue().intValue() : 180;
    }

    public static float getSizeMultiplier() {
        return instance != null ? instance.settings.size.getValue().floatValue() : 1.0F;
    }

    /**
     * Unlike isActive, this ignores the enabled state. It returns false only when no instance
     * exists or the setting is off.
     */
    public static boolean isOnlyPlayers() {
        return instance != null && instance.settings.onlyPlayers.getValue();
    }
}
