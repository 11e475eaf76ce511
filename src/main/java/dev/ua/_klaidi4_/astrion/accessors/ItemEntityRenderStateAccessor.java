/*
 * Lets item render states carry an on-ground flag that can be read and set.
 */
package dev.ua._klaidi4_.astrion.accessors;

/** The ground flag ItemPhysics keeps on each item render state (ItemEntityRenderStateMixin). */
public interface ItemEntityRenderStateAccessor {
    boolean astrion$isOnGround();

    void astrion$setOnGround(boolean onGround);
}
