/*
 * Declares seven number settings that offset, scale and rotate the held item. When constructed,
 * they are added to the module's settings list.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.viewmodel;

import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

import java.util.Collections;

class ViewModelSettings {
    /** Offsets in blocks, in the held item's own space. */
    final NumberSetting translateX = (NumberSetting) new NumberSetting("name.viewmodel.translate_x", "desc.viewmodel.translate_x", 0.0, -2.0, 2.0, 0.05).setGroup("group.viewmodel.position");
    /**
     * Same range as translateX: from -2 to 2 blocks in steps of 0.05, with a default of 0.
     */
    final NumberSetting translateY = (NumberSetting) new NumberSetting("name.viewmodel.translate_y", "desc.viewmodel.translate_y", 0.0, -2.0, 2.0, 0.05).setGroup("group.viewmodel.position");
    final NumberSetting translateZ = (NumberSetting) new NumberSetting("name.viewmodel.translate_z", "desc.viewmodel.translate_z", 0.0, -2.0, 2.0, 0.05).setGroup("group.viewmodel.position");
    /**
     * A default of 1 keeps the item at its normal size; the minimum of 0.1 keeps the scale above
     * zero.
     */
    final NumberSetting scale = (NumberSetting) new NumberSetting("name.viewmodel.scale", "desc.viewmodel.scale", 1.0, 0.1, 3.0, 0.05).setGroup("group.viewmodel.scale");
    /** Rotations in degrees, applied X, then Y, then Z. */
    final NumberSetting rotateX = (NumberSetting) new NumberSetting("name.viewmodel.rotate_x", "desc.viewmodel.rotate_x", 0.0, -180.0, 180.0, 1.0).setGroup("group.viewmodel.rotation");
    final NumberSetting rotateY = (NumberSetting) new NumberSetting("name.viewmodel.rotate_y", "desc.viewmodel.rotate_y", 0.0, -180.0, 180.0, 1.0).setGroup("group.viewmodel.rotation");
    final NumberSetting rotateZ = (NumberSetting) new NumberSetting("name.viewmodel.rotate_z", "desc.viewmodel.rotate_z", 0.0, -180.0, 180.0, 1.0).setGroup("group.viewmodel.rotation");

    ViewModelSettings(ViewModelModule module) {
        // The added order matches the position, scale and rotation groups, and the X, Y, Z order
        // of the rotations.
        Collections.addAll(module.getSettings(), translateX, translateY, translateZ, scale, rotateX, rotateY, rotateZ);
    }
}
