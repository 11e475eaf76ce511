/*
 * A fixed set of settings-window categories, each a lowercase id paired with an icon glyph. ALL
 * holds the sidebar order, so a new category shows up only once it is added to ALL too.
 */
package dev.ua._klaidi4_.astrion.client;

import dev.ua._klaidi4_.astrion.engine.module.Category;

/**
 * The categories of the settings window, in sidebar order. Modules in {@link #SETTINGS} are
 * left out of share codes.
 */
public final class Categories {
    public static final Category HUD = new Category("hud", "\uf26c");
    public static final Category RENDER = new Category("render", "\uf06e");
    public static final Category MOVEMENT = new Category("movement", "\uf70c");
    public static final Category UTILITIES = new Category("utilities", "\uf0ad");
    public static final Category SETTINGS = new Category("settings", "\uf013");

    public static final Category[] ALL = {HUD, RENDER, MOVEMENT, UTILITIES, SETTINGS};

    private Categories() {}
}
