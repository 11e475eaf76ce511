/*
 * Declares a single multiplier for the hurt camera tilt and appends it to HurtCameraModule's
 * settings list when constructed.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.hurtcamera;

import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

import java.util.Collections;

class HurtCameraSettings {
    /** Multiplies the hurt tilt: 1 is vanilla, 0 none. */
    final NumberSetting intensity = (NumberSetting) new NumberSetting("name.hurtcamera.intensity", "desc.hurtcamera.intensity", 1.0, 0.0, 3.0, 0.05).setGroup("group.hurtcamera.general");

    HurtCameraSettings(HurtCameraModule module) {
        Collections.addAll(module.getSettings(), intensity);
    }
}
