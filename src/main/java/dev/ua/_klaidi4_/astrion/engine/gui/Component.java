/*
 * Base of every UI element: a box with position and size plus no-op hooks for update, input and
 * drawing. Containers call these hooks on their children. The box backs `isHovered`, which
 * subclasses use to decide whether input is theirs.
 */
package dev.ua._klaidi4_.astrion.engine.gui;

import dev.ua._klaidi4_.astrion.engine.api.Renderer;

/**
 * A box of the engine's UI. Position and size are in logical pixels; input handlers do nothing
 * unless a subclass overrides them.
 */
public abstract class Component {
    protected float x, y, width, height;

    protected Component(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public abstract void render(Renderer r, int mouseX, int mouseY, float delta);

    /** Called every frame before render, with the seconds since the last frame. */
    public void onUpdate(float delta, int mouseX, int mouseY) {}

    public void onMouseClick(double mouseX, double mouseY, int button) {}

    public void onMouseRelease(double mouseX, double mouseY, int button) {}

    public void onMouseDrag(double mouseX, double mouseY, int button, double deltaX, double deltaY) {}

    public void onScroll(double mouseX, double mouseY, double amount) {}

    public void onKeyPress(int key, int scancode, int mods) {}

    public void onCharTyped(char c) {}

    protected boolean isHovered(double mouseX, double mouseY) {
        // Both edges are inclusive. For example, x 10 and width 20 count 10 and 30 as hovered but
        // not 30.5.
        return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    /**
     * Moves only this box. Neither this nor `setSize` touches anything laid out relative to it.
     */
    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
