/*
 * Holds every ambience option in seven groups: time, fog, sky, dimensions, clouds, water and
 * light. The constructor registers them all with one addAll call, and its argument order becomes
 * the settings list order.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.ambience;

import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ColorSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ModeSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

import java.util.Collections;

class AmbienceSettings {
    /** "Normal" keeps the world's clock; the others pin the time of day (AmbienceTimeMixin). */
    final ModeSetting timeMode = (ModeSetting) new ModeSetting("name.ambience.time_mode", "desc.ambience.time_mode", "Normal", "Normal", "Day", "Sunset", "Night", "Midnight").setGroup("group.ambience.time");

    /**
     * Off by default, as are all the custom and override toggles below.
     */
    final BooleanSetting customFog = (BooleanSetting) new BooleanSetting("name.ambience.custom_fog", "desc.ambience.custom_fog", false).setGroup("group.ambience.fog");
    /**
     * Colour settings here hold packed ARGB ints; AmbienceColorUtil keeps their alpha byte when it
     * scales them.
     */
    final ColorSetting fogColor = (ColorSetting) new ColorSetting("name.ambience.fog_color", "desc.ambience.fog_color", 0xFFFFFFFF).setGroup("group.ambience.fog");
    /**
     * On by default.
     */
    final BooleanSetting smoothTransitions = (BooleanSetting) new BooleanSetting("name.ambience.smooth", "desc.ambience.smooth", true).setGroup("group.ambience.fog");
    /**
     * Percent from 0 to 200, default 100, on the scale AmbienceColorUtil.applyBrightness uses: 100
     * leaves a colour unchanged and 150 lifts a channel of 100 to 150.
     */
    final NumberSetting fogBrightnessPercent = (NumberSetting) new NumberSetting("name.ambience.fog_brightness", "desc.ambience.fog_brightness", 100.0, 0.0, 200.0, 1.0).setGroup("group.ambience.fog");
    /** Both percents: the end of the view distance, the start of the end. */
    final NumberSetting fogEndPercent = (NumberSetting) new NumberSetting("name.ambience.fog_end", "desc.ambience.fog_end", 100.0, 5.0, 150.0, 1.0).setGroup("group.ambience.fog");
    /**
     * With end at 100 and start at 45, the fog begins at 45% of the view distance; the end has a
     * floor of 5.
     */
    final NumberSetting fogStartPercent = (NumberSetting) new NumberSetting("name.ambience.fog_start", "desc.ambience.fog_start", 45.0, 0.0, 100.0, 1.0).setGroup("group.ambience.fog");
    /**
     * Linear is the default of the three modes.
     */
    final ModeSetting fogDensityMode = (ModeSetting) new ModeSetting("name.ambience.fog_density_mode", "desc.ambience.fog_density_mode", "Linear", "Linear", "Exponential", "Exponential2").setGroup("group.ambience.fog");
    /**
     * 0 to 100, default 20.
     */
    final NumberSetting fogDensityPercent = (NumberSetting) new NumberSetting("name.ambience.fog_density", "desc.ambience.fog_density", 20.0, 0.0, 100.0, 1.0).setGroup("group.ambience.fog");

    final BooleanSetting customSky = (BooleanSetting) new BooleanSetting("name.ambience.custom_sky", "desc.ambience.custom_sky", false).setGroup("group.ambience.sky");
    final ColorSetting skyColor = (ColorSetting) new ColorSetting("name.ambience.sky_color", "desc.ambience.sky_color", 0xFFFFFFFF).setGroup("group.ambience.sky");
    /**
     * Same 0 to 200 percent scale as the fog brightness, default 100.
     */
    final NumberSetting skyBrightnessPercent = (NumberSetting) new NumberSetting("name.ambience.sky_brightness", "desc.ambience.sky_brightness", 100.0, 0.0, 200.0, 1.0).setGroup("group.ambience.sky");
    final BooleanSetting syncFogWithSky = (BooleanSetting) new BooleanSetting("name.ambience.sync_fog", "desc.ambience.sync_fog", false).setGroup("group.ambience.sky");
    /**
     * Percent from 0 to 100, default 50; the sync toggle above is off by default.
     */
    final NumberSetting fogSkyBlend = (NumberSetting) new NumberSetting("name.ambience.fog_sky_blend", "desc.ambience.fog_sky_blend", 50.0, 0.0, 100.0, 1.0).setGroup("group.ambience.sky");

    /**
     * The Nether and the End each have their own override toggle paired with their own colour.
     */
    final BooleanSetting overrideNether = (BooleanSetting) new BooleanSetting("name.ambience.override_nether", "desc.ambience.override_nether", false).setGroup("group.ambience.dimensions");
    final ColorSetting netherColor = (ColorSetting) new ColorSetting("name.ambience.nether_color", "desc.ambience.nether_color", 0xFFDB5A3C).setGroup("group.ambience.dimensions");
    final BooleanSetting overrideEnd = (BooleanSetting) new BooleanSetting("name.ambience.override_end", "desc.ambience.override_end", false).setGroup("group.ambience.dimensions");
    final ColorSetting endColor = (ColorSetting) new ColorSetting("name.ambience.end_color", "desc.ambience.end_color", 0xFF2A0845).setGroup("group.ambience.dimensions");
    /**
     * On by default, unlike the override toggles.
     */
    final BooleanSetting dimAtNight = (BooleanSetting) new BooleanSetting("name.ambience.dim_night", "desc.ambience.dim_night", true).setGroup("group.ambience.dimensions");
    /**
     * 0 to 100 percent, the scale of applyNightDim's nightDimPercent: the default 40 leaves 60% of
     * a colour's brightness at full night.
     */
    final NumberSetting nightDimPercent = (NumberSetting) new NumberSetting("name.ambience.night_dim", "desc.ambience.night_dim", 40.0, 0.0, 100.0, 1.0).setGroup("group.ambience.dimensions");

    /**
     * Clouds are shown by default.
     */
    final BooleanSetting showClouds = (BooleanSetting) new BooleanSetting("name.ambience.show_clouds", "desc.ambience.show_clouds", true).setGroup("group.ambience.clouds");
    final BooleanSetting customCloudsColor = (BooleanSetting) new BooleanSetting("name.ambience.custom_clouds", "desc.ambience.custom_clouds", false).setGroup("group.ambience.clouds");
    final ColorSetting cloudsColor = (ColorSetting) new ColorSetting("name.ambience.clouds_color", "desc.ambience.clouds_color", 0xFFFFFFFF).setGroup("group.ambience.clouds");

    /**
     * Water and rain each have their own toggle and colour.
     */
    final BooleanSetting customWater = (BooleanSetting) new BooleanSetting("name.ambience.custom_water", "desc.ambience.custom_water", false).setGroup("group.ambience.water");
    final ColorSetting waterColor = (ColorSetting) new ColorSetting("name.ambience.water_color", "desc.ambience.water_color", 0xFF007BFF).setGroup("group.ambience.water");
    final BooleanSetting customRain = (BooleanSetting) new BooleanSetting("name.ambience.custom_rain", "desc.ambience.custom_rain", false).setGroup("group.ambience.water");
    final ColorSetting rainColor = (ColorSetting) new ColorSetting("name.ambience.rain_color", "desc.ambience.rain_color", 0xFF4444FF).setGroup("group.ambience.water");

    /**
     * Off by default; the strength below runs from 0 to 1 in steps of 0.05, default 1.
     */
    final BooleanSetting customLight = (BooleanSetting) new BooleanSetting("name.ambience.custom_light", "desc.ambience.custom_light", false).setGroup("group.ambience.light");
    /** 1 leaves the lightmap as it is; lower darkens it. */
    final NumberSetting lightStrength = (NumberSetting) new NumberSetting("name.ambience.light_strength", "desc.ambience.light_strength", 1.0, 0.0, 1.0, 0.05).setGroup("group.ambience.light");

    AmbienceSettings(AmbienceModule module) {
        // A setting field missing from this call is never added to the module's list, and the
        // argument order is the list order.
        Collections.addAll(module.getSettings(), timeMode, customFog, fogColor, smoothTransitions, fogBrightnessPercent, fogEndPercent,
                fogStartPercent, fogDensityMode, fogDensityPercent, customSky, skyColor, skyBrightnessPercent,
                syncFogWithSky, fogSkyBlend, overrideNether, netherColor, overrideEnd, endColor, dimAtNight,
                nightDimPercent, showClouds, customCloudsColor, cloudsColor, customWater, waterColor, customRain,
                rainColor, customLight, lightStrength);
    }
}
