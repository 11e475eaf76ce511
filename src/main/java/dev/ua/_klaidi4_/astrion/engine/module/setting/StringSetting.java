/*
 * A setting holding free text, accepted as given with no checks.
 */
package dev.ua._klaidi4_.astrion.engine.module.setting;

public class StringSetting extends Setting<String> {
    public StringSetting(String nameKey, String descKey, String defaultValue) {
        super(nameKey, descKey, defaultValue);
    }
}
