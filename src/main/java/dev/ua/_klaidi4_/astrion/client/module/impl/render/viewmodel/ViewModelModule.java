/*
 * Exposes translate, scale and rotate values on three axes through static getters. Each getter
 * reads the last constructed instance and falls back to a neutral value (0 for offsets and
 * rotations, 1 for scale) when none exists. None of them checks isEnabled(), so the configured
 * values are returned even while the module is off.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.viewmodel;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.module.Module;

public class ViewModelModule extends Module {
    public static ViewModelModule instance;
    final ViewModelSettings settings;

    public ViewModelModule() {
        super("ViewModel", "desc.viewmodel", Categories.RENDER, "\uf6de");
        setDefaultEnabled(false);
        setKeyCode(-1);

        this.settings = new ViewModelSettings(this);
        // The static getters read this field, and a module constructed later replaces it.
        instance = this;
    }

    // Translate
    public static float getTranslateX() {
        return instance != null ? instance.settings.translateX.getValue().floatValue() : 0f;
    }

    public static float getTranslateY() {
        return instance != null ? instance.settings.translateY.getValue().floatValue() : 0f;
    }

    public static float getTranslateZ() {
        return instance != null ? instance.settings.translateZ.getValue().floatValue() : 0f;
    }

    // Scale
    public static float getScale() {
        return instance != null ? instance.settings.scale.getValue().floatValue() : 1f;
    }

    // Rotation
    public static float getRotateX() {
        return instance != null ? instance.settings.rotateX.getValue().floatValue() : 0f;
    }

    public static float getRotateY() {
        return instance != null ? instance.settings.rotateY.getValue().floatValue() : 0f;
    }

    public static float getRotateZ() {
        return instance != null ? instance.settings.rotateZ.getValue().floatValue() : 0f;
    }
}
