package dev.ua._klaidi4_.astrion.client.module.impl.render.trajectories;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.module.Module;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1297;
import net.minecraft.class_1676;
import net.minecraft.class_1753;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_1828;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_746;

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

    /**
     * The trail tracker: each tick every projectile in the world adds its position to its own
     * trail (oldest dropped past the trail length); trails of projectiles that are gone go too.
     */
    @Override
    public void onTick() {
        class_638 world = class_310.method_1551().field_1687;
        if (!isEnabled() || !isTrails() || world == null) {
            PROJECTILE_TRAILS.clear();
            return;
        }
        Set<Integer> alive = new HashSet<>();
        for (class_1297 entity : world.method_18112()) {
            if (!(entity instanceof class_1676)) continue;
            alive.add(entity.method_5628());
            List<class_243> trail = PROJECTILE_TRAILS.computeIfAbsent(entity.method_5628(), id -> new ArrayList<>());
            trail.add(entity.method_19538());
            while (trail.size() > getTrailLength()) trail.remove(0);
        }
        PROJECTILE_TRAILS.keySet().retainAll(alive);
    }

    /**
     * The path a projectile from the held item would fly if thrown (or, for a bow, shot at full
     * draw) now: from the eyes along the view, one point a tick with the kind's drag and gravity,
     * up to the first solid block or 20 seconds. Empty when the held item throws nothing.
     */
    public static List<class_243> predictPath(class_746 player, float tickDelta) {
        class_1792 item = player.method_6047().method_7909();
        double speed, gravity = 0.05, drag = 0.99;
        if (item == class_1802.field_8634 || item == class_1802.field_8543 || item == class_1802.field_8803) {
            speed = 1.5;
            gravity = 0.03;
        } else if (item instanceof class_1828) {
            speed = 0.5;
        } else if (item == class_1802.field_8287) {
            speed = 0.7;
            gravity = 0.07;
        } else if (item instanceof class_1753) {
            speed = 3.0;
        } else {
            return List.of();
        }
        class_1937 world = player.method_37908();
        class_243 pos = player.method_5836(tickDelta);
        class_243 velocity = player.method_5828(tickDelta).method_1021(speed);
        List<class_243> path = new ArrayList<>(List.of(pos));
        for (int tick = 0; tick < 400; tick++) {
            pos = pos.method_1019(velocity);
            velocity = velocity.method_1021(drag).method_1031(0.0, -gravity, 0.0);
            path.add(pos);
            class_2338 block = new class_2338((int) Math.floor(pos.field_1352), (int) Math.floor(pos.field_1351), (int) Math.floor(pos.field_1350));
            if (!world.method_8320(block).method_26215()) break;
        }
        return path;
    }

    public static boolean isActive() {
        return instance != null && instance.isEnabled();
    }

    /**
     * These static getters fall back to fixed defaults before an instance exists. isGlow and
     * isTrails read false then.
     */
    public static int getColor() {
        return instance != null ? instance.settings.color.getValue() : 0xFF00FFFF;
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
