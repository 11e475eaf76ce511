/*
 * Registers a HUD module that starts disabled with no key, and exposes its settings to rendering
 * code through static accessors on the stored instance. Each accessor falls back to a fixed
 * default when no instance exists, and render forwards straight to HungerOverlayUI.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.hunger;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.module.Module;

import net.minecraft.class_329;
import net.minecraft.class_332;

public class HungerOverlayModule extends Module {
    /**
     * Set in the constructor, so the most recently constructed module is the one the static
     * accessors read.
     */
    public static HungerOverlayModule instance;

    final HungerOverlaySettings settings = new HungerOverlaySettings(this);

    public HungerOverlayModule() {
        super("HungerOverlay", "desc.hungeroverlay", Categories.HUD, "\uf2e7");
        setDefaultEnabled(false);
        setKeyCode(-1);
        instance = this;
    }

    public static boolean isActive() { return instance != null && instance.isEnabled(); }
    /**
     * Defaults without an instance: "Classic" style, saturation and preview off, and a fixed ARGB
     * color.
     */
    public static String getStyle() { return instance != null ? instance.settings.style.getValue() : "Classic"; }
    public static boolean isShowSaturation() { return instance != null && instance.settings.saturation.getValue(); }
    public static boolean isShowPreview() { return instance != null && instance.settings.preview.getValue(); }
    public static int getSatColor() { return instance != null ? instance.settings.satColor.getValue() : 0xFFFFD700; }

    public static void render(class_329 hud, class_332 context, int scaledWidth, int scaledHeight) {
        dev.ua._klaidi4_.astrion.client.module.impl.hud.hunger.HungerOverlayUI.render(hud, context, scaledWidth, scaledHeight);
    }
}
