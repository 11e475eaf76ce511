/*
 * Checks that the custom theme module drives the engine's shared ThemePalette. Choosing a preset
 * recolours the accent at once, the header option sets its flag at once, and switching the module
 * off brings back the default accent. Each setting is found by its id in the module's list, so if
 * an id changes, orElseThrow fails the test before any assertion runs.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.settings.theme;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ua._klaidi4_.astrion.TestGame;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.graphics.Color;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ModeSetting;

import org.junit.jupiter.api.Test;

class CustomThemeModuleTest {
    @Test
    void presetSettingChangesThePaletteAccent() {
        TestGame.boot();
        ThemePalette theme = AstrionEngine.getInstance().getTheme();
        Module module = CustomThemeModule.instance;
        ModeSetting preset = (ModeSetting) module.getSettings().stream()
            .filter(s -> s.getId().equals("name.customtheme.preset")).findFirst().orElseThrow();
        assertEquals(Color.rgba(60, 130, 246, 255), theme.accent, "the default preset at start");

        preset.setValue("Emerald Green");
        assertEquals(Color.rgba(16, 185, 129, 255), theme.accent);
        ((BooleanSetting) module.getSettings().stream()
            .filter(s -> s.getId().equals("name.customtheme.header_center")).findFirst().orElseThrow()).setValue(true);
        assertTrue(theme.headerCenter, "the header setting applies at once");

        // The accent is still read from the palette object fetched at the start. The test
        // therefore needs the module to update that palette in place, not to hand the engine a new
        // one.
        module.setEnabled(false);
        assertEquals(Color.rgba(60, 130, 246, 255), theme.accent, "off, the default theme's accent is back");
    }
}
