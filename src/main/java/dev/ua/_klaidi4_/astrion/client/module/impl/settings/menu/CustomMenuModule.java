/*
 * Provides a switch for a custom menu, with a particles option, checked through the static
 * isCustomMenu(). The module enables itself in its constructor, so the check is true from creation
 * until the module is turned off.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.settings.menu;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;

public class CustomMenuModule extends Module {
    public static CustomMenuModule instance;

    public final BooleanSetting showParticles;

    public CustomMenuModule() {
        super("CustomMenu", "desc.custommenu", Categories.SETTINGS, "\uf015");
        instance = this;
        
        // Particles default to on.
        showParticles = new BooleanSetting("name.custommenu.particles", "desc.custommenu.particles", true);
        
        addSetting(showParticles);
        
        setEnabled(true);
    }
    
    public static boolean isCustomMenu() {
        return instance != null && instance.isEnabled();
    }
}
