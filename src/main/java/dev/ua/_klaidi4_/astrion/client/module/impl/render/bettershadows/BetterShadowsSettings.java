/*
 * Declares the shadow colour, opacity, size and player-only settings for BetterShadowsModule and,
 * when constructed, appends all four to that module's settings list. The fields are
 * package-private, so code in this package reads them directly instead of through getters.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.bettershadows;

import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ColorSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

import java.util.Collections;

class BetterShadowsSettings {
    /** Only the RGB part is used; the opacity comes from alpha. */
    final ColorSetting color = (ColorSetting) new ColorSetting("name.bettershadows.color", "desc.bettershadows.color", 0xFF000000).setGroup("group.bettershadows.general");
    /**
     * Opacity on the same 0–255 scale as a colour's alpha byte, so the default 180 is about 0.71
     * as a fraction.
     */
    final NumberSetting alpha = (NumberSetting) new NumberSetting("name.bettershadows.alpha", "desc.bettershadows.alpha", 180.0, 0.0, 255.0, 1.0).setGroup("group.bettershadows.general");
    /** Multiplies the shadow radius; 0 hides shadows. */
    final NumberSetting size = (NumberSetting) new NumberSetting("name.bettershadows.size", "desc.bettershadows.size", 1.0, 0.0, 3.0, 0.1).setGroup("group.bettershadows.general");
    final BooleanSetting onlyPlayers = (BooleanSetting) new BooleanSetting("name.bettershadows.only_players", "desc.bettershadows.only_players", false).setGroup("group.bettershadows.general");

    BetterShadowsSettings(BetterShadowsModule module) {
        // Appends to the list returned by getSettings, so that list must accept additions; the
        // argument order is the order the settings end up in.
        Collections.addAll(module.getSettings(), color, alpha, size, onlyPlayers);
    }
}
