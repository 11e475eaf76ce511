/*
 * Holds HotkeysModule's settings. Two mode settings are added at construction. For every other
 * module and for every BindSetting inside those modules, a hidden show flag and a hidden priority
 * are created on the first initDynamicSettings call. Both maps use the same keys HotkeysCustomUI
 * looks up, module name or module name + "_" + setting id, and each dynamic setting is also
 * appended to the module's settings list after sortMode and direction.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.hotkeys;

import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.module.setting.BindSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ModeSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.Setting;

import java.util.HashMap;
import java.util.Map;

class HotkeysSettings {
    final ModeSetting sortMode = (ModeSetting) new ModeSetting("name.hotkeys.sort", "desc.hotkeys.sort", "Alphabetical", "Alphabetical", "State", "Custom", "Length").setGroup("group.astrion.appearance");
    final ModeSetting direction = (ModeSetting) new ModeSetting("name.hotkeys.dir", "desc.hotkeys.dir", "Descending", "Descending", "Ascending").setGroup("group.astrion.appearance");

    public final Map<String, BooleanSetting> visibilitySettings = new HashMap<>();
    public final Map<String, NumberSetting> prioritySettings = new HashMap<>();

    private final HotkeysModule module;
    /**
     * This flag stops repeated calls from appending a second copy of every dynamic setting to the
     * module's list.
     */
    private boolean initialized = false;

    public HotkeysSettings(HotkeysModule module) {
        this.module = module;

        module.getSettings().add(sortMode);
        module.getSettings().add(direction);
    }

    public void initDynamicSettings() {
        // Only the first call does any work, so the maps reflect the modules registered at that
        // moment. A module registered later gets no entries and no row.
        if (initialized) return;

        for (dev.ua._klaidi4_.astrion.engine.module.Module m : AstrionEngine.getInstance().getModuleManager().getAll()) {
            // The module skips itself, so it never appears in its own list.
            if (m == module) continue;

            String toggleKey = m.getName();

            // The ids are lowercased while the map keys keep their case. Module "Zoom" gets ids
            // "show_zoom" and "prio_zoom" under map key "Zoom". Overriding isVisible to false
            // keeps these settings out of any view that checks visibility.
            BooleanSetting bs = new BooleanSetting("show_" + toggleKey.toLowerCase(), "", true) {
                @Override
                public boolean isVisible() {
                    return false;
                }
            };
            bs.setGroup("group.hotkeys.modules");

            NumberSetting prio = new NumberSetting("prio_" + toggleKey.toLowerCase(), "", 50.0, 0.0, 100.0, 1.0) {
                @Override
                public boolean isVisible() {
                    return false;
                }
            };
            prio.setGroup("group.hotkeys.modules");

            // If two modules share a name, the later pair replaces the earlier one in the maps.
            // Both pairs still stay in the module's settings list.
            visibilitySettings.put(toggleKey, bs);
            prioritySettings.put(toggleKey, prio);

            module.getSettings().add(bs);
            module.getSettings().add(prio);

            // Entries are created for every BindSetting, bound or not. HotkeysCustomUI filters out
            // unbound keys only when it builds the rows.
            for (Setting<?> s : m.getSettings()) {
                if (s instanceof BindSetting ks) {
                    String actionKey = m.getName() + "_" + s.getId();

                    BooleanSetting abs = new BooleanSetting("show_" + actionKey.toLowerCase(), "", true) {
                        @Override
                        public boolean isVisible() {
                            return false;
                        }
                    };
                    abs.setGroup("group.hotkeys.modules");

                    NumberSetting aprio = new NumberSetting("prio_" + actionKey.toLowerCase(), "", 50.0, 0.0, 100.0, 1.0) {
                        @Override
                        public boolean isVisible() {
                            return false;
                        }
                    };
                    aprio.setGroup("group.hotkeys.modules");

                    visibilitySettings.put(actionKey, abs);
                    prioritySettings.put(actionKey, aprio);

                    module.getSettings().add(abs);
                    module.getSettings().add(aprio);
                }
            }
        }

        initialized = true;
    }
}
