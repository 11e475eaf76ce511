/*
 * Lets a colour control ask its hosting screen to open the colour picker for a given setting.
 */
package dev.ua._klaidi4_.astrion.engine.gui;

import dev.ua._klaidi4_.astrion.engine.module.setting.ColorSetting;

/**
 * The screen that hosts setting controls; a colour control asks it to open the colour picker.
 */
public interface ISettingsHost {
    void openColorPicker(ColorSetting setting);
}
