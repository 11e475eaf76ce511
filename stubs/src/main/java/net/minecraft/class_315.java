// Stand-in of the game's GameOptions (not the real game): key bindings with the game's default keys, and a few options.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_315 {
    private static final String MOVEMENT = "key.categories.movement", GAMEPLAY = "key.categories.gameplay",
            MULTIPLAYER = "key.categories.multiplayer", INVENTORY = "key.categories.inventory", MISC = "key.categories.misc";

    public final class_304 field_1894 = new class_304("key.forward", GLFW.GLFW_KEY_W, MOVEMENT);
    public final class_304 field_1913 = new class_304("key.left", GLFW.GLFW_KEY_A, MOVEMENT);
    public final class_304 field_1881 = new class_304("key.back", GLFW.GLFW_KEY_S, MOVEMENT);
    public final class_304 field_1849 = new class_304("key.right", GLFW.GLFW_KEY_D, MOVEMENT);
    public final class_304 jumpKey = new class_304("key.jump", GLFW.GLFW_KEY_SPACE, MOVEMENT);
    public final class_304 field_1832 = new class_304("key.sneak", GLFW.GLFW_KEY_LEFT_SHIFT, MOVEMENT);
    public final class_304 field_1867 = new class_304("key.sprint", GLFW.GLFW_KEY_LEFT_CONTROL, MOVEMENT);
    public final class_304 inventoryKey = new class_304("key.inventory", GLFW.GLFW_KEY_E, INVENTORY);
    public final class_304 field_1886 = new class_304("key.attack", class_304.mouseCode(GLFW.GLFW_MOUSE_BUTTON_LEFT), GAMEPLAY);
    public final class_304 field_1904 = new class_304("key.use", class_304.mouseCode(GLFW.GLFW_MOUSE_BUTTON_RIGHT), GAMEPLAY);
    public final class_304 chatKey = new class_304("key.chat", GLFW.GLFW_KEY_T, MULTIPLAYER);
    public final class_304 field_1907 = new class_304("key.playerlist", GLFW.GLFW_KEY_TAB, MULTIPLAYER);
    public final class_304 togglePerspectiveKey = new class_304("key.togglePerspective", GLFW.GLFW_KEY_F5, MISC);
    public final class_304[] hotbarKeys = new class_304[9];

    /** hudHidden (F1). */
    public boolean field_1842;
    public final class_7172<Double> chatLineSpacing = new class_7172<>(0.0);
    public final class_7172<Double> chatScale = new class_7172<>(1.0);
    public final class_7172<Double> chatWidth = new class_7172<>(1.0);
    public final class_7172<Integer> fov = new class_7172<>(70);
    public final class_7172<Integer> viewDistance = new class_7172<>(12);
    public final class_7172<Double> textBackgroundOpacity = new class_7172<>(0.5);
    private class_5498 perspective = class_5498.FIRST_PERSON;

    public class_315() {
        for (int i = 0; i < 9; i++) hotbarKeys[i] = new class_304("key.hotbar." + (i + 1), GLFW.GLFW_KEY_1 + i, INVENTORY);
    }

    /** getTextBackgroundColor(fallbackOpacity): black with that opacity. */
    public int method_19345(float fallbackOpacity) {
        return (int) (fallbackOpacity * 255.0F) << 24;
    }

    /** getPerspective. */
    public class_5498 method_31044() { return perspective; }

    /** setPerspective. */
    public void method_31043(class_5498 perspective) { this.perspective = perspective; }

    /** getChatLineSpacing. */
    public class_7172<Double> method_42546() { return chatLineSpacing; }
}
