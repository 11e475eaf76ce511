// Stand-in of the game's Screen (not the real game): its size in GUI units, child widgets, and the input methods
// the keyboard and mouse hand events to; the title is not drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    private final List<class_339> children = new ArrayList<>();

    protected class_437(class_2561 title) {}

    /** Sets the client and size, then calls init (method_25426); also on resize. */
    public final void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22789 = width;
        this.field_22790 = height;
        children.clear();
        this.method_25426();
    }

    /** init. */
    protected void method_25426() {}

    protected <T extends class_339> T addDrawableChild(T widget) {
        children.add(widget);
        return widget;
    }

    /** children. */
    public List<class_339> method_25396() { return children; }

    /** render: the background, then the widgets. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context, mouseX, mouseY, delta);
        for (class_339 widget : children) widget.render(context, mouseX, mouseY, delta);
    }

    /** renderBackground: a dark wash over the world. */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // A flat translucent fill stands in for the game's background, which blurs the world
        // behind the screen.
        context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    /** close: back to the game. */
    public void method_25419() { field_22787.method_1507(null); }

    /** Called when another screen replaces this one. */
    public void removed() {}

    /** Called once a tick while open. */
    public void tick() {}

    /** mouseClicked. */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Clicks go to the first child that takes them, with none of the focus or dragging state
        // that the game's screens keep.
        for (class_339 widget : children) if (widget.method_25402(mouseX, mouseY, button)) return true;
        return false;
    }

    /** mouseReleased. */
    public boolean method_25406(double mouseX, double mouseY, int button) { return false; }

    /** mouseDragged. */
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) { return false; }

    /** mouseScrolled. */
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) { return false; }

    /** keyPressed: Escape closes the screen when it allows that. */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE && this.method_25422()) {
            this.method_25419();
            return true;
        }
        return false;
    }

    public boolean keyReleased(int keyCode, int scanCode, int modifiers) { return false; }

    /** charTyped. */
    public boolean method_25400(char chr, int modifiers) { return false; }

    /** shouldPause. */
    public boolean method_25421() { return true; }

    /** shouldCloseOnEsc. */
    public boolean method_25422() { return true; }
}
