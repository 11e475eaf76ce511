// Stand-in of the game's ScoreboardDisplaySlot (not the real game).
package net.minecraft;

public enum class_8646 {
    LIST,
    field_45157, // SIDEBAR
    BELOW_NAME
}
