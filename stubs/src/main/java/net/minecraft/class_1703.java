// Stand-in of the game's ScreenHandler (not the real game): no inventory screen opens, so nothing is on the cursor.
package net.minecraft;

public class class_1703 {
    /** getCursorStack. */
    public class_1799 method_34255() { return class_1799.field_8037; }
}
