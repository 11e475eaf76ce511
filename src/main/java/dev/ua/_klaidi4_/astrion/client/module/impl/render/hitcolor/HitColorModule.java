package dev.ua._klaidi4_.astrion.client.module.impl.render.hitcolor;

import dev.ua._klaidi4_.astrion.client.Categories;

/**
 * Holds the hit tint colour and alpha for static lookup.
 */
public class HitColorModule extends dev.ua._klaidi4_.astrion.engine.module.Module {

    private static HitColorModule instance;

    final HitColorSettings settings;

    public HitColorModule() {
        super("HitColor", "desc.hitcolor", Categories.RENDER, "\uf1fc");
        setDefaultEnabled(false);
        setKeyCode(-1);
        this.settings = new HitColorSettings(this);
        instance = this;
    }

    public static boolean isActive() {
        return instance != null && instance.isEnabled();
    }

    /**
     * Neither getter checks isEnabled, so callers test isActive() first. The alpha fallback of 150
     * is an int, unlike the float alphas elsewhere.
     */
    public static int getColor() {
        return instance != null ? instance.settings.color.getValue() : 0xFFFF0000;
    }

    public static int getAlpha() {
        return instance != null ? instance.settings.alpha.getValue().intValue() : 150;
    }
}
