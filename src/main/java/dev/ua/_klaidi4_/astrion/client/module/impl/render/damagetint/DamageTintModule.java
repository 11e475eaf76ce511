/*
 * Stores the style, colour and peak opacity of the hurt tint and exposes them statically. isActive
 * checks that the module exists and is enabled. The other getters read instance without a null
 * check, so callers should test isActive first.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.damagetint;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.ColorSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ModeSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

/** Tints the screen while the player is hurt (DamageTintMixin). */
public class DamageTintModule extends Module {

    /**
     * Private, so it is set only by the constructor and read only by the static methods below.
     */
    private static DamageTintModule instance;

    /** "Vignette" darkens the edges with the vignette texture; "Flat" fills the screen. */
    private final ModeSetting style = (ModeSetting) new ModeSetting("name.damagetint.style", "desc.damagetint.style", "Vignette", "Vignette", "Flat").setGroup("group.damagetint.general");
    /** Only the RGB part is used; the opacity follows the hurt time. */
    private final ColorSetting color = (ColorSetting) new ColorSetting("name.damagetint.color", "desc.damagetint.color", 0xFFFF0000).setGroup("group.damagetint.general");
    /** Opacity at the moment of the hit, 0–1. */
    private final NumberSetting intensity = (NumberSetting) new NumberSetting("name.damagetint.intensity", "desc.damagetint.intensity", 0.6, 0.0, 1.0, 0.05).setGroup("group.damagetint.general");

    public DamageTintModule() {
        super("DamageTint", "desc.damagetint", Categories.RENDER, "\uf21e");
        setDefaultEnabled(false);
        setKeyCode(-1);
        addSetting(style);
        addSetting(color);
        addSetting(intensity);
        instance = this;
    }

    public static boolean isActive() {
        return instance != null && instance.isEnabled();
    }

    public static float getIntensity() {
        // A float in 0–1; the default is 0.6.
        return instance.intensity.getValue().floatValue();
    }

    public static int getColor() {
        return instance.color.getValue();
    }

    public static String getStyle() {
        // Returns "Vignette" or "Flat", spelled exactly as in the mode setting.
        return instance.style.getValue();
    }
}
