package dev.ua._klaidi4_.astrion.client.module.impl.render.hitboxoutline;

import dev.ua._klaidi4_.astrion.client.Categories;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;

/**
 * Render module whose static getters expose its settings, with fixed fallbacks used until an
 * instance exists.
 */
public class HitboxOutlineModule extends dev.ua._klaidi4_.astrion.engine.module.Module {
    
    public static class HitboxData {
        public final class_1297 entity;
        public final float tickDelta;
        public HitboxData(class_1297 entity, float tickDelta) {
            this.entity = entity;
            this.tickDelta = tickDelta;
        }
    }

    /**
     * Shared queue of entity and tickDelta pairs. It is a plain ArrayList, so whatever fills it
     * and drains it must run on the same thread.
     */
    public static final List<HitboxData> HITBOXES_TO_RENDER = new ArrayList<>();

    /**
     * The most recently constructed module wins. Every static getter below falls back to a default
     * while this is null.
     */
    private static HitboxOutlineModule instance;

    final HitboxOutlineSettings settings;

    public HitboxOutlineModule() {
        super("HitboxOutline", "desc.hitboxoutline", Categories.RENDER, "\uf069");
        setDefaultEnabled(false);
        setKeyCode(-1);
        this.settings = new HitboxOutlineSettings(this);
        instance = this;
        
        // Each listener uses its own new value `val` instead of reading its setting back, so the
        // result holds whether or not the setting has stored the value yet. The rainbow option
        // stays visible while any of the four draw options is on, and rainbowSpeed only while
        // rainbow is both visible and on.
        settings.outlineEnabled.onValueChange(val -> {
            boolean anyActive = val || settings.fillEnabled.getValue() || settings.showEyeBox.getValue() || settings.showLookLine.getValue();
            settings.rainbow.setVisible(anyActive);
            settings.rainbowSpeed.setVisible(settings.rainbow.isVisible() && settings.rainbow.getValue());
        });
        settings.fillEnabled.onValueChange(val -> {
            boolean anyActive = val || settings.outlineEnabled.getValue() || settings.showEyeBox.getValue() || settings.showLookLine.getValue();
            settings.rainbow.setVisible(anyActive);
            settings.rainbowSpeed.setVisible(settings.rainbow.isVisible() && settings.rainbow.getValue());
        });
        settings.showEyeBox.onValueChange(val -> {
            boolean anyActive = val || settings.outlineEnabled.getValue() || settings.fillEnabled.getValue() || settings.showLookLine.getValue();
            settings.rainbow.setVisible(anyActive);
            settings.rainbowSpeed.setVisible(settings.rainbow.isVisible() && settings.rainbow.getValue());
        });
        settings.showLookLine.onValueChange(val -> {
            boolean anyActive = val || settings.outlineEnabled.getValue() || settings.fillEnabled.getValue() || settings.showEyeBox.getValue();
            settings.rainbow.setVisible(anyActive);
            settings.rainbowSpeed.setVisible(settings.rainbow.isVisible() && settings.rainbow.getValue());
        });
        // This only touches rainbowSpeed, because the visibility of rainbow itself depends on the
        // four draw options, not on rainbow.
        settings.rainbow.onValueChange(val -> {
            settings.rainbowSpeed.setVisible(val && settings.rainbow.isVisible());
        });

        // The listeners fire only on change, so the starting visibility has to be set here once
        // from the loaded values.
        boolean anyActive = settings.outlineEnabled.getValue() || settings.fillEnabled.getValue() || settings.showEyeBox.getValue() || settings.showLookLine.getValue();
        settings.rainbow.setVisible(anyActive);
        settings.rainbowSpeed.setVisible(anyActive && settings.rainbow.getValue());
    }

    public static boolean isActive() {
        return instance != null && instance.isEnabled();
    }

    /**
     * These getters don't check isEnabled. Callers gate on isActive() first.
     */
    public static boolean isOutlineEnabled() {
        return instance != null && instance.settings.outlineEnabled.getValue();
    }

    public static boolean isFillEnabled() {
        return instance != null && instance.settings.fillEnabled.getValue();
    }

    public static boolean isThroughWalls() {
        return false;
    }

    public static boolean isShowEyeBox() {
        return instance != null && instance.settings.showEyeBox.getValue();
    }

    public static boolean isShowLookLine() {
        return instance != null && instance.settings.showLookLine.getValue();
    }

    public static float getLineWidth() {
        return instance != null ? instance.settings.thickness.getValue().floatValue() : 2.0f;
    }

    public static float getExtraLineWidth() {
        return instance != null ? instance.settings.extraThickness.getValue().floatValue() : 2.0f;
    }

    private static int getDynamicColor(int baseColor) {
        if (instance != null && instance.settings.rainbow.getValue()) {
            // The speed scales time, so the hue sweeps the whole wheel every 2000 ms / speed with no
            // jump back. The base colour's alpha replaces the opaque alpha HSBtoRGB returns.
            float hue = (float) ((System.currentTimeMillis() * instance.settings.rainbowSpeed.getValue()) % 2000.0 / 2000.0);
            return (Color.HSBtoRGB(hue, 1.0f, 1.0f) & 0x00FFFFFF) | (baseColor & 0xFF000000);
        }
        return baseColor;
    }

    public static int getOutlineColor() {
        return instance != null ? getDynamicColor(instance.settings.outlineColor.getValue()) : 0xFFFFFFFF;
    }

    public static int getEyeBoxColor() {
        return instance != null ? getDynamicColor(instance.settings.eyeBoxColor.getValue()) : 0xFFFF0000;
    }

    public static int getLookLineColor() {
        return instance != null ? getDynamicColor(instance.settings.lookLineColor.getValue()) : 0xFF0000FF;
    }

    public static float getOutlineAlpha() {
        if (instance == null) return 1.0f;
        // The setting is on a 0–255 scale. For example, 204 becomes 0.8.
        float base = instance.settings.outlineAlpha.getValue().floatValue() / 255.0f;
        String style = instance.settings.style.getValue();
        // Glow sets a floor rather than replacing the value, so a higher user alpha is kept.
        if ("Glow".equals(style)) return Math.max(base, 0.85f);
        if ("Pulsating".equals(style)) {
            float t = (System.currentTimeMillis() % 1000L) / 1000.0f;
            // There is one pulse per second, and the factor runs from 0.5 to 1. For example, base
            // 0.8 gives 0.8 at t=0.25 (where sin is 1) and 0.4 at t=0.75.
            float pulse = 0.5f + 0.5f * (float) Math.sin(t * Math.PI * 2.0);
            return base * (0.5f + 0.5f * pulse);
        }
        return base;
    }

    public static int getFillColor() {
        // Unlike the other colour fallbacks, this one has a zero alpha byte.
        return instance != null ? getDynamicColor(instance.settings.fillColor.getValue()) : 0xFFFFFF;
    }

    public static float getFillAlpha() {
        if (instance == null) return 0.25f;
        float base = instance.settings.fillAlpha.getValue().floatValue() / 255.0f;
        String style = instance.settings.style.getValue();
        // The fill floor is lower than the outline floor of 0.85.
        if ("Glow".equals(style)) return Math.max(base, 0.5f);
        if ("Pulsating".equals(style)) {
            float t = (System.currentTimeMillis() % 1000L) / 1000.0f;
            float pulse = 0.5f + 0.5f * (float) Math.sin(t * Math.PI * 2.0);
            return base * (0.5f + 0.5f * pulse);
        }
        return base;
    }
}
