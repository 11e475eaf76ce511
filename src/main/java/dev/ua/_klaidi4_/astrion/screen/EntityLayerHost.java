/*
 * A single-callback interface: implementers draw their game-renderer content for the given mouse
 * position and frame delta.
 */
package dev.ua._klaidi4_.astrion.screen;

/**
 * An engine screen that also draws with the game's own renderer (e.g. a 3D player model). The
 * wrapper calls it after the engine frame, once the game's GL state is restored.
 */
public interface EntityLayerHost {
    void renderEntityLayer(int mouseX, int mouseY, float delta);
}
