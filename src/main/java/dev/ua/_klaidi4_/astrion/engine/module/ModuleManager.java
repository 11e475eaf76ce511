/*
 * A registry keyed by module name, driven by the client's tick and key hooks. Modules are visited
 * in registration order for both ticking and key toggles.
 */
package dev.ua._klaidi4_.astrion.engine.module;

import dev.ua._klaidi4_.astrion.engine.util.AstrionLogger;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Holds every module by name, in the order they were registered.
 */
public class ModuleManager {
    private final Map<String, Module> modules = new LinkedHashMap<>();

    public void register(Module module) {
        // A second module with the same name replaces the first but keeps the first one's position
        // in the order.
        modules.put(module.getName(), module);
    }

    public Collection<Module> getAll() {
        return Collections.unmodifiableCollection(modules.values());
    }

    public Optional<Module> get(String name) {
        return Optional.ofNullable(modules.get(name));
    }

    /** Every module's onTick, enabled or not; one module's failure does not stop the others. */
    public void onTick() {
        for (Module module : modules.values()) {
            try {
                module.onTick();
            } catch (Throwable t) {
                AstrionLogger.engineError("Tick failed in " + module.getName(), t);
            }
        }
    }

    /** A key pressed in game: toggles every toggleable module bound to it. */
    public void onKeyPressed(int key) {
        // Unbound modules hold -1 or 0, so codes of 0 or below are skipped before any match can
        // happen.
        if (key <= 0) return;
        for (Module module : modules.values()) {
            // Every matching module toggles. Unlike onTick, an exception from onEnable or
            // onDisable is not caught here and ends the loop.
            if (module.getKeyCode() == key && module.isToggleable()) module.setEnabled(!module.isEnabled());
        }
    }
}
