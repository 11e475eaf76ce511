/*
 * Provides a toggleable HUD module whose eight boolean settings choose which HUD elements to hide.
 * Other code asks through the static shouldHide queries, each of which reads the shared static
 * instance. The queries need both the module enabled and the matching flag set. The constructor
 * registers all eight settings and leaves the module off by default and without a key.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.hidehud;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import org.lwjgl.glfw.GLFW;

public class HideHudModule extends dev.ua._klaidi4_.astrion.engine.module.Module {

    /**
     * Six of the eight flags default to true. This one and hideNotifications default to false, and
     * all eight share the group.hidehud.elements group.
     */
    private final BooleanSetting hideAstrionHud = (BooleanSetting) new BooleanSetting("name.hidehud.astrion", "desc.hidehud.astrion", false)
            .setGroup("group.hidehud.elements");

    private final BooleanSetting hideHotbar = (BooleanSetting) new BooleanSetting("name.hidehud.hotbar", "desc.hidehud.hotbar", true)
            .setGroup("group.hidehud.elements");

    private final BooleanSetting hideStats = (BooleanSetting) new BooleanSetting("name.hidehud.stats", "desc.hidehud.stats", true)
            .setGroup("group.hidehud.elements");

    private final BooleanSetting hideXp = (BooleanSetting) new BooleanSetting("name.hidehud.xp", "desc.hidehud.xp", true)
            .setGroup("group.hidehud.elements");

    private final BooleanSetting hideScoreboard = (BooleanSetting) new BooleanSetting("name.hidehud.scoreboard", "desc.hidehud.scoreboard", true)
            .setGroup("group.hidehud.elements");

    private final BooleanSetting hideChat = (BooleanSetting) new BooleanSetting("name.hidehud.chat", "desc.hidehud.chat", true)
            .setGroup("group.hidehud.elements");

    private final BooleanSetting hideEffects = (BooleanSetting) new BooleanSetting("name.hidehud.effects", "desc.hidehud.effects", true)
            .setGroup("group.hidehud.elements");

    private final BooleanSetting hideNotifications = (BooleanSetting) new BooleanSetting("name.hidehud.notifs", "desc.hidehud.notifs", false)
            .setGroup("group.hidehud.elements");

    /**
     * Each construction overwrites this. Until the first construction it is null, and isActive,
     * and with it every query, returns false.
     */
    public static HideHudModule instance;

    public HideHudModule() {
        super("HideHUD", "desc.hud.hidehud", Categories.HUD, "\uf070");
        setDefaultEnabled(false);
        // GLFW_KEY_UNKNOWN is -1, so the module starts unbound. HotkeysCustomUI leaves out modules
        // whose key code is -1 until a key is assigned.
        setKeyCode(GLFW.GLFW_KEY_UNKNOWN);
        instance = this;

        addSetting(hideAstrionHud);
        addSetting(hideHotbar);
        addSetting(hideStats);
        addSetting(hideXp);
        addSetting(hideScoreboard);
        addSetting(hideChat);
        addSetting(hideEffects);
        addSetting(hideNotifications);
    }

    public static boolean isActive() { return instance != null && instance.isEnabled(); }
    /**
     * Because each query also requires isActive, disabling the module makes every query false
     * without changing the stored flags.
     */
    public static boolean shouldHideAstrion() { return isActive() && instance.hideAstrionHud.getValue(); }
    public static boolean shouldHideHotbar() { return isActive() && instance.hideHotbar.getValue(); }
    public static boolean shouldHideStats() { return isActive() && instance.hideStats.getValue(); }
    public static boolean shouldHideXp() { return isActive() && instance.hideXp.getValue(); }
    public static boolean shouldHideScoreboard() { return isActive() && instance.hideScoreboard.getValue(); }
    public static boolean shouldHideChat() { return isActive() && instance.hideChat.getValue(); }
    public static boolean shouldHideEffects() { return isActive() && instance.hideEffects.getValue(); }
    public static boolean shouldHideNotifications() { return isActive() && instance.hideNotifications.getValue(); }
}
