/*
 * Holds the hunger overlay's options; building it adds each one to the owning module's settings
 * list in the order written.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.hunger;

import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ColorSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ModeSetting;

class HungerOverlaySettings {
    /**
     * Classic is the default among the four listed styles.
     */
    final ModeSetting style = (ModeSetting) new ModeSetting("name.hungeroverlay.style", "desc.hungeroverlay.style", "Classic", "Classic", "Second Row", "Outline", "Overlay").setGroup("group.hungeroverlay.general");
    /**
     * Saturation display and preview are both off by default.
     */
    final BooleanSetting saturation = (BooleanSetting) new BooleanSetting("name.hungeroverlay.saturation", "desc.hungeroverlay.saturation", false).setGroup("group.hungeroverlay.general");
    final BooleanSetting preview = (BooleanSetting) new BooleanSetting("name.hungeroverlay.preview", "desc.hungeroverlay.preview", false).setGroup("group.hungeroverlay.general");
    /** Only the RGB part is used. */
    final ColorSetting satColor = (ColorSetting) new ColorSetting("name.hungeroverlay.sat_color", "desc.hungeroverlay.sat_color", 0xFFFFD700).setGroup("group.hungeroverlay.general");

    HungerOverlaySettings(HungerOverlayModule module) {
        module.getSettings().add(style);
        module.getSettings().add(saturation);
        module.getSettings().add(preview);
        module.getSettings().add(satColor);
    }
}
