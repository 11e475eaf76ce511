/*
 * Holds one instance of each engine service and exposes them through getters. The last constructed
 * engine is reachable statically. The platform is passed in, and every other service is created
 * with the engine. init is a separate later step that creates the NanoVG context and sets the
 * initialized flag. A true isInitialized does not by itself mean a drawing context exists.
 */
package dev.ua._klaidi4_.astrion.engine;

import dev.ua._klaidi4_.astrion.engine.api.Platform;
import dev.ua._klaidi4_.astrion.engine.api.RenderAPI;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.event.EventBus;
import dev.ua._klaidi4_.astrion.engine.graphics.NanoVGRenderer;
import dev.ua._klaidi4_.astrion.engine.gui.UIConstants;
import dev.ua._klaidi4_.astrion.engine.gui.notification.NotificationManager;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;
import dev.ua._klaidi4_.astrion.engine.module.ModuleManager;

/**
 * The engine's single instance, created by the mod's entrypoint; everything else reaches the
 * platform, modules and events through it. {@link #getInstance()} is null before the start.
 */
public final class AstrionEngine {
    /**
     * Set by the constructor and never cleared; a second construction replaces it.
     */
    private static AstrionEngine instance;

    private final Platform platform;
    private final ModuleManager moduleManager = new ModuleManager();
    private final EventBus eventBus;
    /**
     * Created with the engine, before any GL context exists; it draws through the context that
     * RenderAPI.init makes later.
     */
    private final Renderer renderer = new NanoVGRenderer();
    private final ThemePalette theme = new ThemePalette();
    private final NotificationManager notificationManager = new NotificationManager();
    private final UIConstants uiConstants = new UIConstants();
    private boolean initialized;

    public AstrionEngine(Platform platform) {
        // Field initialisers have already run here, so the managers exist when instance is
        // published.
        instance = this;
        this.platform = platform;
        // The bus receives this engine, so it is the one service built in the constructor body.
        this.eventBus = new EventBus(this);
    }

    public static AstrionEngine getInstance() {
        return instance;
    }

    /**
     * Marks the start as finished: modules are registered and their settings loaded. The game's
     * window exists by now, so the renderer's context is made on it (headless runs have none).
     */
    public void init() {
        // RenderAPI.init returns quietly when no GL context is current. initialized still becomes
        // true, and RenderAPI.isContextInitialized is what tells whether drawing can happen.
        RenderAPI.init();
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public Platform getPlatform() {
        return platform;
    }

    public ModuleManager getModuleManager() {
        return moduleManager;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public Renderer getRenderer() {
        return renderer;
    }

    public ThemePalette getTheme() {
        return theme;
    }

    public NotificationManager getNotificationManager() {
        return notificationManager;
    }

    public UIConstants getUIConstants() {
        return uiConstants;
    }
}
