/*
 * Holds the smooth chat options for the chat mixin and exposes them through a static isActive
 * check and two getters.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.smoothchat;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

/**
 * Eases chat lines into place (ChatHudMixin) and keeps a longer chat history than the vanilla 100.
 */
public class SmoothChatModule extends Module {
    public static SmoothChatModule instance;

    /** Easing rate per second. */
    private final NumberSetting speed = (NumberSetting) new NumberSetting("name.smoothchat.speed", "desc.smoothchat.speed", 10.0, 1.0, 30.0, 1.0).setGroup("group.smoothchat.general");
    /**
     * History length in lines, 100 to 2000 in steps of 50, default 300; the minimum equals the
     * vanilla 100.
     */
    private final NumberSetting historyLimit = (NumberSetting) new NumberSetting("name.smoothchat.history", "desc.smoothchat.history", 300.0, 100.0, 2000.0, 50.0).setGroup("group.smoothchat.general");

    public SmoothChatModule() {
        super("SmoothChat", "desc.hud.smoothchat", Categories.HUD, "\uf086");
        setDefaultEnabled(false);
        addSetting(speed);
        addSetting(historyLimit);
        instance = this;
    }

    /**
     * False until an instance exists, and false while it is disabled.
     */
    public static boolean isActive() {
        return instance != null && instance.isEnabled();
    }

    /**
     * The easing rate ranges from 1 to 30 per second, default 10.
     */
    public float getSmoothSpeed() {
        return speed.getValue().floatValue();
    }

    public int getHistoryLimit() {
        return historyLimit.getValue().intValue();
    }
}
