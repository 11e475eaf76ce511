/*
 * Stores a GLFW key code as the setting's value and turns codes into the short labels shown in the
 * bind row.
 */
package dev.ua._klaidi4_.astrion.engine.module.setting;

import org.lwjgl.glfw.GLFW;

/**
 * A GLFW key code; -1 and 0 mean unbound.
 */
public class BindSetting extends Setting<Integer> {
    public BindSetting(String nameKey, String descKey, int defaultKey) {
        super(nameKey, descKey, defaultKey);
    }

    public int getKey() {
        return getValue();
    }

    public String getKeyName() {
        return keyName(getKey());
    }

    /** A short label for a GLFW key code: the character for printable keys, else its name. */
    public static String keyName(int key) {
        // Covers -1 and 0, the unbound values, and any other negative code.
        if (key <= 0) return "none";
        // GLFW codes in this range match their ASCII characters, so GLFW_KEY_A (65) gives "A" and
        // GLFW_KEY_SEMICOLON gives ";". Space is left out of the range, so it reaches the switch
        // and reads SPACE.
        if (key > GLFW.GLFW_KEY_SPACE && key <= GLFW.GLFW_KEY_GRAVE_ACCENT) {
            return String.valueOf((char) key);
        }
        // F keys have consecutive codes: GLFW_KEY_F5 gives 4 + 1, so "F5".
        if (key >= GLFW.GLFW_KEY_F1 && key <= GLFW.GLFW_KEY_F25) return "F" + (key - GLFW.GLFW_KEY_F1 + 1);
        // Keypad digits are consecutive too: GLFW_KEY_KP_3 gives "NUM3".
        if (key >= GLFW.GLFW_KEY_KP_0 && key <= GLFW.GLFW_KEY_KP_9) return "NUM" + (key - GLFW.GLFW_KEY_KP_0);
        return switch (key) {
            case GLFW.GLFW_KEY_SPACE -> "SPACE";
            case GLFW.GLFW_KEY_LEFT_SHIFT -> "LSHIFT";
            case GLFW.GLFW_KEY_RIGHT_SHIFT -> "RSHIFT";
            case GLFW.GLFW_KEY_LEFT_CONTROL -> "LCTRL";
            case GLFW.GLFW_KEY_RIGHT_CONTROL -> "RCTRL";
            case GLFW.GLFW_KEY_LEFT_ALT -> "LALT";
            case GLFW.GLFW_KEY_RIGHT_ALT -> "RALT";
            case GLFW.GLFW_KEY_TAB -> "TAB";
            case GLFW.GLFW_KEY_CAPS_LOCK -> "CAPS";
            case GLFW.GLFW_KEY_ENTER -> "ENTER";
            case GLFW.GLFW_KEY_BACKSPACE -> "BACK";
            case GLFW.GLFW_KEY_INSERT -> "INS";
            case GLFW.GLFW_KEY_DELETE -> "DEL";
            case GLFW.GLFW_KEY_HOME -> "HOME";
            case GLFW.GLFW_KEY_END -> "END";
            case GLFW.GLFW_KEY_PAGE_UP -> "PGUP";
            case GLFW.GLFW_KEY_PAGE_DOWN -> "PGDN";
            case GLFW.GLFW_KEY_UP -> "UP";
            case GLFW.GLFW_KEY_DOWN -> "DOWN";
            case GLFW.GLFW_KEY_LEFT -> "LEFT";
            case GLFW.GLFW_KEY_RIGHT -> "RIGHT";
            // Any other code is shown as KEY plus the number, so the label is never empty.
            default -> "KEY" + key;
        };
    }
}
