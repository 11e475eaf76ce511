/*
 * Base for features: a subclass passes its name, description key, category and icon, adds Setting
 * objects, and overrides the hook methods. The enabled flag changes only through setEnabled, which
 * calls onEnable or onDisable on a real change, or through setDefaultEnabled, which calls neither.
 * The toggle key lives in its own BindSetting, so key changes reach any listener registered on
 * getKeySetting().
 */
package dev.ua._klaidi4_.astrion.engine.module;

import dev.ua._klaidi4_.astrion.engine.module.setting.BindSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.Setting;
import dev.ua._klaidi4_.astrion.engine.util.Translator;

import java.util.ArrayList;
import java.util.List;

/**
 * A feature that can be switched on and off, with its settings and an optional toggle key.
 *
 * <p>{@link #onEnable()} and {@link #onDisable()} run when the module is switched, not when the
 * default is set. {@link #onTick()} runs every client tick whether or not the module is enabled.
 */
public abstract class Module {
    private final String name;
    private final String descKey;
    private final Category category;
    private final String icon;
    private final List<Setting<?>> settings = new ArrayList<>();

    private boolean enabled;
    private boolean defaultEnabled;
    /** The toggle key; not among {@link #getSettings()}, since the profile saves it as the module's "key". */
    private final BindSetting key = new BindSetting("name.module.key", "desc.module.key", -1);

    protected Module(String name, String descKey, Category category, String icon) {
        this.name = name;
        this.descKey = descKey;
        this.category = category;
        this.icon = icon;
    }

    /** Sets the default and the current state, without running onEnable/onDisable. */
    public void setDefaultEnabled(boolean defaultEnabled) {
        this.defaultEnabled = defaultEnabled;
        this.enabled = defaultEnabled;
    }

    public boolean isDefaultEnabled() {
        return defaultEnabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        // Setting the same state again is a no-op, so the hooks never run twice in a row for one
        // state.
        if (this.enabled == enabled) return;
        // The flag is stored before the hook runs, so onEnable and onDisable already see the new
        // isEnabled().
        this.enabled = enabled;
        if (enabled) onEnable();
        else onDisable();
    }

    public int getKeyCode() {
        return key.getKey();
    }

    /** -1 leaves the module without a key. */
    public void setKeyCode(int keyCode) {
        // Goes through Setting.setValue, so listeners fire only when the code actually changes.
        key.setValue(keyCode);
    }

    /** The toggle key's label, or "none" when no key is bound. */
    public String getKeybind() {
        return key.getKeyName();
    }

    /** The toggle key as a setting, which the settings window's bind row edits. */
    public BindSetting getKeySetting() {
        return key;
    }

    /** The internal name, also the key under which the module is saved and looked up. */
    public String getName() {
        return name;
    }

    /**
     * Returns the raw name, not a translation.
     */
    public String getDisplayName() {
        return name;
    }

    public String getDescription() {
        return Translator.get(descKey);
    }

    public Category getCategory() {
        return category;
    }

    public String getIcon() {
        return icon;
    }

    public void addSetting(Setting<?> setting) {
        settings.add(setting);
    }

    public List<Setting<?>> getSettings() {
        // The live list, in the order settings were added; changes made by the caller show in the
        // module.
        return settings;
    }

    /** Whether the module's key switches it. */
    public boolean isToggleable() {
        return true;
    }

    public void onEnable() {}

    public void onDisable() {}

    public void onTick() {}

    public void onScroll(double amount) {}
}
