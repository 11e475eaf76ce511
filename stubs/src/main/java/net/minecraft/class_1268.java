// Stand-in of the game's Hand (not the real game).
package net.minecraft;

public enum class_1268 {
    MAIN_HAND,
    OFF_HAND
}
