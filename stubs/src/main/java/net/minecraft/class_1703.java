// Stand-in of the game's ScreenHandler (not the real game): only the stack held on the cursor.
package net.minecraft;

public class class_1703 {
    private class_1799 cursorStack = class_1799.field_8037;

    /** getCursorStack. */
    public class_1799 method_34255() { return cursorStack; }

    public void setCursorStack(class_1799 stack) { cursorStack = stack; }
}
