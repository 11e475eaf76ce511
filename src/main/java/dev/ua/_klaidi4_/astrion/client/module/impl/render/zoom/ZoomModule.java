/*
 * Holds a zoom factor and a scroll offset, and is bound to key C and enabled by default. Each
 * scroll event adds or subtracts exactly 0.5, whatever the scroll amount, but only while the
 * module is enabled and the separate action key is held. The offset persists until
 * resetScrollOffset is called, and disabling the module does not clear it.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.zoom;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.module.Module;

import org.lwjgl.glfw.GLFW;

public class ZoomModule extends Module {
    final ZoomSettings settings;
    private double scrollOffset = 0.0;

    public ZoomModule() {
        super("Zoom", "desc.zoom", Categories.RENDER, "\uf06e");
        this.settings = new ZoomSettings(this);
        setDefaultEnabled(true);
        setKeyCode(GLFW.GLFW_KEY_C);
    }

    @Override
    public void onDisable() {
        super.onDisable();
    }

    public double getZoomFactor() {
        return settings.factor.getValue();
    }

    public boolean isActionKeyHeld() {
        // Keys -1 and 0 count as unbound, so in that case scrolling never changes the offset.
        if (settings.actionBind.getKey() == -1 || settings.actionBind.getKey() == 0) {
            return false;
        }
        // Any error from the platform key query counts as the key not being held.
        try {
            return AstrionEngine.getInstance().getPlatform().isKeyDown(settings.actionBind.getKey());
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void onScroll(double amount) {
        if (isEnabled() && isActionKeyHeld()) {
            scrollOffset += 0.5 * Math.signum(amount);
        }
    }

    @Override
    public boolean isToggleable() {
        return true;
    }

    public double getScrollOffset() {
        return scrollOffset;
    }

    public void resetScrollOffset() {
        this.scrollOffset = 0.0;
    }
}
