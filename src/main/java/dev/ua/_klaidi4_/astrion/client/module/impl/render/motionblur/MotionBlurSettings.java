/*
 * Declares the motion blur amount and appends it to MotionBlurModule's settings list when
 * constructed.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.motionblur;

import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

import java.util.Collections;

class MotionBlurSettings {
    /** Share of the previous frame kept each frame; 0 is off, the mixin caps it at 0.95. */
    final NumberSetting amount = (NumberSetting) new NumberSetting("name.motionblur.amount", "desc.motionblur.amount", 0.5, 0.0, 1.0, 0.05).setGroup("group.motionblur.general");

    MotionBlurSettings(MotionBlurModule module) {
        Collections.addAll(module.getSettings(), amount);
    }
}
