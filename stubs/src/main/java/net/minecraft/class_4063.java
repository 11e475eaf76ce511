// Stand-in of the game's CloudRenderMode (not the real game).
package net.minecraft;

public enum class_4063 {
    /**
     * Only FANCY exists here; the game also has OFF and FAST.
     */
    FANCY
}
