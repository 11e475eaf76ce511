// Stand-in of the game's Team (not the real game): a type only; the stand-in makes no teams.
package net.minecraft;

public abstract class class_268 {
    /** getPrefix / getSuffix. */
    public abstract class_2561 method_1144();
    public abstract class_2561 method_1136();
}
