/*
 * Exposes the module's state and its hide-HUD option through static checks that the HUD mixins
 * call.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.tablist;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;

/**
 * While the player list key is held, the HUD mixins read isHideHud and leave the HUD (and the
 * mod's HUD elements) out, so only the player list shows.
 */
public class TabListModule extends Module {
    public static TabListModule instance;

    private final BooleanSetting hideHud = (BooleanSetting) new BooleanSetting("name.tablist.hide_hud", "desc.tablist.hide_hud", true).setGroup("group.tablist.general");

    public TabListModule() {
        super("TabList", "desc.hud.tablist", Categories.HUD, "\uf0ca");
        setDefaultEnabled(false);
        addSetting(hideHud);
        instance = this;
    }

    /**
     * False until an instance exists, and false while it is disabled.
     */
    public static boolean isActive() {
        return instance != null && instance.isEnabled();
    }

    /**
     * Reads only the setting, not whether the module is enabled; the default is true.
     */
    public static boolean isHideHud() {
        return instance != null && instance.hideHud.getValue();
    }
}
