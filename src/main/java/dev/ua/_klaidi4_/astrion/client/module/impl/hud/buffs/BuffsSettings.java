/*
 * Holds the settings of the buffs element and registers them on the module from the constructor,
 * in display order. After the general and colour settings it adds one colour per effect found in
 * class_7923.field_41174. Each is named after the effect and hidden. A listener on nameColorMode
 * shows all of these together only while the mode is "Individual".
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.buffs;

import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ColorSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ModeSetting;
import dev.ua._klaidi4_.astrion.engine.util.Translator;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1291;
import net.minecraft.class_7923;

/**
 * Package-private so BuffsModule and BuffsUI read the fields directly.
 */
class BuffsSettings {
    /**
     * BuffsModule draws the element's box only while this is "Custom".
     */
    final ModeSetting style = (ModeSetting) new ModeSetting("name.buffs.style", "desc.buffs.style", "Custom", "Custom", "Vanilla").setGroup("group.buffs.general");
    final BooleanSetting showIcon = (BooleanSetting) new BooleanSetting("name.buffs.icon", "desc.buffs.icon", true).setGroup("group.buffs.general");
    final BooleanSetting showName = (BooleanSetting) new BooleanSetting("name.buffs.name", "desc.buffs.name", true).setGroup("group.buffs.general");
    final BooleanSetting showDuration = (BooleanSetting) new BooleanSetting("name.buffs.duration", "desc.buffs.duration", true).setGroup("group.buffs.general");
    final BooleanSetting showInfinite = (BooleanSetting) new BooleanSetting("name.buffs.infinite", "desc.buffs.infinite", true).setGroup("group.buffs.general");
    final ModeSetting timeFormat = (ModeSetting) new ModeSetting("name.buffs.time_format", "desc.buffs.time_format", "Vanilla", "Vanilla", "Decimal", "Full").setGroup("group.buffs.colors");
    final ColorSetting durationColor = (ColorSetting) new ColorSetting("name.buffs.duration_color", "desc.buffs.duration_color", 0xFFAAAAAA).setGroup("group.buffs.colors");
    final ModeSetting nameColorMode = (ModeSetting) new ModeSetting("name.buffs.name_color_mode", "desc.buffs.name_color_mode", "Vanilla", "Vanilla", "Global", "Individual").setGroup("group.buffs.colors");
    final ColorSetting globalNameColor = (ColorSetting) new ColorSetting("name.buffs.global_color", "desc.buffs.global_color", 0xFFFFFFFF).setGroup("group.buffs.colors");

    /** One colour per status effect, for the "Individual" name colours; starts at the effect's own colour. */
    final Map<class_1291, ColorSetting> individualColors = new HashMap<>();

    BuffsSettings(BuffsModule module) {
        module.getSettings().add(style);
        module.getSettings().add(showIcon);
        module.getSettings().add(showName);
        module.getSettings().add(showDuration);
        module.getSettings().add(showInfinite);
        module.getSettings().add(timeFormat);
        module.getSettings().add(durationColor);
        module.getSettings().add(nameColorMode);
        module.getSettings().add(globalNameColor);
        for (class_1291 effect : class_7923.field_41174) {
            // The key "color_" plus the effect id's path keeps each saved value apart. OR-ing with
            // 0xFF000000 forces full alpha, so 0x3C82F6 becomes 0xFF3C82F6. getName returns the
            // translated effect name in place of the key.
            ColorSetting c = new ColorSetting("color_" + class_7923.field_41174.method_10221(effect).method_12832(), "", effect.method_5556() | 0xFF000000) {
                @Override
                public String getName() {
                    return Translator.get(effect.method_5567());
                }
            };
            c.setGroup("group.buffs.colors");
            // Shown only while the name colours are per effect.
            c.setVisible(false);
            individualColors.put(effect, c);
            module.getSettings().add(c);
        }
        // Every per-effect colour flips at once on each mode change: visible for "Individual",
        // hidden for "Vanilla" and "Global".
        nameColorMode.onValueChange(mode -> individualColors.values().forEach(c -> c.setVisible("Individual".equals(mode))));
    }
}
