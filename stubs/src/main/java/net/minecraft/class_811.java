// Stand-in of the game's ModelTransformationMode (not the real game): the first-person ones.
package net.minecraft;

public enum class_811 {
    field_4321, // FIRST_PERSON_LEFT_HAND
    field_4322  // FIRST_PERSON_RIGHT_HAND
}
