package dev.ua._klaidi4_.astrion.client.module.impl.render.itemphysics;

import dev.ua._klaidi4_.astrion.client.Categories;

public class ItemPhysicsModule extends dev.ua._klaidi4_.astrion.engine.module.Module {

    public static ItemPhysicsModule instance;

    final ItemPhysicsSettings settings = new ItemPhysicsSettings(this);

    public ItemPhysicsModule() {
        super("ItemPhysics", "desc.itemphysics", Categories.RENDER, "\uf54c");
        setDefaultEnabled(false);
        setKeyCode(-1);
        instance = this;
    }

    /**
     * Neither getter checks isEnabled. Both fall back to 1.0 only when no instance exists.
     */
    public static float getRotateSpeed() {
        return instance != null ? instance.settings.rotateSpeed.getValue().floatValue() : 1.0f;
    }

    public static float getScale() {
        return instance != null ? instance.settings.scale.getValue().floatValue() : 1.0f;
    }
}
