/*
 * Reports three weather switches (rain off, snow off, clear sky) as static checks. Each is true
 * only when an instance exists, the module is enabled and its own setting is on, so turning the
 * module off turns all three off at once.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.weather;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.module.Module;

public class WeatherControlModule extends Module {
    public static WeatherControlModule instance;
    /**
     * Created by the field initializer, which runs before the constructor body and so before
     * instance is set.
     */
    final WeatherControlSettings settings = new WeatherControlSettings(this);

    public WeatherControlModule() {
        super("WeatherControl", "desc.weathercontrol", Categories.RENDER, "\uf73d");
        setDefaultEnabled(false);
        setKeyCode(-1);

        instance = this;
    }

    public static boolean isRainDisabled() {
        return instance != null && instance.isEnabled() && instance.settings.disableRain.getValue();
    }

    public static boolean isSnowDisabled() {
        return instance != null && instance.isEnabled() && instance.settings.disableSnow.getValue();
    }

    public static boolean isClearSky() {
        return instance != null && instance.isEnabled() && instance.settings.clearSky.getValue();
    }
}
