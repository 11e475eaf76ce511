/*
 * Declares three on/off weather settings, all on by default, and adds them to the module's
 * settings list when constructed.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.weather;

import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;

import java.util.Collections;

class WeatherControlSettings {
    /**
     * Rain and snow are separate flags, so either can stay while the other is turned off.
     */
    final BooleanSetting disableRain = (BooleanSetting) new BooleanSetting("name.weathercontrol.disable_rain", "desc.weathercontrol.disable_rain", true).setGroup("group.weathercontrol.general");
    final BooleanSetting disableSnow = (BooleanSetting) new BooleanSetting("name.weathercontrol.disable_snow", "desc.weathercontrol.disable_snow", true).setGroup("group.weathercontrol.general");
    /** Keeps the sky and light as on a clear day while it rains. */
    final BooleanSetting clearSky = (BooleanSetting) new BooleanSetting("name.weathercontrol.clear_sky", "desc.weathercontrol.clear_sky", true).setGroup("group.weathercontrol.general");

    WeatherControlSettings(WeatherControlModule module) {
        // Appended in declaration order.
        Collections.addAll(module.getSettings(), disableRain, disableSnow, clearSky);
    }
}
