/*
 * Holds the scoreboard's draw mode, number hiding, title separation and line spacing, and adds
 * each to the module's settings list.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.scoreboard;

import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ModeSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

class ScoreboardSettings {
    /**
     * Custom is the default, Vanilla the other choice.
     */
    final ModeSetting renderMode = (ModeSetting) new ModeSetting("name.scoreboard.mode", "desc.scoreboard.mode", "Custom", "Custom", "Vanilla").setGroup("group.scoreboard.general");
    /**
     * Scores are shown by default.
     */
    final BooleanSetting hideNumbers = (BooleanSetting) new BooleanSetting("name.scoreboard.hide_numbers", "desc.scoreboard.hide_numbers", false).setGroup("group.scoreboard.general");
    /** 0 keeps the title in the box; N puts the title and the first N-1 lines above it. */
    final NumberSetting separateLines = (NumberSetting) new NumberSetting("name.scoreboard.separate", "desc.scoreboard.separate", 0.0, 0.0, 15.0, 1.0).setGroup("group.scoreboard.general");
    /** Pixels added to the font height between lines. */
    final NumberSetting lineSpacing = (NumberSetting) new NumberSetting("name.scoreboard.spacing", "desc.scoreboard.spacing", 1.0, 0.0, 10.0, 1.0).setGroup("group.scoreboard.general");

    ScoreboardSettings(ScoreboardModule module) {
        module.getSettings().add(renderMode);
        module.getSettings().add(hideNumbers);
        module.getSettings().add(separateLines);
        module.getSettings().add(lineSpacing);
    }
}
