/*
 * Bridges the `Screen` callbacks to a tree of components under one root container. `init` records
 * the size, stretches the root to it and calls `rebuild`. Every update, draw and input then goes
 * to the root, which hands it to each child in order. Closing the screen clears the static
 * text-field focus.
 */
package dev.ua._klaidi4_.astrion.engine.gui;

import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.api.Screen;
import dev.ua._klaidi4_.astrion.engine.gui.components.TextField;

/**
 * An engine screen made of components. {@link #init} stores the size and calls {@link #rebuild()},
 * where subclasses lay out their children; updates, drawing and input go to every child.
 */
public abstract class BaseScreen implements Screen {
    /** The cursor in logical pixels, as the settings window last drew it. */
    public static int MOUSE_X, MOUSE_Y;

    protected int width, height;
    private final Container root = new Container(0, 0, 0, 0);

    @Override
    public void init(int width, int height) {
        this.width = width;
        this.height = height;
        // The size is set before `rebuild`, so a subclass lays out against the new width and
        // height.
        root.setSize(width, height);
        // `addChild` appends, so children from an earlier layout stay unless `rebuild` calls
        // `clearChildren` first.
        rebuild();
    }

    /** Lays the screen out for the current size. */
    protected void rebuild() {}

    protected void clearChildren() {
        root.clearChildren();
    }

    protected void addChild(Component child) {
        root.addChild(child);
    }

    /** Called every frame before render, with the seconds since the last frame. */
    public void onUpdate(float delta, int mouseX, int mouseY) {
        root.onUpdate(delta, mouseX, mouseY);
    }

    @Override
    public void render(Renderer r, int mouseX, int mouseY, float delta) {
        root.render(r, mouseX, mouseY, delta);
    }

    /** A closed screen leaves no text field focused. */
    @Override
    public void onClose() {
        // `setFocused(false)` on the focused field also resets the static reference, so the next
        // screen does not start with a stale field.
        if (TextField.activeTextField != null) TextField.activeTextField.setFocused(false);
    }

    @Override
    public void onMouseClick(double mouseX, double mouseY, int button) {
        root.onMouseClick(mouseX, mouseY, button);
    }

    @Override
    public void onMouseRelease(double mouseX, double mouseY, int button) {
        root.onMouseRelease(mouseX, mouseY, button);
    }

    @Override
    public void onMouseDrag(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        root.onMouseDrag(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public void onScroll(double mouseX, double mouseY, double amount) {
        root.onScroll(mouseX, mouseY, amount);
    }

    @Override
    public void onKeyPress(int key, int scancode, int mods) {
        root.onKeyPress(key, scancode, mods);
    }

    @Override
    public void onCharTyped(char c) {
        root.onCharTyped(c);
    }

    @Override
    public boolean shouldPauseGame() {
        // Engine screens leave the game running unless a subclass overrides this.
        return false;
    }
}
