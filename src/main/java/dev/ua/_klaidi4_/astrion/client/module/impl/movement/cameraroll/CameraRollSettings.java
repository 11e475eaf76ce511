/*
 * Holds the camera roll's angle, easing speed, invert and hand options, and adds all four to the
 * module's settings list in one call.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.movement.cameraroll;

import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

import java.util.Collections;

class CameraRollSettings {
    /** Degrees of roll at full strafe. */
    final NumberSetting angle = (NumberSetting) new NumberSetting("name.cameraroll.angle", "desc.cameraroll.angle", 5.0, 0.0, 30.0, 0.5).setGroup("group.cameraroll.general");
    /** Easing rate per second: the share of the gap closed each second, before the 0.1 s cap. */
    final NumberSetting speed = (NumberSetting) new NumberSetting("name.cameraroll.speed", "desc.cameraroll.speed", 8.0, 1.0, 20.0, 0.5).setGroup("group.cameraroll.general");
    /**
     * Invert is off by default and affectHand is on.
     */
    final BooleanSetting invert = (BooleanSetting) new BooleanSetting("name.cameraroll.invert", "desc.cameraroll.invert", false).setGroup("group.cameraroll.general");
    final BooleanSetting affectHand = (BooleanSetting) new BooleanSetting("name.cameraroll.affect_hand", "desc.cameraroll.affect_hand", true).setGroup("group.cameraroll.general");

    CameraRollSettings(CameraRollModule module) {
        // The argument order fixes the list order; a new setting must be listed here to be
        // registered.
        Collections.addAll(module.getSettings(), angle, speed, invert, affectHand);
    }
}
