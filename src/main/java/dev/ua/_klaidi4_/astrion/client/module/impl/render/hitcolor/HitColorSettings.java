/*
 * Declares the hit overlay colour and alpha for HitColorModule and appends both to its settings
 * list when constructed.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.hitcolor;

import dev.ua._klaidi4_.astrion.engine.module.setting.ColorSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

import java.util.Collections;

class HitColorSettings {
    /**
     * The default is red; only its RGB bytes matter, since alpha comes from the setting below.
     */
    final ColorSetting color = (ColorSetting) new ColorSetting("name.hitcolor.color", "desc.hitcolor.color", 0xFFFF0000).setGroup("group.hitcolor.general");
    /** Overlay alpha 0–255; the colour's own alpha byte is not used. */
    final NumberSetting alpha = (NumberSetting) new NumberSetting("name.hitcolor.alpha", "desc.hitcolor.alpha", 150.0, 0.0, 255.0, 1.0).setGroup("group.hitcolor.general");

    HitColorSettings(HitColorModule module) {
        Collections.addAll(module.getSettings(), color, alpha);
    }
}
