/*
 * Groups the fifteen hitbox outline settings into outline, fill, extras and rainbow sections, and
 * appends them all to HitboxOutlineModule's settings list when constructed. The fields are
 * package-private and final, so the module reads each one directly rather than through getters.
 * The order given to Collections.addAll is the order the settings end up in that list, which is
 * also how the groups follow one another.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.hitboxoutline;

import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ColorSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ModeSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

import java.util.Collections;

class HitboxOutlineSettings {
    final BooleanSetting outlineEnabled = (BooleanSetting) new BooleanSetting("name.hitboxoutline.outline", "desc.hitboxoutline.outline", true).setGroup("group.hitboxoutline.outline");
    /**
     * The colour and its opacity are separate settings, so outlineAlpha can change without editing
     * the colour.
     */
    final ColorSetting outlineColor = (ColorSetting) new ColorSetting("name.hitboxoutline.outline_color", "desc.hitboxoutline.outline_color", 0xFFFFFFFF).setGroup("group.hitboxoutline.outline");
    /** 0–255, like fillAlpha; the module turns both into fractions. */
    final NumberSetting outlineAlpha = (NumberSetting) new NumberSetting("name.hitboxoutline.outline_alpha", "desc.hitboxoutline.outline_alpha", 255.0, 0.0, 255.0, 1.0).setGroup("group.hitboxoutline.outline");
    /**
     * Line width of the box outline only; extraThickness below sets the width of the eye box and
     * look line.
     */
    final NumberSetting thickness = (NumberSetting) new NumberSetting("name.hitboxoutline.thickness", "desc.hitboxoutline.thickness", 2.0, 0.5, 10.0, 0.5).setGroup("group.hitboxoutline.outline");
    /** "Glow" raises the alphas to a floor, "Pulsating" fades them once a second. */
    final ModeSetting style = (ModeSetting) new ModeSetting("name.hitboxoutline.style", "desc.hitboxoutline.style", "Normal", "Normal", "Glow", "Pulsating").setGroup("group.hitboxoutline.outline");

    /**
     * The fill starts off, while the outline starts on.
     */
    final BooleanSetting fillEnabled = (BooleanSetting) new BooleanSetting("name.hitboxoutline.fill", "desc.hitboxoutline.fill", false).setGroup("group.hitboxoutline.fill");
    final ColorSetting fillColor = (ColorSetting) new ColorSetting("name.hitboxoutline.fill_color", "desc.hitboxoutline.fill_color", 0xFFFFFFFF).setGroup("group.hitboxoutline.fill");
    /**
     * The default 64 of 255 becomes about 0.251 once the module turns it into a fraction.
     */
    final NumberSetting fillAlpha = (NumberSetting) new NumberSetting("name.hitboxoutline.fill_alpha", "desc.hitboxoutline.fill_alpha", 64.0, 0.0, 255.0, 1.0).setGroup("group.hitboxoutline.fill");

    final BooleanSetting showEyeBox = (BooleanSetting) new BooleanSetting("name.hitboxoutline.eye_box", "desc.hitboxoutline.eye_box", false).setGroup("group.hitboxoutline.extras");
    final ColorSetting eyeBoxColor = (ColorSetting) new ColorSetting("name.hitboxoutline.eye_box_color", "desc.hitboxoutline.eye_box_color", 0xFFFF0000).setGroup("group.hitboxoutline.extras");
    final BooleanSetting showLookLine = (BooleanSetting) new BooleanSetting("name.hitboxoutline.look_line", "desc.hitboxoutline.look_line", false).setGroup("group.hitboxoutline.extras");
    /**
     * Packed ARGB 0xFF0000FF is opaque blue, next to the opaque red default of the eye box.
     */
    final ColorSetting lookLineColor = (ColorSetting) new ColorSetting("name.hitboxoutline.look_line_color", "desc.hitboxoutline.look_line_color", 0xFF0000FF).setGroup("group.hitboxoutline.extras");
    /** Line width of the eye box and the look line. */
    final NumberSetting extraThickness = (NumberSetting) new NumberSetting("name.hitboxoutline.extra_thickness", "desc.hitboxoutline.extra_thickness", 2.0, 0.5, 10.0, 0.5).setGroup("group.hitboxoutline.extras");

    /**
     * rainbow and rainbowSpeed form their own group; the speed takes the same 0.1–5 range as the
     * other render modules' rainbow speeds.
     */
    final BooleanSetting rainbow = (BooleanSetting) new BooleanSetting("name.hitboxoutline.rainbow", "desc.hitboxoutline.rainbow", false).setGroup("group.hitboxoutline.rainbow");
    final NumberSetting rainbowSpeed = (NumberSetting) new NumberSetting("name.hitboxoutline.rainbow_speed", "desc.hitboxoutline.rainbow_speed", 1.0, 0.1, 5.0, 0.1).setGroup("group.hitboxoutline.rainbow");

    HitboxOutlineSettings(HitboxOutlineModule module) {
        // Adds to the list returned by getSettings, so that list must accept additions.
        Collections.addAll(module.getSettings(), outlineEnabled, outlineColor, outlineAlpha, thickness, style, fillEnabled, fillColor,
                fillAlpha, showEyeBox, eyeBoxColor, showLookLine, lookLineColor, extraThickness, rainbow, rainbowSpeed);
    }
}
