/*
 * Declares the trajectory module's five settings with their ranges and groups, and hands them to
 * the module's settings list when constructed.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.trajectories;

import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ColorSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

import java.util.Collections;

class TrajectoriesSettings {
    /**
     * The default's top byte is 0xFF, so the path colour starts fully opaque.
     */
    final ColorSetting color = (ColorSetting) new ColorSetting("name.trajectories.color", "desc.trajectories.color", 0xFF00FFFF).setGroup("group.trajectories.general");
    /**
     * Ranges from 0.5 to 10 in half steps; the glow pass is meant to be wider than this.
     */
    final NumberSetting lineWidth = (NumberSetting) new NumberSetting("name.trajectories.line_width", "desc.trajectories.line_width", 2.5, 0.5, 10.0, 0.5).setGroup("group.trajectories.general");
    /** A wider, fainter pass under the path. */
    final BooleanSetting glow = (BooleanSetting) new BooleanSetting("name.trajectories.glow", "desc.trajectories.glow", false).setGroup("group.trajectories.general");
    /** Lines behind projectiles in flight. */
    final BooleanSetting trails = (BooleanSetting) new BooleanSetting("name.trajectories.trails", "desc.trajectories.trails", true).setGroup("group.trajectories.trails");
    /** Points kept per projectile, one a tick. */
    final NumberSetting trailLength = (NumberSetting) new NumberSetting("name.trajectories.trail_length", "desc.trajectories.trail_length", 30.0, 5.0, 200.0, 1.0).setGroup("group.trajectories.trails");

    TrajectoriesSettings(TrajectoriesModule module) {
        // The order here is the order in the list: the general group first, then the trails group.
        Collections.addAll(module.getSettings(), color, lineWidth, glow, trails, trailLength);
    }
}
