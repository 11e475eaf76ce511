/*
 * Computes a smoothed roll value from two inputs read with method_1434 on field_1913 and
 * field_1849. One held alone targets the positive angle, the other alone the negative angle, and
 * both or neither target zero. invert flips the sign. The current roll and its clock are static,
 * so they are shared by every caller and advance only when getRoll is called.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.movement.cameraroll;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.module.Module;

import net.minecraft.class_310;

/** Tilts the camera based on strafe input. */
public class CameraRollModule extends Module {

    public static CameraRollModule instance;
    final CameraRollSettings settings;

    private static float currentRoll = 0.0F;
    private static long lastTime = System.currentTimeMillis();

    public CameraRollModule() {
        super("CameraRoll", "desc.cameraroll", Categories.MOVEMENT, "\uF1D8");
        setDefaultEnabled(false);
        setKeyCode(-1);
        this.settings = new CameraRollSettings(this);
        instance = this;
    }

    public static boolean isAffectHand() {
        return instance != null && instance.isEnabled() && instance.settings.affectHand.getValue();
    }

    public static float getRoll() {
        class_310 mc = class_310.method_1551();
        if (instance == null || !instance.isEnabled() || mc.field_1724 == null) {
            currentRoll = 0.0F;
            // Resetting the clock here stops the first call after re-enabling from seeing one huge
            // elapsed time.
            lastTime = System.currentTimeMillis();
            return 0.0F;
        }

        float targetRoll = 0.0F;

        if (mc.field_1690.field_1913.method_1434() && !mc.field_1690.field_1849.method_1434()) {
            targetRoll = instance.settings.angle.getValue().floatValue();
        } else if (mc.field_1690.field_1849.method_1434() && !mc.field_1690.field_1913.method_1434()) {
            targetRoll = -instance.settings.angle.getValue().floatValue();
        }

        if (instance.settings.invert.getValue()) {
            targetRoll = -targetRoll;
        }

        long now = System.currentTimeMillis();
        float dt = (now - lastTime) / 1000.0F;
        // A call within 1 ms leaves lastTime unchanged, so the short interval adds up into the
        // next call instead of being lost. dt is capped at 0.1 s. Example: speed 10 and dt 0.05
        // give a factor of 0.5, so easing from 0 toward 15 yields 7.5.
        if (dt > 0.001F) {
            lastTime = now;
            if (dt > 0.1F) dt = 0.1F;
            float speed = instance.settings.speed.getValue().floatValue();
            currentRoll += (targetRoll - currentRoll) * Math.min(1.0F, speed * dt);
        }

        return currentRoll;
    }
}
