/*
 * Stores a colour as one packed ARGB int; there is no range check, since every int is a valid
 * packed colour.
 */
package dev.ua._klaidi4_.astrion.engine.module.setting;

/**
 * A packed ARGB colour.
 */
public class ColorSetting extends Setting<Integer> {
    public ColorSetting(String nameKey, String descKey, int defaultArgb) {
        super(nameKey, descKey, defaultArgb);
    }
}
