/*
 * Base of every setting: it holds the default and current value, a list of change listeners, an
 * optional group key and a visibility flag. Subclasses that check values override setValue and
 * call this one last, and this is where change detection and listener calls happen.
 */
package dev.ua._klaidi4_.astrion.engine.module.setting;

import dev.ua._klaidi4_.astrion.engine.util.Translator;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * One value of a module. The first constructor argument is both the translation key of the name
 * and, lowercased, the id under which the value is saved; the second is the description key.
 */
public abstract class Setting<T> {
    private final String nameKey;
    private final String descKey;
    private final T defaultValue;
    /**
     * Called in the order they were added, on the thread that calls setValue.
     */
    private final List<Consumer<T>> listeners = new ArrayList<>();
    private T value;
    private String group;
    private boolean visible = true;

    protected Setting(String nameKey, String descKey, T defaultValue) {
        this.nameKey = nameKey;
        this.descKey = descKey;
        this.defaultValue = defaultValue;
        // Assigned directly, so the default never passes through a subclass's setValue checks.
        this.value = defaultValue;
    }

    public String getId() {
        return nameKey.toLowerCase();
    }

    public String getName() {
        return Translator.get(nameKey);
    }

    public String getDescription() {
        return Translator.get(descKey);
    }

    public T getValue() {
        return value;
    }

    public T getDefaultValue() {
        return defaultValue;
    }

    /** Stores the value; listeners hear of it only when it differs from the one before. */
    public void setValue(T value) {
        // Objects.equals also handles nulls, so setting null twice is a no-op too.
        if (Objects.equals(this.value, value)) return;
        this.value = value;
        // The value is stored before listeners run; if one throws, the later ones are skipped and
        // the new value stays.
        for (Consumer<T> listener : listeners) listener.accept(value);
    }

    public void onValueChange(Consumer<T> listener) {
        listeners.add(listener);
    }

    public Setting<T> setGroup(String groupKey) {
        this.group = groupKey;
        // Returns this, so the call can be chained onto the constructor.
        return this;
    }

    public String getGroup() {
        return group;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
