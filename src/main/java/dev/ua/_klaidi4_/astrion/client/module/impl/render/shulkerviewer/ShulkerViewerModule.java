package dev.ua._klaidi4_.astrion.client.module.impl.render.shulkerviewer;

import dev.ua._klaidi4_.astrion.client.Categories;

import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_2480;
import net.minecraft.class_332;

public class ShulkerViewerModule extends dev.ua._klaidi4_.astrion.engine.module.Module {

    public static ShulkerViewerModule instance;

    final ShulkerViewerSettings settings = new ShulkerViewerSettings(this);

    private final ShulkerViewerUI ui = new ShulkerViewerUI(this);

    public ShulkerViewerModule() {
        super("ShulkerViewer", "desc.shulkerviewer", Categories.RENDER, "\uf49e");
        setDefaultEnabled(false);
        setKeyCode(-1);
        instance = this;
    }

    public static boolean isActive() {
        return instance != null && instance.isEnabled();
    }

    /**
     * Null and empty stacks are rejected. A match needs a class_1747 item whose method_7711 result
     * is a class_2480.
     */
    public static boolean isShulkerBox(class_1799 stack) {
        if (stack == null || stack.method_7960()) return false;
        return stack.method_7909() instanceof class_1747 blockItem && blockItem.method_7711() instanceof class_2480;
    }

    /**
     * This does nothing unless the module is enabled.
     */
    public static void render(class_332 context, class_1799 stack, int x, int y) {
        if (isActive() && instance.ui != null) {
            instance.ui.render(context, stack, x, y);
        }
    }
}
