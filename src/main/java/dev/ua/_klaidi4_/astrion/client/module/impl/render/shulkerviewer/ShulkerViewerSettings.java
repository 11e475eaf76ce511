/*
 * Declares the style and panel appearance settings for ShulkerViewerModule and appends all nine to
 * its settings list when constructed. The settings are layered: style picks the panel kind, and
 * customAppearance decides whether the remaining appearance settings apply. Within those,
 * useCustomColors chooses between the two explicit colours and the theme colour with bgAlpha.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.shulkerviewer;

import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ColorSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ModeSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

import java.util.Collections;

class ShulkerViewerSettings {
    /** "Custom" draws a themed panel; "Vanilla" the container texture. */
    final ModeSetting style = (ModeSetting) new ModeSetting("name.shulkerviewer.style", "desc.shulkerviewer.style", "Custom", "Custom", "Vanilla").setGroup("group.shulkerviewer.general");
    /** Off: the panel follows the theme; on: the settings below. */
    final BooleanSetting customAppearance = (BooleanSetting) new BooleanSetting("name.shulkerviewer.custom_appearance", "desc.shulkerviewer.custom_appearance", false).setGroup("group.shulkerviewer.appearance");
    final NumberSetting rounding = (NumberSetting) new NumberSetting("name.shulkerviewer.rounding", "desc.shulkerviewer.rounding", 4.0, 0.0, 12.0, 0.5).setGroup("group.shulkerviewer.appearance");
    final BooleanSetting showBorder = (BooleanSetting) new BooleanSetting("name.shulkerviewer.show_border", "desc.shulkerviewer.show_border", true).setGroup("group.shulkerviewer.appearance");
    final NumberSetting borderThickness = (NumberSetting) new NumberSetting("name.shulkerviewer.border_thickness", "desc.shulkerviewer.border_thickness", 1.0, 0.5, 4.0, 0.5).setGroup("group.shulkerviewer.appearance");
    final BooleanSetting useCustomColors = (BooleanSetting) new BooleanSetting("name.shulkerviewer.custom_colors", "desc.shulkerviewer.custom_colors", false).setGroup("group.shulkerviewer.appearance");
    /**
     * Packed ARGB with its own alpha byte 0xE0 (224 of 255), so the custom background is slightly
     * see-through; bgAlpha does not apply to it.
     */
    final ColorSetting customBgColor = (ColorSetting) new ColorSetting("name.shulkerviewer.bg_color", "desc.shulkerviewer.bg_color", 0xE0101014).setGroup("group.shulkerviewer.appearance");
    /**
     * Opaque by default, with alpha byte 0xFF.
     */
    final ColorSetting customBorderColor = (ColorSetting) new ColorSetting("name.shulkerviewer.border_color", "desc.shulkerviewer.border_color", 0xFF3A7BFF).setGroup("group.shulkerviewer.appearance");
    /** Alpha 0–255 of the theme's panel colour when custom colours are off. */
    final NumberSetting bgAlpha = (NumberSetting) new NumberSetting("name.shulkerviewer.bg_alpha", "desc.shulkerviewer.bg_alpha", 220.0, 0.0, 255.0, 1.0).setGroup("group.shulkerviewer.appearance");

    ShulkerViewerSettings(ShulkerViewerModule module) {
        // The argument order is the order the settings are appended to the module's list.
        Collections.addAll(module.getSettings(), style, customAppearance, rounding, showBorder, borderThickness, useCustomColors,
                customBgColor, customBorderColor, bgAlpha);
    }
}
