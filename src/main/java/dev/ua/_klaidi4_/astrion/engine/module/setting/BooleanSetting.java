/*
 * A setting holding a true or false flag, with no extra checks on the value.
 */
package dev.ua._klaidi4_.astrion.engine.module.setting;

public class BooleanSetting extends Setting<Boolean> {
    public BooleanSetting(String nameKey, String descKey, boolean defaultValue) {
        super(nameKey, descKey, defaultValue);
    }
}
