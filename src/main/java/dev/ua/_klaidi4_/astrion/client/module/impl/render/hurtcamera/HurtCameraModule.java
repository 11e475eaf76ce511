package dev.ua._klaidi4_.astrion.client.module.impl.render.hurtcamera;

import dev.ua._klaidi4_.astrion.client.Categories;

public class HurtCameraModule extends dev.ua._klaidi4_.astrion.engine.module.Module {

    public static HurtCameraModule instance;

    final HurtCameraSettings settings = new HurtCameraSettings(this);

    public HurtCameraModule() {
        super("HurtCamera", "desc.hurtcamera", Categories.RENDER, "\uf03d");
        setDefaultEnabled(false);
        setKeyCode(-1);
        instance = this;
    }

    /**
     * Returns 1.0 when there is no instance or the module is disabled, so a caller that multiplies
     * by it gets no change.
     */
    public static float getIntensity() {
        return instance != null && instance.isEnabled() ? instance.settings.intensity.getValue().floatValue() : 1.0f;
    }
}
