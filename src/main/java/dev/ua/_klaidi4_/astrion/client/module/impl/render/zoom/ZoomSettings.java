/*
 * Declares the zoom factor and the key held to zoom. When constructed, both are added to the
 * module's settings list.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.zoom;

import dev.ua._klaidi4_.astrion.engine.module.setting.BindSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

import java.util.Collections;

import org.lwjgl.glfw.GLFW;

class ZoomSettings {
    /** The FOV is divided by this; scrolling while zoomed adds to it (1–30 in all). */
    final NumberSetting factor = (NumberSetting) new NumberSetting("name.zoom.factor", "desc.zoom.factor", 4.0, 1.0, 30.0, 0.5).setGroup("group.zoom.general");
    /** Held to zoom. Not C: that key switches the module itself. */
    final BindSetting actionBind = (BindSetting) new BindSetting("name.zoom.key", "desc.zoom.key", GLFW.GLFW_KEY_Z).setGroup("group.zoom.general");

    /**
     * Appended with the factor first and the bind second.
     */
    ZoomSettings(ZoomModule module) {
        Collections.addAll(module.getSettings(), factor, actionBind);
    }
}
