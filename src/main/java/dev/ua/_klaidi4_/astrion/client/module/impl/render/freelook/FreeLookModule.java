/*
 * Switches the camera into a free-orbit mode. onEnable seeds cameraYaw and cameraPitch from the
 * player's angles, saves the current perspective and sets a new one. onDisable puts the saved
 * perspective back. The static active, cameraYaw and cameraPitch fields are the state shared with
 * the camera code, and getDistance supplies the orbit distance, falling back to 4.0 when no module
 * exists.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.freelook;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

import net.minecraft.class_310;
import net.minecraft.class_5498;

/**
 * While on, the camera orbits the player in third person and the mouse turns the camera alone
 * (FreeLookMouseMixin); the player keeps its heading. Switching it off restores the view.
 */
public class FreeLookModule extends Module {

    public static FreeLookModule instance;

    /** Read by the camera mixins: on while the module is on and a player exists. */
    public static boolean active = false;
    /**
     * Seeded from the player's angles in onEnable; this class never updates them after that.
     */
    public static float cameraYaw, cameraPitch;

    private final NumberSetting distance = (NumberSetting) new NumberSetting("name.freelook.distance", "desc.freelook.distance", 4.0, 1.0, 12.0, 0.5).setGroup("group.freelook.general");
    /**
     * The perspective from before onEnable; it holds a meaningful value only while active is true.
     */
    private class_5498 previousPerspective;

    public FreeLookModule() {
        super("FreeLook", "desc.freelook", Categories.RENDER, "\uf06e");
        setDefaultEnabled(false);
        setKeyCode(-1);
        addSetting(distance);
        instance = this;
    }

    public static double getDistance() {
        return instance != null ? instance.distance.getValue() : 4.0;
    }

    /** The camera starts from the player's own view, then stands back in third person. */
    @Override
    public void onEnable() {
        class_310 mc = class_310.method_1551();
        // With no player, active stays false and nothing is saved, so the matching onDisable
        // returns early instead of restoring an unset perspective.
        if (mc.field_1724 == null) return;
        cameraYaw = mc.field_1724.method_36454();
        cameraPitch = mc.field_1724.method_36455();
        // The current perspective is read before the new one is set, so the stored value is the
        // one the user had.
        previousPerspective = mc.field_1690.method_31044();
        mc.field_1690.method_31043(class_5498.field_26665);
        active = true;
    }

    @Override
    public void onDisable() {
        // Skips the restore when onEnable returned early, and also when onDisable runs twice.
        if (!active) return;
        active = false;
        class_310.method_1551().field_1690.method_31043(previousPerspective);
    }
}
