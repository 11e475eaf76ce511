package dev.ua._klaidi4_.astrion.client.module.impl.render.motionblur;

import dev.ua._klaidi4_.astrion.client.Categories;

public class MotionBlurModule extends dev.ua._klaidi4_.astrion.engine.module.Module {

    public static MotionBlurModule instance;

    final MotionBlurSettings settings;

    public MotionBlurModule() {
        super("MotionBlur", "desc.motionblur", Categories.RENDER, "\uf753");
        setDefaultEnabled(false);
        setKeyCode(-1);
        this.settings = new MotionBlurSettings(this);
        instance = this;
    }

    /**
     * Returns 0 whenever the module is missing or disabled, so any nonzero amount implies the
     * module is on.
     */
    public static float getAmount() {
        return instance != null && instance.isEnabled() ? instance.settings.amount.getValue().floatValue() : 0f;
    }
}
