package dev.ua._klaidi4_.astrion.client.module.impl.render.trajectories;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.module.Module;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_243;

public class TrajectoriesModule extends Module {
    public static TrajectoriesModule instance;
    final TrajectoriesSettings settings;
    
    // Trail points per projectile
    public static final Map<Integer, List<class_243>> PROJECTILE_TRAILS = new ConcurrentHashMap<>();

    public TrajectoriesModule() {
        super("Trajectories", "desc.trajectories", Categories.RENDER, "\uf05b");
        
        setDefaultEnabled(false);
        setKeyCode(-1);
        
        settings = new TrajectoriesSettings(this);

        instance = this;
    }

    @Override
    public void onDisable() {
        // Cleared so that turning the module back on starts with no old trails.
        PROJECTILE_TRAILS.clear();
    }

    public static boolean isActive() {
        return instance != null && instance.isEnabled();
    }

    /**
     * These static getters fall back to fixed defaults before an instance exists. isGlow and
     * isTrails read false then.
     */
    public static int getColor() {
        return instance != null ? instance.settings.color.getValue().intValue() : 0xFF00FFFF;
    }

    public static float getLineWidth() {
        return instance != null ? instance.settings.lineWidth.getValue().floatValue() : 2.5f;
    }

    public static boolean isGlow() {
        return instance != null && instance.settings.glow.getValue();
    }

    public static boolean isTrails() {
        return instance != null && instance.settings.trails.getValue();
    }

    public static int getTrailLength() {
        return instance != null ? instance.settings.trailLength.getValue().intValue() : 30;
    }
}
