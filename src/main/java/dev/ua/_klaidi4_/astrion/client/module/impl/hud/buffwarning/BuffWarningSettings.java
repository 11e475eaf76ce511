/*
 * Holds the warning element's settings and registers them on the module from the constructor. It
 * adds the threshold, style and animation settings, then one hidden on/off setting per effect in
 * class_7923.field_41174.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.buffwarning;

import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ModeSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;
import dev.ua._klaidi4_.astrion.engine.util.Translator;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1291;
import net.minecraft.class_7923;

class BuffWarningSettings {
    /** Seconds left at which an effect starts to be warned about. */
    final NumberSetting warningTime = (NumberSetting) new NumberSetting("name.buffwarning.time", "desc.buffwarning.time", 10.0, 1.0, 60.0, 1.0).setGroup("group.buffwarning.general");
    final ModeSetting style = (ModeSetting) new ModeSetting("name.buffwarning.style", "desc.buffwarning.style", "Custom", "Custom", "Vanilla").setGroup("group.buffwarning.general");
    final ModeSetting animationType = (ModeSetting) new ModeSetting("name.buffwarning.animation", "desc.buffwarning.animation", "Both", "Both", "Blink", "Pulse", "None").setGroup("group.buffwarning.general");

    /** The effects watched, picked in the settings window; beneficial effects start watched. */
    final Map<class_1291, BooleanSetting> selectedEffects = new HashMap<>();

    BuffWarningSettings(BuffWarningModule module) {
        module.getSettings().add(warningTime);
        module.getSettings().add(style);
        module.getSettings().add(animationType);
        for (class_1291 effect : class_7923.field_41174) {
            // The key "warn_" plus the effect id's path keeps each choice apart. The default comes
            // from the effect's method_5573, and getName shows the translated effect name.
            BooleanSetting b = new BooleanSetting("warn_" + class_7923.field_41174.method_10221(effect).method_12832(), "", effect.method_5573()) {
                @Override
                public String getName() {
                    return Translator.get(effect.method_5567());
                }
            };
            // Unlike the buff colours, no listener ever shows these in the module's list.
            b.setVisible(false);
            selectedEffects.put(effect, b);
            module.getSettings().add(b);
        }
    }
}
