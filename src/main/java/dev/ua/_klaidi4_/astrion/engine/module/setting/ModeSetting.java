/*
 * A string setting limited to a fixed list, which setValue enforces.
 */
package dev.ua._klaidi4_.astrion.engine.module.setting;

import java.util.List;

/**
 * One of a fixed list of modes (the list includes the default).
 */
public class ModeSetting extends Setting<String> {
    private final List<String> modes;

    public ModeSetting(String nameKey, String descKey, String defaultMode, String... modes) {
        // The super constructor stores the default directly, not through setValue, so the default
        // is not checked against the list.
        super(nameKey, descKey, defaultMode);
        this.modes = List.of(modes);
    }

    /** Unknown modes are ignored, so a stale saved value keeps the current one. */
    @Override
    public void setValue(String value) {
        if (modes.contains(value)) super.setValue(value);
    }

    public List<String> getModes() {
        return modes;
    }
}
