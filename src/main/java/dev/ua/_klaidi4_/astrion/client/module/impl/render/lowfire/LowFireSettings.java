/*
 * Declares the fire overlay height percentage and appends it to LowFireModule's settings list; the
 * default 50 is half the vanilla height.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.lowfire;

import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

import java.util.Collections;

class LowFireSettings {
    /** Percent of the vanilla fire overlay height: 100 is vanilla, 0 hides it. */
    final NumberSetting height = (NumberSetting) new NumberSetting("name.lowfire.height", "desc.lowfire.height", 50.0, 0.0, 150.0, 1.0).setGroup("group.lowfire.general");

    LowFireSettings(LowFireModule module) {
        Collections.addAll(module.getSettings(), height);
    }
}
