/*
 * Declares the trail module's ten settings. Each one carries translation keys for its name and
 * description and a default. Number settings also carry a minimum, maximum and step. Every setting
 * is tagged with one of three groups: general, shape or colour. The module reads the values
 * through these fields. The constructor appends the same objects to the module's own settings
 * list.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.sonictrail;

import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ColorSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

import java.util.Collections;

class SonicTrailSettings {
    /** Points kept, at most 64 (the module's buffer). */
    final NumberSetting length = (NumberSetting) new NumberSetting("name.sonictrail.length", "desc.sonictrail.length", 20.0, 2.0, 64.0, 1.0).setGroup("group.sonictrail.general");
    /** How fast the trail pulls in once the player stops. */
    final NumberSetting retractSpeed = (NumberSetting) new NumberSetting("name.sonictrail.retract_speed", "desc.sonictrail.retract_speed", 4.0, 1.0, 10.0, 1.0).setGroup("group.sonictrail.general");
    /**
     * Off by default. It is a plain flag grouped with the length and retract speed.
     */
    final BooleanSetting onlyWhenSprinting = (BooleanSetting) new BooleanSetting("name.sonictrail.only_sprinting", "desc.sonictrail.only_sprinting", false).setGroup("group.sonictrail.general");
    /** Ribbon size in blocks at the head. */
    final NumberSetting height = (NumberSetting) new NumberSetting("name.sonictrail.height", "desc.sonictrail.height", 0.8, 0.1, 2.0, 0.05).setGroup("group.sonictrail.shape");
    /** Upright ribbon, or flat along the ground. */
    final BooleanSetting vertical = (BooleanSetting) new BooleanSetting("name.sonictrail.vertical", "desc.sonictrail.vertical", true).setGroup("group.sonictrail.shape");
    /** Exponent of the taper toward the tail: 0 keeps the size, higher narrows sooner. */
    final NumberSetting spreadPower = (NumberSetting) new NumberSetting("name.sonictrail.spread_power", "desc.sonictrail.spread_power", 1.0, 0.0, 4.0, 0.1).setGroup("group.sonictrail.shape");
    /**
     * The default's top byte is 0xFF, so the colour starts fully opaque; the alpha setting below
     * controls opacity on its own.
     */
    final ColorSetting color = (ColorSetting) new ColorSetting("name.sonictrail.color", "desc.sonictrail.color", 0xFF1E90FF).setGroup("group.sonictrail.color");
    /** Opacity at the head, fading to 0 at the tail. */
    final NumberSetting alpha = (NumberSetting) new NumberSetting("name.sonictrail.alpha", "desc.sonictrail.alpha", 0.7, 0.0, 1.0, 0.05).setGroup("group.sonictrail.color");
    final BooleanSetting rainbow = (BooleanSetting) new BooleanSetting("name.sonictrail.rainbow", "desc.sonictrail.rainbow", false).setGroup("group.sonictrail.color");
    /**
     * Ranges from 0.1 to 5 in tenths, with a default of 1.
     */
    final NumberSetting rainbowSpeed = (NumberSetting) new NumberSetting("name.sonictrail.rainbow_speed", "desc.sonictrail.rainbow_speed", 1.0, 0.1, 5.0, 0.1).setGroup("group.sonictrail.color");

    /**
     * Settings are listed in the order they are passed here: general first, then shape, then
     * colour.
     */
    SonicTrailSettings(SonicTrailModule module) {
        Collections.addAll(module.getSettings(), length, retractSpeed, onlyWhenSprinting, height, vertical, spreadPower, color, alpha,
                rainbow, rainbowSpeed);
    }
}
