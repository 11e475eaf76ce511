/*
 * Groups components and forwards everything to them. It draws children in list order, so later
 * ones paint over earlier ones. Every update and input event reaches every child in the same
 * order, whatever the cursor position; children do their own hit testing. No child can consume an
 * event to stop the others.
 */
package dev.ua._klaidi4_.astrion.engine.gui;

import dev.ua._klaidi4_.astrion.engine.api.Renderer;

import java.util.ArrayList;
import java.util.List;

/**
 * A component holding others: it draws them in the order added and passes every update and input
 * on to each. Children keep their own positions; moving or resizing the container does not touch
 * them.
 */
public class Container extends Component {
    /**
     * Children are kept in insertion order, and duplicates are allowed, so a component added twice
     * is drawn and notified twice.
     */
    private final List<Component> children = new ArrayList<>();

    public Container(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    public void addChild(Component child) {
        children.add(child);
    }

    public void clearChildren() {
        children.clear();
    }

    public List<Component> getChildren() {
        // Returns the live list: changing it changes what is drawn and notified. Changing it while
        // a forwarding loop is running makes the for-each throw `ConcurrentModificationException`.
        return children;
    }

    @Override
    public void render(Renderer r, int mouseX, int mouseY, float delta) {
        for (Component child : children) child.render(r, mouseX, mouseY, delta);
    }

    @Override
    public void onUpdate(float delta, int mouseX, int mouseY) {
        for (Component child : children) child.onUpdate(delta, mouseX, mouseY);
    }

    @Override
    public void onMouseClick(double mouseX, double mouseY, int button) {
        // Clicks go to all children, including ones the cursor is not over. That is how a text
        // field sees an outside click and drops its focus.
        for (Component child : children) child.onMouseClick(mouseX, mouseY, button);
    }

    @Override
    public void onMouseRelease(double mouseX, double mouseY, int button) {
        for (Component child : children) child.onMouseRelease(mouseX, mouseY, button);
    }

    @Override
    public void onMouseDrag(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        for (Component child : children) child.onMouseDrag(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public void onScroll(double mouseX, double mouseY, double amount) {
        for (Component child : children) child.onScroll(mouseX, mouseY, amount);
    }

    @Override
    public void onKeyPress(int key, int scancode, int mods) {
        for (Component child : children) child.onKeyPress(key, scancode, mods);
    }

    @Override
    public void onCharTyped(char c) {
        for (Component child : children) child.onCharTyped(c);
    }
}
