// Stand-in of the game's ClickableWidget (not the real game): a button-like rectangle with a message.
package net.minecraft;

public class class_339 {
    protected int field_22760;
    protected int field_22761;
    protected int field_22758;
    protected int field_22759;
    public boolean field_22764 = true;
    private final class_2561 message;
    private final Runnable onPress;

    public class_339(int x, int y, int width, int height, class_2561 message, Runnable onPress) {
        this.field_22760 = x;
        this.field_22761 = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
        this.onPress = onPress;
    }

    /** mouseClicked: presses the widget when the left button hits it. */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!field_22764 || button != 0 || !isMouseOver(mouseX, mouseY)) return false;
        // No click sound is played here, unlike the game's widgets.
        if (onPress != null) onPress.run();
        return true;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= field_22760 && mouseY >= field_22761 && mouseX < field_22760 + field_22758 && mouseY < field_22761 + field_22759;
    }

    /** getMessage. */
    public class_2561 method_25369() { return message; }

    public void render(class_332 context, int mouseX, int mouseY, float delta) {
        if (!field_22764) return;
        context.method_52706(class_1921::method_62277, class_2960.method_60654(isMouseOver(mouseX, mouseY) ? "widget/button_highlighted" : "widget/button"),
                field_22760, field_22761, field_22758, field_22759);
        // The label starts 4 units from the left edge, where the game's buttons centre it.
        context.method_51439(class_310.method_1551().field_1772, message, field_22760 + 4, field_22761 + (field_22759 - 8) / 2, -1, true);
    }
}
