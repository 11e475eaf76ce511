/*
 * A fixed id and icon. getName builds the translation key from the id on every call and goes
 * through Translator, which falls back to the game's language when the mod has no such text.
 */
package dev.ua._klaidi4_.astrion.engine.module;

import dev.ua._klaidi4_.astrion.engine.util.Translator;

/**
 * A group of modules in the settings window. The display name is {@code category.<id>}.
 */
public class Category {
    private final String id;
    private final String icon;

    public Category(String id, String icon) {
        this.id = id;
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return Translator.get("category." + id);
    }

    public String getIcon() {
        return icon;
    }
}
