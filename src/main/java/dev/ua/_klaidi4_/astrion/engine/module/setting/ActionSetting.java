/*
 * Wraps a Runnable as a setting, so a module's settings list can hold buttons; run() calls
 * whatever Runnable is the current value.
 */
package dev.ua._klaidi4_.astrion.engine.module.setting;

/**
 * A button: its value is the action it runs. It holds nothing to save.
 */
public class ActionSetting extends Setting<Runnable> {
    public ActionSetting(String nameKey, String descKey, Runnable action) {
        super(nameKey, descKey, action);
    }

    public void run() {
        getValue().run();
    }
}
