package dev.ua._klaidi4_.astrion.client.module.impl.render.lowfire;

import dev.ua._klaidi4_.astrion.client.Categories;

public class LowFireModule extends dev.ua._klaidi4_.astrion.engine.module.Module {

    public static LowFireModule instance;

    final LowFireSettings settings = new LowFireSettings(this);

    public LowFireModule() {
        super("LowFire", "desc.lowfire", Categories.RENDER, "\uf06d");
        setDefaultEnabled(false);
        setKeyCode(-1);
        instance = this;
    }

    /**
     * Returns the setting only while the module is enabled. Otherwise it returns 100, the fallback
     * used when the module is off.
     */
    public static float getFireHeight() {
        return instance != null && instance.isEnabled() ? instance.settings.height.getValue().floatValue() : 100f;
    }
}
