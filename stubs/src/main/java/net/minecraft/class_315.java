// Stand-in of the game's GameOptions (not the real game): key bindings with the game's default keys, and a few options.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_315 {
    public final class_304 field_1894 = new class_304(GLFW.GLFW_KEY_W);
    public final class_304 field_1913 = new class_304(GLFW.GLFW_KEY_A);
    public final class_304 field_1881 = new class_304(GLFW.GLFW_KEY_S);
    public final class_304 field_1849 = new class_304(GLFW.GLFW_KEY_D);
    public final class_304 jumpKey = new class_304(GLFW.GLFW_KEY_SPACE);
    public final class_304 field_1832 = new class_304(GLFW.GLFW_KEY_LEFT_SHIFT);
    public final class_304 field_1867 = new class_304(GLFW.GLFW_KEY_LEFT_CONTROL);
    public final class_304 field_1886 = new class_304(class_304.mouseCode(GLFW.GLFW_MOUSE_BUTTON_LEFT));
    public final class_304 field_1904 = new class_304(class_304.mouseCode(GLFW.GLFW_MOUSE_BUTTON_RIGHT));
    public final class_304 field_1907 = new class_304(GLFW.GLFW_KEY_TAB);
    /** inventoryKey. */
    public final class_304 field_1822 = new class_304(GLFW.GLFW_KEY_E);
    public final class_304 togglePerspectiveKey = new class_304(GLFW.GLFW_KEY_F5);
    public final class_304[] hotbarKeys = new class_304[9];

    /** hudHidden (F1). */
    public boolean field_1842;
    public final class_7172<Double> chatLineSpacing = new class_7172<>(0.0);
    public final class_7172<Double> chatScale = new class_7172<>(1.0);
    public final class_7172<Double> chatWidth = new class_7172<>(1.0);
    public final class_7172<Integer> fov = new class_7172<>(70);
    public final class_7172<Integer> viewDistance = new class_7172<>(12);
    private class_5498 perspective = class_5498.FIRST_PERSON;

    public class_315() {
        for (int i = 0; i < 9; i++) hotbarKeys[i] = new class_304(GLFW.GLFW_KEY_1 + i);
    }

    /** getTextBackgroundColor(fallbackOpacity): black with that opacity. */
    public int method_19345(float fallbackOpacity) {
        // Always the fallback opacity here; the game uses its text background opacity option
        // instead when the background is not for chat only. With 0.4, (int) 102.0 = 102 shifted
        // left 24 gives 0x66000000.
        return (int) (fallbackOpacity * 255.0F) << 24;
    }

    /** getPerspective. */
    public class_5498 method_31044() { return perspective; }

    /** setPerspective. */
    public void method_31043(class_5498 perspective) { this.perspective = perspective; }

    /** getChatLineSpacing. */
    public class_7172<Double> method_42546() { return chatLineSpacing; }
}
