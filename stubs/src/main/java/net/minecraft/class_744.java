// Stand-in of the game's Input (not the real game).
package net.minecraft;

public class class_744 {
    public class_10185 field_54155 = class_10185.DEFAULT;
    public float movementForward;
    public float movementSideways;

    /** tick. */
    public void method_3129() {}
}
