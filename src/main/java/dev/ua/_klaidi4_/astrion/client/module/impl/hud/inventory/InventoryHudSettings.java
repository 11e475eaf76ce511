/*
 * Holds the inventory HUD's style and slot-background options and adds both to the module's
 * settings list.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.inventory;

import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ModeSetting;

class InventoryHudSettings {
    /**
     * Custom is the default; Vanilla is the other choice.
     */
    final ModeSetting style = (ModeSetting) new ModeSetting("name.inventoryhud.style", "desc.inventoryhud.style", "Custom", "Custom", "Vanilla").setGroup("group.inventoryhud.general");
    /**
     * On by default.
     */
    final BooleanSetting showSlotBackground = (BooleanSetting) new BooleanSetting("name.inventoryhud.slot_bg", "desc.inventoryhud.slot_bg", true).setGroup("group.inventoryhud.general");

    InventoryHudSettings(InventoryHudModule module) {
        module.getSettings().add(style);
        module.getSettings().add(showSlotBackground);
    }
}
