/*
 * Declares the settings that build the interface theme. They cover the base colour, the accent,
 * the window opacity and dimming, the borders and the header. Two mode settings each end in a
 * Custom HEX choice, which pairs with a colour setting. Opacity values are plain numbers from 0 to
 * 255 rather than colours. The constructor adds the settings one by one, in an order that differs
 * from the field order in the borders group.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.settings.theme;

import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ColorSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ModeSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

/**
 * The theme's settings. The defaults give the same palette as Theme: the dark base, the blue
 * accent, a window opacity of 240 and a dimming of 180.
 */
class CustomThemeSettings {
    /**
     * The first string after the keys is the default, and the rest are the choices, so Dark is
     * chosen at start.
     */
    final ModeSetting baseTheme = (ModeSetting) new ModeSetting("name.customtheme.base", "desc.customtheme.base", "Dark", "Dark", "Pitch Black", "Custom HEX").setGroup("group.customtheme.colors");
    /**
     * Only the RGB is used; the window opacity sets the alpha.
     */
    final ColorSetting customBaseColor = (ColorSetting) new ColorSetting("name.customtheme.base_color", "desc.customtheme.base_color", 0xFF141414).setGroup("group.customtheme.colors");
    /**
     * Astrion Blue is the default. The list ends with Custom HEX, the counterpart of customAccent.
     */
    final ModeSetting colorPreset = (ModeSetting) new ModeSetting("name.customtheme.preset", "desc.customtheme.preset", "Astrion Blue", "Astrion Blue", "Emerald Green", "Royal Purple", "Crimson Red", "Sunset Orange", "Custom HEX").setGroup("group.customtheme.colors");
    /**
     * Used as the accent when colorPreset is Custom HEX. The default's top byte is 0xFF, fully
     * opaque.
     */
    final ColorSetting customAccent = (ColorSetting) new ColorSetting("name.customtheme.accent", "desc.customtheme.accent", 0xFF3C82F6).setGroup("group.customtheme.colors");

    /**
     * Alphas on a 0 to 255 range in steps of 1.
     */
    final NumberSetting windowOpacity = (NumberSetting) new NumberSetting("name.customtheme.opacity", "desc.customtheme.opacity", 240.0, 0.0, 255.0, 1.0).setGroup("group.customtheme.window");
    /**
     * Same 0 to 255 alpha range as windowOpacity, defaulting to 180.
     */
    final NumberSetting backgroundDimming = (NumberSetting) new NumberSetting("name.customtheme.dimming", "desc.customtheme.dimming", 180.0, 0.0, 255.0, 1.0).setGroup("group.customtheme.window");
    /**
     * Declared here, but added to the list after the rainbow settings. It still sits among the
     * borders in the list.
     */
    final NumberSetting hudBorderAlpha = (NumberSetting) new NumberSetting("name.customtheme.hud_border_alpha", "desc.customtheme.hud_border_alpha", 100.0, 0.0, 255.0, 1.0).setGroup("group.customtheme.borders");

    /**
     * Ranges from 0.5 to 4 in half steps.
     */
    final NumberSetting borderThickness = (NumberSetting) new NumberSetting("name.customtheme.border_thickness", "desc.customtheme.border_thickness", 1.0, 0.5, 4.0, 0.5).setGroup("group.customtheme.borders");
    final BooleanSetting drawBorders = (BooleanSetting) new BooleanSetting("name.customtheme.borders", "desc.customtheme.borders", true).setGroup("group.customtheme.borders");
    /**
     * Off by default, so the border uses the theme colour.
     */
    final BooleanSetting rainbowBorder = (BooleanSetting) new BooleanSetting("name.customtheme.rainbow", "desc.customtheme.rainbow", false).setGroup("group.customtheme.borders");
    /**
     * Rainbow cycles per ten seconds.
     */
    final NumberSetting rainbowSpeed = (NumberSetting) new NumberSetting("name.customtheme.rainbow_speed", "desc.customtheme.rainbow_speed", 1.0, 0.1, 5.0, 0.1).setGroup("group.customtheme.borders");

    /**
     * Off by default, so the header text is not centred.
     */
    final BooleanSetting headerCenter = (BooleanSetting) new BooleanSetting("name.customtheme.header_center", "desc.customtheme.header_center", false).setGroup("group.customtheme.header");
    /**
     * Ranges from 8 to 24 in whole steps, defaulting to 13.
     */
    final NumberSetting headerFontSize = (NumberSetting) new NumberSetting("name.customtheme.header_size", "desc.customtheme.header_size", 13.0, 8.0, 24.0, 1.0).setGroup("group.customtheme.header");

    /**
     * Settings appear in the order they are added here: colours, window, then borders and header.
     */
    CustomThemeSettings(CustomThemeModule module) {
        module.getSettings().add(baseTheme);
        module.getSettings().add(customBaseColor);
        module.getSettings().add(colorPreset);
        module.getSettings().add(customAccent);
        module.getSettings().add(windowOpacity);
        module.getSettings().add(backgroundDimming);
        // drawBorders is added before borderThickness even though it is declared after it, so the
        // on/off switch heads its group in the list.
        module.getSettings().add(drawBorders);
        module.getSettings().add(borderThickness);
        module.getSettings().add(rainbowBorder);
        module.getSettings().add(rainbowSpeed);
        // hudBorderAlpha follows the rainbow settings here, despite being declared before
        // borderThickness.
        module.getSettings().add(hudBorderAlpha);
        module.getSettings().add(headerCenter);
        module.getSettings().add(headerFontSize);
    }
}
