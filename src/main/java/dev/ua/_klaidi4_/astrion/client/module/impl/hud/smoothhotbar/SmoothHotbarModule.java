/*
 * Eases the drawn hotbar selection each frame, with exponential decay toward the selected slot.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.smoothhotbar;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

import net.minecraft.class_310;

/**
 * Slides the hotbar selection to the selected slot instead of jumping (HotbarHudMixin).
 */
public class SmoothHotbarModule extends Module {
    public static SmoothHotbarModule instance;

    /** Easing rate per second. */
    private final NumberSetting speed = (NumberSetting) new NumberSetting("name.smoothhotbar.speed", "desc.smoothhotbar.speed", 15.0, 1.0, 40.0, 1.0).setGroup("group.smoothhotbar.general");

    /**
     * Static state carried between frames; renderSlot starts at 0, so the first call slides from
     * slot 0.
     */
    private static float renderSlot;
    private static long lastTime = System.nanoTime();

    public SmoothHotbarModule() {
        super("SmoothHotbar", "desc.hud.smoothhotbar", Categories.HUD, "\uf0db");
        setDefaultEnabled(false);
        addSetting(speed);
        instance = this;
    }

    /** Where the selection is drawn this frame, as a fractional slot eased toward the selected one. */
    public static float getRenderSlot() {
        // Must only run while a player exists and an instance has been built, since both are read
        // directly.
        int target = class_310.method_1551().field_1724.method_31548().field_7545;
        long now = System.nanoTime();
        // Seconds since the last frame, capped at 1 so a long stall lands on the slot.
        float dt = Math.min(1f, (now - lastTime) / 1_000_000_000f);
        lastTime = now;
        // Keeps exp(-speed * dt) of the gap each call. At speed 15 and 60 fps about 78% remains,
        // so a jump from slot 0 to 4 is drawn at about 0.88 on the first frame.
        renderSlot = target + (renderSlot - target) * (float) Math.exp(-instance.speed.getValue() * dt);
        // Snaps the last hundredth so the decay ends exactly on the slot.
        if (Math.abs(target - renderSlot) < 0.01f) renderSlot = target;
        return renderSlot;
    }
}
