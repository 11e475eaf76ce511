/*
 * Adds a boolean on-ground flag to class_10039 objects through ItemEntityRenderStateAccessor, so
 * ItemPhysicsMixin can store it when the state is updated and read it when rendering.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.itemphysics;

import dev.ua._klaidi4_.astrion.accessors.ItemEntityRenderStateAccessor;

import net.minecraft.class_10039;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_10039.class)
public class ItemEntityRenderStateMixin implements ItemEntityRenderStateAccessor {
    @Unique private boolean onGround;

    @Override
    public boolean astrion$isOnGround() { return onGround; }

    @Override
    public void astrion$setOnGround(boolean onGround) { this.onGround = onGround; }
}
