// Stand-in of the game's Keyboard (not the real game): GLFW key and char events go to the open screen, or else to
// the key bindings and the game's function keys (Escape pause menu, F1 HUD, F3 debug, F3+B hitboxes).
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

import org.lwjgl.glfw.GLFW;

public class class_309 {
    private final class_310 client;
    private final Set<Integer> heldKeys = new HashSet<>();
    private boolean f3Combo;

    public class_309(class_310 client) {
        this.client = client;
    }

    public void setup(long window) {
        GLFW.glfwSetKeyCallback(window, (w, key, scancode, action, mods) -> client.execute(() -> method_1466(w, key, scancode, action, mods)));
        GLFW.glfwSetCharModsCallback(window, (w, codePoint, mods) -> client.execute(() -> onChar(w, codePoint, mods)));
    }

    public boolean isKeyHeld(int key) { return heldKeys.contains(key); }

    /** onKey(window, key, scancode, action, modifiers). */
    public void method_1466(long window, int key, int scancode, int action, int modifiers) {
        if (window != client.method_22683().method_4490()) return;
        if (action == GLFW.GLFW_PRESS) heldKeys.add(key);
        else if (action == GLFW.GLFW_RELEASE) heldKeys.remove(key);
        boolean down = action != GLFW.GLFW_RELEASE;

        if (heldKeys.contains(GLFW.GLFW_KEY_F3) && key != GLFW.GLFW_KEY_F3 && action == GLFW.GLFW_PRESS) {
            f3Combo = true;
            // Only F3+B does anything in this stub; the game's Keyboard also acts on its other F3
            // combinations, such as F3+G.
            if (key == GLFW.GLFW_KEY_B) client.method_1561().renderHitboxes = !client.method_1561().renderHitboxes;
            return;
        }

        class_437 screen = client.field_1755;
        if (screen != null) {
            if (down) screen.method_25404(key, scancode, modifiers);
            else screen.keyReleased(key, scancode, modifiers);
            return;
        }

        if (action == GLFW.GLFW_PRESS) {
            if (key == GLFW.GLFW_KEY_ESCAPE) {
                client.method_1507(new class_433(true));
                return;
            }
            if (key == GLFW.GLFW_KEY_F1) client.field_1690.field_1842 = !client.field_1690.field_1842;
        }
        if (key == GLFW.GLFW_KEY_F3 && action == GLFW.GLFW_RELEASE) {
            if (!f3Combo) client.method_53526().toggle();
            f3Combo = false;
        }
        class_304.setKeyPressed(key, down);
        if (action == GLFW.GLFW_PRESS) class_304.onKeyPressed(key);
    }

    /** A typed character: to the open screen. */
    public void onChar(long window, int codePoint, int modifiers) {
        if (window != client.method_22683().method_4490()) return;
        class_437 screen = client.field_1755;
        if (screen == null) return;
        if (Character.isBmpCodePoint(codePoint)) {
            screen.method_25400((char) codePoint, modifiers);
        } else if (Character.isValidCodePoint(codePoint)) {
            screen.method_25400(Character.highSurrogate(codePoint), modifiers);
            screen.method_25400(Character.lowSurrogate(codePoint), modifiers);
        }
    }
}
