/*
 * Exposes ambience settings through static getters, so renderers need no module reference. The
 * constructor sets instance. Boolean switches need an existing, enabled instance with the setting
 * on. Color and numeric getters return the setting whenever an instance exists, even if disabled,
 * and a fixed fallback otherwise. Fog and sky colors can be eased through two ColorTweens. Each
 * tween is advanced by its own nanosecond clock every time its getter runs.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.ambience;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.animation.ColorTween;
import dev.ua._klaidi4_.astrion.engine.animation.Easing;
import dev.ua._klaidi4_.astrion.engine.module.Module;

/**
 * Static ambience state accessors:
 * time override, custom fog / sky, per-dimension fog colors,
 * clouds / water / rain tints, custom light, and optional smooth
 * transitions for fog and sky colors.
 */
public class AmbienceModule extends Module {

    /**
     * Static handle read by every getter. While it is null, each getter returns its fallback.
     */
    public static AmbienceModule instance;

    final AmbienceSettings settings = new AmbienceSettings(this);

    /**
     * The tweens are static, so their animation state lives outside any instance. Only getFogColor
     * and getSkyColor advance them.
     */
    private static final ColorTween fogColorTween =
            new ColorTween(0xFFFFFFFF, 0.35F, Easing::easeOutQuad);
    private static final ColorTween skyColorTween =
            new ColorTween(0xFFFFFFFF, 0.35F, Easing::easeOutQuad);

    /**
     * Time of the previous update, kept separately for each tween so each getter measures its own
     * elapsed time. Both start at class load.
     */
    private static long lastFogTweenNanos = System.nanoTime();
    private static long lastSkyTweenNanos = System.nanoTime();

    /**
     * Seeding flags: the first smoothed read snaps the tween to the current setting instead of
     * animating from its white starting value.
     */
    private static boolean fogTweenSeeded = false;
    private static boolean skyTweenSeeded = false;

    public AmbienceModule() {
        super("Ambience", "desc.ambience", Categories.RENDER, "\uF185");
        setDefaultEnabled(false);
        setKeyCode(-1);
        instance = this;
    }

    public static String getTimeMode() {
        if (instance == null || !instance.isEnabled()) return "Normal";
        return instance.settings.timeMode.getValue();
    }

    public static boolean isCustomFogEnabled() {
        return instance != null && instance.isEnabled() && instance.settings.customFog.getValue();
    }

    public static int getFogColor() {
        if (instance == null) return 0xFFFFFFFF;
        int raw = instance.settings.fogColor.getValue();
        // With smoothing off, the raw setting is returned and neither the tween nor its clock is
        // touched. When smoothing is turned back on, the first delta spans the whole gap but is
        // capped at 0.1 s.
        if (!instance.settings.smoothTransitions.getValue()) return raw;
        if (!fogTweenSeeded) {
            fogColorTween.setValueImmediately(raw);
            fogTweenSeeded = true;
        }
        // The target is refreshed on every read, so a changed setting starts easing on that same
        // call. update then moves the tween forward by the elapsed seconds.
        fogColorTween.animateTo(raw);
        fogColorTween.update(nextFogDelta());
        return fogColorTween.getValue();
    }

    public static float getFogBrightness() {
        return instance != null ? instance.settings.fogBrightnessPercent.getValue().floatValue() : 100.0F;
    }

    /**
     * Percent settings are divided by 100 into fractions, so 75 becomes 0.75, and the fallbacks
     * are already fractions. getFogBrightness and getSkyBrightness instead return the raw percent.
     */
    public static float getFogEndPercent() {
        return instance != null ? instance.settings.fogEndPercent.getValue().floatValue() / 100.0F : 1.0F;
    }

    public static float getFogStartPercent() {
        return instance != null ? instance.settings.fogStartPercent.getValue().floatValue() / 100.0F : 0.45F;
    }

    public static String getFogDensityMode() {
        return instance != null ? instance.settings.fogDensityMode.getValue() : "Linear";
    }

    public static float getFogDensityValue() {
        // Maps the percent linearly from 0.0008 upward: 0% gives 0.0008, 100% gives 0.0208, and
        // the 20% fallback gives 0.0008 + 0.2 × 0.02 = 0.0048.
        float percent = instance != null ? instance.settings.fogDensityPercent.getValue().floatValue() / 100.0F : 0.2F;
        return 0.0008F + percent * 0.02F;
    }

    public static boolean isCustomSky() {
        return instance != null && instance.isEnabled() && instance.settings.customSky.getValue();
    }

    public static int getSkyColor() {
        if (instance == null) return 0xFFFFFFFF;
        int raw = instance.settings.skyColor.getValue();
        if (!instance.settings.smoothTransitions.getValue()) return raw;
        if (!skyTweenSeeded) {
            skyColorTween.setValueImmediately(raw);
            skyTweenSeeded = true;
        }
        skyColorTween.animateTo(raw);
        skyColorTween.update(nextSkyDelta());
        return skyColorTween.getValue();
    }

    public static float getSkyBrightness() {
        return instance != null ? instance.settings.skyBrightnessPercent.getValue().floatValue() : 100.0F;
    }

    public static boolean isSyncFogWithSky() {
        return instance != null && instance.isEnabled() && instance.settings.syncFogWithSky.getValue();
    }

    public static float getFogSkyBlend() {
        return instance != null ? instance.settings.fogSkyBlend.getValue().floatValue() / 100.0F : 0.5F;
    }

    public static boolean isOverrideNether() {
        return instance != null && instance.isEnabled() && instance.settings.overrideNether.getValue();
    }

    public static int getNetherColor() {
        return instance != null ? instance.settings.netherColor.getValue() : 0xFFDB5A3C;
    }

    public static boolean isOverrideEnd() {
        return instance != null && instance.isEnabled() && instance.settings.overrideEnd.getValue();
    }

    public static int getEndColor() {
        return instance != null ? instance.settings.endColor.getValue() : 0xFF2A0845;
    }

    public static boolean isDimAtNight() {
        return instance != null && instance.isEnabled() && instance.settings.dimAtNight.getValue();
    }

    public static float getNightDimPercent() {
        return instance != null ? instance.settings.nightDimPercent.getValue().floatValue() : 40.0F;
    }

    public static boolean isShowClouds() {
        // This switch works the opposite way from the others. Clouds show by default and are
        // hidden only when an enabled instance has showClouds off.
        return instance == null || !instance.isEnabled() || instance.settings.showClouds.getValue();
    }

    public static boolean isCustomClouds() {
        return instance != null && instance.isEnabled() && instance.settings.customCloudsColor.getValue();
    }

    public static int getCloudsColor() {
        return instance != null ? instance.settings.cloudsColor.getValue() : 0xFFFFFFFF;
    }

    public static boolean isCustomWater() {
        return instance != null && instance.isEnabled() && instance.settings.customWater.getValue();
    }

    public static int getWaterColor() {
        return instance != null ? instance.settings.waterColor.getValue() : 0xFF007BFF;
    }

    public static boolean isCustomRain() {
        return instance != null && instance.isEnabled() && instance.settings.customRain.getValue();
    }

    public static int getRainColor() {
        return instance != null ? instance.settings.rainColor.getValue() : 0xFF4444FF;
    }

    public static boolean isCustomLight() {
        return instance != null && instance.isEnabled() && instance.settings.customLight.getValue();
    }

    public static float getLightStrength() {
        return instance != null ? instance.settings.lightStrength.getValue().floatValue() : 1.0F;
    }

    /**
     * Returns the seconds since the previous fog update, clamped to 0..0.1, and records now as the
     * new timestamp. A gap of 250 ms yields 0.1 and a gap of 16 ms yields 0.016.
     */
    private static float nextFogDelta() {
        long now = System.nanoTime();
        float delta = (now - lastFogTweenNanos) / 1_000_000_000.0F;
        lastFogTweenNanos = now;
        if (delta < 0.0F) delta = 0.0F;
        return Math.min(delta, 0.1F);
    }

    /**
     * Same as nextFogDelta but with its own timestamp, so fog reads and sky reads never consume
     * each other's elapsed time.
     */
    private static float nextSkyDelta() {
        long now = System.nanoTime();
        float delta = (now - lastSkyTweenNanos) / 1_000_000_000.0F;
        lastSkyTweenNanos = now;
        if (delta < 0.0F) delta = 0.0F;
        return Math.min(delta, 0.1F);
    }
}
