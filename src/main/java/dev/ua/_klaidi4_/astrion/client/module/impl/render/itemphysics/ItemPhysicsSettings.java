/*
 * Declares the spin multiplier and scale for item rendering and appends both to
 * ItemPhysicsModule's settings list when constructed.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.itemphysics;

import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

import java.util.Collections;

class ItemPhysicsSettings {
    /** Multiplies the spin of items in the air. */
    final NumberSetting rotateSpeed = (NumberSetting) new NumberSetting("name.itemphysics.rotate_speed", "desc.itemphysics.rotate_speed", 1.0, 0.0, 5.0, 0.1).setGroup("group.itemphysics.general");
    /**
     * The lower bound of 0.25 keeps the scale above zero.
     */
    final NumberSetting scale = (NumberSetting) new NumberSetting("name.itemphysics.scale", "desc.itemphysics.scale", 1.0, 0.25, 3.0, 0.05).setGroup("group.itemphysics.general");

    ItemPhysicsSettings(ItemPhysicsModule module) {
        Collections.addAll(module.getSettings(), rotateSpeed, scale);
    }
}
