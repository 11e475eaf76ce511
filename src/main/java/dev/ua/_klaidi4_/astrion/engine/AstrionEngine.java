package dev.ua._klaidi4_.astrion.engine;

import dev.ua._klaidi4_.astrion.engine.api.Platform;
import dev.ua._klaidi4_.astrion.engine.event.EventBus;
import dev.ua._klaidi4_.astrion.engine.module.ModuleManager;

/**
 * The engine's single instance, created by the mod's entrypoint; everything else reaches the
 * platform, modules and events through it. {@link #getInstance()} is null before the start.
 */
public final class AstrionEngine {
    private static AstrionEngine instance;

    private final Platform platform;
    private final ModuleManager moduleManager = new ModuleManager();
    private final EventBus eventBus;
    private boolean initialized;

    public AstrionEngine(Platform platform) {
        instance = this;
        this.platform = platform;
        this.eventBus = new EventBus(this);
    }

    public static AstrionEngine getInstance() {
        return instance;
    }

    /** Marks the start as finished: modules are registered and their settings loaded. */
    public void init() {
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
}
