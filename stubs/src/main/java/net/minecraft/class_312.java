// Stand-in of the game's Mouse (not the real game): GLFW button, cursor and scroll events go to the open screen
// (in GUI units: framebuffer pixels / GUI scale), or else to the key bindings, the view and the hotbar.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_312 {
    private final class_310 client;
    private double x, y;
    private boolean hasPos;
    private int activeButton = -1;
    private final boolean[] held = new boolean[8];

    public class_312(class_310 client) {
        this.client = client;
    }

    public void setup(long window) {
        GLFW.glfwSetMouseButtonCallback(window, (w, button, action, mods) -> client.execute(() -> onMouseButton(w, button, action, mods)));
        GLFW.glfwSetCursorPosCallback(window, (w, cx, cy) -> client.execute(() -> onCursorPos(w, cx, cy)));
        GLFW.glfwSetScrollCallback(window, (w, h, v) -> client.execute(() -> method_1598(w, h, v)));
    }

    /** The cursor in GUI units. */
    public double getGuiX() {
        class_1041 w = client.method_22683();
        return x * w.method_4489() / w.getWindowWidth() / w.method_4495();
    }

    public double getGuiY() {
        class_1041 w = client.method_22683();
        return y * w.method_4506() / w.getWindowHeight() / w.method_4495();
    }

    public boolean isButtonHeld(int button) { return button >= 0 && button < held.length && held[button]; }

    /** A mouse button went down or up. */
    public void onMouseButton(long window, int button, int action, int mods) {
        if (window != client.method_22683().method_4490()) return;
        boolean press = action == GLFW.GLFW_PRESS;
        if (button >= 0 && button < held.length) held[button] = press;
        class_437 screen = client.field_1755;
        if (screen != null) {
            if (press) {
                activeButton = button;
                screen.method_25402(getGuiX(), getGuiY(), button);
            } else {
                activeButton = -1;
                screen.method_25406(getGuiX(), getGuiY(), button);
            }
            return;
        }
        // The cursor is not grabbed here; the game locks it when a click reaches the world.
        activeButton = -1;
        class_304.setKeyPressed(class_304.mouseCode(button), press);
        if (press) class_304.onKeyPressed(class_304.mouseCode(button));
    }

    /** The cursor moved: drags on the open screen, or turns the view. */
    public void onCursorPos(long window, double x, double y) {
        if (window != client.method_22683().method_4490()) return;
        double dx = hasPos ? x - this.x : 0.0, dy = hasPos ? y - this.y : 0.0;
        this.x = x;
        this.y = y;
        hasPos = true;
        class_437 screen = client.field_1755;
        if (screen != null) {
            if (activeButton != -1) {
                class_1041 w = client.method_22683();
                double sx = w.method_4489() / (double) w.getWindowWidth() / w.method_4495();
                double sy = w.method_4506() / (double) w.getWindowHeight() / w.method_4495();
                screen.method_25403(getGuiX(), getGuiY(), activeButton, dx * sx, dy * sy);
            }
        } else if (client.field_1724 != null && (dx != 0.0 || dy != 0.0)) {
            // Raw pixel deltas turn the view at once in this stub; the game scales them by the
            // mouse sensitivity option and applies them once a frame.
            client.field_1724.method_5872(dx, dy);
        }
    }

    /** onMouseScroll(window, horizontal, vertical): scrolls the open screen, or the hotbar. */
    public void method_1598(long window, double horizontal, double vertical) {
        if (window != client.method_22683().method_4490()) return;
        class_437 screen = client.field_1755;
        if (screen != null) {
            screen.method_25401(getGuiX(), getGuiY(), horizontal, vertical);
        } else if (client.field_1724 != null && vertical != 0.0) {
            client.field_1724.method_31548().scrollInHotbar(vertical);
        }
    }

    /** Forgets the last cursor position (so the next move does not jump the view). */
    public void resetPos() { hasPos = false; }
}
