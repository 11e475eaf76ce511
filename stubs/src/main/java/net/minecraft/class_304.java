// Stand-in of the game's KeyBinding (not the real game): pressed state and queued presses, bound to a GLFW key
// or (codes from MOUSE_BASE on) a mouse button.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntPredicate;

public class class_304 {
    public static final int MOUSE_BASE = 1000;
    private static final List<class_304> ALL = new ArrayList<>();

    private final int boundKey;
    private boolean pressed;
    /** timesPressed. */
    private int field_1661;

    public class_304(int code) {
        this.boundKey = code;
        synchronized (ALL) {
            ALL.add(this);
        }
    }

    public static int mouseCode(int button) { return MOUSE_BASE + button; }

    /** isPressed. */
    public boolean method_1434() { return pressed; }

    /** wasPressed: true once per queued press. */
    public boolean method_1436() {
        if (field_1661 == 0) return false;
        field_1661--;
        return true;
    }

    /** matchesKey(keyCode, scanCode). */
    public boolean method_1417(int keyCode, int scanCode) { return keyCode == boundKey; }

    /** setPressed. */
    public void method_23481(boolean pressed) { this.pressed = pressed; }

    public int getTimesPressed() { return field_1661; }

    /** A key went down: queue a press on every binding of it. */
    public static void onKeyPressed(int code) {
        // Every binding of the code counts the press in this stub; the game's KeyBinding maps each
        // key to one binding.
        for (class_304 k : all()) if (k.boundKey == code) k.field_1661++;
    }

    /** A key went down or up. */
    public static void setKeyPressed(int code, boolean pressed) {
        for (class_304 k : all()) if (k.boundKey == code) k.pressed = pressed;
    }

    /** Releases every binding (when a screen opens). */
    public static void unpressAll() {
        for (class_304 k : all()) k.pressed = false;
    }

    /** Presses again the bindings whose keys are still held (when the screen closes). */
    public static void updatePressedStates(IntPredicate held) {
        for (class_304 k : all()) k.pressed = held.test(k.boundKey);
    }

    private static List<class_304> all() {
        synchronized (ALL) {
            return new ArrayList<>(ALL);
        }
    }
}
