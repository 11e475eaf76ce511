/*
 * Single-line text input with one shared focus slot. Focus changes go through `setFocused`, which
 * keeps the static `activeTextField` in step. Clicks decide focus, key presses edit or finish,
 * typed characters append, and `render` draws the box, the text scrolled to its end and a blinking
 * caret. Text is only ever added at the end or removed from the end.
 */
package dev.ua._klaidi4_.astrion.engine.gui.components;

import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.gui.Component;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;

import org.lwjgl.glfw.GLFW;

/**
 * A one-line text input. A left click inside focuses it and any click outside drops the focus;
 * while focused it takes typed characters, Backspace, Ctrl+V, and Enter to finish.
 */
public class TextField extends Component {
    /** The focused field, if any. The screen hands it every click, so a click elsewhere unfocuses it. */
    public static TextField activeTextField;

    private static final float PADDING = 6f;
    private static final float FONT_SIZE = 12f;

    private final String placeholder;
    private String text = "";
    /**
     * Always set through `setFocused` so that `activeTextField` matches it.
     */
    private boolean focused;

    public TextField(float x, float y, float width, float height, String placeholder) {
        super(x, y, width, height);
        this.placeholder = placeholder;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text != null ? text : "";
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
        if (focused) activeTextField = this;
        else if (activeTextField == this) activeTextField = null;
    }

    @Override
    public void render(Renderer r, int mouseX, int mouseY, float delta) {
        ThemePalette theme = AstrionEngine.getInstance().getTheme();
        r.drawRoundedRect(x, y, width, height, 6f, theme.bgIcon);
        // The border is accent when focused, the hover colour under the cursor, and the plain
        // border otherwise.
        r.drawBorder(x, y, width, height, 6f, 1f, focused ? theme.accent : (isHovered(mouseX, mouseY) ? theme.borderHover : theme.border));

        float innerW = width - PADDING * 2;
        // The clip spans the box minus padding on both sides, so scrolled text and the caret are
        // cut at the padding edge.
        r.pushScissor(x + PADDING, y, innerW, height);
        if (text.isEmpty() && !focused) {
            r.drawTextAligned(placeholder, x + PADDING, y, innerW, height, FONT_SIZE, theme.textMuted, theme.fontMedium, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
        } else {
            // Text longer than the box scrolls left so its end, where typing happens, stays visible.
            float textW = r.getTextWidth(text, FONT_SIZE, theme.fontMedium);
            // Example: width 100 gives `innerW` 88. Text 120 wide shifts left by 120 + 2 - 88 =
            // 34, so textX is x - 28, the text ends at x + 92 and the caret lands at x + 93 inside
            // the clip. Text shorter than 86 does not shift.
            float textX = x + PADDING - Math.max(0f, textW + 2f - innerW);
            r.drawTextAligned(text, textX, y, textW, height, FONT_SIZE, theme.textTitle, theme.fontMedium, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
            // The clock's 500 ms slot alternates between even and odd, so the caret shows for half
            // a second and hides for half a second.
            if (focused && (System.currentTimeMillis() / 500) % 2 == 0) {
                float caretX = textX + textW + 1f;
                r.drawLine(caretX, y + height * 0.25f, caretX, y + height * 0.75f, 1f, theme.textTitle);
            }
        }
        r.popScissor();
    }

    @Override
    public void onMouseClick(double mouseX, double mouseY, int button) {
        // Any click other than a left click inside the box unfocuses, including a right click on
        // the field itself.
        setFocused(button == 0 && isHovered(mouseX, mouseY));
    }

    @Override
    public void onKeyPress(int key, int scancode, int mods) {
        if (!focused) return;
        if (key == GLFW.GLFW_KEY_BACKSPACE && !text.isEmpty()) {
            // Cuts one whole code point, so a surrogate pair such as an emoji goes in one press
            // instead of leaving half a character.
            text = text.substring(0, text.offsetByCodePoints(text.length(), -1));
        } else if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) {
            setFocused(false);
        } else if (key == GLFW.GLFW_KEY_V && (mods & GLFW.GLFW_MOD_CONTROL) != 0) {
            String clip = GLFW.glfwGetClipboardString(GLFW.glfwGetCurrentContext());
            // CR, LF and tab are stripped so a pasted multi-line text stays on one line. A null
            // clipboard is ignored.
            if (clip != null) text += clip.replaceAll("[\\r\\n\\t]", "");
        }
    }

    @Override
    public void onCharTyped(char c) {
        // Only printable characters pass: everything below space and DEL (127) are rejected.
        if (focused && c >= ' ' && c != 127) text += c;
    }
}
