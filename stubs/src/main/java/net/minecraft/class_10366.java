// Stand-in of the game's ProjectionType (not the real game).
package net.minecraft;

public enum class_10366 {
    PERSPECTIVE,
    field_54954 // ORTHOGRAPHIC
}
